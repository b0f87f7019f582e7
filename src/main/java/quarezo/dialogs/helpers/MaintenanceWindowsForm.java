/*
 * Lists maintenance windows in a modal dialog: all of them when no unit is given, otherwise those
 * of that unit plus the common ones. The full list is loaded once into allWindows; New, Edit and
 * Delete change that list, and refresh rebuilds the shown subset, whose order gives the table
 * rows. Editing goes through MaintenanceWindowForm, and its window is taken only when it reports
 * 0. OK hands the whole of allWindows to ApplicationManager.setMaintenanceWindows, windows of
 * other units included, while Cancel drops every change.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.dialogs.JDialogSP;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;

/**
 * Lists the maintenance windows of one unit (with the common ones) or of all units, and adds,
 * edits and deletes them. OK sends the whole list of all windows, which replaces the stored one.
 */
public class MaintenanceWindowsForm extends JDialogSP {
    private JPanel contentPane;
    private JTable tblWindows;
    private JButton btNew;
    private JButton btEdit;
    private JButton btDelete;
    private JButton btHelp;
    private JButton buttonOK;
    private JButton buttonCancel;

    /**
     * 0 after OK, 1 otherwise.
     */
    private int result = 1;
    /**
     * A null value shows all units and makes New ask for the unit.
     */
    private final String unitName;
    /**
     * Working copy of every window; changes stay here until OK.
     */
    private final List<MaintenanceWindow> allWindows;
    /**
     * Subset of allWindows in table-row order; row indexes from the table index this list, not
     * allWindows.
     */
    private final List<MaintenanceWindow> shown = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so model and shown already exist when
     * $$$setupUI$$$ builds the table on them.
     */
    private final WindowsTableModel model = new WindowsTableModel();

    public MaintenanceWindowsForm(Window owner, String unitName) {
        super(owner);
        $$$setupUI$$$();
        this.unitName = unitName;
        setTitle(unitName == null ? " Maintenance Windows" : " Maintenance Windows : " + unitName);
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);

        // Copied into a new list, so adding and removing do not touch the list returned by
        // ApplicationManager.
        allWindows = new ArrayList<>(ApplicationManager.getMaintenanceWindows(new MaintenanceWindow()));
        refresh();

        btNew.addActionListener(e -> onNew());
        btEdit.addActionListener(e -> onEdit());
        btDelete.addActionListener(e -> onDelete());
        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());
        tblWindows.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click edits the selected row; with no selection onEdit does nothing.
                if (e.getClickCount() == 2) onEdit();
            }
        });

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        ActionListener helpActionListener = e -> HelpWnd.show("MaintenanceWindows");
        contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btHelp.addActionListener(helpActionListener);
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public int getResult() {
        return result;
    }

    private void refresh() {
        shown.clear();
        for (MaintenanceWindow mw : allWindows) {
            // A common window is shown for every unit.
            if (unitName == null || unitName.equals(mw.getUnitName()) || Boolean.TRUE.equals(mw.getCommon())) {
                shown.add(mw);
            }
        }
        // Row count and contents both come from shown, so the whole table is redrawn.
        model.fireTableDataChanged();
    }

    private void onNew() {
        String name = unitName;
        if (name == null) {
            TreeSet<String> names = new TreeSet<>();
            // Unit names are sorted and without duplicates; with no units, nothing is created.
            for (BaseUnit unit : ApplicationManager.getUnits(null, 0, true)) names.add(unit.getName());
            if (names.isEmpty()) return;
            // Cancelling the choice returns null and ends here.
            name = (String) JOptionPane.showInputDialog(this, "Unit", Constants.APPNAME, JOptionPane.QUESTION_MESSAGE, null, names.toArray(), names.first());
            if (name == null) return;
        }
        MaintenanceWindow mw = new MaintenanceWindow();
        mw.setUnitName(name);
        MainForm.showDlg(new MaintenanceWindowForm(this, mw), dlg -> {
            MaintenanceWindowForm form = (MaintenanceWindowForm) dlg;
            // Only an accepted form adds a window; it goes to the end of allWindows, and refresh
            // places it among the shown rows.
            if (form.getResult() == 0) {
                allWindows.add(form.getMaintenanceWindow());
                refresh();
            }
        });
    }

    private void onEdit() {
        int row = tblWindows.getSelectedRow();
        if (row < 0) return;
        // The window is looked up through shown, since the table rows follow that list.
        final MaintenanceWindow old = shown.get(row);
        MainForm.showDlg(new MaintenanceWindowForm(this, old), dlg -> {
            MaintenanceWindowForm form = (MaintenanceWindowForm) dlg;
            if (form.getResult() == 0) {
                // The edited window replaces the first element of allWindows equal to old, keeping
                // its position.
                allWindows.set(allWindows.indexOf(old), form.getMaintenanceWindow());
                refresh();
            }
        });
    }

    private void onDelete() {
        int row = tblWindows.getSelectedRow();
        if (row < 0) return;
        // The prompt names the window by its toString text, the same text as the table's second
        // column.
        if (JOptionPane.showConfirmDialog(this, "Delete the maintenance window " + shown.get(row) + "?", Constants.APPNAME, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // remove(Object) drops the first element equal to the shown window.
            allWindows.remove(shown.get(row));
            refresh();
        }
    }

    private void onOK() {
        // The whole list is sent, including windows hidden by the unit filter, since it replaces
        // the stored list.
        ApplicationManager.setMaintenanceWindows(allWindows);
        result = 0;
        dispose();
    }

    /**
     * Nothing is sent, and result stays 1.
     */
    private void onCancel() {
        dispose();
    }

    /**
     * Reads straight from shown, so it keeps no copy of the data.
     */
    private class WindowsTableModel extends AbstractTableModel {
        private final String[] columns = {"Unit", "Maintenance Window", "Reason"};

        public int getRowCount() {
            return shown.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int col) {
            MaintenanceWindow mw = shown.get(row);
            switch (col) {
                case 0:
                    // Common windows show "All units" instead of their unit name.
                    return Boolean.TRUE.equals(mw.getCommon()) ? "All units" : mw.getUnitName();
                case 1:
                    return mw.toString();
                default:
                    // Any column past the second shows the reason.
                    return mw.getReason();
            }
        }
    }

    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JScrollPane scrollPane = new JScrollPane();
        contentPane.add(scrollPane, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, new Dimension(600, 250), null, null));
        tblWindows = new JTable(model);
        // Single selection, so getSelectedRow gives the one row that Edit and Delete act on.
        tblWindows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblWindows.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblWindows.getColumnModel().getColumn(1).setPreferredWidth(330);
        tblWindows.getColumnModel().getColumn(2).setPreferredWidth(150);
        scrollPane.setViewportView(tblWindows);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(7, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
        btNew = new JButton();
        btNew.setText("New...");
        panel1.add(btNew, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btEdit = new JButton();
        btEdit.setText("Edit...");
        panel1.add(btEdit, new GridConstraints(1, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btDelete = new JButton();
        btDelete.setText("Delete");
        panel1.add(btDelete, new GridConstraints(2, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel1.add(btHelp, new GridConstraints(3, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        // The spacer takes the free height, which keeps OK and Cancel at the bottom.
        panel1.add(new Spacer(), new GridConstraints(4, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel1.add(buttonOK, new GridConstraints(5, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel1.add(buttonCancel, new GridConstraints(6, 0, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
