// Small working replacement for the framework's CompareTool.
package net.brirodor.util;

public final class CompareTool
{
    private CompareTool()
    {
    }

    public static int compare(final int pnA, final int pnB)
    {
        return Integer.compare(pnA, pnB);
    }

    public static int compare(final long pnA, final long pnB)
    {
        return Long.compare(pnA, pnB);
    }

    /** Compares values that may be null; null comes first. */
    public static <T extends Comparable<? super T>> int compare(final T pA, final T pB)
    {
        if ((pA == null) || (pB == null))
        {
            return (pA == null) ? ((pB == null) ? 0 : -1) : 1;
        }
        return pA.compareTo(pB);
    }
}
