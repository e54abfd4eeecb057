// Small working replacement for the framework's PCAPPacketHeaderImpl: the record header of one packet.
package net.brirodor.net.pcap;

public final class PCAPPacketHeaderImpl
{
    private final PCAPFileHeaderInfo mFileHeader;
    private final long               mnSeconds;
    private final long               mnMicroSeconds;
    private long                     mnIncludedOctetCount;
    private long                     mnOriginalOctetCount;

    PCAPPacketHeaderImpl(final PCAPFileHeaderInfo pFileHeader, final long pnSeconds, final long pnMicroSeconds,
                         final long pnIncludedOctetCount, final long pnOriginalOctetCount)
    {
        mFileHeader = pFileHeader;
        mnSeconds = pnSeconds;
        mnMicroSeconds = pnMicroSeconds;
        mnIncludedOctetCount = pnIncludedOctetCount;
        mnOriginalOctetCount = pnOriginalOctetCount;
    }

    /** A copy of the given packet header that belongs to another file header. */
    public PCAPPacketHeaderImpl(final PCAPFileHeaderInfo pFileHeader, final PCAPPacketHeaderImpl pHeader)
    {
        this(pFileHeader, pHeader.mnSeconds, pHeader.mnMicroSeconds, pHeader.mnIncludedOctetCount, pHeader.mnOriginalOctetCount);
    }

    public PCAPFileHeaderInfo getFileHeader()
    {
        return mFileHeader;
    }

    public long getTimeStampSeconds()
    {
        return mnSeconds;
    }

    public long getTimeStampMicroSeconds()
    {
        return mnMicroSeconds;
    }

    public String getTimeStamp(final PCAPTimeFormat pFormat)
    {
        return pFormat.format(mnSeconds, mnMicroSeconds);
    }

    public long getIncludedOctetCount()
    {
        return mnIncludedOctetCount;
    }

    public void setIncludedOctetCount(final long pnCount)
    {
        mnIncludedOctetCount = pnCount;
    }

    public long getOriginalOctetCount()
    {
        return mnOriginalOctetCount;
    }

    public void setOriginalOctetCount(final long pnCount)
    {
        mnOriginalOctetCount = pnCount;
    }
}
