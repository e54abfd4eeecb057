// Small working replacement for the framework's PCAPFileHeaderImpl: a PCAP 2.4 file header.
package net.brirodor.net.pcap;

public final class PCAPFileHeaderImpl implements PCAPFileHeaderInfo
{
    static final int      MAGIC = 0xa1b2c3d4;

    private long          mnDataLinkLayerType;
    private final boolean mbSwapped;
    private final long    mnSnapLength;

    PCAPFileHeaderImpl(final long pnDataLinkLayerType, final boolean pbSwapped, final long pnSnapLength)
    {
        mnDataLinkLayerType = pnDataLinkLayerType;
        mbSwapped = pbSwapped;
        mnSnapLength = pnSnapLength;
    }

    /** A big-endian Ethernet header. */
    public static PCAPFileHeaderImpl createSupportedInstance()
    {
        return new PCAPFileHeaderImpl(1L, false, 65535L);
    }

    /** A copy of the given header in the given byte order. */
    public static PCAPFileHeaderImpl createSupportedInstance(final PCAPFileHeaderInfo pInfo, final boolean pbSwapped)
    {
        return new PCAPFileHeaderImpl(pInfo.getDataLinkLayerType(), pbSwapped, pInfo.getSnapLength());
    }

    @Override
    public long getDataLinkLayerType()
    {
        return mnDataLinkLayerType;
    }

    public void setDataLinkLayerType(final long pnDataLinkLayerType)
    {
        mnDataLinkLayerType = pnDataLinkLayerType;
    }

    @Override
    public boolean isSwapped()
    {
        return mbSwapped;
    }

    @Override
    public long getSnapLength()
    {
        return mnSnapLength;
    }
}
