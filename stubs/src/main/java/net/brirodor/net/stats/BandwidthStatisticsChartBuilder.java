// Small working replacement for the framework's BandwidthStatisticsChartBuilder: a JFreeChart time series
// chart of the bytes (left axis) and packets (right axis) per interval.
package net.brirodor.net.stats;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public final class BandwidthStatisticsChartBuilder
{
    private BandwidthStatisticsChartBuilder()
    {
    }

    public static JFreeChart createChart(final BandwidthStatistics pStats, final BandwidthStatisticsChartConfig pConfig)
    {
        final TimeSeries bytes = new TimeSeries("Bytes");
        final TimeSeries packets = new TimeSeries("Packets");
        for (final BandwidthStatistics.Interval interval : pStats.getIntervals())
        {
            final FixedMillisecond time = new FixedMillisecond(interval.getStartMillis());
            bytes.add(time, interval.getByteCount());
            packets.add(time, interval.getPacketCount());
        }
        final JFreeChart chart = ChartFactory.createTimeSeriesChart(pConfig.getChartTitle(), "Time", "Bytes per interval",
                                                                    new TimeSeriesCollection(bytes), true, true, false);
        final XYPlot plot = chart.getXYPlot();
        plot.setDataset(1, new TimeSeriesCollection(packets));
        plot.setRangeAxis(1, new NumberAxis("Packets per interval"));
        plot.mapDatasetToRangeAxis(1, 1);
        plot.setRenderer(1, new XYLineAndShapeRenderer(true, false));
        return chart;
    }
}
