// Small working replacement for the framework's ModificationEvent.
package net.brirodor.util;

public final class ModificationEvent
{
    private final Object mModifiedObject;

    public ModificationEvent(final Object pModifiedObject)
    {
        mModifiedObject = pModifiedObject;
    }

    public Object getModifiedObject()
    {
        return mModifiedObject;
    }
}
