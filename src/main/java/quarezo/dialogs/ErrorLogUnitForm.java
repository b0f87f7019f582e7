package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.common.UnitClassesMetadata;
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
    private JComboBox cbCheckType;
    private JTextArea taCheckText;
    private JTextField textSID;
    private JTextField textVersion;
    private JTextField textSchedule;
    private JButton btSchedule;
    private JComboBox cbAP;
    private JSpinner spNor;
    private JSpinner spDfr;
    private JSpinner spAnf;
    private JCheckBox chSendUpMsg;
    private JList groups;
    private JPanel failPane;
    private JTextArea taCondition;
    private JPanel warningPane;
    private JTextArea taWarning;
    private JComboBox cbRP1;
    private JTextField eRP1Remark;
    private JTextField eRP1EMail;
    private JTextField eRP1Phone;
    private JButton btSendEMailRP1;
    private JComboBox cbRP2;
    private JTextField eRP2Remark;
    private JTextField eRP2EMail;
    private JTextField eRP2Phone;
    private JButton btSendEMailRP2;
    private JButton btEditLogbook;
    private JButton btCancelLogbook;
    private JTextArea textLogbook;

    private Schedule schedule;

    public ErrorLogUnitForm(LogUnit unit, Window owner) {
        super(owner);
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        super.init(unit, LogUnit.class, checkActive, textServer, null, null, null, null, null,
            spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "ErrorLogs", buttonOK, buttonCancel,
            btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone,
            btSendEMailRP1, btSendEMailRP2, groups, btEditLogbook, btCancelLogbook);

        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(LogUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(LogUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            textFilePath.setText(unit.getFilePath());
            if (unit.getCheckType() >= 0 && unit.getCheckType() < CHECK_TYPES.length) {
                cbCheckType.setSelectedIndex(unit.getCheckType());
            }
            taCheckText.setText(unit.getCheckText());
            textSID.setText(unit.getSID());
            textVersion.setText(unit.getVersion());
            schedule = unit.getSchedule();
        }
        if (unit == null || unit.getState() == 0 || unitId == null) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }
        textSchedule.setText(schedule == null ? "" : schedule.toString());

        btSchedule.addActionListener(e -> {
            ScheduleForm form = new ScheduleForm(this);
            form.setSelectedSchedule(schedule);
            form.pack();
            form.setLocationRelativeTo(this);
            form.setVisible(true);
            if (form.getResult() == 0) {
                schedule = form.getSelectedSchedule();
                textSchedule.setText(schedule == null ? "" : schedule.toString());
            }
        });
    }

    @Override
    protected void onOK() {
        if ("".equals(textFilePath.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the file path", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        LogUnit logUnit = new LogUnit();
        fillUnitCommonInput(logUnit);
        logUnit.setFilePath(textFilePath.getText().trim());
        logUnit.setCheckType((byte) cbCheckType.getSelectedIndex());
        logUnit.setCheckText(taCheckText.getText());
        logUnit.setSID(textSID.getText().trim());
        logUnit.setVersion(textVersion.getText().trim());
        logUnit.setSchedule(schedule);
        editUnit = logUnit;
        result = 0;
        dispose();
    }

    private void createUIComponents() {
        spDfr = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
        spNor = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
        spAnf = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel1.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel1.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, new Dimension(70, -1), new Dimension(70, -1), new Dimension(70, -1)));
        checkActive = new JCheckBox();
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
        panel3.setLayout(new GridLayoutManager(8, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane.addTab("Monitoring Configuration", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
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
        cbCheckType.setModel(new DefaultComboBoxModel(CHECK_TYPES));
        panel3.add(cbCheckType, new GridConstraints(2, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("Check Text");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 9, 0, 0, 0, null, new Dimension(69, 14), null));
        final JScrollPane scrollPane1 = new JScrollPane();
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
        textSchedule.setEditable(false);
        panel3.add(textSchedule, new GridConstraints(6, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(250, 20), null));
        btSchedule = new JButton();
        btSchedule.setText("Select...");
        panel3.add(btSchedule, new GridConstraints(6, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(7, 0, 1, 3, 0, 2, 1, 6, null, null, null));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(6, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Alarm Plan", null, panel7, null);
        final JLabel label8 = new JLabel();
        Font label8Font = this.$$$getFont$$$(null, Font.BOLD, -1, label8.getFont());
        if (label8Font != null) label8.setFont(label8Font);
        label8.setText("Alarm Plan");
        panel7.add(label8, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbAP = new JComboBox();
        panel7.add(cbAP, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1)));
        final JLabel label9 = new JLabel();
        Font label9Font = this.$$$getFont$$$(null, Font.BOLD, -1, label9.getFont());
        if (label9Font != null) label9.setFont(label9Font);
        label9.setText("Number of Retries");
        panel7.add(label9, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel7.add(spNor, new GridConstraints(1, 1, 1, 1, 8, 0, 6, 0, null, null, null));
        final JLabel label10 = new JLabel();
        Font label10Font = this.$$$getFont$$$(null, Font.BOLD, -1, label10.getFont());
        if (label10Font != null) label10.setFont(label10Font);
        label10.setText("Delay for Retries (sec)");
        panel7.add(label10, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel7.add(spDfr, new GridConstraints(2, 1, 1, 1, 8, 0, 6, 0, new Dimension(50, -1), null, null));
        final JLabel label11 = new JLabel();
        Font label11Font = this.$$$getFont$$$(null, Font.BOLD, -1, label11.getFont());
        if (label11Font != null) label11.setFont(label11Font);
        label11.setText("Failed Checks Allowed");
        panel7.add(label11, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel7.add(spAnf, new GridConstraints(3, 1, 1, 1, 8, 0, 6, 0, null, null, null));
        chSendUpMsg = new JCheckBox();
        chSendUpMsg.setText("Send Up Messages");
        panel7.add(chSendUpMsg, new GridConstraints(4, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        panel7.add(new Spacer(), new GridConstraints(5, 1, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel8 = new JPanel();
        panel8.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Groups", null, panel8, null);
        final JScrollPane scrollPane3 = new JScrollPane();
        panel8.add(scrollPane3, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 7, new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1)));
        groups = new JList();
        scrollPane3.setViewportView(groups);
        panel8.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        failPane = new JPanel();
        failPane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Failure", null, failPane, null);
        final JScrollPane scrollPane4 = new JScrollPane();
        failPane.add(scrollPane4, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        taCondition = new JTextArea();
        taCondition.setEditable(false);
        Font taConditionFont = this.$$$getFont$$$(null, Font.BOLD, 12, taCondition.getFont());
        if (taConditionFont != null) taCondition.setFont(taConditionFont);
        taCondition.setForeground(new Color(-65536));
        taCondition.setWrapStyleWord(true);
        scrollPane4.setViewportView(taCondition);
        warningPane = new JPanel();
        warningPane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Warning", null, warningPane, null);
        final JScrollPane scrollPane5 = new JScrollPane();
        warningPane.add(scrollPane5, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        taWarning = new JTextArea();
        taWarning.setEditable(false);
        Font taWarningFont = this.$$$getFont$$$(null, Font.BOLD, 12, taWarning.getFont());
        if (taWarningFont != null) taWarning.setFont(taWarningFont);
        scrollPane5.setViewportView(taWarning);
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(3, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Contacts", null, panel9, null);
        final JPanel panel10 = new JPanel();
        panel10.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel9.add(panel10, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, new Dimension(400, -1), new Dimension(400, -1), null));
        panel10.setBorder(BorderFactory.createTitledBorder(null, "Responsible Person 1", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label12 = new JLabel();
        label12.setText("Name");
        panel10.add(label12, new GridConstraints(0, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        cbRP1 = new JComboBox();
        cbRP1.setModel(new DefaultComboBoxModel());
        panel10.add(cbRP1, new GridConstraints(0, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        final JLabel label13 = new JLabel();
        label13.setText("Remark");
        panel10.add(label13, new GridConstraints(1, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1Remark = new JTextField();
        eRP1Remark.setEditable(false);
        panel10.add(eRP1Remark, new GridConstraints(1, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        final JLabel label14 = new JLabel();
        label14.setText("E-Mail");
        panel10.add(label14, new GridConstraints(2, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1EMail = new JTextField();
        eRP1EMail.setEditable(false);
        panel10.add(eRP1EMail, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        btSendEMailRP1 = new JButton();
        btSendEMailRP1.setText("Send E-Mail");
        panel10.add(btSendEMailRP1, new GridConstraints(2, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JLabel label15 = new JLabel();
        label15.setText("Phone");
        panel10.add(label15, new GridConstraints(3, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1Phone = new JTextField();
        eRP1Phone.setEditable(false);
        panel10.add(eRP1Phone, new GridConstraints(3, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        final JPanel panel11 = new JPanel();
        panel11.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel9.add(panel11, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, new Dimension(400, -1), new Dimension(400, -1), null));
        panel11.setBorder(BorderFactory.createTitledBorder(null, "Responsible Person 2", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label16 = new JLabel();
        label16.setText("Name");
        panel11.add(label16, new GridConstraints(0, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        cbRP2 = new JComboBox();
        cbRP2.setModel(new DefaultComboBoxModel());
        panel11.add(cbRP2, new GridConstraints(0, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        final JLabel label17 = new JLabel();
        label17.setText("Remark");
        panel11.add(label17, new GridConstraints(1, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP2Remark = new JTextField();
        eRP2Remark.setEditable(false);
        panel11.add(eRP2Remark, new GridConstraints(1, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        final JLabel label18 = new JLabel();
        label18.setText("E-Mail");
        panel11.add(label18, new GridConstraints(2, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP2EMail = new JTextField();
        eRP2EMail.setEditable(false);
        panel11.add(eRP2EMail, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        btSendEMailRP2 = new JButton();
        btSendEMailRP2.setText("Send E-Mail");
        panel11.add(btSendEMailRP2, new GridConstraints(2, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JLabel label19 = new JLabel();
        label19.setText("Phone");
        panel11.add(label19, new GridConstraints(3, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP2Phone = new JTextField();
        eRP2Phone.setEditable(false);
        panel11.add(eRP2Phone, new GridConstraints(3, 1, 1, 2, 8, 1, 6, 0, null, new Dimension(150, -1), null));
        panel9.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        panel9.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel12 = new JPanel();
        panel12.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Notepad", null, panel12, null);
        final JPanel panel13 = new JPanel();
        panel13.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel12.add(panel13, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btEditLogbook = new JButton();
        btEditLogbook.setText("Edit");
        panel13.add(btEditLogbook, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btCancelLogbook = new JButton();
        btCancelLogbook.setText("Cancel");
        panel13.add(btCancelLogbook, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel13.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JScrollPane scrollPane6 = new JScrollPane();
        panel12.add(scrollPane6, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        textLogbook = new JTextArea();
        textLogbook.setEditable(false);
        textLogbook.setEnabled(false);
        Font textLogbookFont = this.$$$getFont$$$(null, -1, 12, textLogbook.getFont());
        if (textLogbookFont != null) textLogbook.setFont(textLogbookFont);
        scrollPane6.setViewportView(textLogbook);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        if (currentFont == null) return null;
        String resultName;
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
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }
}
