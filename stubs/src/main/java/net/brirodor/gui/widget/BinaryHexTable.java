// Small working replacement for the framework's BinaryHexTable: shows bytes in hex, 16 a row behind their
// offset; an edited cell changes the shown bytes themselves and tells the listeners, with the Binary.
package net.brirodor.gui.widget;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import net.brirodor.util.Binary;
import net.brirodor.util.Modifiable;
import net.brirodor.util.ModificationListenerHelper;

public class BinaryHexTable extends JTable
{
    private static final long                serialVersionUID = 1L;
    private static final int                 BYTES_PER_ROW    = 16;

    private final ModificationListenerHelper mModifHelper     = new ModificationListenerHelper(this);
    private final AbstractTableModel         mModel;
    private Binary                           mData;

    public BinaryHexTable()
    {
        mModel = new AbstractTableModel()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public int getRowCount()
            {
                return (mData == null) ? 0 : (mData.getBytes().length + BYTES_PER_ROW - 1) / BYTES_PER_ROW;
            }

            @Override
            public int getColumnCount()
            {
                return BYTES_PER_ROW + 1;
            }

            @Override
            public String getColumnName(final int pnColumn)
            {
                return (pnColumn == 0) ? "Offset" : String.format("%X", pnColumn - 1);
            }

            @Override
            public boolean isCellEditable(final int pnRow, final int pnColumn)
            {
                return (pnColumn > 0) && (indexOf(pnRow, pnColumn) < mData.getBytes().length);
            }

            @Override
            public Object getValueAt(final int pnRow, final int pnColumn)
            {
                if (pnColumn == 0)
                {
                    return String.format("%04X", pnRow * BYTES_PER_ROW);
                }
                final int index = indexOf(pnRow, pnColumn);
                return (index < mData.getBytes().length) ? String.format("%02X", mData.getBytes()[index]) : "";
            }

            /** Takes a hex value from 00 to FF; other text leaves the byte as it is. */
            @Override
            public void setValueAt(final Object pValue, final int pnRow, final int pnColumn)
            {
                final String text = String.valueOf(pValue).trim();
                if (text.matches("[0-9A-Fa-f]{1,2}") && isCellEditable(pnRow, pnColumn))
                {
                    mData.getBytes()[indexOf(pnRow, pnColumn)] = (byte) Integer.parseInt(text, 16);
                    fireTableCellUpdated(pnRow, pnColumn);
                    mModifHelper.setModified(mData);
                }
            }
        };
        setModel(mModel);
        setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        setAutoResizeMode(AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(false);
        getColumnModel().getColumn(0).setPreferredWidth(50);
        for (int n = 1; n <= BYTES_PER_ROW; n++)
        {
            getColumnModel().getColumn(n).setPreferredWidth(26);
        }
    }

    private static int indexOf(final int pnRow, final int pnColumn)
    {
        return pnRow * BYTES_PER_ROW + pnColumn - 1;
    }

    /** Shows the given bytes themselves (no copy). */
    public void setBytes(final byte[] pBytes)
    {
        setData(new Binary(pBytes));
    }

    /** Shows the data, or nothing for null. */
    public void setData(final Binary pData)
    {
        mData = pData;
        mModel.fireTableDataChanged();
        mModifHelper.setModified(pData);
    }

    public Modifiable getModifiable()
    {
        return mModifHelper;
    }
}
