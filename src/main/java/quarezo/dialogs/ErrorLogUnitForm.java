/*
 * Dialog that edits one log-file check: the constructor fills the fields from an existing LogUnit
 * or leaves them empty for a new one, the Select... button runs a ScheduleForm and keeps its
 * choice in the schedule field, and onOK builds a fresh LogUnit from the inputs. The superclass
 * handles the shared settings and tabs through init, addCommonTabs and fillUnitCommonInput. The
 * layout built by $$$setupUI$$$ has to exist before init receives the widgets. On OK the new unit
 * is left in editUnit with result 0 and the dialog disposes itself; a blank file path keeps it
 * open.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.Schedule;
import quarezo.dialogs.helpers.ScheduleForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;

/**
 * Editor of an error log unit: the log file, what is checked in it, and the schedule of the check.
 */
public class ErrorLogUnitForm extends CommonUnitForm {
    /**
     * Indexed by LogUnit's CHECK_TYPE_* codes.
     */
    private static final String[] CHECK_TYPES = {"File exists", "File does not exist", "File contains text",
        "File contains text (script)", "MS SQL Server error log analysis", "File does not contain text",
        "File matches regular expression", "File is not older than"};

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textFilePath;
    /**
     * Its selected index is the stored check type code, because its entries are CHECK_TYPES in
     * order.
     */
    private JComboBox cbCheckType;
    private JTextArea taCheckText;
    private JTextField textSID;
    private JTextField textVersion;
    /**
     * Read-only display of schedule.toString(), empty when schedule is null.
     */
    private JTextField textSchedule;
    private JButton btSchedule;

    /**
     * Schedule being edited; null means none. It is taken from the unit, replaced only when a
     * ScheduleForm is confirmed, and stored as it is in onOK.
     */
    private Schedule schedule;

    public ErrorLogUnitForm(LogUnit unit, Window owner) {
        super(owner);
        // Has to run first: it creates contentPane and every widget that init and the lines below
        // use, which would otherwise still be null.
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        // The five nulls after textServer fill the slots where FTPUnitForm passes its IP, host,
        // user, password and timeout widgets; this form has none of them.
        super.init(unit, LogUnit.class, checkActive, textServer, null, null, null, null, null,
            spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "ErrorLogs", buttonOK, buttonCancel,
            btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone,
            btSendEMailRP1, btSendEMailRP2, groups, editNotepad, cancelNotepad);

        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(LogUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(LogUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            textFilePath.setText(unit.getFilePath());
            // A code outside 0 to 7 leaves the combo on its first entry, which a
            // DefaultComboBoxModel selects by default, so onOK would then write code 0.
            if (unit.getCheckType() >= 0 && unit.getCheckType() < CHECK_TYPES.length) {
                cbCheckType.setSelectedIndex(unit.getCheckType());
            }
            taCheckText.setText(unit.getCheckText());
            textSID.setText(unit.getSID());
            textVersion.setText(unit.getVersion());
            schedule = unit.getSchedule();
        }
        // The failure tab stays only for a saved unit (unitId set by the superclass) whose state
        // is not STATE_OK, and the warning tab only when that unit has a warning.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }
        // Runs for new units too, where schedule is still null and the field shows empty.
        textSchedule.setText(schedule == null ? "" : schedule.toString());

        btSchedule.addActionListener(e -> {
            ScheduleForm form = new ScheduleForm(this);
            form.setSelectedSchedule(schedule);
            form.pack();
            form.setLocationRelativeTo(this);
            form.setVisible(true);
            // Result 0 means the ScheduleForm was confirmed; any other result keeps the old
            // schedule, while a confirmed null selection clears it.
            if (form.getResult() == 0) {
                schedule = form.getSelectedSchedule();
                textSchedule.setText(schedule == null ? "" : schedule.toString());
            }
        });
    }

    @Override
    protected void onOK() {
        // Only the file path is required, and whitespace alone counts as empty; check text, SID
        // and version may stay blank.
        if ("".equals(textFilePath.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the file path", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A new LogUnit is built rather than changing the one given to the constructor;
        // fillUnitCommonInput copies the shared fields into it first.
        LogUnit logUnit = new LogUnit();
        fillUnitCommonInput(logUnit);
        logUnit.setFilePath(textFilePath.getText().trim());
        // The index is the check code, 0 to 7 for the eight CHECK_TYPES entries, so the byte cast
        // keeps the value.
        logUnit.setCheckType((byte) cbCheckType.getSelectedIndex());
        // Not trimmed, unlike the other text fields, so leading and trailing spaces and line
        // breaks reach the unit.
        logUnit.setCheckText(taCheckText.getText());
        logUnit.setSID(textSID.getText().trim());
        logUnit.setVersion(textVersion.getText().trim());
        logUnit.setSchedule(schedule);
        // Sets the superclass fields editUnit and result, with 0 marking a confirmed edit, before
        // the dialog is disposed.
        editUnit = logUnit;
        result = 0;
        dispose();
    }

    /**
     * Called at the start of $$$setupUI$$$ for widgets that need their own construction; this form
     * builds all of its widgets in $$$setupUI$$$.
     */
    private void createUIComponents() {
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        contentPane = new JPanel();
        // Three rows: the Active check box, the tab pane, and the button bar.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        // The true argument gives the OK and Cancel columns the same width.
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        // The spacer takes the free width, keeping Help at the left and OK and Cancel at the
        // right.
        panel1.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        // Minimum, preferred and maximum sizes all fix Help at 70 pixels wide.
        panel1.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, new Dimension(70, -1), new Dimension(70, -1), new Dimension(70, -1)));
        checkActive = new JCheckBox();
        // Bold version of the widget's current font. When the widget has no font the helper
        // returns null and the font is left as it is.
        Font checkActiveFont = this.$$$getFont$$$(null, Font.BOLD, -1, checkActive.getFont());
        if (checkActiveFont != null) checkActive.setFont(checkActiveFont);
        checkActive.setMargin(new Insets(2, 0, 2, 3));
        checkActive.setText("Active");
        contentPane.add(checkActive, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        tabbedPane = new JTabbedPane();
        contentPane.add(tabbedPane, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, new Dimension(100, 100), null));
        tabbedPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null,
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JPanel panel3 = new JPanel();
        // Eight rows: unit name, file path, check type, check text, SID, version, schedule, and a
        // filler spacer; three columns: label, field and the Select... button.
        panel3.setLayout(new GridLayoutManager(8, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane.addTab("Monitoring Configuration", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        // The Unit Name field; init receives it in the textServer slot.
        textServer = new JTextField();
        panel3.add(textServer, new GridConstraints(0, 1, 1, 2, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("File Path");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textFilePath = new JTextField();
        panel3.add(textFilePath, new GridConstraints(1, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(300, 20), null));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("Check Type");
        panel3.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        cbCheckType = new JComboBox();
        // Filled from CHECK_TYPES, which keeps index and check code equal.
        cbCheckType.setModel(new DefaultComboBoxModel(CHECK_TYPES));
        panel3.add(cbCheckType, new GridConstraints(2, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("Check Text");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 9, 0, 0, 0, null, new Dimension(69, 14), null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The check text area grows both ways inside its scroll pane.
        panel3.add(scrollPane1, new GridConstraints(3, 1, 1, 2, 0, 3, 7, 7, null, new Dimension(300, 80), null));
        taCheckText = new JTextArea();
        scrollPane1.setViewportView(taCheckText);
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("SID");
        panel3.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textSID = new JTextField();
        panel3.add(textSID, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Version");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textVersion = new JTextField();
        panel3.add(textVersion, new GridConstraints(5, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label7 = new JLabel();
        Font label7Font = this.$$$getFont$$$(null, Font.BOLD, -1, label7.getFont());
        if (label7Font != null) label7.setFont(label7Font);
        label7.setText("Schedule");
        panel3.add(label7, new GridConstraints(6, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textSchedule = new JTextField();
        // The schedule can change only through the Select... button.
        textSchedule.setEditable(false);
        panel3.add(textSchedule, new GridConstraints(6, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(250, 20), null));
        btSchedule = new JButton();
        btSchedule.setText("Select...");
        panel3.add(btSchedule, new GridConstraints(6, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        // Spacer that takes the spare height below the fields.
        panel3.add(new Spacer(), new GridConstraints(7, 0, 1, 3, 0, 2, 1, 6, null, null, null));
        // Adds the superclass tabs after Monitoring Configuration, so that tab comes first; the
        // constructor later removes failPane and warningPane from this pane when they do not
        // apply.
        addCommonTabs(tabbedPane);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // The root panel, which the constructor also installs as the content pane.
        return contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // Null when there is no current font, and callers then skip setFont.
        if (currentFont == null) return null;
        String resultName;
        // A null name keeps the current family; a given name is used only if it can display both
        // 'a' and '1'.
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // A negative style or size keeps the current one; callers pass size -1, so only the style
        // changes.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        // On macOS the font is rebuilt directly from family, style and size; on other systems it
        // comes from a StyleContext.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapped as a FontUIResource when it is not one already, so Swing treats it like a
        // look-and-feel default.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }
}
