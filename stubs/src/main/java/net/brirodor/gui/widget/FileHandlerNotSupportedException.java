// Small working replacement for the framework's FileHandlerNotSupportedException: a file the handler can't open.
package net.brirodor.gui.widget;

public class FileHandlerNotSupportedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FileHandlerNotSupportedException(final Throwable pCause)
    {
        super(pCause);
    }
}
