// Small working replacement for the framework's TableHeaderColumnWidthAdapter: a double click on a column's
// header fits the column's width to its header and cells.
package net.brirodor.gui.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class TableHeaderColumnWidthAdapter extends MouseAdapter
{
    @Override
    public void mouseClicked(final MouseEvent pEvent)
    {
        final JTableHeader header = (JTableHeader) pEvent.getSource();
        final JTable table = header.getTable();
        final int column = header.columnAtPoint(pEvent.getPoint());
        if ((pEvent.getClickCount() != 2) || (column < 0))
        {
            return;
        }
        final TableColumn tableColumn = table.getColumnModel().getColumn(column);
        int width = header.getDefaultRenderer().getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column)
                          .getPreferredSize().width;
        for (int row = 0; row < table.getRowCount(); row++)
        {
            width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().width);
        }
        tableColumn.setPreferredWidth(width + 2 * table.getIntercellSpacing().width);
    }
}
