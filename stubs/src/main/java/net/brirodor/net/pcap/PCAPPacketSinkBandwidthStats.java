// Small working replacement for the framework's PCAPPacketSinkBandwidthStats: counts the packets written
// to it into bandwidth statistics by their capture time.
package net.brirodor.net.pcap;

import net.brirodor.net.stats.BandwidthStatistics;
import net.brirodor.net.stats.BandwidthStatisticsImpl;
import net.brirodor.packet.Packet;

public final class PCAPPacketSinkBandwidthStats
{
    private final BandwidthStatisticsImpl mStats;

    public PCAPPacketSinkBandwidthStats(final BandwidthStatisticsImpl pStats)
    {
        mStats = pStats;
    }

    /** Counts the packet's original (on the wire) length; a packet without PCAP data is passed over. */
    public void writePacket(final Packet pPacket)
    {
        final PCAPPacketData data = pPacket.getDataAs(PCAPPacketData.class);
        if (data != null)
        {
            final PCAPPacketHeaderImpl header = data.getPacketHeader();
            mStats.add(header.getTimeStampSeconds() * 1000L + header.getTimeStampMicroSeconds() / 1000L, header.getOriginalOctetCount());
        }
    }

    public BandwidthStatistics getStats()
    {
        return mStats;
    }
}
