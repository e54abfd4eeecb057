// Small working replacement for the framework's BandwidthStatisticsChartConfig.
package net.brirodor.net.stats;

public interface BandwidthStatisticsChartConfig
{
    int getChartWidth();

    int getChartHeight();

    String getChartTitle();
}
