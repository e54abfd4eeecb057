/*
 * Lays out a modal dialog with a JFreeChart built from the given statistics and configuration
 * above a centred close button. The configuration supplies the chart's preferred size, and the
 * dialog then packs and positions itself relative to the parent.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.net.stats.BandwidthStatistics;
import net.brirodor.net.stats.BandwidthStatisticsChartBuilder;
import net.brirodor.net.stats.BandwidthStatisticsChartConfig;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Chart dialog.
 */
public class ChartDialog extends ModalDialog {
	
	private static final long serialVersionUID = 7719622349456347633L;

	/**
	 * Constructs a new dialog.
	 *
	 * @param parent                   The parent.
	 * @param title                    The title.
	 * @param stats                    The statistics.
	 * @param config                   The configuration.
	 */
	public ChartDialog(Frame parent, String title, BandwidthStatistics stats, BandwidthStatisticsChartConfig config) {
		super(parent);
		setTitle(title);
		getContentPane().setLayout(new BorderLayout());

		JButton close = createButton("button.close", ModalDialog.class);
		JFreeChart chart = BandwidthStatisticsChartBuilder.createChart(stats, config);
		// The JFreeChart flags turn off the properties, save and print menu entries and keep
		// zooming and tooltips on.
		ChartPanel chartPanel = new ChartPanel(chart, false, false, false, true, true);
		// Key presses that land in the chart panel are forwarded to the dialog's own key handling.
		chartPanel.addKeyListener(this);
		chartPanel.setPreferredSize(new Dimension(config.getChartWidth(), config.getChartHeight()));
		chartPanel.setBorder(new EmptyBorder(10, 10, 0, 10));

		Box b = Box.createHorizontalBox();
		b.add(Box.createHorizontalGlue());
		b.add(close);
		// Glue on both sides keeps the close button horizontally centred.
		b.add(Box.createHorizontalGlue());
		b.setBorder(new EmptyBorder(10, 10, 10, 10));

		getContentPane().add(chartPanel, BorderLayout.CENTER);
		getContentPane().add(b, BorderLayout.SOUTH);

		setDisposeOnAction(true);
		getRootPane().setDefaultButton(close);

		pack();
		// pack() must run first so the window size comes from the chart's configured preferred
		// size before it is positioned.
		setupSizeAndPosition(parent);
	}

}
