/*
 * Builds a modal dialog that collects audit report parameters and asks the server for the report.
 * The type combo and typeClasses are kept in step by index, with index 0 meaning every licensed
 * type. fillUnits rebuilds the unit check boxes for the chosen type, and enableUnits greys them
 * out unless Selected units is on. onShow turns the widgets into an AuditParameters and sends it
 * through ApplicationManager.getAuditReport. In the reply callback it refreshes the stored-report
 * names in cbReport, then opens the HTML in a ReportView.
 */
package quarezo.dialogs.reports;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.AuditParameters;
import quarezo.common.Constants;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.dialogs.JDialogSP;
import quarezo.util.ClientConstants;
import quarezo.util.gui.JUnitCheckBox;
import quarezo.util.gui.calendar.JPeriodComponent;

/**
 * Audit report: asks the server for the report of a period, for all units, a whole unit type or
 * the ticked units, or for a report the server has stored, and shows the HTML in a ReportView.
 * The names of stored reports come back with each report.
 */
public class AuditForm extends JDialogSP {
    private JPanel contentPane;
    private JButton buttonShow;
    private JButton buttonClose;
    private JComboBox<String> cbType;
    private JPeriodComponent period;
    private JRadioButton rbAll;
    private JRadioButton rbSelected;
    /**
     * Holds only JUnitCheckBox children, one per unit, as fillUnits adds them; the casts in the
     * constructor and in onShow depend on that.
     */
    private JPanel unitsPanel;
    /**
     * Index 0 is always New report; higher indexes are the names of stored reports from the last
     * reply.
     */
    private JComboBox<String> cbReport;

    /**
     * Parallel to the items of cbType: entry i is the class for item i, with null at index 0 for
     * All types, so a selected index can be used here directly.
     */
    private List<Class> typeClasses = new ArrayList<>();

    public AuditForm(Window owner, Class unitClass, BaseUnit unit) {
        super(owner);
        $$$setupUI$$$();
        setTitle(" Audit Report");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonShow);

        int rights = ApplicationManager.getRights();
        // The null entry is added together with All types so both lists stay aligned by index.
        typeClasses.add(null);
        cbType.addItem("All types");
        for (Class cl : UnitClassesMetadata.classes) {
            // A type is offered only if its license key shares a bit with the user's rights; for
            // example, rights 0b0110 admit a key of 0b0100 but not one of 0b0001.
            if ((UnitClassesMetadata.getClassLicenseKey(cl) & rights) != 0) {
                typeClasses.add(cl);
                cbType.addItem(UnitClassesMetadata.getUnitTypesName(cl));
            }
        }
        // indexOf gives -1 for a class that is not offered, such as an unlicensed one, and
        // Math.max turns that into 0, All types; a null class matches the null entry at 0.
        cbType.setSelectedIndex(Math.max(0, typeClasses.indexOf(unitClass)));
        fillUnits();
        // Registered after the combo is filled and selected, so the programmatic selection above
        // does not rebuild the panel a second time.
        cbType.addActionListener(e -> fillUnits());
        if (unit != null) {
            // Ticks the box whose unit id equals the given unit's id and unticks the rest; if that
            // unit's type is not listed, nothing ends up ticked.
            for (Component c : unitsPanel.getComponents()) {
                JUnitCheckBox cb = (JUnitCheckBox) c;
                cb.setSelected(cb.getUnit().getId().equals(unit.getId()));
            }
        }
        rbSelected.setSelected(unit != null);
        rbAll.setSelected(unit == null);
        // One item listener is enough: the button group deselects rbSelected whenever rbAll is
        // chosen, and both changes fire it. It is added after the initial state is set, so
        // enableUnits is then called once by hand.
        rbSelected.addItemListener(e -> enableUnits());
        enableUnits();

        Calendar cal = Calendar.getInstance();
        Date to = cal.getTime();
        // Today and 29 days back make a 30-day range counting both ends; type 1 is the last-days
        // period kind.
        cal.add(Calendar.DAY_OF_MONTH, -29);
        period.setPeriod(cal.getTime(), to, 1);

        cbReport.addItem("New report");

        buttonShow.addActionListener(e -> onShow());
        buttonClose.addActionListener(e -> dispose());
        // The close box, the Close button and Escape all just dispose the dialog; nothing is
        // saved.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        contentPane.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Rebuilds the check boxes from scratch, so ticks made before a type change are lost. With All
     * types, every licensed class adds its units in typeClasses order; otherwise only the chosen
     * class does.
     */
    private void fillUnits() {
        unitsPanel.removeAll();
        Class selected = typeClasses.get(cbType.getSelectedIndex());
        for (Class cl : typeClasses) {
            if (cl != null && (selected == null || selected == cl)) {
                for (BaseUnit unit : ApplicationManager.getUnits(cl, 0, AppSettings.isShowHiddenUnits())) {
                    unitsPanel.add(new JUnitCheckBox(unit));
                }
            }
        }
        // New boxes start enabled, so they must be made to follow the current radio state.
        // Revalidate and repaint are needed because the children of a visible panel changed.
        enableUnits();
        unitsPanel.revalidate();
        unitsPanel.repaint();
    }

    /**
     * Boxes stay visible but can be ticked only while Selected units is on; onShow reads them only
     * in that mode.
     */
    private void enableUnits() {
        for (Component c : unitsPanel.getComponents()) {
            c.setEnabled(rbSelected.isSelected());
        }
    }

    /**
     * Reads the form into an AuditParameters and sends it; the reply arrives in the callback
     * passed to getAuditReport.
     */
    private void onShow() {
        Class unitClass = typeClasses.get(cbType.getSelectedIndex());
        List<Long> unitIds = new ArrayList<>();
        // Unit ids are collected only in Selected units mode; if none are ticked, the user is
        // warned and no request is sent.
        if (rbSelected.isSelected()) {
            for (Component c : unitsPanel.getComponents()) {
                if (((JUnitCheckBox) c).isSelected()) {
                    unitIds.add(((JUnitCheckBox) c).getUnit().getId());
                }
            }
            if (unitIds.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Please select the units", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        AuditParameters ap = new AuditParameters();
        ap.setFromDate(period.getCalFrom().getTime());
        ap.setToDate(period.getCalTo().getTime());
        ap.setPeriod(period.getType());
        ap.setUnitClass(unitClass);
        // The two flags split All units by type: with All types only allUnits is set, and with a
        // type only wholeClass is set. In Selected units mode both are false and unitIds carries
        // the ticks. For example, rbAll with a type chosen gives allUnits false, wholeClass true
        // and an empty unitIds.
        ap.setAllUnits(rbAll.isSelected() && unitClass == null);
        ap.setWholeClass(rbAll.isSelected() && unitClass != null);
        ap.setUnitIds(unitIds);
        // Index 0 asks for a new report, and any other index asks for the stored report of that
        // name, so exactly one of the two flags is true.
        ap.setGenerateNew(cbReport.getSelectedIndex() == 0);
        ap.setRequestGeneratedReport(cbReport.getSelectedIndex() > 0);
        if (cbReport.getSelectedIndex() > 0) {
            ap.setRequestReportName((String) cbReport.getSelectedItem());
        }

        ApplicationManager.getAuditReport(this, p -> {
            List<Object> reply = ClientThread.readObjects(p);
            // A reply that is empty, not headed by an AuditParameters, or without HTML is reported
            // as a failure, and nothing is shown.
            if (reply.isEmpty() || !(reply.get(0) instanceof AuditParameters) || ((AuditParameters) reply.get(0)).getHtml() == null) {
                JOptionPane.showMessageDialog(this, "Unable to get the audit report", Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
                return;
            }
            AuditParameters result = (AuditParameters) reply.get(0);
            // A null list leaves the combo as it was. Otherwise it is rebuilt with New report
            // first, so index 0 still means a fresh report. Because the emptied model has no
            // selection, the first added item becomes selected, and the choice returns to New
            // report.
            if (result.getGeneratedReports() != null) {
                cbReport.removeAllItems();
                cbReport.addItem("New report");
                for (String name : result.getGeneratedReports()) {
                    cbReport.addItem(name);
                }
            }
            // Opened after the combo refresh, so the new report names are already listed while the
            // view is up.
            new ReportView(this, " Audit Report", result.getHtml()).setVisible(true);
        }, ap);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Five stacked rows: type and period, the two radio buttons, the scrolling unit list, the
        // report choice, and the Show and Close buttons.
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(5, 1, new Insets(10, 10, 10, 10), -1, -1));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Type");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        cbType = new JComboBox<>();
        panel1.add(cbType, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Period");
        panel1.add(label2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        period = new JPeriodComponent();
        // The period picker is held at 160 pixels wide for its minimum, preferred and maximum
        // size.
        panel1.add(period, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(160, -1), new Dimension(160, -1), new Dimension(160, -1)));
        final Spacer spacer1 = new Spacer();
        // A spacer that wants to grow takes up the free width, so the controls in this row stay on
        // the left.
        panel1.add(spacer1, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        rbAll = new JRadioButton();
        rbAll.setText("All units");
        panel2.add(rbAll, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        rbSelected = new JRadioButton();
        rbSelected.setText("Selected units");
        panel2.add(rbSelected, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel2.add(spacer2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        // The group makes the two radio buttons exclusive, which enableUnits and onShow rely on.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(rbAll);
        buttonGroup.add(rbSelected);
        final JScrollPane scrollPane1 = new JScrollPane();
        // Only this row wants to grow, so any extra dialog space goes to the unit list; it starts
        // at 400 by 300.
        contentPane.add(scrollPane1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(400, 300), null));
        unitsPanel = new JPanel();
        // A vertical box layout puts one unit check box on each line.
        unitsPanel.setLayout(new BoxLayout(unitsPanel, BoxLayout.Y_AXIS));
        scrollPane1.setViewportView(unitsPanel);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel3, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label3 = new JLabel();
        label3.setText("Report");
        panel3.add(label3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        cbReport = new JComboBox<>();
        panel3.add(cbReport, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, -1), null, null));
        final Spacer spacer3 = new Spacer();
        panel3.add(spacer3, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(panel4, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // Here the spacer comes first, which pushes Show and Close to the right.
        final Spacer spacer4 = new Spacer();
        panel4.add(spacer4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        buttonShow = new JButton();
        buttonShow.setText("Show");
        panel4.add(buttonShow, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonClose = new JButton();
        buttonClose.setText("Close");
        panel4.add(buttonClose, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * Gives the form's root panel to GUI designer tooling.
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
