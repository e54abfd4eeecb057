// Small working replacement for the framework's ExceptionTool.
package net.brirodor.util;

public final class ExceptionTool
{
    private ExceptionTool()
    {
    }

    /** The throwable's message, or its class name when it has none. */
    public static String getMessageOf(final Throwable pThrowable)
    {
        final String message = pThrowable.getMessage();
        return ArgumentTool.isNullOrEmpty(message) ? pThrowable.getClass().getSimpleName() : message;
    }
}
