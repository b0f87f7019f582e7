/*
 * Colours rows of a table backed by a CommonTableModel of OID objects by each OID's state, and
 * draws column 7 as a check box showing the empty-alert flag.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import quarezo.common.entities.OID;

public class OIDTableCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(
        JTable iTable,
        Object iVal,
        boolean iIsSelected,
        boolean iHasFocus,
        int iRowNum,
        int iColNum)
    {
        Component comp = super.getTableCellRendererComponent(iTable, iVal, iIsSelected, iHasFocus, iRowNum, iColNum);
        // The row's OID is read from the model's data list at the given row index, so the table's
        // model must be a CommonTableModel holding OIDs.
        OID oid = (OID)((CommonTableModel)iTable.getModel()).getData().get(iRowNum);
        if (iColNum == 7) {
            JCheckBox cb = new JCheckBox();
            cb.setSelected(oid.isEmptyAlert());
            comp = cb;
        }
        Color c = null;
        int state = oid.getState();
        if (state == 1)
            c = Color.yellow;
        else if (state == 2)
            c = Color.red;
        if (c != null) {
            comp.setBackground(c);
        } else {
            comp.setBackground(iTable.getBackground());
        }
        // Selection colour is applied last and overrides the state colour; state 1 gives yellow,
        // state 2 red, and any other state the table background.
        if (iIsSelected) {
            comp.setBackground(new Color(150, 150, 250));
        }
        comp.setForeground(Color.black);
        return comp;
    }
}
