/*
 * Builds bandwidth statistics from the editor's packets and shows them in a chart dialog. The
 * statistics are rebuilt with ever shorter intervals until the chart has enough intervals to be
 * worth showing. The chart is then configured from a bundled properties resource and titled with
 * the localised dialog title.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.GuiApplication;
import net.brirodor.net.pcap.PCAPPacketSinkBandwidthStats;
import net.brirodor.net.stats.BandwidthStatistics;
import net.brirodor.net.stats.BandwidthStatisticsChartConfigImpl;
import net.brirodor.net.stats.BandwidthStatisticsImpl;
import net.brirodor.packet.Packet;
import net.brirodor.util.PropertyFile;
import net.brirodor.util.ReadOnlyList;

/**
 * Opens a chart dialog with the current bandwidth statistics.
 */
public final class ChartAction extends DesktopAction {
	
	private static final long serialVersionUID = 2437503272055587733L;

	private final PCAPEditor mEditor;

	/**
	 * Constructs a new action for the given editor.
	 *
	 * @param editor The editor.
	 */
	public ChartAction(PCAPEditor editor) {
		super(true);
		mEditor = editor;
	}

	/**
	 * Shows the bandwidth statistics.
	 */
	protected void performAction(ActionEvent e) throws Exception {
		ReadOnlyList<Packet> packets = mEditor.getPackets();
		// Starting interval is 600000 ms, ten minutes; each pass divides it by ten.
		long interval = 10 * 60 * 1000;
		BandwidthStatistics stats = null;
		while (true) { //attempt to generate a somewhat interesting chart
			PCAPPacketSinkBandwidthStats sink = new PCAPPacketSinkBandwidthStats(
				new BandwidthStatisticsImpl(System.currentTimeMillis(), interval)
			);
			for (Iterator<Packet> ii = packets.iterator(); ii.hasNext();) {
				sink.writePacket(ii.next());
			}
			stats = sink.getStats();
			interval /= 10;
			// The test runs after the division, so passes use 600000, 60000 and then 6000 ms. At
			// that point the interval has dropped to 600 and the loop stops, so there are at most
			// three passes even if fewer than ten intervals ever appear.
			if (interval <= 1000 || stats.getIntervals().size() >= 10) break;
		}
		String title = getResourceString("dialog-title");
		String configResource = "ChartConfig.properties";
		BandwidthStatisticsChartConfigImpl config = new BandwidthStatisticsChartConfigImpl();
		// The properties are loaded first and the title is set afterwards, so the title always
		// overrides any title from the file.
		config.load(
			PropertyFile.loadProperties(
				ChartAction.class.getResourceAsStream(configResource),
				configResource
			)
		);
		config.setChartTitle(title);
		new ChartDialog(GuiApplication.getGuiInstance().getRootFrame(), title, stats, config).setVisible(true);
	}

}
