// Small working replacement for the framework's SortableTableModel.
package net.brirodor.gui.widget;

public interface SortableTableModel
{
    /** Sorts by the model column: ascending, or descending when it was sorted ascending. */
    void sortColumn(int pnColumn);

    boolean isColumnSorted(int pnColumn);

    boolean isColumnSortedAscending(int pnColumn);
}
