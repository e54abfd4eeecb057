// Small working replacement for the framework's PCAPPacketDataImpl.
package net.brirodor.net.pcap;

public final class PCAPPacketDataImpl implements PCAPPacketData
{
    private final PCAPPacketHeaderImpl mHeader;
    private final int                  mnPacketIndex;
    private final byte[]               mData;

    public PCAPPacketDataImpl(final PCAPPacketHeaderImpl pHeader, final int pnPacketIndex, final byte[] pData)
    {
        mHeader = pHeader;
        mnPacketIndex = pnPacketIndex;
        mData = pData;
    }

    @Override
    public byte[] getData()
    {
        return mData;
    }

    @Override
    public PCAPFileHeaderInfo getFileHeader()
    {
        return mHeader.getFileHeader();
    }

    @Override
    public PCAPPacketHeaderImpl getPacketHeader()
    {
        return mHeader;
    }

    @Override
    public int getSize()
    {
        return mData.length;
    }

    @Override
    public int getPacketIndex()
    {
        return mnPacketIndex;
    }
}
