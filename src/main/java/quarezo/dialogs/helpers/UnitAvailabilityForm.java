/*
 * Builds an availability table for the units and period the user picks. The constructor fills the
 * type combo with the unit classes allowed by the user's rights, plus a leading "All types" entry,
 * and keeps typeClasses in the same order; fillUnits then shows one check box per unit of the
 * chosen type and runs again on every combo change. onShow collects the ticked boxes, fetches each
 * unit's history for the period and adds one row per unit, whose percentage comes from
 * availability. The period starts as the last 30 days ending now.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.HistoryValue;
import quarezo.dialogs.JDialogSP;
import quarezo.util.ClientConstants;
import quarezo.util.gui.JUnitCheckBox;
import quarezo.util.gui.calendar.JPeriodComponent;

/**
 * Availability report: for each ticked unit, the share of the chosen period it spent in state 0,
 * taken from its state history. Each sample counts until the next one, the last until the end of
 * the period or now, whichever comes first; time before the first sample is not counted.
 */
public class UnitAvailabilityForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonShow;
    private JButton buttonClose;
    private JButton buttonAll;
    /**
     * Its items line up by index with typeClasses, so an item added to one list must be added to
     * the other at the same position.
     */
    private JComboBox<String> cbType;
    private JPeriodComponent period;
    private JPanel unitsPanel;
    private JTable table;

    /**
     * Index 0 is null and stands for "All types"; fillUnits turns the combo's selected index into
     * a class through this list.
     */
    private List<Class> typeClasses = new ArrayList<>();
    /**
     * Two read-only columns that start empty; onShow clears them and adds the rows again.
     */
    private DefaultTableModel tableModel = new DefaultTableModel(new Object[]{"Unit", "Availability"}, 0);

    public UnitAvailabilityForm(Window owner) {
        super(owner);
        $$$setupUI$$$();
        setTitle(" Availability Report");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonShow);

        int rights = ApplicationManager.getRights();
        typeClasses.add(null);
        cbType.addItem("All types");
        for (Class cl : UnitClassesMetadata.classes) {
            // A class is offered only if its license key shares a bit with the rights; for example
            // key 4 with rights 6 gives 4 & 6 = 4 and is shown, while rights 3 gives 0 and it is
            // skipped.
            if ((UnitClassesMetadata.getClassLicenseKey(cl) & rights) != 0) {
                typeClasses.add(cl);
                cbType.addItem(UnitClassesMetadata.getUnitTypesName(cl));
            }
        }
        // The first addItem has already selected "All types", so this fill lists every allowed
        // type; the listener is attached only afterwards, so that selection does not trigger a
        // second fill.
        fillUnits();
        cbType.addActionListener(e -> fillUnits());

        Calendar cal = Calendar.getInstance();
        Date to = cal.getTime();
        // Going back 29 days makes the period cover 30 calendar days counting today, e.g. from the
        // 1st to the 30th.
        cal.add(Calendar.DAY_OF_MONTH, -29);
        period.setPeriod(cal.getTime(), to, 1);

        table.setModel(tableModel);
        // Removing the default editor for Object leaves the table's cells, which DefaultTableModel
        // reports as Object, with no editor, so they cannot be edited.
        table.setDefaultEditor(Object.class, null);

        buttonAll.addActionListener(e -> {
            // The cast holds because fillUnits puts only JUnitCheckBox components into unitsPanel.
            for (Component c : unitsPanel.getComponents()) {
                ((JUnitCheckBox) c).setSelected(true);
            }
        });
        buttonShow.addActionListener(e -> onShow());
        buttonClose.addActionListener(e -> dispose());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        contentPane.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    private void fillUnits() {
        unitsPanel.removeAll();
        // Turns the combo index into a class; null means every allowed type.
        Class selected = typeClasses.get(cbType.getSelectedIndex());
        for (Class cl : typeClasses) {
            // For "All types" each allowed class is listed in turn in combo order; otherwise only
            // the chosen one. The null entry itself lists nothing.
            if (cl != null && (selected == null || selected == cl)) {
                for (BaseUnit unit : ApplicationManager.getUnits(cl, 0, AppSettings.isShowHiddenUnits())) {
                    unitsPanel.add(new JUnitCheckBox(unit));
                }
            }
        }
        // The panel may already be on screen when the type changes, so layout and painting are
        // redone after the check boxes are replaced.
        unitsPanel.revalidate();
        unitsPanel.repaint();
    }

    private void onShow() {
        List<BaseUnit> units = new ArrayList<>();
        for (Component c : unitsPanel.getComponents()) {
            if (((JUnitCheckBox) c).isSelected()) {
                units.add(((JUnitCheckBox) c).getUnit());
            }
        }
        // Without any ticked unit there is nothing to report and the table is left as it was.
        if (units.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please select the units", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
            return;
        }
        Date from = period.getCalFrom().getTime();
        Date to = period.getCalTo().getTime();
        // Results from an earlier Show are removed before the new rows go in.
        tableModel.setRowCount(0);
        for (BaseUnit unit : units) {
            // One history request per ticked unit, in check box order, all for the same period.
            List<HistoryValue> data = ApplicationManager.getHistoryValue(unit.getId(), null, from, to);
            // The end is clipped to the current time, so the part of the period still in the
            // future counts neither as up nor as down.
            tableModel.addRow(new Object[]{unit.toString(), availability(data, from.getTime(), Math.min(to.getTime(), System.currentTimeMillis()))});
        }
    }

    /**
     * Sums, over consecutive samples, the time each one stands for, clipped to from and end; the
     * list is expected in date order. Example: from 9:00, end 14:00, state 0 at 10:00 and state 1
     * at 12:00 gives 10:00 to 12:00 up and 12:00 to 14:00 down, so 2 h of 4 h and "50.00 %"; the
     * hour before 10:00 is not counted.
     */
    private static String availability(List<HistoryValue> data, long from, long end) {
        long total = 0;
        long up = 0;
        for (int i = 0; i < data.size(); i++) {
            // A sample taken before from is counted only from from onwards.
            long start = Math.max(data.get(i).getDate().getTime(), from);
            // The last sample lasts until end.
            long stop = i + 1 < data.size() ? Math.min(data.get(i + 1).getDate().getTime(), end) : end;
            // Skips spans of zero or negative length, such as a sample whose successor also lies
            // before from, a sample after end, or two samples with the same time.
            if (stop > start) {
                total += stop - start;
                // Only state 0 counts as up; every other state counts as down.
                if (data.get(i).getState() == 0) {
                    up += stop - start;
                }
            }
        }
        // total is 0 when there are no samples or none falls inside the period. The result is
        // formatted in the default locale, so the decimal separator can be a comma, and %% prints
        // a literal percent sign.
        return total == 0 ? "No data" : String.format("%.2f %%", up * 100.0 / total);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Three rows: the type and period bar, then the unit check boxes and the result table side
        // by side, then the button row.
        contentPane.setLayout(new GridLayoutManager(3, 2, new Insets(10, 10, 10, 10), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Type");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        cbType = new JComboBox<>();
        panel1.add(cbType, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Period");
        panel1.add(label2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        period = new JPeriodComponent();
        // Minimum, preferred and maximum widths are all 160 pixels, so the period picker keeps a
        // fixed width.
        panel1.add(period, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(160, -1), new Dimension(160, -1), new Dimension(160, -1)));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        contentPane.add(scrollPane1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(250, 350), null));
        unitsPanel = new JPanel();
        // A vertical BoxLayout stacks the check boxes that fillUnits adds, one per line.
        unitsPanel.setLayout(new BoxLayout(unitsPanel, BoxLayout.Y_AXIS));
        scrollPane1.setViewportView(unitsPanel);
        final JScrollPane scrollPane2 = new JScrollPane();
        contentPane.add(scrollPane2, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(350, 350), null));
        table = new JTable();
        scrollPane2.setViewportView(table);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel2, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonAll = new JButton();
        buttonAll.setText("Select All");
        panel2.add(buttonAll, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel2.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        buttonShow = new JButton();
        buttonShow.setText("Show");
        panel2.add(buttonShow, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonClose = new JButton();
        buttonClose.setText("Close");
        panel2.add(buttonClose, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        // Gives the designer-built root panel to callers that embed the form.
        return contentPane;
    }
}
