// Small working replacement for the framework's ModificationListener.
package net.brirodor.util;

public interface ModificationListener
{
    void modified(ModificationEvent pEvent);
}
