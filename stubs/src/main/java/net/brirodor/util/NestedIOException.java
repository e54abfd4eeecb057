// Small working replacement for the framework's NestedIOException.
package net.brirodor.util;

import java.io.IOException;

public class NestedIOException extends IOException
{
    private static final long serialVersionUID = 1L;

    public NestedIOException(final String pMessage, final Throwable pCause)
    {
        super(pMessage, pCause);
    }
}
