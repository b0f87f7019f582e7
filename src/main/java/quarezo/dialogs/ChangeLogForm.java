/*
 * A modal dialog that fetches the change log for one unit, or for all units when the unit is null,
 * over a period picked in a JPeriodComponent, and shows it in a table. A load runs when the dialog
 * is shown and again whenever the period listener fires. Each load builds a fresh ChangeLogFilter
 * from the picker and the unit, sends it through ApplicationManager.getChangeLog, and in the
 * callback swaps in a new table model. The filter behind the rows on screen is kept in
 * shownFilter, and Print passes it to ApplicationManager.writeHTMLChangeLog.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.ChangeLogFilter;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.util.ClientConstants;
import quarezo.util.gui.ChangeLogTableModel;
import quarezo.util.gui.calendar.JPeriodComponent;

/**
 * The change log of one unit or of all units for a chosen period, with printing.
 */
public class ChangeLogForm extends JDialogSP {
    private JPanel contentPane;
    private JTable tblLog;
    private JPeriodComponent period;
    private JButton btPrint;
    private JButton btHelp;
    private JButton buttonClose;

    /**
     * Null means the dialog covers all units: the title carries no unit name and the filter's unit
     * id is null.
     */
    private final BaseUnit unit;
    /**
     * Set only in the success callback of loadChangeLog, so it always matches the rows on screen;
     * it is null until the first load succeeds.
     */
    private ChangeLogFilter shownFilter;

    public ChangeLogForm(Window owner, BaseUnit unit) {
        super(owner);
        // Must run before anything below, because it creates contentPane, period, the table and
        // the buttons that the rest of the constructor uses.
        $$$setupUI$$$();
        this.unit = unit;
        setTitle(unit == null ? " Change Log" : " Change Log : " + unit.getName());
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonClose);

        // The default window runs from 30 days before now up to now; `to` is read before the
        // calendar is moved back, so it keeps the current time.
        Calendar cal = Calendar.getInstance();
        Date to = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, -30);
        period.setPeriod(cal.getTime(), to, 1);
        // The listener ignores the values it is given and reloads from the component's current
        // state through getCurrentFilter.
        period.setPsl((from, till, type) -> loadChangeLog());

        btPrint.addActionListener(e -> onPrint());
        buttonClose.addActionListener(e -> dispose());

        // Closing the window only disposes the dialog; the dialog returns no result to its caller.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        // F1 and the Help button share this one listener, so both open the same help topic.
        ActionListener helpActionListener = e -> HelpWnd.show("ChangeLog");
        contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btHelp.addActionListener(helpActionListener);
        contentPane.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The first load waits until the dialog is shown, not during construction; later loads
        // come from the period listener.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                loadChangeLog();
            }
        });
    }

    /**
     * JPeriodComponent's types (0 day, 1 last days, 2 month, 3 range) become the filter's
     * (0 day, 1 month, else range).
     */
    private ChangeLogFilter getCurrentFilter() {
        ChangeLogFilter filter = new ChangeLogFilter();
        int type = period.getType();
        // For example, the default type 1 (last days) becomes filter period 2 (range), and type 2
        // (month) becomes 1.
        filter.setPeriod(type == 0 ? 0 : type == 2 ? 1 : 2);
        // Cloning gives the filter its own Calendar objects, so whatever the component later does
        // with the ones it returned cannot change a filter already sent or shown.
        filter.setFromTime((Calendar) period.getCalFrom().clone());
        filter.setToTime((Calendar) period.getCalTo().clone());
        filter.setUnitId(unit == null ? null : unit.getId());
        return filter;
    }

    private void loadChangeLog() {
        // Final because the callback captures it, fills in its rows and then stores this same
        // object as shownFilter.
        final ChangeLogFilter filter = getCurrentFilter();
        ApplicationManager.getChangeLog(filter, this, p -> {
            // A null reply means the request failed; after the message the table and shownFilter
            // keep their previous contents.
            if (p == null) {
                JOptionPane.showMessageDialog(this, "Unable to get the Change Log");
                return;
            }
            List objects = ClientThread.readObjects(p);
            // The reply's first object is read as a ChangeLogFilter that carries the rows; an
            // empty reply or null rows give an empty list, so the table shows no rows instead of
            // failing.
            List rows = objects.isEmpty() ? null : ((ChangeLogFilter) objects.get(0)).getChangeLogs();
            filter.setChangeLogs(rows == null ? new ArrayList() : rows);
            shownFilter = filter;
            // Setting a new model makes JTable rebuild its columns, which drops any widths, so the
            // preferred widths are applied again on every load.
            ChangeLogTableModel tm = new ChangeLogTableModel(filter.getChangeLogs());
            tblLog.setModel(tm);
            for (int i = 0; i < tm.getColumnCount(); i++) {
                tblLog.getColumnModel().getColumn(i).setPreferredWidth(tm.getColumnWidth(i));
            }
        });
    }

    /**
     * Prints the last successfully loaded data, not the picker's current period; before any
     * successful load it does nothing.
     */
    private void onPrint() {
        if (shownFilter != null) {
            ApplicationManager.writeHTMLChangeLog(shownFilter);
        }
    }

    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        // Three stacked rows: the period filter, the table and the buttons.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel filterPanel = new JPanel();
        filterPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(filterPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        filterPanel.add(new Spacer(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final JLabel periodLabel = new JLabel();
        periodLabel.setText("Period");
        filterPanel.add(periodLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        period = new JPeriodComponent();
        filterPanel.add(period, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(160, -1), new Dimension(160, -1), new Dimension(160, -1), 0, false));
        final JScrollPane scrollPane = new JScrollPane();
        // Only the table's scroll pane asks to grow, so it takes any extra space when the dialog
        // is resized; 900x400 is its starting size.
        contentPane.add(scrollPane, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(900, 400), null, null, 0, false));
        // An empty model gives the table columns before the first load arrives.
        tblLog = new JTable(new ChangeLogTableModel(new ArrayList()));
        scrollPane.setViewportView(tblLog);
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(buttonPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        btHelp = new JButton();
        btHelp.setText("Help");
        buttonPanel.add(btHelp, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        btPrint = new JButton();
        btPrint.setText("Print");
        buttonPanel.add(btPrint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        // The spacer pushes Close to the right edge, away from Help and Print.
        buttonPanel.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        buttonClose = new JButton();
        buttonClose.setText("Close");
        buttonPanel.add(buttonClose, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
