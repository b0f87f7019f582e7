/*
 * Edits an OSIS agent unit in a dialog. The constructor builds the layout, hands the shared
 * widgets to the base form's init, and fills the SID, port, error flags and interface list from an
 * existing unit. It then builds the two table models and wires the buttons. The interfaces table
 * model is constructed over the ifaces list; discovery, manual add and remove change that list and
 * then refresh the model, and onOK serializes it back into a fresh unit. Agent requests (discover,
 * list errors, resolve) go through ApplicationManager with callbacks that pass each reply through
 * replyText first, and they address the unit by unitId.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.common.Packet;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.parsers.OSISErrorsParser;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;
import quarezo.util.gui.CommonTableModel;
import quarezo.util.gui.TableColumn;

/**
 * Configuration of an OSIS agent unit: SID, port and the monitored interfaces. For a saved unit
 * the interfaces can be discovered on the agent, and the errors of an interface can be listed and
 * resolved with a reason.
 */
public class OSISUnitForm extends CommonUnitForm {
    /**
     * Labels for error types -2 through 4, indexed by type + 2. For example type -2 maps to index
     * 0, "Missing Process", type 0 to index 2, "System", and type 4 to index 6, "Send or Receive".
     */
    private static final String[] ERROR_TYPES = {"Missing Process", "Missing File", "System", "Receive", "Send",
        "Process", "Send or Receive"};

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textHost;
    private JTextField textIp;
    private JTextField textSID;
    private JSpinner spPort;
    private JSpinner spTimeout;
    private JCheckBox chProcessErrors;
    private JCheckBox chFileErrors;
    private JCheckBox chSystemErrors;
    private JTable tblInterfaces;
    private JButton btDiscover;
    private JButton btAddInterface;
    private JButton btRemoveInterface;
    private JTable tblErrors;
    private JButton btShowErrors;
    private JButton btResolve;
    private JLabel lErrors;
    /**
     * Working copy of the unit's interfaces. Table rows are read from it, onOK writes it back as
     * text, and its first entry also becomes the unit's single iface.
     */
    private final List<OSISErrorsParser.OSISInterface> ifaces = new ArrayList<>();
    private CommonTableModel interfacesModel;
    private CommonTableModel errorsModel;
    /**
     * Name of the interface whose errors are currently listed. It is set only after an error load
     * has parsed, and onResolve reuses it both in the removal request and to reload the list
     * afterwards.
     */
    private String errorsIface;

    public OSISUnitForm(OSISUnit unit, Window owner) {
        super(owner);
        // Has to run before setContentPane and init, because it creates contentPane and the
        // widgets passed on to the base form.
        $$$setupUI$$$();
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        super.init(unit, OSISUnit.class, checkActive, textServer, textIp, textHost, null, null, spTimeout, spNor, spDfr,
            spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "OSISChecks", buttonOK, buttonCancel, btHelp, cbRP1,
            eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone, btSendEMailRP1, btSendEMailRP2,
            groups, editNotepad, cancelNotepad);

        // A new unit gets a "New" title; an existing one shows its type, name and the status text
        // from getUnitStatus.
        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(OSISUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(OSISUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            textSID.setText(unit.getSID());
            spPort.setValue(unit.getPort());
            chProcessErrors.setSelected(unit.getProcessErrors());
            chFileErrors.setSelected(unit.getFileErrors());
            chSystemErrors.setSelected(unit.getSystemErrors());
            // The stored interfaces are text that is parsed back into objects. A parse failure
            // only shows a message and leaves ifaces empty, so the dialog still opens and the list
            // can be rebuilt by discovery or by hand.
            if (unit.getInterfaces() != null) {
                try {
                    ifaces.addAll(OSISErrorsParser.parseInterfaces(unit.getInterfaces()));
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Unable to read the interfaces: " + e.getMessage());
                }
            }
        }
        // The failure tab is dropped for a new unit, a unit in STATE_OK, or when unitId is null.
        // The warning tab below follows the same pattern for the warning flag.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Column 0 shows the interface name and stays read-only. Columns 1 and 2 hold the send and
        // receive protocol lists and are edited in place through setValueAt.
        interfacesModel = new CommonTableModel(new TableColumn[]{new TableColumn("Interface", 150),
            new TableColumn("Send Protocols", 150), new TableColumn("Receive Protocols", 150)}, tblInterfaces, ifaces, 0) {
            public Object getValueAt(int row, int column) {
                OSISErrorsParser.OSISInterface iface = (OSISErrorsParser.OSISInterface) data.get(row);
                return column == 0 ? iface.getName() : column == 1 ? iface.getSendProtocols() : iface.getReceiveProtocols();
            }

            public boolean isCellEditable(int row, int column) {
                return column > 0;
            }

            public void setValueAt(Object value, int row, int column) {
                OSISErrorsParser.OSISInterface iface = (OSISErrorsParser.OSISInterface) data.get(row);
                // Semicolons typed by the user become commas, so "tcp;udp" is stored as "tcp,udp".
                // Column 1 writes the send list; any other editable column, which can only be 2,
                // writes the receive list.
                String protocols = value.toString().replace(';', ',');
                if (column == 1) {
                    iface.setSendProtocols(protocols);
                } else {
                    iface.setReceiveProtocols(protocols);
                }
            }
        };
        tblInterfaces.setModel(interfacesModel);
        // Starts over an empty list. loadErrors replaces the data with the parsed errors of one
        // interface.
        errorsModel = new CommonTableModel(new TableColumn[]{new TableColumn("Time", 130), new TableColumn("Type", 110),
            new TableColumn("Protocol", 90), new TableColumn("Description", 300)}, tblErrors, new ArrayList(), 0) {
            public Object getValueAt(int row, int column) {
                OSISErrorsParser.OSISError err = (OSISErrorsParser.OSISError) data.get(row);
                switch (column) {
                    case 0:
                        // Rows without a guid show an empty time; other rows are formatted as
                        // day.month.year and 24-hour time.
                        return err.getGuid() == null ? "" : new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(err.getDate());
                    case 1:
                        // Types outside -2..4 show an empty cell instead of indexing past
                        // ERROR_TYPES.
                        return err.getType() >= -2 && err.getType() <= 4 ? ERROR_TYPES[err.getType() + 2] : "";
                    case 2:
                        return err.getProtocol();
                    default:
                        return err.getDescription();
                }
            }
        };
        tblErrors.setModel(errorsModel);

        // Without a saved id the agent requests have no unit to address, so the three agent
        // buttons are disabled and the label explains why. Adding and removing interfaces by hand
        // stays possible.
        if (unitId == null) {
            lErrors.setText("Discovery and errors are available once the unit has been saved.");
            btDiscover.setEnabled(false);
            btShowErrors.setEnabled(false);
            btResolve.setEnabled(false);
        }
        btDiscover.addActionListener(e -> onDiscover());
        btAddInterface.addActionListener(e -> {
            String name = JOptionPane.showInputDialog(this, "Interface name");
            // Cancel returns null, and blank names are ignored. The name is trimmed and both
            // protocol lists start empty. Unlike discovery, this path does not check for a
            // duplicate name.
            if (name != null && !"".equals(name.trim())) {
                ifaces.add(new OSISErrorsParser.OSISInterface(name.trim(), "", ""));
                interfacesModel.fireTableDataChanged();
            }
        });
        btRemoveInterface.addActionListener(e -> {
            // With no selection the row is -1 and nothing is removed.
            if (tblInterfaces.getSelectedRow() >= 0) {
                ifaces.remove(tblInterfaces.getSelectedRow());
                interfacesModel.fireTableDataChanged();
            }
        });
        btShowErrors.addActionListener(e -> {
            if (tblInterfaces.getSelectedRow() < 0) {
                JOptionPane.showMessageDialog(this, "Please select an interface");
            } else {
                // The selected row index is used directly as the index into ifaces.
                loadErrors(ifaces.get(tblInterfaces.getSelectedRow()).getName());
            }
        });
        btResolve.addActionListener(e -> onResolve());
    }

    /**
     * Returns the reply text, or null after showing a timeout or an "ERROR - " reply as it is.
     */
    private String replyText(Packet p) {
        // The packet bytes are decoded with the platform default charset and trimmed before the
        // "ERROR - " prefix check. A null packet stands for a timeout.
        String text = p == null ? "Response timeout" : new String(p.getData()).trim();
        if (p == null || text.startsWith("ERROR - ")) {
            JOptionPane.showMessageDialog(this, text, "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return text;
    }

    private void onDiscover() {
        // The callback receives the agent's reply. A reply that fails to parse is shown to the
        // user as raw text instead.
        ApplicationManager.getOSISInterfaces(unitId, this, p -> {
            String text = replyText(p);
            if (text == null) {
                return;
            }
            List<OSISErrorsParser.OSISInterface> found;
            try {
                found = OSISErrorsParser.parseInterfaces(text);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, text);
                return;
            }
            // An empty result leaves the current list untouched and only informs the user.
            if (found.isEmpty()) {
                JOptionPane.showMessageDialog(this, "The agent reported no interfaces");
                return;
            }
            // Merges by name. Interfaces already known keep their edited protocols, and only new
            // names are appended, in the agent's order. For example, with A known and A,B found,
            // only B is added.
            for (OSISErrorsParser.OSISInterface iface : found) {
                boolean exists = false;
                for (OSISErrorsParser.OSISInterface known : ifaces) {
                    // The |= keeps scanning after a match; the flag only records whether any known
                    // name was equal.
                    exists |= iface.getName().equals(known.getName());
                }
                if (!exists) {
                    ifaces.add(iface);
                }
            }
            interfacesModel.fireTableDataChanged();
        });
    }

    private void loadErrors(String iface) {
        // Fetches the error list of one interface. The table and label change only when the reply
        // passes replyText and parses.
        ApplicationManager.getOSISErrors(unitId, iface, this, p -> {
            String text = replyText(p);
            if (text == null) {
                return;
            }
            List<OSISErrorsParser.OSISError> errors;
            try {
                errors = OSISErrorsParser.parseErrors(text);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, text);
                return;
            }
            // Set only once the reply has parsed, so a failed load keeps both the previous rows
            // and the previous resolve target.
            errorsIface = iface;
            errorsModel.setData(errors);
            errorsModel.fireTableDataChanged();
            // For example, 3 errors on interface X gives "Errors of interface X: 3", and an empty
            // list gives "Errors of interface X: none".
            lErrors.setText("Errors of interface " + iface + (errors.isEmpty() ? ": none" : ": " + errors.size()));
        });
    }

    private void onResolve() {
        List<String> guids = new ArrayList<>();
        // Selected view rows index straight into the model data. Rows without a guid are skipped,
        // because removal works by guid.
        for (int row : tblErrors.getSelectedRows()) {
            OSISErrorsParser.OSISError err = (OSISErrorsParser.OSISError) errorsModel.getData().get(row);
            if (err.getGuid() != null) {
                guids.add(err.getGuid());
            }
        }
        if (guids.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please select the errors to resolve");
            return;
        }
        // Only a reason dialog result of 0 sends the removal, together with the typed description
        // and the interface the errors were loaded for. A reply that passes replyText triggers a
        // reload of that interface, so the table reflects the agent's current list.
        MainForm.showDlg(new ActionReasonForm(this, false), dlg -> {
            ActionReasonForm form = (ActionReasonForm) dlg;
            if (form.getResult() == 0) {
                ApplicationManager.removeOSISErrors(unitId, guids, form.getDescription(), errorsIface, this, p -> {
                    if (replyText(p) != null) {
                        loadErrors(errorsIface);
                    }
                });
            }
        });
    }

    protected void onOK() {
        // Commits a cell that is still being edited. Otherwise the last typed protocol text would
        // not reach ifaces before it is serialized below.
        if (tblInterfaces.isEditing()) {
            tblInterfaces.getCellEditor().stopCellEditing();
        }
        // The SID is the one field checked here; a blank or whitespace-only value stops the save
        // with an error.
        if ("".equals(textSID.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Please specify the SID", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A fresh OSISUnit is built instead of changing the passed one. When editing, version and
        // color are copied from saveUnit so they survive the save.
        OSISUnit osisUnit = new OSISUnit();
        fillUnitCommonInput(osisUnit);
        osisUnit.setSID(textSID.getText().trim());
        osisUnit.setPort((Integer) spPort.getValue());
        osisUnit.setInterfaces(OSISErrorsParser.interfacesToString(ifaces));
        // Only the first interface goes to setIface, and it is null when the list is empty.
        osisUnit.setIface(ifaces.isEmpty() ? null : ifaces.get(0));
        osisUnit.setProcessErrors(chProcessErrors.isSelected());
        osisUnit.setFileErrors(chFileErrors.isSelected());
        osisUnit.setSystemErrors(chSystemErrors.isSelected());
        if (saveUnit != null) {
            osisUnit.setVersion(((OSISUnit) saveUnit).getVersion());
            osisUnit.setColor(((OSISUnit) saveUnit).getColor());
        }
        // Result 0 marks acceptance, the same value onResolve checks on the reason dialog.
        // editUnit holds the built unit.
        editUnit = osisUnit;
        result = 0;
        dispose();
    }

    /**
     * Builds the two spinners with their own models before the layout code places them. Timeout
     * defaults to 10 within 1–300; port defaults to 8080 within 1–65535. The "#" pattern shows the
     * port without grouping, so 8080 is not displayed as 8,080.
     */
    private void createUIComponents() {
        spTimeout = new JSpinner(new SpinnerNumberModel(10, 1, 300, 1));
        spPort = new JSpinner(new SpinnerNumberModel(8080, 1, 65535, 1));
        spPort.setEditor(new JSpinner.NumberEditor(spPort, "#"));
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Has to come first, because spPort and spTimeout are added to panel3 below and are not
        // created anywhere else in this method.
        createUIComponents();
        contentPane = new JPanel();
        // The three rows hold the Active checkbox, the tabbed pane and the bottom button bar, in
        // that order.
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
        // Minimum, preferred and maximum widths are all 70, which keeps the Help button at a fixed
        // width.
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
        final JTabbedPane tabbedPane2 = new JTabbedPane();
        // Placement 2 is SwingConstants.LEFT, so the inner Common and Interfaces tabs run down the
        // left side.
        tabbedPane2.setTabPlacement(2);
        tabbedPane.addTab("Monitoring Configuration", null, tabbedPane2, null);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(8, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Common", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textServer = new JTextField();
        panel3.add(textServer, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Host Name");
        panel3.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textHost = new JTextField();
        panel3.add(textHost, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("IP Address");
        panel3.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textIp = new JTextField();
        panel3.add(textIp, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("SID");
        panel3.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textSID = new JTextField();
        panel3.add(textSID, new GridConstraints(3, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, 20), new Dimension(80, -1)));
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("Port");
        panel3.add(label5, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spPort, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Timeout (sec)");
        panel3.add(label6, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel3.add(spTimeout, new GridConstraints(5, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, -1), new Dimension(80, -1)));
        final JPanel flagsPanel = new JPanel();
        flagsPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel3.add(flagsPanel, new GridConstraints(6, 0, 1, 2, 8, 1, 3, 0, null, null, null));
        flagsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Errors Reported by the Agent",
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, null, null));
        chProcessErrors = new JCheckBox();
        // The three error-type boxes are disabled. They only display the flags loaded from the
        // unit, and onOK writes those same values back.
        chProcessErrors.setEnabled(false);
        chProcessErrors.setText("Process Errors");
        flagsPanel.add(chProcessErrors, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        chFileErrors = new JCheckBox();
        chFileErrors.setEnabled(false);
        chFileErrors.setText("File Errors");
        flagsPanel.add(chFileErrors, new GridConstraints(0, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        chSystemErrors = new JCheckBox();
        chSystemErrors.setEnabled(false);
        chSystemErrors.setText("System Errors");
        flagsPanel.add(chSystemErrors, new GridConstraints(0, 2, 1, 1, 8, 0, 3, 0, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(7, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        panel3.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel ifacePanel = new JPanel();
        ifacePanel.setLayout(new GridLayoutManager(4, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Interfaces", null, ifacePanel, null);
        final JPanel ifaceButtons = new JPanel();
        ifaceButtons.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        ifacePanel.add(ifaceButtons, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btDiscover = new JButton();
        btDiscover.setText("Discover Interfaces");
        ifaceButtons.add(btDiscover, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btAddInterface = new JButton();
        btAddInterface.setText("Add Interface");
        ifaceButtons.add(btAddInterface, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        btRemoveInterface = new JButton();
        btRemoveInterface.setText("Remove Interface");
        ifaceButtons.add(btRemoveInterface, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        ifaceButtons.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        // The interfaces table and the errors table below both grow with the dialog. Their
        // preferred heights are 120 and 150.
        ifacePanel.add(scrollPane1, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(600, 120), null));
        tblInterfaces = new JTable();
        scrollPane1.setViewportView(tblInterfaces);
        final JPanel errorButtons = new JPanel();
        errorButtons.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        ifacePanel.add(errorButtons, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        btShowErrors = new JButton();
        btShowErrors.setText("Show Errors");
        errorButtons.add(btShowErrors, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btResolve = new JButton();
        btResolve.setText("Resolve Errors");
        errorButtons.add(btResolve, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        lErrors = new JLabel();
        lErrors.setText("Select an interface to show its errors");
        errorButtons.add(lErrors, new GridConstraints(0, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        errorButtons.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        final JScrollPane errorsScrollPane = new JScrollPane();
        ifacePanel.add(errorsScrollPane, new GridConstraints(3, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(600, 150), null));
        tblErrors = new JTable();
        errorsScrollPane.setViewportView(tblErrors);
        // Adds the base form's common tabs after the monitoring tab. The constructor later removes
        // failPane and warningPane from this same tabbedPane where they do not apply.
        addCommonTabs(tabbedPane);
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
        // A missing current font yields null, and the callers above then keep the widget's
        // existing font.
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // A requested font name is kept only if a test font of that name can display both 'a'
            // and '1'; otherwise the current font's name is used.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        // A negative style or size keeps the current one. The -1 sizes passed above therefore keep
        // the size while switching to bold.
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        // On macOS a plain Font is built from the family. Elsewhere StyleContext supplies the
        // font, which can fall back for glyphs the family lacks.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapping the font as FontUIResource marks it as UI-supplied, so a look-and-feel update
        // may replace it.
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

}
