// Small working replacement for the framework's SortableTableHeaderRenderer: the given header renderer, with
// the look and feel's sort icon on the column that a SortableTableModel is sorted by.
package net.brirodor.gui.widget;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class SortableTableHeaderRenderer implements TableCellRenderer
{
    private final TableCellRenderer mRenderer;
    private final boolean           mbShowSortIcon;

    public SortableTableHeaderRenderer(final TableCellRenderer pRenderer, final boolean pbShowSortIcon)
    {
        mRenderer = pRenderer;
        mbShowSortIcon = pbShowSortIcon;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable pTable, final Object pValue, final boolean pbSelected,
                                                   final boolean pbFocused, final int pnRow, final int pnColumn)
    {
        final Component comp = mRenderer.getTableCellRendererComponent(pTable, pValue, pbSelected, pbFocused, pnRow, pnColumn);
        if (mbShowSortIcon && (comp instanceof JLabel) && (pTable.getModel() instanceof SortableTableModel))
        {
            final SortableTableModel model = (SortableTableModel) pTable.getModel();
            final int column = pTable.convertColumnIndexToModel(pnColumn);
            ((JLabel) comp).setIcon(!model.isColumnSorted(column) ? null
                : UIManager.getIcon(model.isColumnSortedAscending(column) ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
        }
        return comp;
    }
}
