/*
 * Edits a database check unit in a window. The constructor builds the components first and then
 * passes the shared controls to CommonUnitForm.init. It then copies the unit's database-specific
 * settings into the controls and sets up the SQL library table. The table model reads and writes
 * DBUnitSQLEntry objects in the entries list directly, and its Script editor is fed by templates
 * that load asynchronously. manageEnable recomputes which dependent controls are enabled whenever
 * one of the three checkboxes changes. onOK validates the input, fills a new LogShipUnit from the
 * controls and the entry list, stores it in editUnit and closes the window.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.Template;
import quarezo.common.parsers.DBUnitSQLEntryParser;
import quarezo.common.parsers.DBUnitSQLEntryParser.DBUnitSQLEntry;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;
import quarezo.util.gui.CommonTableModel;
import quarezo.util.gui.TableColumn;

/**
 * Editor of a DB check unit: the database connection, log shipping or mirroring, a generic SQL
 * check with a test run, and scripts taken from the SQL script library.
 */
public class DBCheckUnitForm extends CommonUnitForm {
    /**
     * Indexed by the unit's database type code.
     */
    private static final String[] DATABASE_TYPES = {"MS SQL Server", "Oracle", "MaxDB", "MySQL", "SAP HANA"};

    /**
     * Root panel built in $$$setupUI$$$. The constructor installs it as the content pane, and
     * $$$getRootComponent$$$ returns it.
     */
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textHost;
    private JTextField textIp;
    /**
     * The selected index is both saved as the unit's database type code and sent with a test run,
     * so its items must stay in DATABASE_TYPES order.
     */
    private JComboBox cbDatabaseType;
    private JTextField textPort;
    private JTextField textInstance;
    private JTextField textUser;
    private JPasswordField textPassword;
    private JCheckBox chSspi;
    private JCheckBox chLogShipping;
    /**
     * Only rbMirroring is saved; log shipping is implied whenever mirroring is not selected.
     */
    private JRadioButton rbLogShipping;
    private JRadioButton rbMirroring;
    /**
     * Created with a custom model in createUIComponents rather than in the layout code, and handed
     * to the base class through init.
     */
    private JSpinner spTimeout;
    private JSpinner spAlarmLimit;
    private JCheckBox chGenericSQL;
    private JTextArea taScript;
    private JButton btTest;
    private JTable tblScripts;
    private JButton btAddScript;
    private JButton btDeleteScript;

    /**
     * Backing list of the Script table. The model, the Add and Delete buttons and onOK all act on
     * this same list, so any edit here reaches the saved unit without extra copying.
     */
    private List<DBUnitSQLEntry> entries = new ArrayList<>();
    /**
     * Starts empty and is replaced once the asynchronous library load answers. Until then, Add
     * reports an empty library and Script cells show "#id".
     */
    private List<Template> templates = new ArrayList<>();
    /**
     * Cell editor for the Script column. It stays empty until the library load installs a new
     * model holding the templates.
     */
    private final JComboBox cbTemplates = new JComboBox();

    public DBCheckUnitForm(LogShipUnit unit, Window owner) {
        super(owner);
        // Must run before init and before any field access, because every component field is
        // assigned only inside it.
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        // The base class gets the common controls, LogShipUnit.class and the key "LogShippings".
        // The database-specific controls are not among them and are loaded below.
        super.init(unit, LogShipUnit.class, checkActive, textServer, textIp, textHost, textUser, textPassword, spTimeout,
            spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "LogShippings", buttonOK, buttonCancel,
            btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone,
            btSendEMailRP1, btSendEMailRP2, groups, editNotepad, cancelNotepad);

        // A null unit means a new unit. The controls then keep their layout defaults: the first
        // database type, the log shipping radio, timeout 60 and alarm limit 0.
        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(LogShipUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(LogShipUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            // A null or out-of-range code falls back to index 0, because setSelectedIndex throws
            // for an invalid index. For example, code 7 selects "MS SQL Server".
            Integer type = unit.getDatabaseType();
            cbDatabaseType.setSelectedIndex(type != null && type >= 0 && type < DATABASE_TYPES.length ? type : 0);
            textPort.setText(unit.getPort());
            textInstance.setText(unit.getInstance());
            chSspi.setSelected(unit.isSspi());
            // The stored limit must lie within the spinner's 0 to 1000000 range, since
            // SpinnerNumberModel refuses values outside it.
            spAlarmLimit.setValue(unit.getAlarmLimit());
            chLogShipping.setSelected(unit.getLogShippingChecking());
            // Setting false on one button of a ButtonGroup does not select the other. When
            // mirroring is off, the log shipping choice preset during setup stays selected.
            rbMirroring.setSelected(unit.getMirroring());
            chGenericSQL.setSelected(unit.getGenericSQLChecking());
            taScript.setText(unit.getScript());
            // Replaces entries before the table model is built below, so the model wraps the
            // unit's own list.
            entries = new DBUnitSQLEntryParser().read(unit);
        }
        // The failure tab only appears for an already saved unit whose state is not OK.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        // The warning tab only appears for a saved unit that currently has a warning.
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Five columns over the entries list. Reads and writes go straight to the entry objects,
        // so table edits need no separate saving step.
        tblScripts.setModel(new CommonTableModel(new TableColumn[]{new TableColumn("Active", 50),
            new TableColumn("Script", 180), new TableColumn("Substitutions", 180), new TableColumn("Description", 180),
            new TableColumn("Status", 100)}, tblScripts, entries, 0) {
            public Object getValueAt(int row, int col) {
                DBUnitSQLEntry entry = (DBUnitSQLEntry) data.get(row);
                switch (col) {
                    case 0:
                        return entry.isActive();
                    case 1:
                        // Resolves the stored id to its Template, which the String-class renderer
                        // shows by its text and the combo editor preselects. If no loaded template
                        // matches, the cell shows "#" plus the id, e.g. "#12".
                        for (Template t : templates) {
                            if (t.getId() != null && t.getId() == entry.getScriptId()) {
                                return t;
                            }
                        }
                        return "#" + entry.getScriptId();
                    case 2:
                        return entry.getSubstitutions();
                    case 3:
                        return entry.getDescription();
                    default:
                        return entry.getStatus();
                }
            }

            public Class<?> getColumnClass(int col) {
                // Boolean class makes JTable draw and edit column 0 as a checkbox, which is why
                // setValueAt can cast that column's value to Boolean.
                return col == 0 ? Boolean.class : String.class;
            }

            public boolean isCellEditable(int row, int col) {
                // The Status column (index 4) is read-only and only mirrors the entry.
                return col != 4;
            }

            public void setValueAt(Object o, int row, int col) {
                DBUnitSQLEntry entry = (DBUnitSQLEntry) data.get(row);
                if (col == 0) {
                    entry.setActive((Boolean) o);
                } else if (col == 1 && o instanceof Template) {
                    entry.setScriptId(((Template) o).getId());
                } else if (col == 2) {
                    entry.setSubstitutions(String.valueOf(o));
                } else if (col == 3) {
                    entry.setDescription(String.valueOf(o));
                }
            }
        });
        ((CommonTableModel) tblScripts.getModel()).autosize(null);
        tblScripts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The editor keeps the same combo whose model is swapped after loading, so new templates
        // appear without rebuilding the editor.
        tblScripts.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(cbTemplates));

        // When a non-null response arrives, it replaces the template list and the combo model and
        // repaints. Rows showing "#id" can then display template names. A null response leaves the
        // library empty.
        ApplicationManager.getSQLTemplates(this, p -> {
            if (p != null) {
                templates = ClientThread.readObjectsWithClassCheck(p, Template.class);
                cbTemplates.setModel(new DefaultComboBoxModel(templates.toArray()));
                tblScripts.repaint();
            }
        });

        btAddScript.addActionListener(e -> {
            // Each new entry needs a default script id, which is taken from the first template, so
            // an empty library stops the addition.
            if (templates.isEmpty()) {
                JOptionPane.showMessageDialog(this, "The SQL script library is empty", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Commits any open cell edit to its own entry before the list grows and the table is
            // refreshed.
            stopEditing();
            DBUnitSQLEntry entry = new DBUnitSQLEntry();
            entry.setActive(true);
            entry.setScriptId(templates.get(0).getId());
            entry.setSubstitutions("");
            entry.setDescription("");
            entries.add(entry);
            ((CommonTableModel) tblScripts.getModel()).fireTableDataChanged();
            // Selects the appended row; with three entries before the click, the new entry sits at
            // index 3.
            tblScripts.setRowSelectionInterval(entries.size() - 1, entries.size() - 1);
        });
        btDeleteScript.addActionListener(e -> {
            // A result of -1 means no row is selected, and nothing is deleted.
            int sr = tblScripts.getSelectedRow();
            if (sr != -1) {
                // The open edit must be committed before removal. Otherwise its value would later
                // be written to whatever entry then sits at that row index.
                stopEditing();
                entries.remove(sr);
                ((CommonTableModel) tblScripts.getModel()).fireTableDataChanged();
            }
        });
        // Sends the current, possibly unsaved script text and the selected type index along with
        // unitId. manageEnable keeps this button disabled while unitId is null.
        btTest.addActionListener(e -> ApplicationManager.getGenericSQLResult(unitId, taScript.getText(),
            cbDatabaseType.getSelectedIndex(), this, p -> {
                // A null response counts as a timeout. Otherwise the bytes are decoded with the
                // platform default charset.
                String text = p == null ? null : new String(p.getData());
                if (text == null) {
                    JOptionPane.showMessageDialog(this, "Response timeout", "Error", JOptionPane.ERROR_MESSAGE);
                } else if (text.startsWith("ERROR - ")) {
                    // substring(8) drops the eight-character "ERROR - " prefix, so "ERROR - bad
                    // syntax" shows as "bad syntax".
                    JOptionPane.showMessageDialog(this, text.substring(8), "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    // Any other text is shown in a read-only area of 15 rows by 60 columns inside
                    // a scroll pane.
                    JTextArea area = new JTextArea(text, 15, 60);
                    area.setEditable(false);
                    JOptionPane.showMessageDialog(this, new JScrollPane(area), " SQL Result", JOptionPane.PLAIN_MESSAGE);
                }
            }));
        // Each of the three checkboxes re-runs manageEnable on every click.
        chSspi.addActionListener(e -> manageEnable());
        chLogShipping.addActionListener(e -> manageEnable());
        chGenericSQL.addActionListener(e -> manageEnable());
        // Initial call after loading, so the enabled state matches the unit's values before the
        // window is shown.
        manageEnable();
    }

    /**
     * Enabled state depends only on the three checkboxes and unitId. Disabling a control does not
     * clear it, and onOK still saves its value.
     */
    private void manageEnable() {
        textUser.setEnabled(!chSspi.isSelected());
        textPassword.setEnabled(!chSspi.isSelected());
        rbLogShipping.setEnabled(chLogShipping.isSelected());
        rbMirroring.setEnabled(chLogShipping.isSelected());
        taScript.setEnabled(chGenericSQL.isSelected());
        // Testing needs generic SQL turned on and a unit that already has an id.
        btTest.setEnabled(chGenericSQL.isSelected() && unitId != null);
    }

    /**
     * Commits rather than cancels the cell being edited, pushing its value through the model's
     * setValueAt into the entry.
     */
    private void stopEditing() {
        if (tblScripts.isEditing()) {
            tblScripts.getCellEditor().stopCellEditing();
        }
    }

    @Override
    protected void onOK() {
        // Commits a pending table edit first so the saved entries include it.
        stopEditing();
        String port = textPort.getText().trim();
        try {
            // An empty port is allowed. Anything else must parse as an int: "1433" passes, but
            // "14a3" or "99999999999", which overflows int, shows the error.
            if (!"".equals(port)) {
                Integer.parseInt(port);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Invalid port specified", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A whitespace-only script counts as empty. It is only rejected when generic SQL checking
        // is on.
        if (chGenericSQL.isSelected() && "".equals(taScript.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the SQL script", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A new unit object is filled from the controls. The common fields go through the
        // inherited fillUnitCommonInput, and the database fields are set below.
        LogShipUnit dbUnit = new LogShipUnit();
        fillUnitCommonInput(dbUnit);
        // Saves the combo index as the type code, matching how the constructor selects it.
        dbUnit.setDatabaseType(cbDatabaseType.getSelectedIndex());
        // The port is saved trimmed, exactly as validated above. The script is saved untrimmed.
        dbUnit.setPort(port);
        dbUnit.setInstance(textInstance.getText().trim());
        dbUnit.setSspi(chSspi.isSelected());
        // The cast holds because this spinner's SpinnerNumberModel was built from int arguments
        // and holds Integer values.
        dbUnit.setAlarmLimit((Integer) spAlarmLimit.getValue());
        dbUnit.setLogShippingChecking(chLogShipping.isSelected());
        // Only mirroring is stored; a deselected mirroring button stands for log shipping.
        dbUnit.setMirroring(rbMirroring.isSelected());
        dbUnit.setGenericSQLChecking(chGenericSQL.isSelected());
        dbUnit.setScript(taScript.getText());
        // Writes the entry list into the unit, the counterpart of the read in the constructor.
        new DBUnitSQLEntryParser().set(dbUnit, entries);
        // The inherited editUnit and result fields are set before dispose, so they stay readable
        // after the window closes.
        editUnit = dbUnit;
        result = 0;
        dispose();
    }

    /**
     * Builds the two spinners that need custom models. It is the first call in $$$setupUI$$$, so
     * both exist before the layout adds them.
     */
    private void createUIComponents() {
        // Default 60, range -1 to 100000 in steps of 1. The lower bound -1 is the "none" value
        // named on the Delta label.
        spTimeout = new JSpinner(new SpinnerNumberModel(60, -1, 100000, 1));
        // Alarm limit defaults to 0 and ranges from 0 to 1000000.
        spAlarmLimit = new JSpinner(new SpinnerNumberModel(0, 0, 1000000, 1));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Must come first, because spTimeout and spAlarmLimit are added to the log shipping panel
        // further down.
        createUIComponents();
        contentPane = new JPanel();
        // Three rows: the Active checkbox in row 0, the tabbed pane in row 1 and the button bar in
        // row 2.
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        // The first true sets sameSizeHorizontally, which gives OK and Cancel equal widths.
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        // The spacer in the middle column pushes OK and Cancel to the right, away from Help.
        panel1.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        // Help is fixed at 70 pixels wide in its minimum, preferred and maximum sizes.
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
        final JTabbedPane subpages = new JTabbedPane();
        // Placement 2 is SwingConstants.LEFT, so the configuration subpages are listed down the
        // left side.
        subpages.setTabPlacement(2);
        tabbedPane.addTab("Monitoring Configuration", null, subpages, null);
        final JPanel panel3 = new JPanel();
        // Ten rows: eight label and field pairs, the SSPI checkbox, and a bottom spacer.
        panel3.setLayout(new GridLayoutManager(10, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        subpages.addTab("Common", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textServer = new JTextField();
        panel3.add(textServer, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Host Name");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textHost = new JTextField();
        panel3.add(textHost, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("IP Address");
        panel3.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textIp = new JTextField();
        panel3.add(textIp, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("Database Type");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        cbDatabaseType = new JComboBox();
        // The model holds DATABASE_TYPES in array order, so each combo index equals a type code.
        cbDatabaseType.setModel(new DefaultComboBoxModel(DATABASE_TYPES));
        panel3.add(cbDatabaseType, new GridConstraints(3, 1, 1, 1, 8, 1, 2, 0, new Dimension(180, -1), new Dimension(180, -1), new Dimension(180, -1)));
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("Port");
        panel3.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textPort = new JTextField();
        panel3.add(textPort, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, 20), new Dimension(80, -1)));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Instance");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textInstance = new JTextField();
        panel3.add(textInstance, new GridConstraints(5, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label7 = new JLabel();
        Font label7Font = this.$$$getFont$$$(null, Font.BOLD, -1, label7.getFont());
        if (label7Font != null) label7.setFont(label7Font);
        label7.setText("User");
        panel3.add(label7, new GridConstraints(6, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textUser = new JTextField();
        panel3.add(textUser, new GridConstraints(6, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label8 = new JLabel();
        Font label8Font = this.$$$getFont$$$(null, Font.BOLD, -1, label8.getFont());
        if (label8Font != null) label8.setFont(label8Font);
        label8.setText("Password");
        panel3.add(label8, new GridConstraints(7, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textPassword = new JPasswordField();
        panel3.add(textPassword, new GridConstraints(7, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        chSspi = new JCheckBox();
        Font chSspiFont = this.$$$getFont$$$(null, Font.BOLD, -1, chSspi.getFont());
        if (chSspiFont != null) chSspi.setFont(chSspiFont);
        chSspi.setText("Windows Authentication (SSPI)");
        panel3.add(chSspi, new GridConstraints(8, 0, 1, 2, 8, 0, 3, 0, null, null, null));
        // The bottom spacer takes up spare height, keeping the fields at the top.
        panel3.add(new Spacer(), new GridConstraints(9, 0, 1, 2, 0, 2, 1, 6, null, null, null));
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(6, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        subpages.addTab("Log Shipping", null, panel4, null);
        chLogShipping = new JCheckBox();
        Font chLogShippingFont = this.$$$getFont$$$(null, Font.BOLD, -1, chLogShipping.getFont());
        if (chLogShippingFont != null) chLogShipping.setFont(chLogShippingFont);
        chLogShipping.setText("Log Shipping or Mirroring Checking");
        panel4.add(chLogShipping, new GridConstraints(0, 0, 1, 3, 8, 0, 3, 0, null, null, null));
        rbLogShipping = new JRadioButton();
        // Log shipping starts selected, so the pair always has one choice even for new units.
        rbLogShipping.setSelected(true);
        rbLogShipping.setText("Log Shipping");
        panel4.add(rbLogShipping, new GridConstraints(1, 0, 1, 3, 8, 0, 3, 0, null, null, null));
        rbMirroring = new JRadioButton();
        rbMirroring.setText("Mirroring");
        panel4.add(rbMirroring, new GridConstraints(2, 0, 1, 3, 8, 0, 3, 0, null, null, null));
        final JLabel label9 = new JLabel();
        Font label9Font = this.$$$getFont$$$(null, Font.BOLD, -1, label9.getFont());
        if (label9Font != null) label9.setFont(label9Font);
        label9.setText("Delta (min, -1 = none)");
        panel4.add(label9, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel4.add(spTimeout, new GridConstraints(3, 1, 1, 1, 8, 0, 0, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label10 = new JLabel();
        Font label10Font = this.$$$getFont$$$(null, Font.BOLD, -1, label10.getFont());
        if (label10Font != null) label10.setFont(label10Font);
        label10.setText("Alarm Limit");
        panel4.add(label10, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel4.add(spAlarmLimit, new GridConstraints(4, 1, 1, 1, 8, 0, 0, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        panel4.add(new Spacer(), new GridConstraints(3, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        panel4.add(new Spacer(), new GridConstraints(5, 0, 1, 3, 0, 2, 1, 6, null, null, null));
        // The ButtonGroup makes the two radios exclusive. It is why a single mirroring flag is
        // enough to save the choice.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(rbLogShipping);
        buttonGroup.add(rbMirroring);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        subpages.addTab("Generic SQL", null, panel5, null);
        chGenericSQL = new JCheckBox();
        Font chGenericSQLFont = this.$$$getFont$$$(null, Font.BOLD, -1, chGenericSQL.getFont());
        if (chGenericSQLFont != null) chGenericSQL.setFont(chGenericSQLFont);
        chGenericSQL.setText("Generic SQL Checking");
        panel5.add(chGenericSQL, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        panel5.add(scrollPane1, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(400, 150), null));
        taScript = new JTextArea();
        // The script area uses Monospaced at size 12, keeping the current font if Monospaced
        // cannot display 'a' and '1'.
        Font taScriptFont = this.$$$getFont$$$("Monospaced", -1, 12, taScript.getFont());
        if (taScriptFont != null) taScript.setFont(taScriptFont);
        scrollPane1.setViewportView(taScript);
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel5.add(panel6, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btTest = new JButton();
        btTest.setText("Test");
        panel6.add(btTest, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        panel6.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        // The library tab holds the script table plus the Add and Delete buttons that change
        // entries.
        subpages.addTab("SQL Library", null, panel7, null);
        final JScrollPane scrollPane2 = new JScrollPane();
        panel7.add(scrollPane2, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(500, 150), null));
        tblScripts = new JTable();
        scrollPane2.setViewportView(tblScripts);
        final JPanel panel8 = new JPanel();
        panel8.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel7.add(panel8, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btAddScript = new JButton();
        btAddScript.setText("Add");
        panel8.add(btAddScript, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btDeleteScript = new JButton();
        btDeleteScript.setText("Delete");
        panel8.add(btDeleteScript, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        panel8.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        // Appends the inherited tabs after the configuration tab. The constructor removes the
        // failure and warning tabs only after this has run.
        addCommonTabs(tabbedPane);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel the constructor installs as the content pane.
        return contentPane;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        // A null current font yields null, and every caller then skips setFont.
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // The requested family is used only if a test font of it can display 'a' and '1';
            // otherwise the current font's name is kept.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // A negative style or size keeps the current one. For example, (null, BOLD, -1) keeps the
        // name and size and makes it bold.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        // On macOS a plain Font is built. Elsewhere StyleContext.getFont is used, which can supply
        // a font with fallback glyphs.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapping in FontUIResource marks the font as coming from the look and feel, so a
        // look-and-feel change may replace it.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }
}
