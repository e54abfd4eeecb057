// Small working replacement for the framework's Binary: a byte array that is shown and edited in place.
package net.brirodor.util;

public final class Binary
{
    private final byte[] mBytes;

    public Binary(final byte[] pBytes)
    {
        mBytes = pBytes;
    }

    public byte[] getBytes()
    {
        return mBytes;
    }
}
