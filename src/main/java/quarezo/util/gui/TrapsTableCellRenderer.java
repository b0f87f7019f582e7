/*
 * Renders a table of OID rows with a background chosen per row and draws two columns with their
 * own components. Confirmed rows are orange; otherwise state 1 is yellow, state 2 light red, and
 * anything else gets the table's own background. Selection overrides all of these, and column 0
 * shows as a check box while column 4 shows as wrapping text.
 */
package quarezo.util.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

import quarezo.common.entities.OID;

public class TrapsTableCellRenderer extends DefaultTableCellRenderer {

    private Color red = new Color(255,200,200);

    /**
     * Confirmation is checked before state, so a confirmed row is orange whatever its state; null
     * means no state colour applies.
     */
    public Color getBackground(OID aData) {
        int state = aData.getState();
        if (aData.isConfirmed()) {
            return Color.orange;
        } else
        switch (state) {
            case 1:
                return Color.yellow;
            case 2:
                return red;
            default:
                return null;
        }
    }

    /**
     * One check box and one text area are reused for every cell in their columns and refilled on
     * each call.
     */
    private JCheckBox cbEnabled = new JCheckBox();
    private JTextArea tf = new JTextArea();

    public Component getTableCellRendererComponent(
        JTable iTable,
        Object iVal,
        boolean iIsSelected,
        boolean iHasFocus,
        int iRowNum,
        int iColNum)
    {
        Component comp = super.getTableCellRendererComponent(iTable, iVal, iIsSelected, iHasFocus, iRowNum, iColNum);
        if (iColNum == 4) {
            comp = tf;
            tf.setFont(iTable.getFont());
            tf.setLineWrap(true);
            tf.setText(iVal.toString());
        }
        OID oid = (OID)((CommonTableModel)iTable.getModel()).getData().get(iRowNum);
        if (iColNum == 0) {
            // Column 0 values must be Booleans for this cast.
            cbEnabled.setSelected((Boolean)iVal);
            comp = cbEnabled;
        }
        Color c = getBackground(oid);
        if (c != null) {
            comp.setBackground(c);
        } else {
            comp.setBackground(iTable.getBackground());
        }
        if (iIsSelected) {
            comp.setBackground(new Color(150, 150, 250));
        }
        comp.setForeground(Color.black);
        return comp;
    }
}
