// Small working replacement for the framework's IterableTool.
package net.brirodor.util;

import java.util.Iterator;

public final class IterableTool
{
    private IterableTool()
    {
    }

    /** An Iterable that hands out the given iterator; it can be walked once. */
    public static <T> Iterable<T> from(final Iterator<T> pIterator)
    {
        return () -> pIterator;
    }
}
