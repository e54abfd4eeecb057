/*
 * Table model that turns a list of packets into seven text columns and sorts that list in place.
 * Each row reads the packet's capture data, its Ethernet and IP attribute frames and its stored
 * index, preferring the IP layer over Ethernet where both are valid. sortColumn and the inner
 * comparator share the sort column and direction fields. Every change to the list fires a table
 * event and marks the modification helper. The cell renderer shortens long time stamps, and the
 * header adapter switches that shortening off while column widths are handled.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import net.brirodor.gui.widget.SortableTableModel;
import net.brirodor.gui.widget.TableHeaderColumnWidthAdapter;
import net.brirodor.net.eth.EthernetFrame;
import net.brirodor.net.eth.PacketAttributeEthernetFrame;
import net.brirodor.net.ip.IPFrame;
import net.brirodor.net.ip.IPProtocolName;
import net.brirodor.net.ip.PacketAttributeIPFrame;
import net.brirodor.net.pcap.PCAPPacketData;
import net.brirodor.net.pcap.PCAPTimeFormat;
import net.brirodor.packet.Packet;
import net.brirodor.packet.PacketAttributeIndex;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.CompareTool;
import net.brirodor.util.Logger;
import net.brirodor.util.Modifiable;
import net.brirodor.util.ModificationListenerHelper;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;
import net.brirodor.util.lang.Message;

public final class PCAPPacketTableModel extends AbstractTableModel implements SortableTableModel
{
    // utility class for comparing two packets (this is required by the
    // Arrays.sort method)
    private final class PacketComparator implements Comparator<Packet>, Serializable
    {
        private static final long serialVersionUID = 353447204853457295L;

        public PacketComparator()
        {
        }

        /**
         * Orders two packets by the column in mnSortColumn and the direction in mbSortAscending,
         * read from the enclosing model on every call. The frames of both packets are fetched up
         * front, even though each case uses only some of them.
         */
        @Override
        public final int compare(Packet pPacket1, Packet pPacket2)
        {
            // Either packet may lack capture data or a valid frame, so each case checks for null
            // before reading.
            final PCAPPacketData data1 = pPacket1.getDataAs(PCAPPacketData.class);
            final PCAPPacketData data2 = pPacket2.getDataAs(PCAPPacketData.class);

            final EthernetFrame ethFrame1 = getEthernetFrame(pPacket1);
            final EthernetFrame ethFrame2 = getEthernetFrame(pPacket2);

            final IPFrame ipFrame1 = getIPFrame(pPacket1);
            final IPFrame ipFrame2 = getIPFrame(pPacket2);

            // Pairs that the chosen case cannot rank, such as two packets without capture data
            // under the time column, stay at 0. They keep their previous relative order, because
            // Arrays.sort on objects is stable.
            int nResult = 0;
            switch (mnSortColumn)
            {
                case COL_INDEX :
                    // Packets without an Index attribute get -1 from getIndex and are compared
                    // using that value.
                    nResult = CompareTool.compare(getIndex(pPacket1), getIndex(pPacket2));
                    break;

                case COL_TIME :
                {
                    if ((data1 != null) && (data2 != null))
                    {
                        // Seconds decide first and microseconds only break ties, e.g. 10 s 900000
                        // µs sorts before 11 s 5 µs.
                        nResult = CompareTool.compare(data1.getPacketHeader().getTimeStampSeconds(), data2.getPacketHeader().getTimeStampSeconds());
                        if (nResult == 0)
                        {
                            nResult = CompareTool.compare(data1.getPacketHeader().getTimeStampMicroSeconds(), data2.getPacketHeader().getTimeStampMicroSeconds());
                        }
                    }
                    break;
                }

                case COL_TYPE :
                {
                    // Ranks only the kind of topmost layer, matching the Type text. In ascending
                    // order, packets with no data come first, then data only, then Ethernet, then
                    // IP. Two packets of the same kind tie.
                    if ((ipFrame1 != null) && (ipFrame2 != null))
                    {
                        nResult = 0;
                    }
                    else if ((ipFrame1 == null) && (ipFrame2 == null))
                    {
                        if ((ethFrame1 != null) && (ethFrame2 != null))
                        {
                            nResult = 0;
                        }
                        else if ((ethFrame1 == null) && (ethFrame2 == null))
                        {
                            if ((data1 != null) && (data2 != null))
                            {
                                nResult = 0;
                            }
                            else if ((data1 == null) && (data2 == null))
                            {
                                // empty
                            }
                            else
                            {
                                nResult = (data1 != null) ? 1 : -1;
                            }
                        }
                        else
                        {
                            nResult = (ethFrame1 != null) ? 1 : -1;
                        }
                    }
                    else
                    {
                        nResult = (ipFrame1 != null) ? 1 : -1;
                    }
                    break;
                }

                case COL_SOURCE :
                {
                    // Addresses are compared only when both packets have the same topmost valid
                    // layer. Otherwise a packet with an IP frame ranks above one without, and an
                    // Ethernet frame ranks above none.
                    if ((ipFrame1 != null) && (ipFrame2 != null))
                    {
                        nResult = CompareTool.compare(ipFrame1.getSourceAddress(), ipFrame2.getSourceAddress());
                    }
                    else if ((ipFrame1 == null) && (ipFrame2 == null))
                    {
                        if ((ethFrame1 != null) && (ethFrame2 != null))
                        {
                            nResult = CompareTool.compare(ethFrame1.getSourceAddress(), ethFrame2.getSourceAddress());
                        }
                        else if ((ethFrame1 == null) && (ethFrame2 == null))
                        {
                            // empty
                        }
                        else
                        {
                            nResult = (ethFrame1 != null) ? 1 : -1;
                        }
                    }
                    else
                    {
                        nResult = (ipFrame1 != null) ? 1 : -1;
                    }
                    break;
                }

                case COL_DESTINATION :
                {
                    // Same layering as the source column, applied to destination addresses.
                    if ((ipFrame1 != null) && (ipFrame2 != null))
                    {
                        nResult = CompareTool.compare(ipFrame1.getDestinationAddress(), ipFrame2.getDestinationAddress());
                    }
                    else if ((ipFrame1 == null) && (ipFrame2 == null))
                    {
                        if ((ethFrame1 != null) && (ethFrame2 != null))
                        {
                            nResult = CompareTool.compare(ethFrame1.getDestinationAddress(), ethFrame2.getDestinationAddress());
                        }
                        else if ((ethFrame1 == null) && (ethFrame2 == null))
                        {
                            // empty
                        }
                        else
                        {
                            nResult = (ethFrame1 != null) ? 1 : -1;
                        }
                    }
                    else
                    {
                        nResult = (ipFrame1 != null) ? 1 : -1;
                    }
                    break;
                }

                case COL_PROTOCOL :
                {
                    // Builds the same protocol text that getValueAt shows, so the order follows
                    // the displayed names. That text is the IP protocol's name, or its number as
                    // text when IPProtocolName has none, or else the Ethernet sub-protocol
                    // identifier. Packets with neither keep null and are left for CompareTool to
                    // place.
                    String protocol1 = null;
                    String protocol2 = null;

                    if (ipFrame1 != null)
                    {
                        final int nProtocol = ipFrame1.getProtocol();
                        final IPProtocolName protocolName = IPProtocolName.fromInt(nProtocol);
                        protocol1 = (protocolName != null) ? protocolName.toString() : Integer.toString(nProtocol);
                    }
                    else if (ethFrame1 != null)
                    {
                        protocol1 = ethFrame1.getSubProtocolIdentifier().toString();
                    }

                    if (ipFrame2 != null)
                    {
                        final int nProtocol = ipFrame2.getProtocol();
                        final IPProtocolName protocolName = IPProtocolName.fromInt(nProtocol);
                        protocol2 = (protocolName != null) ? protocolName.toString() : Integer.toString(nProtocol);
                    }
                    else if (ethFrame2 != null)
                    {
                        protocol2 = ethFrame2.getSubProtocolIdentifier().toString();
                    }

                    nResult = CompareTool.compare(protocol1, protocol2);
                    break;
                }

                case COL_SIZE :
                {
                    if ((data1 != null) && (data2 != null))
                    {
                        // If either packet lacks capture data, the pair ties.
                        nResult = CompareTool.compare(data1.getSize(), data2.getSize());
                    }
                    break;
                }

                default :
                    // Reached only when mnSortColumn holds a value outside the seven column
                    // constants.
                    throw new IllegalStateException("unsupported case: " + mnSortColumn);
            }

            if (!mbSortAscending)
            {
                // Descending order is the negated ascending result. Ties stay 0 and keep their
                // order.
                nResult = -nResult;
            }
            return nResult;
        }
    }

    private final class ColumnCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = -5420158146842946186L;
        /**
         * True while the header adapter runs its width handling. During that time, time stamps are
         * rendered at full length.
         */
        private boolean           mbInColumnWidthDetection;

        public ColumnCellRenderer()
        {
        }

        @Override
        public Component getTableCellRendererComponent(final JTable pTable, final Object pValue, final boolean pbSelected, final boolean pbFocused, final int pnRow, final int pnColumn)
        {
            // The superclass sets text, colours and a default border on this same renderer
            // component, which is then adjusted below and returned.
            final Component comp = super.getTableCellRendererComponent(pTable, pValue, pbSelected, pbFocused, pnRow, pnColumn);
            if (pbSelected)
            {
                // Selected cells get a border with no insets that draws only a one-pixel line
                // along the bottom edge in the table's grid colour, replacing the default border.
                // A new border object is created on each call.
                this.setBorder(new Border() {
                    @Override
                    public Insets getBorderInsets(final Component pComp)
                    {
                        return new Insets(0, 0, 0, 0);
                    }

                    @Override
                    public boolean isBorderOpaque()
                    {
                        return false;
                    }

                    @Override
                    public void paintBorder(final Component pComp, final Graphics pGraphics, final int pnX, final int pnY, final int pnWidth, final int pnHeight)
                    {
                        pGraphics.setColor(pTable.getGridColor());
                        pGraphics.drawLine(pnX, pnY + pnHeight - 1, pnX + pnWidth, pnY + pnHeight - 1);
                    }
                });
            }
            else
            {
                // Unselected cells get no border at all.
                this.setBorder(null);
            }

            // Converted to the model index so the column checks below still hold after the user
            // reorders columns.
            final int nModelColumn = pTable.convertColumnIndexToModel(pnColumn);
            if (nModelColumn == COL_TIME)
            {
                String timeString = null;
                if (pValue instanceof String)
                {
                    timeString = (String)pValue;
                }

                if ((timeString != null) && (!mbInColumnWidthDetection))
                {
                    // The width comes from the column found by its header name, not from pnColumn.
                    final int nColumnWidth = pTable.getColumn(mTimeColumnName).getWidth();

                    // The available text width is the column width minus twice the horizontal
                    // intercell spacing, e.g. 200 - 2 * 4 = 192 pixels with the spacing
                    // PCAPPacketTable sets.
                    int nMaxWidth = nColumnWidth - 2 * pTable.getIntercellSpacing().width;
                    final FontMetrics metrics = this.getFontMetrics(this.getFont());

                    // Each pass drops the first two characters and puts one '*' in front, so the
                    // text shrinks by one character per pass while keeping a leading marker. For
                    // example, abcdef becomes *cdef, then *def. The loop stops once the text fits
                    // or is down to two characters.
                    while ((nMaxWidth < metrics.stringWidth(timeString)) && (timeString.length() > 2))
                    {
                        timeString = '*' + timeString.substring(2);
                    }

                    // setValue replaces the text the superclass set, so the shortened string is
                    // what gets painted.
                    this.setValue(timeString);
                }
            }

            switch (nModelColumn)
            {
                case COL_INDEX :
                case COL_TIME :
                case COL_SIZE :
                    // Index, time and size are right-aligned and every other column is
                    // left-aligned. Setting it on each call also resets alignment left over from
                    // the previous cell, since this one component renders all cells.
                    this.setHorizontalAlignment(SwingConstants.RIGHT);
                    break;

                default :
                    this.setHorizontalAlignment(SwingConstants.LEFT);
                    break;
            }

            return comp;
        }

        public final boolean isInColumnWidthDetection()
        {
            return mbInColumnWidthDetection;
        }

        public final void setInColumnWidthDetection(final boolean pbValue)
        {
            mbInColumnWidthDetection = pbValue;
        }
    }

    /**
     * Header mouse listener that runs the inherited width handling while the table's
     * ColumnCellRenderer is switched into width-detection mode.
     */
    private static final class ColumnWidthHeaderAdapter extends TableHeaderColumnWidthAdapter
    {
        public ColumnWidthHeaderAdapter()
        {
        }

        @Override
        public void mouseClicked(final MouseEvent pEvent)
        {
            // The table is reached through the header that fired the event, which lets this static
            // class work without a reference to the model.
            final JTable table = ((JTableHeader)pEvent.getSource()).getTable();
            final TableCellRenderer cellRenderer = table.getDefaultRenderer(String.class);
            // If the String renderer has been replaced by another type, the click is ignored and
            // the inherited handling does not run.
            if (cellRenderer instanceof ColumnCellRenderer)
            {
                final ColumnCellRenderer renderer = (ColumnCellRenderer)cellRenderer;
                // A click arriving while detection is already on is dropped, so a nested call
                // never clears the flag early.
                if (!renderer.isInColumnWidthDetection())
                {
                    renderer.setInColumnWidthDetection(true);
                    try
                    {
                        super.mouseClicked(pEvent);
                    }
                    finally
                    {
                        // Cleared in finally so that a failure during the inherited handling does
                        // not leave time stamps permanently unshortened.
                        renderer.setInColumnWidthDetection(false);
                    }
                }
            }
        }
    }

    //
    // CONSTANTS
    //
    public static final int           COL_INDEX        = 0;
    /**
     * Model column indices from 0 to 6. getColumnName, getValueAt, the renderer, the comparator
     * and PCAPPacketTable all rely on these values.
     */
    public static final int           COL_TIME         = 1;
    public static final int           COL_TYPE         = 2;
    public static final int           COL_SOURCE       = 3;
    public static final int           COL_DESTINATION  = 4;
    public static final int           COL_PROTOCOL     = 5;
    public static final int           COL_SIZE         = 6;

    /**
     * Must equal the number of column constants. getColumnName returns the bare number for any
     * index beyond them.
     */
    public static final int           COLUMN_COUNT     = 7;

    // logger for this class
    private static final Logger       LOGGER           = Logger.getLogger(PCAPPacketTableModel.class);

    private static final long         serialVersionUID = 8379947605184287787L;

    // column names
    private final String              mIndexColumnName;
    /**
     * Header texts are resolved once in the constructor. mTimeColumnName is also the key the
     * renderer uses to find the time column.
     */
    private final String              mTimeColumnName;
    private final String              mTypeColumnName;
    private final String              mSourceColumnName;
    private final String              mDestinationColumnName;
    private final String              mProtocolColumnName;
    private final String              mSizeColumnName;

    /**
     * Holds the rows in their current order. getData hands it out as a read-only list, and the
     * modification helper is built over it.
     */
    private final ShieldableArrayList<Packet> mPacketList;
    private final ModificationListenerHelper  mModifHelper;
    /**
     * Sort state read by PacketComparator. The initial COL_INDEX ascending state means a first
     * click on the index column sorts it descending. After setData with data, -1 means no column
     * is sorted, so the next click on any column sorts it ascending.
     */
    private int                       mnSortColumn     = COL_INDEX;
    private boolean                   mbSortAscending  = true;

    public PCAPPacketTableModel()
    {
        this(new ShieldableArrayList<Packet>());
    }

    public PCAPPacketTableModel(final ShieldableArrayList<Packet> pData)
    {
        mPacketList = ArgumentTool.nonNullArgument(pData, "pData");
        // The modification helper is built over the same list that backs the rows.
        mModifHelper = new ModificationListenerHelper(mPacketList);

        // Each header text comes from a message lookup keyed per column and stays fixed for the
        // life of the model.
        mIndexColumnName = new Message(PCAPPacketTableModel.class, "index").format();
        mTimeColumnName = new Message(PCAPPacketTableModel.class, "time").format();
        mTypeColumnName = new Message(PCAPPacketTableModel.class, "type").format();
        mSourceColumnName = new Message(PCAPPacketTableModel.class, "source").format();
        mDestinationColumnName = new Message(PCAPPacketTableModel.class, "destination").format();
        mProtocolColumnName = new Message(PCAPPacketTableModel.class, "protocol").format();
        mSizeColumnName = new Message(PCAPPacketTableModel.class, "size").format();
    }

    public final ReadOnlyList<Packet> getData()
    {
        return mPacketList;
    }

    public final void setData(final Iterable<Packet> pData)
    {
        // Old rows are dropped even when pData is null, which leaves an empty table. Only a
        // non-null source resets the sort state, because the new rows keep their given order and
        // no longer match any sort.
        mPacketList.clear();
        if (pData != null)
        {
            mPacketList.addAll(pData);
            mnSortColumn = -1;
        }
        // A full data-changed event makes the table reread every row, and then the helper is
        // marked modified.
        fireTableDataChanged();
        mModifHelper.setModified();
    }

    public final Modifiable getModifiable()
    {
        return mModifHelper;
    }

    public final Packet deleteRow(final int pnRow)
    {
        Packet deletedPacket = null;
        // An out-of-range row, including any row of an empty list, returns null with no event and
        // no modification mark.
        if ((pnRow >= 0) && (pnRow < mPacketList.size()))
        {
            deletedPacket = mPacketList.remove(pnRow);
            this.fireTableRowsDeleted(pnRow, pnRow);
            mModifHelper.setModified();
        }
        return deletedPacket;
    }

    @Override
    public final Class<?> getColumnClass(final int pnColumnIndex)
    {
        // Every cell value is a String or null, which is why the table registers its renderer for
        // String only.
        return String.class;
    }

    @Override
    public final int getColumnCount()
    {
        return COLUMN_COUNT;
    }

    @Override
    public final String getColumnName(final int pnColumnIndex)
    {
        switch (pnColumnIndex)
        {
            case COL_INDEX :
                return mIndexColumnName;
            case COL_TIME :
                return mTimeColumnName;
            case COL_TYPE :
                return mTypeColumnName;
            case COL_SOURCE :
                return mSourceColumnName;
            case COL_DESTINATION :
                return mDestinationColumnName;
            case COL_PROTOCOL :
                return mProtocolColumnName;
            case COL_SIZE :
                return mSizeColumnName;
            default :
                // Any index outside the seven columns gets its own number as its name.
                return Integer.toString(pnColumnIndex);
        }
    }

    @Override
    public final int getRowCount()
    {
        return mPacketList.size();
    }

    @Override
    public final Object getValueAt(final int pnRowIndex, final int pnColumnIndex)
    {
        // Rows outside the list give a null cell instead of an exception.
        if ((pnRowIndex < 0) || (pnRowIndex >= mPacketList.size()))
        {
            return null;
        }

        String value = null;

        final Packet packet = mPacketList.get(pnRowIndex);
        if (packet != null)
        {
            final PCAPPacketData data = packet.getDataAs(PCAPPacketData.class);

            final EthernetFrame ethFrame = getEthernetFrame(packet);
            final IPFrame ipFrame = getIPFrame(packet);

            // The stored index is shown plus one. A packet without it uses its row position
            // instead, e.g. attribute 0 shows 1, and no attribute in row 4 shows 5.
            int nIndex = getIndex(packet);
            if (nIndex < 0)
            {
                nIndex = pnRowIndex;
            }
            ++nIndex;

            switch (pnColumnIndex)
            {
                case COL_INDEX :
                    value = Integer.toString(nIndex);
                    break;

                case COL_TIME :
                    if (data != null)
                    {
                        // Only the first T of the formatted time stamp is replaced by a space.
                        value = data.getPacketHeader().getTimeStamp(PCAPTimeFormat.DATE_AND_TIME).replaceFirst("T", " ");
                    }
                    break;

                case COL_TYPE :
                    // Reports the highest valid layer found: IP, then Ethernet, then capture data
                    // alone as ?, and - for a packet with none of these.
                    if (ipFrame != null)
                    {
                        value = "IP";
                    }
                    else if (ethFrame != null)
                    {
                        value = "Eth";
                    }
                    else if (data != null)
                    {
                        value = "?";
                    }
                    else
                    {
                        value = "-";
                    }
                    break;

                case COL_SOURCE :
                    // IP addresses take precedence over Ethernet ones when both frames are valid.
                    // A packet with neither leaves the cell null.
                    if (ipFrame != null)
                    {
                        value = ipFrame.getSourceAddress().toString();
                    }
                    else if (ethFrame != null)
                    {
                        value = ethFrame.getSourceAddress().toString();
                    }
                    break;

                case COL_DESTINATION :
                    if (ipFrame != null)
                    {
                        value = ipFrame.getDestinationAddress().toString();
                    }
                    else if (ethFrame != null)
                    {
                        value = ethFrame.getDestinationAddress().toString();
                    }
                    break;

                case COL_PROTOCOL :
                    if (ipFrame != null)
                    {
                        final int nProtocol = ipFrame.getProtocol();
                        final IPProtocolName protocolName = IPProtocolName.fromInt(nProtocol);
                        // Unknown IP protocol numbers are shown as the plain number.
                        value = (protocolName != null) ? protocolName.toString() : Integer.toString(nProtocol);
                    }
                    else if (ethFrame != null)
                    {
                        value = ethFrame.getSubProtocolIdentifier().toString();
                    }
                    break;

                case COL_SIZE :
                    if (data != null)
                    {
                        value = Integer.toString(data.getSize());
                    }
                    break;
            }
        }
        return value;
    }

    @Override
    public final void sortColumn(final int pnColumnIndex)
    {
        // Choosing the sorted column again reverses the direction, while any other column starts
        // ascending.
        if (mnSortColumn == pnColumnIndex)
        {
            mbSortAscending = !mbSortAscending;
        }
        else
        {
            mbSortAscending = true;
        }

        mnSortColumn = pnColumnIndex;

        final int nSize = mPacketList.size();
        if (nSize > 1)
        {
            // The list is copied into an array, sorted there and written back in order. Lists of
            // zero or one packet skip this, but still fire the change event and get the
            // modification mark.
            final Packet[] dataArray = new Packet[nSize];
            mPacketList.toArray(dataArray);

            // The comparator reads mnSortColumn and mbSortAscending, so the assignments above must
            // happen before this call.
            Arrays.sort(dataArray, new PacketComparator());

            mPacketList.clear();
            for (int n = 0; n < nSize; ++n)
            {
                mPacketList.add(dataArray[n]);
            }
        }

        this.fireTableDataChanged();
        mModifHelper.setModified();
    }

    @Override
    public final boolean isColumnSorted(final int pnColumnIndex)
    {
        // After setData with data, this is false for every column until the next sort.
        return (mnSortColumn == pnColumnIndex);
    }

    @Override
    public final boolean isColumnSortedAscending(final int pnColumnIndex)
    {
        return (mnSortColumn == pnColumnIndex) && mbSortAscending;
    }

    public final TableCellRenderer createCellRenderer()
    {
        return new ColumnCellRenderer();
    }

    /**
     * Package-private, and paired with the renderer from createCellRenderer, which it finds
     * through the table.
     */
    final TableHeaderColumnWidthAdapter createTableHeaderColumnWidthAdapter()
    {
        return new ColumnWidthHeaderAdapter();
    }

    private static EthernetFrame getEthernetFrame(final Packet pPacket)
    {
        EthernetFrame ethFrame = null;
        if (pPacket != null)
        {
            // Reads the attribute stored under the Ethernet key. A frame that reports itself
            // invalid is treated as absent, so every column falls back to the next layer down.
            final PacketAttributeEthernetFrame attr = pPacket.getAttributeAs("Ethernet", PacketAttributeEthernetFrame.class);
            if (attr != null)
            {
                ethFrame = attr.getFrame();
                if ((ethFrame != null) && !ethFrame.isValid())
                {
                    ethFrame = null;
                }
            }
        }
        return ethFrame;
    }

    private static IPFrame getIPFrame(final Packet pPacket)
    {
        IPFrame ipFrame = null;
        if (pPacket != null)
        {
            // Same lookup for the IP attribute, and an invalid IP frame lets the Ethernet frame
            // take over.
            final PacketAttributeIPFrame attr = pPacket.getAttributeAs("IP", PacketAttributeIPFrame.class);
            if (attr != null)
            {
                ipFrame = attr.getFrame();
                if ((ipFrame != null) && !ipFrame.isValid())
                {
                    ipFrame = null;
                }
            }
        }
        return ipFrame;
    }

    private static int getIndex(final Packet pPacket)
    {
        // -1 marks a packet without an Index attribute, and getValueAt then substitutes the row
        // position.
        int nIndex = -1;
        if (pPacket != null)
        {
            final PacketAttributeIndex attr = pPacket.getAttributeAs("Index", PacketAttributeIndex.class);
            if (attr != null)
            {
                nIndex = attr.getIndex();
            }
        }
        return nIndex;
    }
}
