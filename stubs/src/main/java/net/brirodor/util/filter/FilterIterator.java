// Small working replacement for the framework's FilterIterator: the items of an iterator that a filter accepts.
package net.brirodor.util.filter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterIterator<T> implements Iterator<T>
{
    private final Iterator<T> mIterator;
    private final Filter<T>   mFilter;
    private T                 mNext;
    private boolean           mbHasNext;

    public FilterIterator(final Iterator<T> pIterator, final Filter<T> pFilter)
    {
        mIterator = pIterator;
        mFilter = pFilter;
    }

    @Override
    public boolean hasNext()
    {
        while (!mbHasNext && mIterator.hasNext())
        {
            mNext = mIterator.next();
            mbHasNext = mFilter.accept(mNext);
        }
        return mbHasNext;
    }

    @Override
    public T next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        mbHasNext = false;
        return mNext;
    }
}
