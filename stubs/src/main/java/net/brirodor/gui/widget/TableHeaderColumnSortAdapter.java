// Small working replacement for the framework's TableHeaderColumnSortAdapter: a single click on a column's
// header sorts a SortableTableModel by that column.
package net.brirodor.gui.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

public class TableHeaderColumnSortAdapter extends MouseAdapter
{
    @Override
    public void mouseClicked(final MouseEvent pEvent)
    {
        final JTableHeader header = (JTableHeader) pEvent.getSource();
        final JTable table = header.getTable();
        final int column = header.columnAtPoint(pEvent.getPoint());
        if ((pEvent.getClickCount() == 1) && SwingUtilities.isLeftMouseButton(pEvent) && (column >= 0)
            && (table.getModel() instanceof SortableTableModel))
        {
            ((SortableTableModel) table.getModel()).sortColumn(table.convertColumnIndexToModel(column));
            header.repaint();
        }
    }
}
