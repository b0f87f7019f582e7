/*
 * A modal dialog for choosing unit groups as a bit mask. setValue loads every group from
 * ApplicationManager, sorts them and ticks those whose id bit is set in the mask. The list draws
 * each group as a check box, and a click on the selected row flips its tick. OK packs the ticked
 * groups into value and a comma-separated name string and sets result to 1; Cancel, Escape and the
 * close button only dispose. Callers call setValue, show the dialog, then read getResult, getValue
 * and getValueString.
 */
package quarezo.util.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import quarezo.client.ApplicationManager;

public class SelectGroupsForm extends JDialog {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JList groups;
    /**
     * Set to 1 only by OK; after a cancel it keeps its previous value, which is 0 for a new
     * dialog.
     */
    private int result;
    /**
     * Bit mask with one bit per group id: bit n set means the group with id n is chosen.
     */
    private int value;
    /**
     * Null until OK runs; after that, the chosen group names joined by commas in list order.
     */
    private String valueString;
    /**
     * Lets the anonymous listener and renderer reach this dialog's list.
     */
    private SelectGroupsForm self;

    public int getResult() {
        return result;
    }

    public String getValueString() {
        return valueString;
    }

    public int getValue() {
        return value;
    }

    /**
     * The list is filled only here, since the constructor leaves it empty, so this must be called
     * before the dialog is shown. Example: aValue 10, binary 1010, ticks the groups with ids 1 and
     * 3 and clears all others.
     */
    public void setValue(int aValue) {
        value = aValue;
        List<UnitGroup> allGroups = new ArrayList<UnitGroup>(ApplicationManager.getGroups().values());
        // Groups appear in UnitGroup's natural order, which is also the order OK uses to build
        // valueString.
        Collections.sort(allGroups);
        for (UnitGroup ug : allGroups) {
            // An int shift uses the id modulo 32, so id 33 tests the same bit as id 1.
            ug.setSelected(((1 << ug.getId()) & aValue) > 0);
        }
        groups.setListData(allGroups.toArray());
    }

    public SelectGroupsForm() {
        $$$setupUI$$$();
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);
        self = this;

        // A row toggles only when the clicked row is the current selection; on an empty list
        // locationToIndex gives -1, which the check rejects. Flipping the flag on the UnitGroup
        // fires no list event, so repaint is needed to redraw the tick.
        groups.addMouseListener(
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    int index = self.groups.locationToIndex(e.getPoint());
                    if (index >= 0 && index == self.groups.getSelectedIndex()) {
                        UnitGroup ug = (UnitGroup)self.groups.getModel().getElementAt(index);
                        ug.setSelected(!ug.isSelected());
                        repaint();
                    }
                }
            }
        );
        // One check box renders every row, refilled each time from the UnitGroup's name and flag
        // and the list's selection colours.
        groups.setCellRenderer(new ListCellRenderer() {

            private JCheckBox checkbox = new JCheckBox();
            protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

            public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
            {

                UnitGroup ug = (UnitGroup)value;
                checkbox.setText(ug.getName());
                checkbox.setSelected(ug.isSelected());
                checkbox.setBackground(isSelected ? self.groups.getSelectionBackground() :
                    self.groups.getBackground());
                checkbox.setForeground(isSelected ? self.groups.getSelectionForeground() :
                    self.groups.getForeground());
                checkbox.setEnabled(self.isEnabled());
                // getFont here is the dialog's own, since the renderer is not a component;
                // isEnabled above is read from the dialog through self.
                checkbox.setFont(getFont());
                checkbox.setFocusPainted(false);
                checkbox.setBorderPainted(true);
                // The selected row gets the look-and-feel focus border and the other rows a
                // 1-pixel empty border.
                checkbox.setBorder(isSelected ?
                    UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
                return checkbox;
            }
        });
        // Both buttons end in dispose, which returns control from the modal show to the caller.
        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());
        // call onCancel() when cross is clicked
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With closing set to do nothing, this listener sends the close button through onCancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        // call onCancel() on ESCAPE
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Rebuilds value and valueString from scratch out of the list's current ticks. Example: ticked
     * groups "A" with id 0 and "C" with id 2 give value 5 and valueString "A,C".
     */
    private void onOK() {
        result = 1;
        value = 0;
        valueString = "";
        for (int i = 0; i < groups.getModel().getSize(); i++) {
            UnitGroup ug = (UnitGroup)groups.getModel().getElementAt(i);
            if (ug.isSelected()) {
                value |= 1 << ug.getId();
                valueString += "," + ug.getName();
            }
        }
        // Each name was appended after a comma, so the first character is dropped; with nothing
        // ticked the string stays empty.
        if (valueString.length()> 0)
            valueString = valueString.substring(1);
        dispose();
    }

    /**
     * Leaves result, value and valueString untouched.
     */
    private void onCancel() {
        dispose();
    }

      /**
       * Builds the form with the IntelliJ grid layout classes: a two-row content pane with the
       * group list in a scroll pane on top and a button row below. It must run first in the
       * constructor because it creates contentPane, both buttons and the list.
       */
      private void $$$setupUI$$$()
      {
        contentPane = new JPanel();
        contentPane.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(2, 1,
            new java.awt.Insets(10, 10, 10, 10), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 2,
            new java.awt.Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new com.intellij.uiDesigner.core.GridConstraints(1, 0, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_BOTH,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            1, null, null, null));
        // The spacer fills the left cell and grows, pushing the buttons to the right.
        final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
        panel1.add(spacer1, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK,
            null, null, null, 0, false));
        final JPanel panel2 = new JPanel();
        // The true argument asks for equal-width cells, so OK and Cancel get the same width.
        panel2.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 2,
            new java.awt.Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new com.intellij.uiDesigner.core.GridConstraints(0, 1, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_BOTH,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            null, null, null, 0, false));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_FIXED,
            null, null, null, 0, false));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new com.intellij.uiDesigner.core.GridConstraints(0, 1, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_FIXED,
            null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 1,
            new java.awt.Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel3, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_BOTH,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW,
            null, null, null, 0, false));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The scroll pane may grow in both directions and carries a 200 by 300 size hint.
        panel3.add(scrollPane1, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1,
            com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER,
            com.intellij.uiDesigner.core.GridConstraints.FILL_BOTH,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW,
            com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW
                | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW,
            new Dimension(200, 300), null, null, 0, false));
        // The list starts empty until setValue fills it.
        groups = new JList();
        scrollPane1.setViewportView(groups);
      }
      /** @noinspection ALL */
      public JComponent $$$getRootComponent$$$()
      {
        return contentPane;
      }

}
