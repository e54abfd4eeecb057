// Small working replacement for the framework's ArgumentTool.
package net.brirodor.util;

public final class ArgumentTool
{
    private ArgumentTool()
    {
    }

    public static boolean isNullOrEmpty(final String pValue)
    {
        return (pValue == null) || pValue.isEmpty();
    }

    public static <T> T nonNullArgument(final T pValue, final String pName)
    {
        if (pValue == null)
        {
            throw new IllegalArgumentException(pName + " must not be null");
        }
        return pValue;
    }
}
