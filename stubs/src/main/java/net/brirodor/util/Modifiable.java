// Small working replacement for the framework's Modifiable.
package net.brirodor.util;

public interface Modifiable
{
    void addModificationListener(ModificationListener pListener);
}
