/*
 * Swing table that lists packets and keeps its data, sorting and change tracking in one private
 * PCAPPacketTableModel. The constructor first installs the model, then attaches the model's cell
 * renderer and header mouse adapters, then sets the initial column widths. The public data methods
 * forward to that same model. As a result, the table and anyone holding getModifiable or getData
 * work on the same packet list.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_DESTINATION;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_INDEX;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_PROTOCOL;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_SIZE;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_SOURCE;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_TIME;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_TYPE;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import net.brirodor.gui.widget.SortableTableHeaderRenderer;
import net.brirodor.gui.widget.TableHeaderColumnSortAdapter;
import net.brirodor.packet.Packet;
import net.brirodor.util.Modifiable;
import net.brirodor.util.ReadOnlyList;

public final class PCAPPacketTable extends JTable
{
    private static final long                   serialVersionUID = 4136228653000768334L;
    private final PCAPPacketTableModel          mModel           = new PCAPPacketTableModel();

    /**
     * Creates a new packet table
     */
    public PCAPPacketTable()
    {
        // The model must be installed first, because the table builds its columns from it and the
        // column lookups below depend on those columns.
        setModel(mModel);

        setFont(Font.decode("Monospaced-PLAIN-12"));
        // The model reports String as the class of every column, so this one renderer draws every
        // cell.
        setDefaultRenderer(String.class, mModel.createCellRenderer());

        setDragEnabled(false);
        setRowSelectionAllowed(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With automatic resizing off, the table does not stretch or shrink columns to fit its
        // width.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setIntercellSpacing(new Dimension(4, 0));

        final JTableHeader tableHeader = getTableHeader();
        tableHeader.addMouseListener(mModel.createTableHeaderColumnWidthAdapter());
        tableHeader.addMouseListener(new TableHeaderColumnSortAdapter());
        // Wraps the header renderer already in place rather than replacing it.
        tableHeader.setDefaultRenderer(new SortableTableHeaderRenderer(tableHeader.getDefaultRenderer(), true));

        setColumnWidth(COL_INDEX,           45);
        setColumnWidth(COL_TIME,           200);
        setColumnWidth(COL_TYPE,            30);
        setColumnWidth(COL_SOURCE,         140);
        setColumnWidth(COL_DESTINATION,    140);
        setColumnWidth(COL_PROTOCOL,        65);
        setColumnWidth(COL_SIZE,            40);
    }

    public final TableColumn getColumn(final int pnColumnIndex)
    {
        // Looks the column up by the model's display name, which JTable matches against each
        // column's identifier or header value. This relies on the seven names being distinct.
        return getColumn(mModel.getColumnName(pnColumnIndex));
    }

    public final int getColumnWidth(final int pnColumnIndex)
    {
        final TableColumn col = getColumn(pnColumnIndex);
        if (col != null)
        {
            return col.getWidth();
        }
        // Fallback width used when no column is found.
        return 100;
    }

    public final void setColumnWidth(final int pnColumnIndex, final int pnColumnSize)
    {
        final TableColumn col = getColumn(pnColumnIndex);
        if (col != null)
        {
            // Only the preferred width is set. getColumnWidth reads the current width, which can
            // differ until the table lays itself out.
            col.setPreferredWidth(pnColumnSize);
        }
    }

    public final ReadOnlyList<Packet> getData()
    {
        return mModel.getData();
    }

    public final void setData(final Iterable<Packet> pData)
    {
        mModel.setData(pData);
    }

    public final Packet deleteRow(final int pnRow)
    {
        return mModel.deleteRow(pnRow);
    }

    public final Modifiable getModifiable()
    {
        return mModel.getModifiable();
    }
}
