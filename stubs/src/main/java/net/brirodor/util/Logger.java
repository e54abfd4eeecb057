// Small working replacement for the framework's Logger, writing to java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger
{
    private final java.util.logging.Logger mLogger;

    private Logger(final java.util.logging.Logger pLogger)
    {
        mLogger = pLogger;
    }

    public static Logger getLogger(final Class<?> pClass)
    {
        return new Logger(java.util.logging.Logger.getLogger(pClass.getName()));
    }

    public void warn(final String pMessage, final Throwable pThrowable)
    {
        mLogger.log(Level.WARNING, pMessage, pThrowable);
    }
}
