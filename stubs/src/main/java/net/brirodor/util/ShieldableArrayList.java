// Small working replacement for the framework's ShieldableArrayList: an ArrayList that is a ReadOnlyList.
package net.brirodor.util;

import java.util.ArrayList;

public class ShieldableArrayList<T> extends ArrayList<T> implements ReadOnlyList<T>
{
    private static final long serialVersionUID = 1L;

    public ShieldableArrayList()
    {
    }

    public ShieldableArrayList(final ReadOnlyList<? extends T> pList)
    {
        addAll(pList);
    }

    public final void addAll(final Iterable<? extends T> pItems)
    {
        for (final T item : pItems)
        {
            add(item);
        }
    }

    @Override
    public final int getSize()
    {
        return size();
    }
}
