// Small working replacement for the framework's ReadOnlyList.
package net.brirodor.util;

public interface ReadOnlyList<T> extends Iterable<T>
{
    T get(int pnIndex);

    int size();

    int getSize();
}
