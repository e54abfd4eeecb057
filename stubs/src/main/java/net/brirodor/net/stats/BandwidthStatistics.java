// Small working replacement for the framework's BandwidthStatistics: traffic counted per time interval.
package net.brirodor.net.stats;

import java.util.List;

public interface BandwidthStatistics
{
    /** The intervals from the first counted packet's to the last's, empty ones included. */
    List<Interval> getIntervals();

    final class Interval
    {
        private final long mnStartMillis;
        private final long mnByteCount;
        private final long mnPacketCount;

        Interval(final long pnStartMillis, final long pnByteCount, final long pnPacketCount)
        {
            mnStartMillis = pnStartMillis;
            mnByteCount = pnByteCount;
            mnPacketCount = pnPacketCount;
        }

        public long getStartMillis()
        {
            return mnStartMillis;
        }

        public long getByteCount()
        {
            return mnByteCount;
        }

        public long getPacketCount()
        {
            return mnPacketCount;
        }
    }
}
