/*
 * Searches the units the client already holds for a typed piece of text and hands the chosen one
 * to the main window. Every edit of the text field reruns search, which filters
 * ApplicationManager.getUnits by name, address or SID, rebuilds the list model and selects the
 * first hit. A double click, the Select button or Enter runs onOK, which closes the dialog and
 * passes the unit to MainForm.selectUnit. The Down key moves focus from the field into the list so
 * the hits can be walked with the keyboard.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.SapUnit;
import quarezo.dialogs.JDialogSP;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;

/**
 * Finds loaded units whose name, address or SID contains the typed text, and selects the chosen
 * one in the main window.
 */
public class SearchUnitForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTextField textSearch;
    /**
     * Holds BaseUnit values put there by search; the renderer and onOK both cast to BaseUnit.
     */
    private JList unitList;

    public SearchUnitForm(Window owner) {
        super(owner);
        $$$setupUI$$$();
        setTitle(" Search Unit");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        // Enter anywhere in the dialog selects the highlighted unit.
        getRootPane().setDefaultButton(buttonOK);

        unitList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                BaseUnit unit = (BaseUnit) value;
                // Shows the unit's type name, then " : ", then the unit's own toString, so units
                // of different types with the same name can be told apart.
                return super.getListCellRendererComponent(list, UnitClassesMetadata.getUnitTypeName(unit.getClass()) + " : " + unit, index, isSelected, cellHasFocus);
            }
        });
        unitList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already selected the row under the mouse,
                // so onOK acts on that row.
                if (e.getClickCount() == 2)
                    onOK();
            }
        });
        // All three document events rerun search, so typing, deleting and pasting each refilter
        // the list at once.
        textSearch.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                search();
            }

            public void removeUpdate(DocumentEvent e) {
                search();
            }

            public void changedUpdate(DocumentEvent e) {
                search();
            }
        });
        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Registered on the content pane, Down fires from the search field and moves focus into
        // the list; once the list has focus it handles Down itself for moving between rows.
        contentPane.registerKeyboardAction(e -> unitList.requestFocus(), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Only these four unit types carry a SID; any other type gets null and can be matched by name
     * or address only.
     */
    private static String sidOf(BaseUnit unit) {
        if (unit instanceof SapUnit)
            return ((SapUnit) unit).getSID();
        if (unit instanceof CCMSUnit)
            return ((CCMSUnit) unit).getSID();
        if (unit instanceof LogUnit)
            return ((LogUnit) unit).getSID();
        if (unit instanceof OSISUnit)
            return ((OSISUnit) unit).getSID();
        return null;
    }

    private void search() {
        // Both the search text and the compared fields are lower-cased, so matching ignores case;
        // for example "ab" finds a unit with SID "AB1".
        String text = textSearch.getText().trim().toLowerCase();
        DefaultListModel model = new DefaultListModel();
        // Blank text gives an empty list rather than every unit.
        if (text.length() > 0) {
            // Units are taken with the active server's visible groups and the show-hidden-units
            // setting.
            for (BaseUnit unit : ApplicationManager.getUnits(null, AppSettings.getActiveServerInfo().getVisibleGroups(), AppSettings.isShowHiddenUnits())) {
                String sid = sidOf(unit);
                if (String.valueOf(unit.getName()).toLowerCase().contains(text) || String.valueOf(unit.getIp()).toLowerCase().contains(text)
                        || (sid != null && sid.toLowerCase().contains(text)))
                    model.addElement(unit);
            }
        }
        unitList.setModel(model);
        // Selecting the first hit lets Enter pick it right away without touching the list.
        if (model.size() > 0)
            unitList.setSelectedIndex(0);
    }

    private void onOK() {
        BaseUnit unit = (BaseUnit) unitList.getSelectedValue();
        // With no selection the dialog simply stays open.
        if (unit == null)
            return;
        // The dialog is disposed before the main window changes its selection.
        dispose();
        MainForm.getInstance().selectUnit(unit);
    }

    private void onCancel() {
        dispose();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Three rows: label and search field, then the list spanning both columns, then the button
        // row.
        contentPane.setLayout(new GridLayoutManager(3, 2, new Insets(10, 10, 10, 10), -1, -1));
        final JLabel label1 = new JLabel();
        label1.setText("Name, address or SID:");
        contentPane.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textSearch = new JTextField();
        contentPane.add(textSearch, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, -1), null));
        final JScrollPane scrollPane1 = new JScrollPane();
        contentPane.add(scrollPane1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(400, 250), null));
        unitList = new JList();
        scrollPane1.setViewportView(unitList);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        // The Spacer takes the free width so the two buttons sit at the right end.
        panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("Select");
        panel1.add(buttonOK, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel1.add(buttonCancel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        // Gives the designer-built root panel to callers that embed the form.
        return contentPane;
    }
}
