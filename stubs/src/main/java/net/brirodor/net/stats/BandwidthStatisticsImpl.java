// Small working replacement for the framework's BandwidthStatisticsImpl: counts bytes and packets into
// intervals of a fixed length, aligned to the given start time.
package net.brirodor.net.stats;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class BandwidthStatisticsImpl implements BandwidthStatistics
{
    private final long               mnStartMillis;
    private final long               mnIntervalMillis;
    /** Interval number to { bytes, packets }. */
    private final TreeMap<Long, long[]> mCounts = new TreeMap<Long, long[]>();

    public BandwidthStatisticsImpl(final long pnStartMillis, final long pnIntervalMillis)
    {
        mnStartMillis = pnStartMillis;
        mnIntervalMillis = pnIntervalMillis;
    }

    /** Counts one packet of the given size at the given time. */
    public void add(final long pnTimeMillis, final long pnBytes)
    {
        final long[] counts = mCounts.computeIfAbsent(Math.floorDiv(pnTimeMillis - mnStartMillis, mnIntervalMillis), n -> new long[2]);
        counts[0] += pnBytes;
        counts[1]++;
    }

    @Override
    public List<Interval> getIntervals()
    {
        final List<Interval> intervals = new ArrayList<Interval>();
        if (!mCounts.isEmpty())
        {
            for (long n = mCounts.firstKey(); n <= mCounts.lastKey(); n++)
            {
                final long[] counts = mCounts.getOrDefault(n, new long[2]);
                intervals.add(new Interval(mnStartMillis + n * mnIntervalMillis, counts[0], counts[1]));
            }
        }
        return intervals;
    }
}
