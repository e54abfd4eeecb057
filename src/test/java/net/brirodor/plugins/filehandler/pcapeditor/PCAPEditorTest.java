/*
 * Each test drives the PCAP editor the way the host does: it writes a capture built by Captures
 * into a JUnit temporary directory, loads it through PCAPEditorHandler, and finds the packet table
 * and hex table by walking the Swing component tree. Actions that open modal dialogs are pressed
 * on the event thread with pressLater. Meanwhile the test thread polls the open windows for the
 * dialog, clicks its buttons with invokeAndWait and then waits on the future. Within one test,
 * every open reads and writes the same Properties object, so a later editor sees what an earlier
 * one saved. Assertions check model cells, rendered labels and the raw packet bytes.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.BinaryHexTable;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.net.pcap.PCAPPacketData;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PCAPEditorTest
{
    /**
     * Created once for all tests; startListsEveryPacketAndShowsHelpTexts reads the status bar at
     * the bottom of its root frame.
     */
    private static DesktopApplication sApp;

    /**
     * JUnit gives each test a fresh directory and removes it afterwards, so the fixed file names
     * used below never clash between tests.
     */
    @TempDir
    File                              mDir;
    /**
     * Each open wraps this same object in a new DialogPropertyRegistry, which is how
     * settingsKeepColumnsAndSplitterForTheNextEditor hands column and splitter settings from the
     * first editor to the second.
     */
    private final Properties          mSettings = new Properties();
    private PCAPEditorHandler         mHandler;
    private PCAPEditor                mEditor;
    private PCAPPacketTable           mTable;
    private BinaryHexTable            mHex;

    @BeforeAll
    static void startApplication()
    {
        sApp = new DesktopApplication("test");
    }

    /** Builds the editor through the handler and loads the capture, as the host does. */
    private void open(final File pFile) throws Exception
    {
        // The settings registry is set before the user interface is requested and before the file
        // is loaded, the same order the example host uses.
        mHandler = new PCAPEditorHandler();
        mHandler.setDialogSettings(new DialogPropertyRegistry(mSettings));
        mEditor = (PCAPEditor) mHandler.getUserInterface();
        mHandler.loadFile(pFile);
        // Takes the first match in tree order; get(0) throws IndexOutOfBoundsException if the
        // editor contains no such table.
        mTable = find(mEditor, PCAPPacketTable.class).get(0);
        mHex = find(mEditor, BinaryHexTable.class).get(0);
    }

    private File openStandard() throws Exception
    {
        final File file = Captures.write(mDir, "standard.pcap", Captures.standard(true));
        open(file);
        return file;
    }

    /**
     * Depth-first, pre-order search: a component comes before its descendants, and siblings come
     * in container order. The result is empty when nothing matches.
     */
    private static <T> List<T> find(final Component pComp, final Class<T> pClass)
    {
        final List<T> found = new ArrayList<T>();
        if (pClass.isInstance(pComp))
        {
            found.add(pClass.cast(pComp));
        }
        if (pComp instanceof Container)
        {
            for (final Component child : ((Container) pComp).getComponents())
            {
                found.addAll(find(child, pClass));
            }
        }
        return found;
    }

    private JButton button(final String pLabel)
    {
        for (final JButton button : find(mEditor, JButton.class))
        {
            // A prefix match, so "Filter" finds "Filter..." and "Reload" still finds "Reload *"
            // while there are unsaved changes.
            if (button.getText().startsWith(pLabel))
            {
                return button;
            }
        }
        throw new AssertionError("no button " + pLabel);
    }

    private String cell(final int pnRow, final int pnColumn)
    {
        // Reads the model at the given row and model column without view conversion. Moved columns
        // therefore don't affect it, and the sort and filter tests expect their new order here.
        return (String) mTable.getModel().getValueAt(pnRow, pnColumn);
    }

    private List<String> column(final int pnColumn)
    {
        final List<String> values = new ArrayList<String>();
        for (int row = 0; row < mTable.getRowCount(); row++)
        {
            values.add(cell(row, pnColumn));
        }
        return values;
    }

    /** Lays the table out at its preferred width, as its scroll pane does. */
    private void layoutTable()
    {
        // Outside a shown frame the table has no size, so doLayout would have no width to share
        // out. This gives it one, so column widths and the time column's shortening are computed.
        mTable.setSize(mTable.getPreferredSize());
        mTable.doLayout();
    }

    private void pressKey(final KeyStroke pKey)
    {
        // Looks the key up in the table's focused input map and runs the bound action directly, so
        // neither focus nor a real key event is needed. An unbound key fails with a
        // NullPointerException.
        mTable.getActionMap().get(mTable.getInputMap().get(pKey)).actionPerformed(new ActionEvent(mTable, 0, null));
    }

    private void clickHeader(final int pnModelColumn, final int pnClicks)
    {
        final JTableHeader header = mTable.getTableHeader();
        // The header rectangle is in view coordinates, so the model column is converted first; the
        // click lands 5 pixels inside it.
        final Rectangle rect = header.getHeaderRect(mTable.convertColumnIndexToView(pnModelColumn));
        for (int n = 1; n <= pnClicks; n++)
        {
            // Each event carries click count n, so two clicks send counts 1 and 2, as a real
            // double click does.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, rect.x + 5, rect.y + 5, n,
                                                false, MouseEvent.BUTTON1));
        }
    }

    /** Presses the button on the event thread; the future ends when its action (and its modal dialogs) end. */
    private static CompletableFuture<Void> pressLater(final AbstractButton pButton)
    {
        final CompletableFuture<Void> done = new CompletableFuture<Void>();
        SwingUtilities.invokeLater(() -> {
            // doClick on the event thread runs the action synchronously. If the action shows a
            // modal dialog, this call only returns once that dialog closes, and only then does the
            // future complete.
            pButton.doClick();
            done.complete(null);
        });
        return done;
    }

    private static JDialog waitForDialog(final String pTitle) throws InterruptedException
    {
        // Polls up to 200 times at 25 ms, about five seconds, for a showing JDialog whose title
        // matches exactly.
        for (int n = 0; n < 200; n++)
        {
            for (final Window window : Window.getWindows())
            {
                if ((window instanceof JDialog) && window.isShowing() && pTitle.equals(((JDialog) window).getTitle()))
                {
                    return (JDialog) window;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog " + pTitle);
    }

    private static void pressInDialog(final JDialog pDialog, final String pLabel) throws Exception
    {
        for (final JButton button : find(pDialog, JButton.class))
        {
            if (button.getText().equals(pLabel))
            {
                // Run on the event thread and waited for, so the click's effects are finished
                // before the test continues; an open modal dialog keeps dispatching these events.
                SwingUtilities.invokeAndWait(button::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + pLabel);
    }

    private static byte[] data(final PCAPEditor pEditor, final int pnRow)
    {
        // Raw bytes of the packet at this list position of the editor.
        return pEditor.getPackets().get(pnRow).getDataAs(PCAPPacketData.class).getData();
    }

    @Test
    void startListsEveryPacketAndShowsHelpTexts() throws Exception
    {
        openStandard();

        assertEquals(4, mTable.getRowCount());
        // Packet 2 lies at TIME + 100 s and 1000 µs. It is formatted in the system time zone, so
        // the cell ends in ".001000".
        final String time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                                             .format(Instant.ofEpochSecond(Captures.TIME + 100));
        // 60 bytes = 14 Ethernet + 20 IP + 8 payload + 18 padding.
        assertEquals(List.of("2", time + ".001000", "IP", "10.0.0.2", "192.168.0.1", "UDP", "60"), row(1));
        // The ARP frame shows its MAC addresses and its EtherType in hex; its size is 14 + 28 =
        // 42.
        assertEquals(List.of("Eth", "66:77:88:99:aa:bb", "00:11:22:33:44:55", "0x0806", "42"), row(2).subList(2, 7));
        assertEquals(List.of("Save", "Reload", "Delete", "Strip non-IP", "Filter...", "Chart..."),
                     find(find(mEditor, JToolBar.class).get(0), JButton.class).stream().map(JButton::getText).toList());

        final JButton delete = button("Delete");
        // A synthetic MOUSE_ENTERED triggers the listener that DesktopApplication adds to toolbar
        // buttons with an action. That listener copies the action's LONG_DESCRIPTION into the
        // status bar.
        delete.dispatchEvent(new MouseEvent(delete, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        // The status bar is the SOUTH component of the root frame's content pane.
        final JLabel statusBar = (JLabel) ((BorderLayout) sApp.getRootFrame().getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        assertEquals("Removes the selected packet (Delete in the table).", statusBar.getText());
    }

    private List<String> row(final int pnRow)
    {
        final List<String> values = new ArrayList<String>();
        // Row values span all model columns, seven in the standard capture.
        for (int col = 0; col < PCAPPacketTableModel.COLUMN_COUNT; col++)
        {
            values.add(cell(pnRow, col));
        }
        return values;
    }

    @Test
    void versionPrintsItsInformation()
    {
        // System.out is redirected while main runs and restored in finally, even if main throws.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            VersionInfo.main(new String[0]);
        }
        finally
        {
            System.setOut(old);
        }
        for (final String value : new String[] { VersionInfo.COMPANY, "0.16.645", "alpha", "2016-07-10 04:13:38" })
        {
            assertTrue(out.toString().contains(value), value);
        }
    }

    @Test
    void selectingAPacketShowsItsBytes() throws Exception
    {
        openStandard();
        // Row 2 is the 42-byte ARP frame: at 16 bytes per hex row it needs 3 rows. Hex column 0
        // isn't a byte, so columns 13 and 14 hold bytes 12 and 13, the EtherType 0x0806.
        mTable.setRowSelectionInterval(2, 2);

        assertEquals(3, mHex.getRowCount());
        assertEquals("08", mHex.getValueAt(0, 13));
        assertEquals("06", mHex.getValueAt(0, 14));
    }

    @Test
    void hexEditChangesThePacketItsRowAndEnablesSave() throws Exception
    {
        openStandard();
        mTable.setRowSelectionInterval(0, 0);
        assertFalse(button("Save").isEnabled());

        // byte 26, the first byte of the IP source, stands in row 1, column 26 - 16 + 1
        mHex.setValueAt("0B", 1, 11);

        // Offset 26 = 14 Ethernet bytes + 12 into the IP header, the first source octet, so 192
        // becomes 11.
        assertEquals(0x0B, data(mEditor, 0)[26]);
        assertEquals("11.168.0.1", cell(0, PCAPPacketTableModel.COL_SOURCE));
        assertTrue(mHandler.isModified());
        assertTrue(button("Save").isEnabled());
    }

    @Test
    void deleteRemovesThePacketAndSelectsTheRowInItsPlace() throws Exception
    {
        openStandard();
        mTable.setRowSelectionInterval(1, 1);

        // Delete sees a selected row 1, which is packet 2.
        button("Delete").doClick();
        // The number column keeps the original packet numbers after a delete; only Strip
        // renumbers.
        assertEquals(List.of("1", "3", "4"), column(0));
        // The row that moved up into the deleted position is selected, now packet 3.
        assertEquals(1, mTable.getSelectedRow());

        pressKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        assertEquals(List.of("1", "4"), column(0));
        // Deleting row 1 again removes packet 3, and packet 4 takes its place and its selection.
        assertEquals(1, mTable.getSelectedRow());

        // the last row goes: the one before it is selected
        pressKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        assertEquals(List.of("1"), column(0));
        assertEquals(0, mTable.getSelectedRow());
        assertTrue(mHandler.isModified());
    }

    @Test
    void stripKeepsOnlyTheIPFramesAndClosesTheNumbering() throws Exception
    {
        openStandard();

        // Strip removes the ARP frame and cuts the Ethernet header and padding off the others.
        button("Strip non-IP").doClick();

        // Strip renumbers 1 to 3, unlike Delete.
        assertEquals(List.of("1", "2", "3"), column(0));
        assertEquals(List.of("IP", "IP", "IP"), column(PCAPPacketTableModel.COL_TYPE));
        assertEquals(List.of("10.0.0.2", "192.168.0.1", "10.0.0.2"), column(PCAPPacketTableModel.COL_DESTINATION));
        // 54 - 14, 60 - 14 - 18 bytes of padding, 74 - 14
        assertEquals(List.of("40", "28", "60"), column(PCAPPacketTableModel.COL_SIZE));
        // Packet 2 was the UDP frame with 18 padding bytes; only its 20 IP and 8 payload bytes
        // remain.
        final PCAPPacketData padded = mEditor.getPackets().get(1).getDataAs(PCAPPacketData.class);
        // The link type becomes 12, the value byteOrderAndLinkTypesGiveTheSameValues uses for raw
        // IP captures.
        assertEquals(12L, padded.getFileHeader().getDataLinkLayerType());
        // The header still reflects the little-endian byte order of the loaded file.
        assertTrue(padded.getFileHeader().isSwapped());
        assertEquals(28L, padded.getPacketHeader().getIncludedOctetCount());
        assertEquals(28L, padded.getPacketHeader().getOriginalOctetCount());
        // The packet index is zero-based and follows the new order.
        assertEquals(1, padded.getPacketIndex());
        assertTrue(mHandler.isModified());
    }

    @Test
    void filterDialogAppliesClearsAndIgnoresFilters() throws Exception
    {
        openStandard();
        // Ctrl+F and F3 are bound to the same "Filter" action in the table's input map.
        assertEquals("Filter", mTable.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK)));
        assertEquals("Filter", mTable.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)));
        assertTrue(mTable.getActionMap().get("Filter") instanceof FilterAction);

        // first time: the sample filter, TCP not from 192.168.0.1
        CompletableFuture<Void> done = pressLater(button("Filter"));
        pressInDialog(waitForDialog("Packet filter"), "OK");
        // Waits at most five seconds for the action and its dialog to finish; a timeout fails the
        // test.
        done.get(5, TimeUnit.SECONDS);
        assertEquals(List.of("4"), column(0));

        // Cancel changes nothing; the dialog shows the current filter
        done = pressLater(button("Filter"));
        JDialog dialog = waitForDialog("Packet filter");
        final JTextArea text = find(dialog, JTextArea.class).get(0);
        // The dialog starts with the editor's current filter text.
        assertEquals(mEditor.getFilterXml(), text.getText());
        // Clearing the text and then pressing Cancel must leave the filter untouched.
        SwingUtilities.invokeAndWait(() -> text.setText(""));
        pressInDialog(dialog, "Cancel");
        done.get(5, TimeUnit.SECONDS);
        assertEquals(List.of("4"), column(0));

        // An empty text and an unknown element are both refused with a message box. Afterwards all
        // packets are shown and the filter keeps the text as entered.
        for (final String xml : new String[] { "", "<filter><bogus/></filter>" })
        {
            done = pressLater(button("Filter"));
            dialog = waitForDialog("Packet filter");
            final JTextArea area = find(dialog, JTextArea.class).get(0);
            SwingUtilities.invokeAndWait(() -> area.setText(xml));
            pressInDialog(dialog, "OK");
            // The message dialog is titled with the action's name, as DesktopAction's error
            // display uses it.
            final JDialog message = waitForDialog("Filter...");
            // Disposing the message ends its modal loop, so the pressLater future can complete.
            SwingUtilities.invokeAndWait(message::dispose);
            done.get(5, TimeUnit.SECONDS);
            assertEquals(List.of("1", "2", "3", "4"), column(0), xml);
            assertEquals(xml, mEditor.getFilterXml());
        }
    }

    @Test
    void chartShowsTheBytesAndPacketsPerInterval() throws Exception
    {
        openStandard();
        // Setting the filter directly, without the dialog, hides the UDP packet from the chart.
        mEditor.setFilterXml("<filter><not><protocol>UDP</protocol></not></filter>");

        final CompletableFuture<Void> done = pressLater(button("Chart"));
        final JDialog dialog = waitForDialog("Bandwidth");
        final ChartPanel panel = find(dialog, ChartPanel.class).get(0);
        // The chart panel is expected at a fixed 700 by 400 preferred size.
        assertEquals(new Dimension(700, 400), panel.getPreferredSize());
        // Dataset 0 holds bytes and dataset 1 packets per interval, with the same x values.
        final XYDataset bytes = panel.getChart().getXYPlot().getDataset(0);
        final XYDataset packets = panel.getChart().getXYPlot().getDataset(1);
        pressInDialog(dialog, "Close");
        done.get(5, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        // 200 seconds of traffic: 10 and 1 minute intervals give fewer than 10, so 6 second ones are taken
        final int count = bytes.getItemCount(0);
        assertTrue(count == 34 || count == 35, "intervals: " + count);
        final List<String> busy = new ArrayList<String>();
        for (int n = 0; n < count; n++)
        {
            // X values are in milliseconds, so neighbouring 6-second intervals lie 6000 apart.
            assertEquals(6000.0 * n, bytes.getXValue(0, n) - bytes.getXValue(0, 0));
            if (packets.getY(0, n).intValue() > 0)
            {
                // Only intervals with packets are recorded, as "index:packets/bytes": 54 for the
                // first TCP frame, and 42 + 74 = 116 for the last interval.
                busy.add(n + ":" + packets.getY(0, n).intValue() + "/" + bytes.getY(0, n).intValue());
            }
        }
        // the first TCP packet, then ARP and the last TCP packet at the same time; UDP is filtered out
        assertEquals(List.of("0:1/54", (count - 1) + ":2/116"), busy);
    }

    @Test
    void chartStaysDisabledWithoutTheLibrary() throws Exception
    {
        openStandard();
        // With the library marked as missing, selecting a row must not enable Chart, and the
        // tooltip explains why.
        mEditor.setChartLibraryAvailable(false);
        mTable.setRowSelectionInterval(0, 0);

        assertFalse(button("Chart").isEnabled());
        assertEquals("Charts need the JFreeChart and JCommon libraries on the class path.", button("Chart").getToolTipText());
    }

    @Test
    void saveWritesTheTableAndTheFileLoadsAgain() throws Exception
    {
        final File file = openStandard();
        // The TCP filter shows packets 1 and 4, and only those shown rows are written.
        mEditor.setFilterXml("<filter><protocol>tcp</protocol></filter>");
        mTable.setRowSelectionInterval(0, 0);
        mHex.setValueAt("0B", 1, 11);

        // Ctrl+S runs Save through the table's input map.
        pressKey(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));

        assertFalse(mHandler.isModified());
        assertFalse(button("Save").isEnabled());
        final byte[] bytes = Files.readAllBytes(file.toPath());
        // 0xa1b2c3d4 written little-endian starts with 0xd4, so the saved file keeps the original
        // byte order.
        assertEquals((byte) 0xd4, bytes[0]);
        // The old editor is kept so its packet bytes can be compared with those read back.
        final PCAPEditor before = mEditor;
        open(file);
        assertEquals(List.of("11.168.0.1", "10.0.0.3"), column(PCAPPacketTableModel.COL_SOURCE));
        for (int row = 0; row < 2; row++)
        {
            assertArrayEquals(data(before, row), data(mEditor, row));
        }
    }

    @Test
    void reloadRestoresTheFileAndItsLabelMarksChanges() throws Exception
    {
        openStandard();
        mTable.setRowSelectionInterval(0, 0);
        mHex.setValueAt("0B", 1, 11);
        // " *" on the Reload label marks unsaved changes.
        assertEquals("Reload *", button("Reload").getText());

        button("Reload").doClick();

        assertEquals("Reload", button("Reload").getText());
        assertEquals("192.168.0.1", cell(0, PCAPPacketTableModel.COL_SOURCE));
        // After Reload, row 0 is selected again.
        assertEquals(0, mTable.getSelectedRow());
        assertFalse(mHandler.isModified());
    }

    @Test
    void headerClickSortsAscendingThenDescending() throws Exception
    {
        openStandard();

        clickHeader(PCAPPacketTableModel.COL_SOURCE, 1);
        assertEquals(List.of("3", "2", "4", "1"), column(0));
        clickHeader(PCAPPacketTableModel.COL_SOURCE, 1);
        // A second click on the same header reverses the order.
        assertEquals(List.of("1", "4", "2", "3"), column(0));
        clickHeader(PCAPPacketTableModel.COL_SIZE, 1);
        // Sizes 54, 60, 42 and 74 sort numerically into 3, 1, 2, 4.
        assertEquals(List.of("3", "1", "2", "4"), column(0));
    }

    @Test
    void widthAdapterFitsTheColumnAndANarrowTimeIsShortened() throws Exception
    {
        openStandard();
        // moved to the end, the time column is still the one that is shortened
        mTable.moveColumn(mTable.convertColumnIndexToView(PCAPPacketTableModel.COL_TIME), PCAPPacketTableModel.COLUMN_COUNT - 1);
        // Looked up by model index, so moving the column doesn't change which TableColumn this is.
        final TableColumn time = mTable.getColumn(PCAPPacketTableModel.COL_TIME);
        time.setPreferredWidth(80);
        layoutTable();
        // At 80 pixels the time doesn't fit and is rendered shortened with a leading "*".
        assertTrue(renderedTime().startsWith("*"), renderedTime());

        // The double click fits the column to its content. The first of the two clicks also sorts,
        // but the check compares row 0 with its own cell, so the order doesn't matter.
        clickHeader(PCAPPacketTableModel.COL_TIME, 2);
        layoutTable();
        assertEquals(cell(0, PCAPPacketTableModel.COL_TIME), renderedTime());
        assertTrue(time.getWidth() > 80);
    }

    private String renderedTime()
    {
        final int column = mTable.convertColumnIndexToView(PCAPPacketTableModel.COL_TIME);
        // prepareRenderer returns the configured renderer component, so its text is what the cell
        // displays.
        return ((JLabel) mTable.prepareRenderer(mTable.getCellRenderer(0, column), 0, column)).getText();
    }

    @Test
    void settingsKeepColumnsAndSplitterForTheNextEditor() throws Exception
    {
        openStandard();
        // Moving Size to the front pushes the number column to view position 1.
        mTable.moveColumn(mTable.convertColumnIndexToView(PCAPPacketTableModel.COL_SIZE), 0);
        mTable.getColumn(PCAPPacketTableModel.COL_SOURCE).setPreferredWidth(222);
        layoutTable();
        find(mEditor, JSplitPane.class).get(0).setDividerLocation(123);
        // Writes columns, widths and the divider into mSettings, where the next openStandard reads
        // them back.
        mHandler.saveSettings();

        openStandard();

        assertEquals(0, mTable.convertColumnIndexToView(PCAPPacketTableModel.COL_SIZE));
        assertEquals(1, mTable.convertColumnIndexToView(PCAPPacketTableModel.COL_INDEX));
        assertEquals(222, mTable.getColumn(PCAPPacketTableModel.COL_SOURCE).getPreferredWidth());
        // The divider position is restored as saved, and the next line checks that the moved Size
        // column renders packet 1's 54.
        assertEquals(123, find(mEditor, JSplitPane.class).get(0).getDividerLocation());
        // the moved columns render as themselves
        assertEquals("54", ((JLabel) mTable.prepareRenderer(mTable.getCellRenderer(0, 0), 0, 0)).getText());
    }

    @Test
    void readOnlyDisablesSave() throws Exception
    {
        openStandard();
        mTable.setRowSelectionInterval(0, 0);
        mHex.setValueAt("0B", 1, 11);

        // Read-only disables Save even with unsaved changes, and clearing it enables Save again.
        mHandler.setReadOnly(true);
        assertFalse(button("Save").isEnabled());
        mHandler.setReadOnly(false);
        assertTrue(button("Save").isEnabled());
    }

    @Test
    void truncatedFileLoadsInPartAndNoCaptureIsRefused() throws Exception
    {
        final byte[] standard = Captures.standard(false);
        // A big-endian capture minus its last 10 bytes leaves packet 4 incomplete.
        final File cut = Captures.write(mDir, "cut.pcap", Arrays.copyOf(standard, standard.length - 10));
        open(cut);
        // The note dialog is titled with the handler's class name and names the file and the three
        // packets loaded.
        final JDialog note = waitForDialog("PCAPEditorHandler");
        final String message = String.valueOf(find(note, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(note::dispose);
        assertTrue(message.contains(cut.getAbsolutePath()) && message.contains("3 packets"), message);
        assertEquals(3, mTable.getRowCount());
        // A partly loaded file counts as modified.
        assertTrue(mHandler.isModified());

        // Plain text has no valid header. The first 50 bytes hold the 24-byte file header, one
        // 16-byte record header and only 10 bytes of the 54-byte first packet. Both files are
        // refused.
        for (final byte[] bad : new byte[][] { "no capture at all, just text".getBytes(), Arrays.copyOf(standard, 50) })
        {
            final File file = Captures.write(mDir, "bad.pcap", bad);
            assertThrows(FileHandlerNotSupportedException.class, () -> open(file));
        }
    }

    @Test
    void byteOrderAndLinkTypesGiveTheSameValues() throws Exception
    {
        open(Captures.write(mDir, "big.pcap", Captures.standard(false)));
        final List<List<String>> big = List.of(row(0), row(1), row(2), row(3));
        openStandard();
        // Big-endian and little-endian captures of the same packets give identical rows.
        assertEquals(big, List.of(row(0), row(1), row(2), row(3)));

        // With link type 12 the packets carry no Ethernet header. The 2-byte second packet is no
        // IP packet, so its type shows "?".
        open(Captures.write(mDir, "raw.pcap", Captures.capture(false, 12, Captures.ip("10.1.2.3", "10.3.2.1", 99, 4), new byte[] { 1, 2 })));
        // The unknown protocol 99 shows as its number; the size is 20 + 4 = 24.
        assertEquals(List.of("IP", "10.1.2.3", "10.3.2.1", "99", "24"), row(0).subList(2, 7));
        assertEquals(List.of("?", "2"), List.of(cell(1, 2), cell(1, 6)));

        // a raw IP capture is not stripped again
        button("Strip non-IP").doClick();
        // Stripping a raw IP capture keeps both packets, even the non-IP one.
        assertEquals(2, mTable.getRowCount());
    }

    @Test
    void filterConditionsAndTheirCombinations() throws Exception
    {
        openStandard();
        // Each case is a filter body and the packet numbers it should leave. Source matches a MAC
        // case-insensitively; protocol matches a name in any case or an EtherType in hex. An
        // unclosed element and two conditions side by side leave all packets shown.
        final String[][] cases = {
            { "<source>10.0.0.2</source>", "2" },
            { "<destination>10.0.0.2</destination>", "1 4" },
            { "<protocol>udp</protocol>", "2" },
            { "<source>66:77:88:99:AA:BB</source>", "3" },
            { "<protocol>0x0806</protocol>", "3" },
            { "<and><protocol>TCP</protocol><destination>10.0.0.2</destination><source>10.0.0.3</source></and>", "4" },
            { "<or><protocol>UDP</protocol><source>10.0.0.3</source></or>", "2 4" },
            { "<not><or><protocol>UDP</protocol><protocol>TCP</protocol></or></not>", "3" },
            { "<filter><source>10.0.0.2</source>", "1 2 3 4" },
            { "<source>1.1.1.1</source><source>2.2.2.2</source>", "1 2 3 4" } };
        for (final String[] c : cases)
        {
            // setFilterXml wraps the body in filter tags. An invalid result shows all packets,
            // with no message dialog, unlike the filter dialog.
            mEditor.setFilterXml("<filter>" + c[0] + "</filter>");
            assertEquals(c[1], String.join(" ", column(0)), c[0]);
        }
    }
}
