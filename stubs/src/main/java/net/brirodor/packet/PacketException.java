// Small working replacement for the framework's PacketException.
package net.brirodor.packet;

public class PacketException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PacketException(final String pMessage)
    {
        super(pMessage);
    }

    public PacketException(final String pMessage, final Throwable pCause)
    {
        super(pMessage, pCause);
    }
}
