// Small working replacement for the framework's BandwidthStatisticsChartConfigImpl.
package net.brirodor.net.stats;

import java.util.Properties;

public final class BandwidthStatisticsChartConfigImpl implements BandwidthStatisticsChartConfig
{
    private int    mnChartWidth;
    private int    mnChartHeight;
    private String mChartTitle;

    /** Reads chart.width and chart.height, in pixels. */
    public void load(final Properties pProperties)
    {
        mnChartWidth = Integer.parseInt(pProperties.getProperty("chart.width").trim());
        mnChartHeight = Integer.parseInt(pProperties.getProperty("chart.height").trim());
    }

    public void setChartTitle(final String pTitle)
    {
        mChartTitle = pTitle;
    }

    @Override
    public int getChartWidth()
    {
        return mnChartWidth;
    }

    @Override
    public int getChartHeight()
    {
        return mnChartHeight;
    }

    @Override
    public String getChartTitle()
    {
        return mChartTitle;
    }
}
