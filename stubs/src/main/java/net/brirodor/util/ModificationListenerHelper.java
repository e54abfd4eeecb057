// Small working replacement for the framework's ModificationListenerHelper: tells its listeners of changes.
package net.brirodor.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModificationListenerHelper implements Modifiable
{
    private final Object                     mSource;
    private final List<ModificationListener> mListeners = new CopyOnWriteArrayList<ModificationListener>();

    public ModificationListenerHelper(final Object pSource)
    {
        mSource = pSource;
    }

    @Override
    public final void addModificationListener(final ModificationListener pListener)
    {
        mListeners.add(pListener);
    }

    /** Tells the listeners that the source was modified. */
    public final void setModified()
    {
        setModified(mSource);
    }

    /** Tells the listeners that the given object, a part of the source, was modified. */
    public final void setModified(final Object pModifiedObject)
    {
        final ModificationEvent event = new ModificationEvent(pModifiedObject);
        for (final ModificationListener listener : mListeners)
        {
            listener.modified(event);
        }
    }
}
