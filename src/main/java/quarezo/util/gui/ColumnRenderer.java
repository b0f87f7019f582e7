/*
 * Draws table header cells with centred text and an arrow icon that marks the sorted column and
 * its direction. The sort state comes from the table's model, which must be a UnitTableModel. The
 * renderer indexes that model's active column list by the header's column number.
 */
package quarezo.util.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;

import quarezo.util.ClientConstants;

import sun.swing.table.DefaultTableCellHeaderRenderer;

public class ColumnRenderer extends DefaultTableCellHeaderRenderer
{
    private final TableCellRenderer parent;
    
    public ColumnRenderer(TableCellRenderer parent)
    {
        this.parent = parent;
        this.setIconTextGap(0);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.setFocusable(false);
        this.setBorder(new EtchedBorder());
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The cast fails if the model is not a UnitTableModel. The column index is used as given,
        // so the active list must be in the same order as the displayed columns.
        UnitTableModel.Column c = ((UnitTableModel)table.getModel()).getActive().get(column);
        // A descending column shows the down arrow, an ascending column shows the up arrow, and an
        // unsorted column shows no icon.
        this.setIcon(c.isSorted() ? (c.isDesc() ? ClientConstants.imageArrowDown : ClientConstants.imageArrowUp) : null);
        // value must be non-null, because toString is called on it.
        this.setText(value.toString());
        return this;
    }
}
