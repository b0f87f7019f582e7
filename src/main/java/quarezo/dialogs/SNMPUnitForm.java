package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.common.CopyObject;
import quarezo.common.Packet;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.OID;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.parsers.SapAbortedJobsParser;
import quarezo.common.parsers.SapFreeSpaceParser;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.dialogs.helpers.ChooseMIBForm;
import quarezo.dialogs.helpers.HistoryValueForm;
import quarezo.dialogs.helpers.TemplateForm;
import quarezo.util.DateUtil;
import quarezo.util.DialogResultListener;
import quarezo.util.FormatUtils;
import quarezo.util.PacketListener;
import quarezo.util.gui.CommonTableModel;
import quarezo.util.gui.FSCellRenderer;
import quarezo.util.gui.FSTableModel;
import quarezo.util.gui.OIDTableCellRenderer;
import quarezo.util.gui.TableColumn;
import quarezo.util.gui.TrapsTableCellRenderer;

public class SNMPUnitForm extends CommonUnitForm implements ActionListener {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JTextField textIp;
    private JCheckBox checkActive;
    private JTextField textServer;
    private JTabbedPane tabbedPane;
    private JComboBox cbAP;
    protected JSpinner spNor;
    protected JSpinner spDfr;
    private JSpinner spAnf;
    private JButton btHelp;
    private JTextArea textLogbook;
    private JCheckBox chSendUpMsg;
    private JCheckBox chProcessesTest;
    private JLabel lProcesses;
    private JTextArea textProcesses;
    private JCheckBox chFreeSpaceTest;
    private JTable tblData;
    private JButton removeSelectedLineButton;
    private JButton btRefreshData;
    private JTextArea taCondition;
    private JPanel failPane;
    private JTextField textCommunity;
    private JTabbedPane subpages;
    private JPanel freeSpacePanel;
    private JPanel warningPane;
    private JTextArea taWarning;
    private JTextField textHost;
    private JTextField eRP1EMail;
    private JTextField eRP1Phone;
    private JComboBox cbRP2;
    private JTextField eRP2Remark;
    private JTextField eRP2EMail;
    private JTextField eRP2Phone;
    private JTextField textUser;
    private JTextField textPassword;
    private JButton btSendEMailRP1;
    private JButton btSendEMailRP2;
    private JComboBox cbRP1;
    private JTextField eRP1Remark;
    private JSpinner spTimeout;
    private JCheckBox chOverall;
    private JCheckBox chStorage;
    private JCheckBox chProcessor;
    private JCheckBox chMemory;
    private JCheckBox chTemperature;
    private JCheckBox chIntrusion;
    private JCheckBox chChassis;
    private JButton btnDOMLink;
    private JCheckBox chVMwareTest;
    private JCheckBox ch0;
    private JCheckBox ch1;
    private JCheckBox ch2;
    private JCheckBox ch3;
    private JCheckBox ch4;
    private JCheckBox ch5;
    private JCheckBox ch6;
    private JCheckBox ch7;
    private JCheckBox ch8;
    private JCheckBox ch9;
    private JCheckBox cha;
    private JCheckBox chPing;
    private JTable tableOIDS;
    private JButton addOIDButton;
    private JButton deleteOIDButton;
    private JButton btnRefreshCustomOID;
    private JButton addOIDFromLibraryButton;
    private JCheckBox chCustomOIDTest;
    private JButton infoButton;
    private JSpinner spSUPercent;
    private JPanel pnlSuperUser;
    private JButton parameterHistoryButton;
    private SapFreeSpaceParser sapFreeSpaceParser;
    private Set<String> removedDisks;
    private SapAbortedJobsParser sapAbortedJobsParser;
    private FSCellRenderer renderer;
    private List<OID> patterns;
    private JMenuItem miInfo;
    private JMenuItem miDelete;
    private JMenuItem miHistory;
    private JMenuItem miAdd;
    private JMenuItem miAddFromLibrary;
    private JList groups;
    private JButton templateButton;
    private JButton btMoveUp;
    private JButton btMoveDown;
    private JTable tableTraps;
    private JButton confirmTrapButton;
    private JButton deleteTrapButton;
    private JButton confirmTrapOIDButton;
    private JButton deleteTrapOIDButton;
    private JPanel genericPanel;
    private JPanel trapPanel;
    private JButton templateTrapsButton;
    private JScrollPane scrollPane1;
    private JScrollPane scrollPane2;
    private JButton eventLogButton;
    private JCheckBox warningOnAnyTrapCheckBox;
    private JCheckBox alertOnAnyTrapCheckBox;
    private JButton copyOIDButton;
    private JButton btEditLogbook;
    private JButton btCancelLogbook;
    private JComboBox cbVersion;
    private JTextField textPort;
    private boolean wereChanges;
    private String confirmDescriptions;
    private ActionListener addOIDListener;
    private ActionListener historyListener;
    private ActionListener deleteOIDListener;
    private ActionListener deleteTrapOIDListener;
    private ActionListener deleteTrapListener;
    private ActionListener changesMonitor;
    private ActionListener libraryOIDListener;
    private ActionListener templateListener;
    private KeyAdapter tableKeyListener;

    private boolean isLinux() {
        boolean linux = false;
        for (int i = 0; i < sapFreeSpaceParser.size(); i++) {
            if (sapFreeSpaceParser.get(i).getDisk().startsWith("/")) {
                linux = true;
                break;
            }
        }
        return linux;
    }

    private void hideOrShowSuperUserPercent() {
        pnlSuperUser.setVisible(isLinux());
    }

    public SNMPUnitForm(SnmpUnit unit, Window owner) {
        super(owner);
        $$$setupUI$$$();
        removedDisks = new HashSet<String>();
        renderer = new FSCellRenderer();
        patterns = null;
        miInfo = new JMenuItem("Info");
        miDelete = new JMenuItem("Delete");
        miHistory = new JMenuItem("Show Parameter History");
        miAdd = new JMenuItem("Add OID");
        miAddFromLibrary = new JMenuItem("Add OID from library");
        confirmDescriptions = "";

        addOIDListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String oid = JOptionPane.showInputDialog("Input OID", "");
                JTable table = tableOIDS;
                if (oid != null) {
                    CommonTableModel tm = (CommonTableModel) table.getModel();
                    OID addOid = new OID();
                    addOid.setOid(oid);
                    tm.getData().add(addOid);
                    wereChanges = true;
                    table.revalidate();
                    table.repaint();
                }
            }
        };
        historyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JTable table = tableOIDS;
                int sr = table.getSelectedRow();
                CommonTableModel tm = (CommonTableModel) table.getModel();
                if (sr != -1 && sr < tm.getData().size()) {
                    OID oid = (OID) tm.getData().get(table.getSelectedRow());
                    List<HistoryValue> data = ApplicationManager.getHistoryValue(unitId, oid.getOid());
                    if (data != null && data.size() > 0) {
                        HistoryValueForm form = new HistoryValueForm(SNMPUnitForm.this, "SNMP Parameter History", "",
                            false);
                        form.setBounds(0, 0, 800, 300);
                        form.setData(data);
                        form.setLocationRelativeTo(null);
                        form.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(SNMPUnitForm.this, "No data");
                    }
                }
            }
        };
        deleteOIDListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelectedLine(tableOIDS);
            }
        };
        deleteTrapOIDListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelectedLine(tableTraps);
            }
        };
        deleteTrapListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JTable table = tableTraps;
                int sr = table.getSelectedRow();
                CommonTableModel tm = (CommonTableModel) table.getModel();
                if (sr != -1 && sr < tm.getData().size()) {
                    long time = (long) (((OID) tm.getData().get(sr)).getTime() * 0.001);
                    for (int i = 0; i < tm.getData().size(); i++) {
                        if (((int) (((OID) tm.getData().get(i)).getTime() * 0.001)) == time) {
                            tm.getData().remove(i--);
                        }
                    }
                    wereChanges = true;
                    table.revalidate();
                    table.repaint();
                }
            }
        };
        changesMonitor = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wereChanges = true;
            }
        };
        libraryOIDListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String navigateToOID = null;
                CommonTableModel tm = (CommonTableModel) tableOIDS.getModel();
                if (e.getSource() == infoButton || e.getSource() == miInfo) {
                    int sr = tableOIDS.getSelectedRow();
                    if (sr >= 0 && sr <= tm.getData().size()) {
                        navigateToOID = ((OID) tm.getData().get(sr)).getOid();
                    }
                }
                MainForm.showDlg(new ChooseMIBForm(SNMPUnitForm.this, navigateToOID, unitId),
                        new DialogResultListener() {
                            public void onFinish(JDialog dlg) {
                                ChooseMIBForm form = (ChooseMIBForm) dlg;
                                if (form.getResult() == 0) {
                                    CommonTableModel tm = (CommonTableModel) tableOIDS.getModel();
                                    for (OID oid : form.getOids()) {
                                        boolean exists = false;
                                        for (OID eoid : (List<OID>) tm.getData()) {
                                            if (eoid.getOid().equals(oid.getOid())) {
                                                eoid.setName(oid.getName());
                                                eoid.setDescription(oid.getDescription());
                                                exists = true;
                                                break;
                                            }
                                        }
                                        if (!exists) {
                                            tm.getData().add(oid);
                                        }
                                    }
                                    wereChanges = true;
                                    tableOIDS.revalidate();
                                    tableOIDS.repaint();
                                }
                            }
                        });
            }
        };
        templateListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TemplateForm tf = new TemplateForm(SNMPUnitForm.this);
                tf.setListener(new TemplateForm.TemplateListener() {
                    public void onView(Object o, JDialog parent) {
                        List<OID> oids = new ArrayList<>();
                        for (OID oid : patterns) {
                            if (oid.getPatternName() != null && oid.getPatternName().equals(o.toString())) {
                                oids.add(oid);
                            }
                        }
                        JDialog f = new JDialog(parent, o.toString(), true);
                        JPanel pn = new JPanel();
                        pn.setLayout(new GridLayout(1, 1));
                        f.setContentPane(pn);
                        f.setPreferredSize(new Dimension(800, 300));
                        JTable tbl = new JTable();
                        tbl.setModel(new CommonTableModel(new TableColumn[]{new TableColumn("Name", 180),
                            new TableColumn("OID", 200), new TableColumn("Value", 260), new TableColumn("Fn", 30),
                            new TableColumn("Warning", 100), new TableColumn("Fn", 30),
                            new TableColumn("Alarm", 100)}, tbl, oids, 2) {
                            public Object getValueAt(int rowIndex, int columnIndex) {
                                OID oid = (OID) data.get(rowIndex);
                                switch (columnIndex) {
                                    case 0:
                                        return oid.getName();
                                    case 1:
                                        return oid.getOid();
                                    case 2:
                                        return oid.getValue();
                                    case 3:
                                        return OID.functions[oid.getCompareWarning()];
                                    case 4:
                                        return oid.getWarningValue();
                                    case 5:
                                        return OID.functions[oid.getCompareCritical()];
                                    case 6:
                                        return oid.getCriticalValue();
                                }
                                return null;
                            }
                        });
                        tbl.setDefaultRenderer(Object.class, new OIDTableCellRenderer());
                        f.addComponentListener(new ComponentAdapter() {
                            public void componentShown(ComponentEvent e) {
                                ((CommonTableModel) tbl.getModel()).autosize(null);
                            }
                        });
                        JScrollPane sp = new JScrollPane(tbl);
                        sp.setPreferredSize(new Dimension(500, 300));
                        pn.add(sp);
                        f.getRootPane().add(pn);
                        f.pack();
                        f.setLocationRelativeTo(null);
                        f.setVisible(true);
                    }

                    public void onDelete(Object o) {
                        ApplicationManager.deleteOIDPattern(o.toString());
                    }

                    public void onLoad(Object o) {
                        List<OID> oids = new ArrayList<>();
                        for (OID oid : patterns) {
                            if (o.toString().equals(oid.getPatternName())) {
                                oid.setValue("");
                                oids.add(oid);
                            }
                        }
                        wereChanges = true;
                        JTable table = subpages.getSelectedComponent() == genericPanel ? tableOIDS : tableTraps;
                        ((CommonTableModel) table.getModel()).setData(oids);
                        table.revalidate();
                        table.repaint();
                    }

                    public void onSave(Object o) {
                        List<OID> oids = subpages.getSelectedComponent() == genericPanel
                            ? ((CommonTableModel) tableOIDS.getModel()).getData()
                            : ((CommonTableModel) tableTraps.getModel()).getData();
                        for (OID oid : oids) {
                            oid.setId(null);
                            oid.setPatternName(o.toString());
                        }
                        ApplicationManager.saveOIDPattern(oids);
                    }

                    public void onSaveAs(String name) {
                        List<OID> oids = subpages.getSelectedComponent() == genericPanel
                            ? ((CommonTableModel) tableOIDS.getModel()).getData()
                            : ((CommonTableModel) tableTraps.getModel()).getData();
                        for (OID oid : oids) {
                            oid.setId(null);
                            oid.setPatternName(name);
                        }
                        ApplicationManager.saveOIDPattern(oids);
                    }

                    @SuppressWarnings("unchecked")
                    public List getObjects() {
                        List result = new ArrayList<>();
                        patterns = ApplicationManager.getOIDPatterns();
                        for (Object o : patterns) {
                            OID oid = (OID) o;
                            if (!result.contains(oid.getPatternName())) {
                                result.add(oid.getPatternName());
                            }
                        }
                        return result;
                    }
                });
                tf.pack();
                tf.setLocationRelativeTo(SNMPUnitForm.this);
                tf.setVisible(true);
            }
        };
        // Ctrl + Up / Ctrl + Down move the selected row
        tableKeyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                JTable table = (JTable) e.getSource();
                if (e.getKeyCode() == KeyEvent.VK_UP
                    && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) > 0) {
                    ((CommonTableModel) table.getModel()).moveSelectedRow(-1);
                    wereChanges = true;
                }
                if (e.getKeyCode() == KeyEvent.VK_DOWN
                    && (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) > 0) {
                    ((CommonTableModel) table.getModel()).moveSelectedRow(1);
                    wereChanges = true;
                }
            }
        };

        setContentPane(contentPane);
        super.init(unit, SnmpUnit.class, checkActive, textServer, textIp, textHost, new JTextField(),
            new JTextField(), spTimeout, spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition,
            "SNMPChecks", buttonOK, buttonCancel, btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2,
            eRP2Remark, eRP2EMail, eRP2Phone, btSendEMailRP1, btSendEMailRP2, groups, btEditLogbook, btCancelLogbook);

        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(SnmpUnit.class));
            sapFreeSpaceParser = new SapFreeSpaceParser();
            sapAbortedJobsParser = new SapAbortedJobsParser();
            textCommunity.setText("public");
            textPort.setText("161");
            cbVersion.setSelectedItem("2c");
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(SnmpUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            sapFreeSpaceParser = new SapFreeSpaceParser(unit.getFreeSpaceTestInfo());
            sapAbortedJobsParser = new SapAbortedJobsParser(unit.getProcessesTestInfo());
            chFreeSpaceTest.setSelected(unit.isFreeSpaceTest());
            chProcessesTest.setSelected(unit.isProcessesTest());
            chCustomOIDTest.setSelected(unit.getCustomOIDSTest() == null ? false : unit.getCustomOIDSTest());
            chPing.setSelected(unit.isForbidPing() == null || !unit.isForbidPing());
            if (unit.getMonitoringDellOpenManageNodes() != null) {
                String dellOptions = unit.getMonitoringDellOpenManageNodes();
                chOverall.setSelected(dellOptions.indexOf('0') != -1);
                chStorage.setSelected(dellOptions.indexOf('1') != -1);
                chChassis.setSelected(dellOptions.indexOf('2') != -1);
                chProcessor.setSelected(dellOptions.indexOf('3') != -1);
                chMemory.setSelected(dellOptions.indexOf('4') != -1);
                chTemperature.setSelected(dellOptions.indexOf('5') != -1);
                chIntrusion.setSelected(dellOptions.indexOf('6') != -1);
            }
            if (unit.getVmwareOptions() != null) {
                String vmwareOptions = unit.getVmwareOptions();
                ch0.setSelected(vmwareOptions.indexOf('0') != -1);
                ch1.setSelected(vmwareOptions.indexOf('1') != -1);
                ch2.setSelected(vmwareOptions.indexOf('2') != -1);
                ch3.setSelected(vmwareOptions.indexOf('3') != -1);
                ch4.setSelected(vmwareOptions.indexOf('4') != -1);
                ch5.setSelected(vmwareOptions.indexOf('5') != -1);
                ch6.setSelected(vmwareOptions.indexOf('6') != -1);
                ch7.setSelected(vmwareOptions.indexOf('7') != -1);
                ch8.setSelected(vmwareOptions.indexOf('8') != -1);
                ch9.setSelected(vmwareOptions.indexOf('9') != -1);
                cha.setSelected(vmwareOptions.indexOf('a') != -1);
            }
            textPort.setText(unit.getPort() == null ? "161" : unit.getPort() + "");
            cbVersion.setSelectedItem(unit.getVersion() == null ? "2c" : unit.getVersion());
            textPassword.setText(unit.getVmwarePassword());
            textUser.setText(unit.getUserId());
            textCommunity.setText(unit.getPassword());
            textProcesses.setText(sapAbortedJobsParser.getJobList() == null ? "" : sapAbortedJobsParser.getJobList());
            textProcesses.setCaretPosition(0);

            if (unit.getTimeout() < 5) {
                unit.setTimeout(5);
            }
            spTimeout.setValue(unit.getTimeout());
            spSUPercent.setValue(unit.getReservedFreeSpaceForRoot());
            warningOnAnyTrapCheckBox.setSelected(unit.getPB1());
            alertOnAnyTrapCheckBox.setSelected(unit.getPB2());
        }


        miInfo.addActionListener(libraryOIDListener);
        miAdd.addActionListener(addOIDListener);
        miAddFromLibrary.addActionListener(libraryOIDListener);
        miDelete.addActionListener(deleteOIDListener);
        miHistory.addActionListener(historyListener);
        parameterHistoryButton.addActionListener(historyListener);
        List<OID> oids = new ArrayList<>();
        List<OID> traps = new ArrayList<>();
        if (unit != null) {
            oids = OID.getOIDList(unit.getCustomOIDS());
            for (OID oid : oids) {
                if (oid.isTrap()) {
                    traps.add(oid);
                }
            }
        }
        oids.removeAll(traps);

        tableTraps.setModel(new CommonTableModel(new TableColumn[]{new TableColumn("Enabled", 50),
            new TableColumn("Name", 180), new TableColumn("OID", 200), new TableColumn("Time", 120),
            new TableColumn("Value", 260), new TableColumn("Fn", 30), new TableColumn("Warning", 100),
            new TableColumn("Fn", 30), new TableColumn("Alarm", 100)}, tableTraps, traps, 1) {
            public Object getValueAt(int row, int col) {
                OID oid = (OID) data.get(row);
                switch (col) {
                    case 0:
                        return oid.isEnabled();
                    case 1:
                        return oid.getName();
                    case 2:
                        return oid.getOid();
                    case 3:
                        return oid.getTime() == 0 ? "" : DateUtil.sdfh.format(new Date(oid.getTime()));
                    case 4:
                        return oid.getValue();
                    case 5:
                        return OID.functions[oid.getCompareWarning()];
                    case 6:
                        return oid.getWarningValue();
                    case 7:
                        return OID.functions[oid.getCompareCritical()];
                    case 8:
                        return oid.getCriticalValue();
                    default:
                        return null;
                }
            }

            public boolean isCellEditable(int row, int col) {
                return col != 3 && col != 4;
            }

            public void setValueAt(Object o, int row, int col) {
                OID oid = (OID) data.get(row);
                String sVal = String.valueOf(o);
                switch (col) {
                    case 0:
                        oid.setEnabled((Boolean) o);
                        break;
                    case 1:
                        oid.setName(sVal);
                        break;
                    case 2:
                        oid.setOid(sVal);
                        break;
                    case 5:
                        oid.setCompareWarning(sVal);
                        break;
                    case 6:
                        oid.setWarningValue(sVal);
                        break;
                    case 7:
                        oid.setCompareCritical(sVal);
                        break;
                    case 8:
                        oid.setCriticalValue(sVal);
                        break;
                }
                table.repaint();
            }
        });
        tableTraps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableTraps.setDefaultRenderer(Object.class, new TrapsTableCellRenderer());
        tableTraps.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JCheckBox()));
        tableTraps.getColumnModel().getColumn(5)
            .setCellEditor(new DefaultCellEditor(new JComboBox(OID.functions)));
        tableTraps.getColumnModel().getColumn(7)
            .setCellEditor(new DefaultCellEditor(new JComboBox(OID.functions)));
        ((CommonTableModel) tableTraps.getModel()).autosize(getGraphics());
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                JTable table = tableTraps;
                ((CommonTableModel) table.getModel()).autosize(null);
                table.revalidate();
                table.repaint();
            }
        });

        tableTraps.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                JTable table = tableTraps;
                ((CommonTableModel) table.getModel()).autosize(null);
                table.revalidate();
                table.repaint();
            }
        });

        tableOIDS.setModel(new CommonTableModel(new TableColumn[]{new TableColumn("Name", 180),
            new TableColumn("OID", 200), new TableColumn("Value", 260), new TableColumn("Fn", 30),
            new TableColumn("Warning", 100), new TableColumn("Fn", 30), new TableColumn("Alarm", 100), new TableColumn("Empty Alert", 50)}, tableOIDS, oids, 0) {
            public Object getValueAt(int rowIndex, int columnIndex) {
                OID oid = (OID) data.get(rowIndex);
                switch (columnIndex) {
                    case 0:
                        return oid.getName();
                    case 1:
                        return oid.getOid();
                    case 2:
                        return oid.getValue();
                    case 3:
                        return OID.functions[oid.getCompareWarning()];
                    case 4:
                        return oid.getWarningValue();
                    case 5:
                        return OID.functions[oid.getCompareCritical()];
                    case 6:
                        return oid.getCriticalValue();
                    case 7:
                        return oid.isEmptyAlert();
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return col != 2;
            }

            public void setValueAt(Object o, int row, int col) {
                OID oid = (OID) data.get(row);
                String sVal = String.valueOf(o);
                switch (col) {
                    case 0:
                        oid.setName(sVal);
                        break;
                    case 1:
                        oid.setOid(sVal);
                        break;
                    case 2:
                        oid.setValue(sVal);
                        break;
                    case 3:
                        oid.setCompareWarning(sVal);
                        break;
                    case 4:
                        oid.setWarningValue(sVal);
                        break;
                    case 5:
                        oid.setCompareCritical(sVal);
                        break;
                    case 6:
                        oid.setCriticalValue(sVal);
                        break;
                    case 7:
                        oid.setEmptyAlert((Boolean) o);
                        break;
                }
                tableOIDS.repaint();
            }
        });
        ((CommonTableModel) tableOIDS.getModel()).autosize(getGraphics());
        tableOIDS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableOIDS.setDefaultRenderer(Object.class, new OIDTableCellRenderer());
        tableOIDS.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(OID.functions)));
        tableOIDS.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(new JComboBox(OID.functions)));
        tableOIDS.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(new JCheckBox()));

        eventLogButton.addActionListener(
            e -> MainForm.showDlg(new EventLogForm2(MainForm.getInstance(), unit), null));

        templateButton.addActionListener(templateListener);
        templateTrapsButton.addActionListener(templateListener);
        MouseAdapter oidsMouseAdapter = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                JTable table = (JTable) e.getSource();
                int row = ((JTable) e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));
                CommonTableModel otm = (CommonTableModel) table.getModel();
                if (row != -1 && row < otm.getData().size()) {
                    table.setToolTipText(((OID) otm.getData().get(row)).getDescription());
                }
            }

            public void mouseClicked(MouseEvent e) {
                JTable table = (JTable) e.getSource();
                if (e.getButton() == 3) {
                    JPopupMenu popup = new JPopupMenu();
                    int row = table.rowAtPoint(e.getPoint());
                    if (row != -1) {
                        table.getSelectionModel().setSelectionInterval(row, row);
                        popup.add(miInfo);
                        popup.add(miHistory);
                        popup.addSeparator();
                    }
                    popup.add(miAdd);
                    popup.add(miAddFromLibrary);
                    popup.add(miDelete);
                    Component source = (Component) e.getSource();
                    int x = e.getX();
                    int y = e.getY();

                    EventQueue.invokeLater(() -> popup.show(source, x, y));
                }
            }
        };
        tableOIDS.addMouseListener(oidsMouseAdapter);
        tableOIDS.addMouseMotionListener(oidsMouseAdapter);
        tableTraps.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                JTable table = (JTable) e.getSource();
                int row = ((JTable) e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));
                CommonTableModel otm = (CommonTableModel) table.getModel();
                if (row != -1 && row < otm.getData().size()) {
                    table.setToolTipText(((OID) otm.getData().get(row)).getDescription());
                }
            }
        });
        subpages.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (subpages.getSelectedComponent() == freeSpacePanel && chFreeSpaceTest.isSelected()) {
                    onRefreshData();
                }
            }
        });
        if (unit == null || unitId == null || unit.getState() == BaseUnit.STATE_OK) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || unitId == null || (!unit.isWarning())) {
            tabbedPane.remove(warningPane);
        }

        chFreeSpaceTest.addActionListener(this);
        chProcessesTest.addActionListener(this);
        chCustomOIDTest.addActionListener(this);
        btRefreshData.addActionListener(this);
        chCustomOIDTest.addActionListener(changesMonitor);
        removeSelectedLineButton.addActionListener(this);
        refreshFreeSpaceTable();
        manageEnable();
        tableOIDS.addKeyListener(tableKeyListener);
        tableTraps.addKeyListener(tableKeyListener);
        btMoveUp.addActionListener(this);
        btMoveDown.addActionListener(this);
        btnDOMLink.addActionListener(this);
        addOIDButton.addActionListener(addOIDListener);
        btnRefreshCustomOID.addActionListener(e -> onRefreshOIDTable());
        deleteOIDButton.addActionListener(deleteOIDListener);
        deleteTrapButton.addActionListener(deleteTrapListener);
        deleteTrapOIDButton.addActionListener(deleteTrapOIDListener);
        addOIDFromLibraryButton.addActionListener(libraryOIDListener);
        infoButton.addActionListener(libraryOIDListener);
        warningOnAnyTrapCheckBox.addActionListener(changesMonitor);
        alertOnAnyTrapCheckBox.addActionListener(changesMonitor);
        wereChanges = false;
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (wereChanges) {
                    int result = JOptionPane.showConfirmDialog(SNMPUnitForm.this, "Do you want to save changes?");
                    if (result == JOptionPane.YES_OPTION) {
                        onOK();
                    } else if (result == JOptionPane.NO_OPTION) {
                        onCancel();
                    }
                } else {
                    onCancel();
                }
            }
        });
        confirmTrapButton.addActionListener(e -> {
            JTable table = tableTraps;
            int sr = table.getSelectedRow();
            CommonTableModel tm = (CommonTableModel) table.getModel();
            if (sr != -1 && sr < tm.getData().size()) {
                MainForm.showDlg(new ActionReasonForm(this, false), new DialogResultListener() {
                    public void onFinish(JDialog dlg) {
                        ActionReasonForm form = (ActionReasonForm) dlg;
                        if (form.getResult() == 0) {
                            JTable table = tableTraps;
                            CommonTableModel tm = (CommonTableModel) table.getModel();
                            long trapSecond = (long) (((OID) tm.getData().get(table.getSelectedRow())).getTime() * 0.001);
                            String confirmed = "";
                            for (int i = 0; i < tm.getData().size(); i++) {
                                OID oid = (OID) tm.getData().get(i);
                                int oidSecond = (int) (oid.getTime() * 0.001);
                                if (oidSecond == trapSecond) {
                                    confirmed = confirmed + "OID = " + oid.getOid() + " Value = " + oid.getValue() + "\n";
                                    oid.setConfirmed(true);
                                }
                            }
                            if (!"".equals(confirmed)) {
                                if (!confirmDescriptions.equals("")) {
                                    confirmDescriptions = confirmDescriptions + '\u0001';
                                }
                                confirmDescriptions = confirmDescriptions + confirmed.trim() + " : " + form.getDescription();
                            }
                            wereChanges = true;
                            table.revalidate();
                            table.repaint();
                        }
                    }
                });
            }
        });
        confirmTrapOIDButton.addActionListener(e -> {
            JTable table = tableTraps;
            int sr = table.getSelectedRow();
            CommonTableModel tm = (CommonTableModel) table.getModel();
            if (sr != -1 && sr < tm.getData().size()) {
                OID oid = (OID) tm.getData().get(sr);
                oid.setConfirmed(true);
            }
            wereChanges = true;
            table.revalidate();
            table.repaint();
        });
        copyOIDButton.addActionListener(e -> {
            JTable table = tableTraps;
            int sr = table.getSelectedRow();
            CommonTableModel tm = (CommonTableModel) table.getModel();
            if (sr != -1 && sr < tm.getData().size()) {
                OID oid = (OID) tm.getData().get(sr);
                OID copy = new OID();
                CopyObject.copy(copy, oid, null);
                copy.setConfirmed(false);
                tm.getData().add(sr, copy);
            }
            wereChanges = true;
            tm.fireTableDataChanged();
        });
    }

    private void manageEnable() {
        lProcesses.setEnabled(chProcessesTest.isSelected());
        textProcesses.setEnabled(chProcessesTest.isSelected());
        if (unitId == null) {
            chFreeSpaceTest.setEnabled(false);
            removeSelectedLineButton.setEnabled(false);
        } else {
            btRefreshData.setEnabled(chFreeSpaceTest.isSelected());
            removeSelectedLineButton.setEnabled(chFreeSpaceTest.isSelected());
        }
        tblData.setEnabled(chFreeSpaceTest.isSelected() && unitId != null);
    }

    public void onRefreshData() {
        if (unitId != null) {
            ApplicationManager.getSnmpUnitFSInfo(this, unitId, new PacketListener() {
                public void packetReceived(Packet p) {
                    String freeSpaceData = new String(p.getData());
                    if (freeSpaceData != null
                        && (freeSpaceData.length() < 8 || !freeSpaceData.substring(0, 8).equals("ERROR - "))) {
                        sapFreeSpaceParser = new SapFreeSpaceParser(freeSpaceData);
                        if (sapFreeSpaceParser.size() == 0) {
                            JOptionPane.showMessageDialog(SNMPUnitForm.this, "No free space information available",
                                "Error", JOptionPane.ERROR_MESSAGE);
                            chFreeSpaceTest.setSelected(false);
                        }
                        for (int i = sapFreeSpaceParser.size() - 1; i >= 0; i--) {
                            if (removedDisks.contains(sapFreeSpaceParser.get(i).getDisk())) {
                                sapFreeSpaceParser.remove(i);
                            }
                        }
                    } else {
                        if (freeSpaceData != null && freeSpaceData.length() >= 8) {
                            freeSpaceData = freeSpaceData.substring(8);
                        } else {
                            freeSpaceData = "";
                        }
                        JOptionPane.showMessageDialog(SNMPUnitForm.this,
                            "Unable to get free space information : " + freeSpaceData, "Error",
                            JOptionPane.ERROR_MESSAGE);
                        chFreeSpaceTest.setSelected(false);
                    }
                    refreshFreeSpaceTable();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void onRefreshOIDTable() {
        if (unitId != null) {
            CommonTableModel tm = (CommonTableModel) tableOIDS.getModel();
            List oids = new ArrayList();
            for (OID oid : (List<OID>) tm.getData()) {
                oids.add(oid.getOid());
            }
            ApplicationManager.getSnmpUnitOIDS(unitId, oids, this, new PacketListener() {
                public void packetReceived(Packet p) {
                    if (p == null) {
                        JOptionPane.showMessageDialog(SNMPUnitForm.this, "Response timeout", "Error",
                            JOptionPane.ERROR_MESSAGE);
                    } else {
                        String oidsString = new String(p.getData());
                        if (oidsString.startsWith("ERROR")) {
                            String errorMessage = oidsString.substring(8);
                            JOptionPane.showMessageDialog(SNMPUnitForm.this, errorMessage, "Error",
                                JOptionPane.ERROR_MESSAGE);
                        } else {
                            String[] oidsStrings = oidsString.split("[\n]");
                            for (String s : oidsStrings) {
                                String[] oidInfo = s.split("[\t]");
                                if (oidInfo.length >= 2) {
                                    String oid = oidInfo[0];
                                    String value = oidInfo[1];
                                    CommonTableModel tm = (CommonTableModel) tableOIDS.getModel();
                                    for (OID rowOid : (List<OID>) tm.getData()) {
                                        if (oid.equals(rowOid.getOid())) {
                                            rowOid.setValue(value);
                                        }
                                    }
                                }
                            }
                            tableOIDS.revalidate();
                            tableOIDS.repaint();
                        }
                    }
                }
            });
        }
    }

    public void refreshFreeSpaceTable() {
        FSTableModel tm = new FSTableModel();
        tm.setSfsp(sapFreeSpaceParser);
        tm.setTblData(tblData);
        tblData.setModel(tm);
        tblData.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tm.getColumnCount(); i++) {
            tblData.getColumnModel().getColumn(i).setPreferredWidth(tm.getColumnWidth(i));
            tblData.getColumnModel().getColumn(i).setMinWidth(tm.getColumnWidth(i));
        }
        tblData.repaint();
        hideOrShowSuperUserPercent();
    }

    public void removeSelectedLine() {
        if (tblData.getSelectedRow() != -1) {
            removedDisks.add(sapFreeSpaceParser.get(tblData.getSelectedRow()).getDisk());
            sapFreeSpaceParser.remove(tblData.getSelectedRow());
            refreshFreeSpaceTable();
        }
    }

    public void removeSelectedLine(JTable table) {
        int sr = table.getSelectedRow();
        CommonTableModel tm = (CommonTableModel) table.getModel();
        if (sr != -1 && sr < tm.getData().size()) {
            tm.getData().remove(table.getSelectedRow());
            wereChanges = true;
            table.revalidate();
            table.repaint();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btRefreshData || e.getSource() == chFreeSpaceTest && chFreeSpaceTest.isSelected()) {
            onRefreshData();
        }
        if (e.getSource() == removeSelectedLineButton) {
            removeSelectedLine();
        }
        if (e.getSource() == btMoveDown) {
            ((CommonTableModel) tableOIDS.getModel()).moveSelectedRow(1);
            wereChanges = true;
        } else if (e.getSource() == btMoveUp) {
            ((CommonTableModel) tableOIDS.getModel()).moveSelectedRow(-1);
            wereChanges = true;
        } else if (e.getSource() == btnDOMLink) {
            try {
                String hostIp = textIp.getText();
                if ("".equals(hostIp)) {
                    hostIp = textHost.getText();
                }
                java.awt.Desktop desktop = java.awt.Desktop.getDesktop();
                desktop.browse(new URI(ApplicationManager.getDOMProtocol() + "://" + hostIp + ":"
                    + ApplicationManager.getDOMPort() + "/"));
            } catch (Exception e1) {
                JOptionPane
                    .showMessageDialog(this, "Associated application not found", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        manageEnable();
    }

    @Override
    protected void onOK() {
        SnmpUnit snmpUnit = new SnmpUnit();
        try {
            snmpUnit.setPort(Integer.parseInt(textPort.getText()));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Invalid port specified", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        fillUnitCommonInput(snmpUnit);
        snmpUnit.setVersion(cbVersion.getSelectedItem().toString());
        snmpUnit.setFreeSpaceTest(chFreeSpaceTest.isSelected());
        snmpUnit.setFreeSpaceTestInfo(sapFreeSpaceParser.getDataString());
        snmpUnit.setProcessesTest(chProcessesTest.isSelected());
        snmpUnit.setCustomOIDSTest(chCustomOIDTest.isSelected());
        snmpUnit.setPassword(textCommunity.getText());
        snmpUnit.setPS1(confirmDescriptions);
        snmpUnit.setPB1(warningOnAnyTrapCheckBox.isSelected());
        snmpUnit.setPB2(alertOnAnyTrapCheckBox.isSelected());
        String vmwareCheckingOptions = "";
        if (ch0.isSelected()) {
            vmwareCheckingOptions += "0";
        }
        if (ch1.isSelected()) {
            vmwareCheckingOptions += "1";
        }
        if (ch2.isSelected()) {
            vmwareCheckingOptions += "2";
        }
        if (ch3.isSelected()) {
            vmwareCheckingOptions += "3";
        }
        if (ch4.isSelected()) {
            vmwareCheckingOptions += "4";
        }
        if (ch5.isSelected()) {
            vmwareCheckingOptions += "5";
        }
        if (ch6.isSelected()) {
            vmwareCheckingOptions += "6";
        }
        if (ch7.isSelected()) {
            vmwareCheckingOptions += "7";
        }
        if (ch8.isSelected()) {
            vmwareCheckingOptions += "8";
        }
        if (ch9.isSelected()) {
            vmwareCheckingOptions += "9";
        }
        if (cha.isSelected()) {
            vmwareCheckingOptions += "a";
        }
        snmpUnit.setVmwareOptions(vmwareCheckingOptions);
        snmpUnit.setVmwarePassword(textPassword.getText());
        snmpUnit.setUserId(textUser.getText());
        snmpUnit.setForbidPing(!chPing.isSelected());
        String dellCheckingOptions = "";
        if (chOverall.isSelected()) {
            dellCheckingOptions += "0";
        }
        if (chStorage.isSelected()) {
            dellCheckingOptions += "1";
        }
        if (chChassis.isSelected()) {
            dellCheckingOptions += "2";
        }
        if (chProcessor.isSelected()) {
            dellCheckingOptions += "3";
        }
        if (chMemory.isSelected()) {
            dellCheckingOptions += "4";
        }
        if (chTemperature.isSelected()) {
            dellCheckingOptions += "5";
        }
        if (chIntrusion.isSelected()) {
            dellCheckingOptions += "6";
        }
        snmpUnit.setMonitoringDellOpenManageNodes(dellCheckingOptions);
        snmpUnit.setTimeout((Integer) spTimeout.getValue());
        if (isLinux()) {
            snmpUnit.setReservedFreeSpaceForRoot((Integer) spSUPercent.getValue());
        } else {
            snmpUnit.setReservedFreeSpaceForRoot(null);
        }
        sapAbortedJobsParser.set(textProcesses.getText());
        snmpUnit.setProcessesTestInfo(sapAbortedJobsParser.getDataString());
        List<OID> oids = new ArrayList<>();
        oids.addAll(((CommonTableModel) tableOIDS.getModel()).getData());
        oids.addAll(((CommonTableModel) tableTraps.getModel()).getData());
        snmpUnit.setCustomOIDS(OID.getOIDString(oids));
        editUnit = snmpUnit;
        result = 0;
        dispose();
    }

    private void createUIComponents() {
        spDfr = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
        spNor = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
        spAnf = new JSpinner(new SpinnerNumberModel(1, 0, 9, 1));
        spTimeout = new JSpinner(new SpinnerNumberModel(5, 5, 500, 1));
        spSUPercent = new JSpinner(new SpinnerNumberModel(5, 0, 100, 1));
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
        contentPane.add(panel1, new GridConstraints(2, 0, 1, 1, 0, 3, 3,
            1, null, new Dimension(271, 33), null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2,
            new GridConstraints(0, 2, 1, 1, 0, 3, 3,
                3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
        panel1.add(spacer1, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel1.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, new Dimension(70, -1), new Dimension(70, -1), new Dimension(70, -1)));
        checkActive = new JCheckBox();
        Font checkActiveFont = this.$$$getFont$$$(null, Font.BOLD, -1, checkActive.getFont());
        if (checkActiveFont != null) checkActive.setFont(checkActiveFont);
        checkActive.setIconTextGap(4);
        checkActive.setMargin(new Insets(2, 0, 2, 3));
        checkActive.setText("Active");
        contentPane.add(checkActive,
            new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0,
                null, null, null));
        final JTabbedPane tabbedPane1 = new JTabbedPane();
        tabbedPane = tabbedPane1;
        tabbedPane1.setTabPlacement(1);
        contentPane.add(tabbedPane1, new GridConstraints(1, 0, 1, 1, 0, 3, 3,
            3, null, new Dimension(100, 100), null));
        tabbedPane1.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        final JTabbedPane tabbedPane2 = new JTabbedPane();
        subpages = tabbedPane2;
        tabbedPane2.setTabPlacement(2);
        tabbedPane1.addTab("Monitoring Configuration", null, tabbedPane2, null);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(9, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Common", null, panel3, null);
        final JLabel label1 = new JLabel();
        Font label1Font = this.$$$getFont$$$(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null)
            label1.setFont(label1Font);
        label1.setText("Unit Name");
        panel3.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        panel3.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(8, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JLabel label2 = new JLabel();
        Font label2Font = this.$$$getFont$$$(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null)
            label2.setFont(label2Font);
        label2.setText("IP Address");
        panel3.add(label2, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textServer = new JTextField();
        textServer.setRequestFocusEnabled(true);
        panel3.add(textServer, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        textIp = new JTextField();
        textIp.setRequestFocusEnabled(true);
        panel3.add(textIp, new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.$$$getFont$$$(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null)
            label3.setFont(label3Font);
        label3.setText("SNMP Community");
        panel3.add(label3, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textCommunity = new JTextField();
        textCommunity.setRequestFocusEnabled(true);
        panel3.add(textCommunity, new GridConstraints(3, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label4 = new JLabel();
        Font label4Font = this.$$$getFont$$$(null, Font.BOLD, -1, label4.getFont());
        if (label4Font != null)
            label4.setFont(label4Font);
        label4.setText("Host Name");
        panel3.add(label4, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        textHost = new JTextField();
        textHost.setRequestFocusEnabled(true);
        panel3.add(textHost, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, new Dimension(180, -1), new Dimension(180, 20), new Dimension(180, -1)));
        final JLabel label5 = new JLabel();
        Font label5Font = this.$$$getFont$$$(null, Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setText("Timeout (sec)");
        panel3.add(label5, new GridConstraints(6, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        panel3.add(spTimeout, new GridConstraints(6, 1, 1, 1, 8, 1, 6, 0, new Dimension(50, -1), new Dimension(50, -1), new Dimension(50, -1)));
        chPing = new JCheckBox();
        Font chPingFont = this.$$$getFont$$$(null, Font.BOLD, -1, chPing.getFont());
        if (chPingFont != null)
            chPing.setFont(chPingFont);
        chPing.setText("Perform SNMP Availability Check");
        panel3.add(chPing, new GridConstraints(7, 0, 1, 2, 8, 0, 3, 0, null, null, null));
        final JLabel label6 = new JLabel();
        Font label6Font = this.$$$getFont$$$(null, Font.BOLD, -1, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setText("Port");
        panel3.add(label6, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        final JLabel label7 = new JLabel();
        Font label7Font = this.$$$getFont$$$(null, Font.BOLD, -1, label7.getFont());
        if (label7Font != null)
            label7.setFont(label7Font);
        label7.setText("SNMP Version");
        panel3.add(label7, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(69, 14), null));
        cbVersion = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        defaultComboBoxModel1.addElement("1");
        defaultComboBoxModel1.addElement("2c");
        defaultComboBoxModel1.addElement("3");
        cbVersion.setModel(defaultComboBoxModel1);
        panel3.add(cbVersion, new GridConstraints(5, 1, 1, 1, 8, 1, 0, 0, null, new Dimension(50, -1), new Dimension(50, -1)));
        final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
        panel3.add(spacer2, new GridConstraints(5, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        textPort = new JTextField();
        textPort.setRequestFocusEnabled(true);
        panel3.add(textPort, new GridConstraints(4, 1, 1, 1, 8, 1, 6, 0, new Dimension(80, -1), new Dimension(80, 20), new Dimension(80, -1)));
        genericPanel = new JPanel();
        genericPanel.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane2.addTab("Generic SNMP", null, genericPanel, null);
        final JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        genericPanel.add(panel4, new GridConstraints(1, 0, 1, 1, 0, 3, 3,
            3, null, null, null));
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 10, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.add(panel5,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3,
                3, null, null, null));
        addOIDButton = new JButton();
        addOIDButton.setText("Add OID");
        panel5.add(addOIDButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        deleteOIDButton = new JButton();
        deleteOIDButton.setText("Delete OID");
        panel5.add(deleteOIDButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        btnRefreshCustomOID = new JButton();
        btnRefreshCustomOID.setText("Refresh");
        panel5.add(btnRefreshCustomOID, new GridConstraints(0, 3, 1, 1, 0, 1, 2, 1, null, null, null));
        infoButton = new JButton();
        infoButton.setText("Info");
        panel5.add(infoButton, new GridConstraints(0, 4, 1, 1, 0, 1, 3, 0, null, null, null));
        addOIDFromLibraryButton = new JButton();
        addOIDFromLibraryButton.setText("Add OID from MIB");
        panel5.add(addOIDFromLibraryButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        parameterHistoryButton = new JButton();
        parameterHistoryButton.setText("Parameter History");
        panel5.add(parameterHistoryButton, new GridConstraints(0, 5, 1, 1, 0, 1, 3, 0, null, null, null));
        templateButton = new JButton();
        templateButton.setText("Template...");
        panel5.add(templateButton, new GridConstraints(0, 9, 1, 1, 0, 1, 3, 0, null, null, null));
        panel5.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 8, 1, 1, 0, 1, 6, 1, null, null, null));
        btMoveUp = new JButton();
        btMoveUp.setText("Move Up");
        btMoveUp.setToolTipText("Ctrl + Up");
        panel5.add(btMoveUp, new GridConstraints(0, 6, 1, 1, 0, 1, 3, 0, null, null, null));
        btMoveDown = new JButton();
        btMoveDown.setText("Move Down");
        btMoveDown.setToolTipText("Ctrl + Down");
        panel5.add(btMoveDown, new GridConstraints(0, 7, 1, 1, 0, 1, 3, 0, null, null, null));
        scrollPane1 = new JScrollPane();
        genericPanel.add(scrollPane1,
            new GridConstraints(2, 0, 1, 1, 0, 3, 7, 7, new Dimension(960, 400),
                null, null));
        tableOIDS = new JTable();
        scrollPane1.setViewportView(tableOIDS);
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new BorderLayout(0, 0));
        genericPanel.add(panel6,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        chCustomOIDTest = new JCheckBox();
        Font chCustomOIDTestFont = this.$$$getFont$$$(null, Font.BOLD, -1, chCustomOIDTest.getFont());
        if (chCustomOIDTestFont != null)
            chCustomOIDTest.setFont(chCustomOIDTestFont);
        chCustomOIDTest.setText("Enable Generic SNMP Monitoring");
        panel6.add(chCustomOIDTest, BorderLayout.WEST);
        trapPanel = new JPanel();
        trapPanel.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane2.addTab("SNMP Traps", null, trapPanel, null);
        scrollPane2 = new JScrollPane();
        trapPanel.add(scrollPane2, new GridConstraints(2, 0, 1, 1, 0, 3, 7, 7,
            new Dimension(960, 400), null, null));
        tableTraps = new JTable();
        scrollPane2.setViewportView(tableTraps);
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(1, 8, new Insets(0, 0, 0, 0), -1, -1, false, false));
        trapPanel.add(panel7, new GridConstraints(1, 0, 1, 1, 0, 3, 3,
            3, null, null, null));
        confirmTrapButton = new JButton();
        confirmTrapButton.setText("Confirm Trap");
        panel7.add(confirmTrapButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        panel7.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 5, 1, 1, 0, 1, 6, 1, null, null, null));
        deleteTrapButton = new JButton();
        deleteTrapButton.setText("Delete Trap");
        panel7.add(deleteTrapButton, new GridConstraints(0, 3, 1, 1, 0, 1, 3, 0, null, null, null));
        confirmTrapOIDButton = new JButton();
        confirmTrapOIDButton.setText("Confirm OID");
        panel7.add(confirmTrapOIDButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        deleteTrapOIDButton = new JButton();
        deleteTrapOIDButton.setText("Delete OID");
        panel7.add(deleteTrapOIDButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        templateTrapsButton = new JButton();
        templateTrapsButton.setText("Template...");
        panel7.add(templateTrapsButton, new GridConstraints(0, 7, 1, 1, 0, 1, 3, 0, null, null, null));
        eventLogButton = new JButton();
        eventLogButton.setText("Event Log");
        panel7.add(eventLogButton, new GridConstraints(0, 6, 1, 1, 0, 1, 3, 0, null, null, null));
        copyOIDButton = new JButton();
        copyOIDButton.setText("Copy OID");
        panel7.add(copyOIDButton, new GridConstraints(0, 4, 1, 1, 0, 1, 3, 0, null, null, null));
        final JPanel panel8 = new JPanel();
        panel8.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        trapPanel.add(panel8, new GridConstraints(0, 0, 1, 1, 0, 3, 3,
            3, null, null, null));
        warningOnAnyTrapCheckBox = new JCheckBox();
        Font warningOnAnyTrapCheckBoxFont = this.$$$getFont$$$(null, Font.BOLD, -1, warningOnAnyTrapCheckBox.getFont());
        if (warningOnAnyTrapCheckBoxFont != null)
            warningOnAnyTrapCheckBox.setFont(warningOnAnyTrapCheckBoxFont);
        warningOnAnyTrapCheckBox.setText("Warning on any received trap");
        panel8.add(warningOnAnyTrapCheckBox, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, new Dimension(200, -1), null));
        panel8.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        alertOnAnyTrapCheckBox = new JCheckBox();
        Font alertOnAnyTrapCheckBoxFont = this.$$$getFont$$$(null, Font.BOLD, -1, alertOnAnyTrapCheckBox.getFont());
        if (alertOnAnyTrapCheckBoxFont != null)
            alertOnAnyTrapCheckBox.setFont(alertOnAnyTrapCheckBoxFont);
        alertOnAnyTrapCheckBox.setText("Alert on any received trap");
        panel8.add(alertOnAnyTrapCheckBox, new GridConstraints(0, 1, 1, 1, 8, 0, 3, 0, null, new Dimension(200, -1), null));
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(3, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Processes", null, panel9, null);
        chProcessesTest = new JCheckBox();
        Font chProcessesTestFont = this.$$$getFont$$$(null, Font.BOLD, -1, chProcessesTest.getFont());
        if (chProcessesTestFont != null)
            chProcessesTest.setFont(chProcessesTestFont);
        chProcessesTest.setText("Enable Processes Monitoring");
        panel9.add(chProcessesTest, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        lProcesses = new JLabel();
        Font lProcessesFont = this.$$$getFont$$$(null, Font.BOLD, -1, lProcesses.getFont());
        if (lProcessesFont != null)
            lProcesses.setFont(lProcessesFont);
        lProcesses.setText("Process List (one process name per line)");
        panel9.add(lProcesses,
            new GridConstraints(1, 0, 1, 1, 8, 0, 0,
                0, null, null, null));
        final JScrollPane scrollPane3 = new JScrollPane();
        panel9.add(scrollPane3, new GridConstraints(2, 0, 1, 1, 0, 3, 3,
            7, new Dimension(550, -1), new Dimension(-1, 150), new Dimension(550, -1)));
        scrollPane3.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        textProcesses = new JTextArea();
        Font textProcessesFont = this.$$$getFont$$$(null, -1, 12, textProcesses.getFont());
        if (textProcessesFont != null)
            textProcesses.setFont(textProcessesFont);
        scrollPane3.setViewportView(textProcesses);
        panel9.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(2, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        freeSpacePanel = new JPanel();
        freeSpacePanel.setLayout(new GridLayoutManager(4, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("Free Space", null, freeSpacePanel, null);
        chFreeSpaceTest = new JCheckBox();
        Font chFreeSpaceTestFont = this.$$$getFont$$$(null, Font.BOLD, -1, chFreeSpaceTest.getFont());
        if (chFreeSpaceTestFont != null)
            chFreeSpaceTest.setFont(chFreeSpaceTestFont);
        chFreeSpaceTest.setText("Enable Free Space Monitoring");
        freeSpacePanel.add(chFreeSpaceTest, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        final JLabel label8 = new JLabel();
        label8.setText(
            "<html>Set the alarm threshold in MB (or use % sign) for the free space on the selected drive    in column \"Alarm\" and the warning threshold (or percentage) in column \"Warning\".</html>");
        label8.setToolTipText("");
        freeSpacePanel.add(label8, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, new Dimension(350, 35), null));
        final JPanel panel10 = new JPanel();
        panel10.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        freeSpacePanel.add(panel10, new GridConstraints(2, 0, 1, 1, 8, 2, 3, 3, null, new Dimension(2000, -1), null));
        final JScrollPane scrollPane4 = new JScrollPane();
        panel10.add(scrollPane4,
            new GridConstraints(0, 0, 1, 1, 8, 2, 3, 2, new Dimension(350, 90),
                new Dimension(2000, -1), null));
        tblData = new JTable();
        tblData.setPreferredScrollableViewportSize(new Dimension(-1, 200));
        scrollPane4.setViewportView(tblData);
        final com.intellij.uiDesigner.core.Spacer spacer3 = new com.intellij.uiDesigner.core.Spacer();
        panel10.add(spacer3, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel11 = new JPanel();
        panel11.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel10.add(panel11,
            new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        removeSelectedLineButton = new JButton();
        removeSelectedLineButton.setText("Remove Drive");
        panel11.add(removeSelectedLineButton, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer4 = new com.intellij.uiDesigner.core.Spacer();
        panel11.add(spacer4, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        btRefreshData = new JButton();
        btRefreshData.setEnabled(false);
        btRefreshData.setText("Refresh Data");
        panel11.add(btRefreshData, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        pnlSuperUser = new JPanel();
        pnlSuperUser.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel10.add(pnlSuperUser,
            new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JLabel label9 = new JLabel();
        label9.setText("Reserved for Super-User");
        pnlSuperUser.add(label9,
            new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlSuperUser.add(spSUPercent, new GridConstraints(0, 1, 1, 1, 8, 1,
            2, 0, null, null, new Dimension(50, -1)));
        final JLabel label10 = new JLabel();
        label10.setText("%");
        pnlSuperUser.add(label10,
            new GridConstraints(0, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlSuperUser.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer5 = new com.intellij.uiDesigner.core.Spacer();
        panel10.add(spacer5, new GridConstraints(3, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer6 = new com.intellij.uiDesigner.core.Spacer();
        freeSpacePanel.add(spacer6, new GridConstraints(3, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel12 = new JPanel();
        panel12.setLayout(new GridLayoutManager(4, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("<html>Hardware Status<br> (Dell OpenManage)</html>", null, panel12, null);
        chOverall = new JCheckBox();
        Font chOverallFont = this.$$$getFont$$$(null, Font.BOLD, -1, chOverall.getFont());
        if (chOverallFont != null)
            chOverall.setFont(chOverallFont);
        chOverall.setText("Overall System Health");
        panel12.add(chOverall, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        panel12.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        panel12.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel13 = new JPanel();
        panel13.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel12.add(panel13,
            new GridConstraints(1, 0, 1, 2, 0, 3, 3, 3, null, null, null));
        final JPanel panel14 = new JPanel();
        panel14.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel13.add(panel14,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel14.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "System Details", TitledBorder.LEFT,
            TitledBorder.DEFAULT_POSITION, null, null));
        chStorage = new JCheckBox();
        Font chStorageFont = this.$$$getFont$$$(null, Font.BOLD, -1, chStorage.getFont());
        if (chStorageFont != null)
            chStorage.setFont(chStorageFont);
        chStorage.setText("Storage");
        panel14.add(chStorage, new GridConstraints(0, 0, 1, 1, 9, 0, 3, 3, null, null, null));
        chChassis = new JCheckBox();
        Font chChassisFont = this.$$$getFont$$$(null, Font.BOLD, -1, chChassis.getFont());
        if (chChassisFont != null)
            chChassis.setFont(chChassisFont);
        chChassis.setText("System Chassis");
        panel14.add(chChassis, new GridConstraints(1, 0, 1, 1, 9, 0, 3, 3, null, null, null));
        final JPanel panel15 = new JPanel();
        panel15.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel14.add(panel15,
            new GridConstraints(2, 0, 1, 1, 0, 0, 3, 3, new Dimension(150, -1),
                null, null));
        panel15.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "System Chassis Details", TitledBorder.LEFT,
            TitledBorder.DEFAULT_POSITION, null, null));
        chProcessor = new JCheckBox();
        Font chProcessorFont = this.$$$getFont$$$(null, Font.BOLD, -1, chProcessor.getFont());
        if (chProcessorFont != null)
            chProcessor.setFont(chProcessorFont);
        chProcessor.setText("Processor");
        panel15.add(chProcessor, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        chMemory = new JCheckBox();
        Font chMemoryFont = this.$$$getFont$$$(null, Font.BOLD, -1, chMemory.getFont());
        if (chMemoryFont != null)
            chMemory.setFont(chMemoryFont);
        chMemory.setText("Memory");
        panel15.add(chMemory, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        chTemperature = new JCheckBox();
        Font chTemperatureFont = this.$$$getFont$$$(null, Font.BOLD, -1, chTemperature.getFont());
        if (chTemperatureFont != null)
            chTemperature.setFont(chTemperatureFont);
        chTemperature.setText("Temperature");
        panel15.add(chTemperature, new GridConstraints(0, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        chIntrusion = new JCheckBox();
        Font chIntrusionFont = this.$$$getFont$$$(null, Font.BOLD, -1, chIntrusion.getFont());
        if (chIntrusionFont != null)
            chIntrusion.setFont(chIntrusionFont);
        chIntrusion.setText("Intrusion");
        panel15.add(chIntrusion, new GridConstraints(1, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        panel13.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel16 = new JPanel();
        panel16.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel12.add(panel16,
            new GridConstraints(3, 0, 1, 2, 0, 3, 3, 3, null, null, null));
        btnDOMLink = new JButton();
        btnDOMLink.setText("Dell OpenManage Server Administrator");
        panel16.add(btnDOMLink, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        final com.intellij.uiDesigner.core.Spacer spacer7 = new com.intellij.uiDesigner.core.Spacer();
        panel16.add(spacer7, new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel17 = new JPanel();
        panel17.setLayout(new GridLayoutManager(3, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane2.addTab("VMware ESXi", null, panel17, null);
        final com.intellij.uiDesigner.core.Spacer spacer8 = new com.intellij.uiDesigner.core.Spacer();
        panel17.add(spacer8, new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel18 = new JPanel();
        panel18.setLayout(new GridLayoutManager(6, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel17.add(panel18,
            new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel18.setBorder(BorderFactory.createTitledBorder(null, "Monitoring Nodes",
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        ch0 = new JCheckBox();
        Font ch0Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch0.getFont());
        if (ch0Font != null)
            ch0.setFont(ch0Font);
        ch0.setText("Computer System");
        panel18.add(ch0, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch1 = new JCheckBox();
        Font ch1Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch1.getFont());
        if (ch1Font != null)
            ch1.setFont(ch1Font);
        ch1.setText("Numeric Sensors");
        panel18.add(ch1, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch2 = new JCheckBox();
        Font ch2Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch2.getFont());
        if (ch2Font != null)
            ch2.setFont(ch2Font);
        ch2.setText("Memory");
        panel18.add(ch2, new GridConstraints(2, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch3 = new JCheckBox();
        Font ch3Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch3.getFont());
        if (ch3Font != null)
            ch3.setFont(ch3Font);
        ch3.setText("Processor");
        panel18.add(ch3, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch4 = new JCheckBox();
        Font ch4Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch4.getFont());
        if (ch4Font != null)
            ch4.setFont(ch4Font);
        ch4.setText("Record Log");
        panel18.add(ch4, new GridConstraints(4, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch5 = new JCheckBox();
        Font ch5Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch5.getFont());
        if (ch5Font != null)
            ch5.setFont(ch5Font);
        ch5.setText("Discrete Sensors");
        panel18.add(ch5, new GridConstraints(5, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        ch6 = new JCheckBox();
        Font ch6Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch6.getFont());
        if (ch6Font != null)
            ch6.setFont(ch6Font);
        ch6.setText("Storage Extensions");
        panel18.add(ch6, new GridConstraints(0, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        ch7 = new JCheckBox();
        Font ch7Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch7.getFont());
        if (ch7Font != null)
            ch7.setFont(ch7Font);
        ch7.setText("Controller");
        panel18.add(ch7, new GridConstraints(1, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        ch8 = new JCheckBox();
        Font ch8Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch8.getFont());
        if (ch8Font != null)
            ch8.setFont(ch8Font);
        ch8.setText("Storage Volumes");
        panel18.add(ch8, new GridConstraints(2, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        ch9 = new JCheckBox();
        Font ch9Font = this.$$$getFont$$$(null, Font.BOLD, -1, ch9.getFont());
        if (ch9Font != null)
            ch9.setFont(ch9Font);
        ch9.setText("Battery");
        panel18.add(ch9, new GridConstraints(3, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        cha = new JCheckBox();
        Font chaFont = this.$$$getFont$$$(null, Font.BOLD, -1, cha.getFont());
        if (chaFont != null)
            cha.setFont(chaFont);
        cha.setText("SATA Port");
        panel18.add(cha, new GridConstraints(4, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        final JPanel panel19 = new JPanel();
        panel19.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel17.add(panel19,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel19.setBorder(BorderFactory
            .createTitledBorder(null, "Credentials", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label11 = new JLabel();
        Font label11Font = this.$$$getFont$$$(null, Font.BOLD, -1, label11.getFont());
        if (label11Font != null)
            label11.setFont(label11Font);
        label11.setText("User");
        panel19.add(label11,
            new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        textUser = new JTextField();
        panel19.add(textUser, new GridConstraints(0, 1, 1, 1, 8, 1, 6,
            0, null, new Dimension(150, -1), null));
        final JLabel label12 = new JLabel();
        Font label12Font = this.$$$getFont$$$(null, Font.BOLD, -1, label12.getFont());
        if (label12Font != null)
            label12.setFont(label12Font);
        label12.setText("Password");
        panel19.add(label12,
            new GridConstraints(0, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        textPassword = new JPasswordField();
        panel19.add(textPassword, new GridConstraints(0, 3, 1, 1, 8, 1, 6,
            0, null, new Dimension(150, -1), null));
        final com.intellij.uiDesigner.core.Spacer spacer9 = new com.intellij.uiDesigner.core.Spacer();
        panel17.add(spacer9, new GridConstraints(1, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel20 = new JPanel();
        panel20.setLayout(new GridLayoutManager(6, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Alarm Plan", null, panel20, null);
        final JLabel label13 = new JLabel();
        Font label13Font = this.$$$getFont$$$(null, Font.BOLD, -1, label13.getFont());
        if (label13Font != null)
            label13.setFont(label13Font);
        label13.setText("Alarm Plan");
        panel20.add(label13,
            new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        final JLabel label14 = new JLabel();
        Font label14Font = this.$$$getFont$$$(null, Font.BOLD, -1, label14.getFont());
        if (label14Font != null)
            label14.setFont(label14Font);
        label14.setText("Number of Retries");
        panel20.add(label14,
            new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        final JLabel label15 = new JLabel();
        Font label15Font = this.$$$getFont$$$(null, Font.BOLD, -1, label15.getFont());
        if (label15Font != null)
            label15.setFont(label15Font);
        label15.setText("Delay for Retries (sec)");
        panel20.add(label15,
            new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbAP = new JComboBox();
        panel20.add(cbAP, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1)));
        panel20.add(spNor,
            new GridConstraints(1, 1, 1, 1, 8, 0, 6, 0, null, null, null));
        panel20.add(spDfr, new GridConstraints(2, 1, 1, 1, 8, 0, 6, 0,
            new Dimension(50, -1), null, null));
        final JLabel label16 = new JLabel();
        Font label16Font = this.$$$getFont$$$(null, Font.BOLD, -1, label16.getFont());
        if (label16Font != null)
            label16.setFont(label16Font);
        label16.setText("Failed Checks Allowed");
        panel20.add(label16,
            new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        panel20.add(spAnf,
            new GridConstraints(3, 1, 1, 1, 8, 0, 6, 0, null, null, null));
        chSendUpMsg = new JCheckBox();
        Font chSendUpMsgFont = this.$$$getFont$$$(null, -1, -1, chSendUpMsg.getFont());
        if (chSendUpMsgFont != null)
            chSendUpMsg.setFont(chSendUpMsgFont);
        chSendUpMsg.setText("Send Up Messages");
        panel20.add(chSendUpMsg, new GridConstraints(4, 1, 1, 1, 8, 0, 3, 0, null, null, null));
        panel20.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(5, 1, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel21 = new JPanel();
        panel21.setLayout(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Groups", null, panel21, null);
        final JScrollPane scrollPane5 = new JScrollPane();
        panel21.add(scrollPane5, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 7,
            new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1)));
        groups = new JList();
        scrollPane5.setViewportView(groups);
        panel21.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel22 = new JPanel();
        panel22.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        failPane = panel22;
        tabbedPane.addTab("Failure", null, panel22, null);
        final JScrollPane scrollPane6 = new JScrollPane();
        panel22.add(scrollPane6, new GridConstraints(0, 0, 1, 1, 0, 3, 7,
            7, null, null, null));
        scrollPane6.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        taCondition = new JTextArea();
        taCondition.setEditable(false);
        Font taConditionFont = this.$$$getFont$$$(null, Font.BOLD, 12, taCondition.getFont());
        if (taConditionFont != null)
            taCondition.setFont(taConditionFont);
        taCondition.setForeground(new Color(-65536));
        taCondition.setWrapStyleWord(true);
        scrollPane6.setViewportView(taCondition);
        final JPanel panel23 = new JPanel();
        panel23.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        warningPane = panel23;
        tabbedPane.addTab("Warning", null, panel23, null);
        final JScrollPane scrollPane7 = new JScrollPane();
        panel23.add(scrollPane7, new GridConstraints(0, 0, 1, 1, 0, 3, 7,
            7, null, null, null));
        scrollPane7.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        taWarning = new JTextArea();
        taWarning.setEditable(false);
        Font taWarningFont = this.$$$getFont$$$(null, Font.BOLD, 12, taWarning.getFont());
        if (taWarningFont != null)
            taWarning.setFont(taWarningFont);
        scrollPane7.setViewportView(taWarning);
        final JPanel panel24 = new JPanel();
        panel24.setLayout(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("Contacts", null, panel24, null);
        final JPanel panel25 = new JPanel();
        panel25.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel24.add(panel25,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JPanel panel26 = new JPanel();
        panel26.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel25.add(panel26,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel26.setBorder(BorderFactory.createTitledBorder(
            null, "Responsible Person 1", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        cbRP1 = new JComboBox();
        cbRP1.setModel(new DefaultComboBoxModel());
        panel26.add(cbRP1,
            new GridConstraints(0, 1, 1, 2, 8, 1, 2, 0, null,
                null, null));
        final JLabel label17 = new JLabel();
        Font label17Font = this.$$$getFont$$$(null, Font.BOLD, -1, label17.getFont());
        if (label17Font != null)
            label17.setFont(label17Font);
        label17.setText("Name");
        panel26.add(label17,
            new GridConstraints(0, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1Remark = new JTextField();
        eRP1Remark.setEditable(false);
        panel26.add(eRP1Remark, new GridConstraints(1, 1, 1, 2, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        final JLabel label18 = new JLabel();
        Font label18Font = this.$$$getFont$$$(null, Font.BOLD, -1, label18.getFont());
        if (label18Font != null)
            label18.setFont(label18Font);
        label18.setText("Remark");
        panel26.add(label18,
            new GridConstraints(1, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1EMail = new JTextField();
        eRP1EMail.setEditable(false);
        eRP1EMail.setText("");
        panel26.add(eRP1EMail, new GridConstraints(2, 1, 1, 1, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        final JLabel label19 = new JLabel();
        Font label19Font = this.$$$getFont$$$(null, Font.BOLD, -1, label19.getFont());
        if (label19Font != null)
            label19.setFont(label19Font);
        label19.setText("E-Mail");
        panel26.add(label19,
            new GridConstraints(2, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP1Phone = new JTextField();
        eRP1Phone.setEditable(false);
        panel26.add(eRP1Phone, new GridConstraints(3, 1, 1, 2, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        final JLabel label20 = new JLabel();
        Font label20Font = this.$$$getFont$$$(null, Font.BOLD, -1, label20.getFont());
        if (label20Font != null)
            label20.setFont(label20Font);
        label20.setText("Phone");
        panel26.add(label20,
            new GridConstraints(3, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        btSendEMailRP1 = new JButton();
        btSendEMailRP1.setText("Send E-Mail");
        panel26.add(btSendEMailRP1, new GridConstraints(2, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        panel25.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        panel25.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        final JPanel panel27 = new JPanel();
        panel27.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel25.add(panel27,
            new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, new Dimension(400, -1),
                new Dimension(400, -1), null));
        panel27.setBorder(BorderFactory.createTitledBorder(
            null, "Responsible Person 2", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label21 = new JLabel();
        Font label21Font = this.$$$getFont$$$(null, Font.BOLD, -1, label21.getFont());
        if (label21Font != null)
            label21.setFont(label21Font);
        label21.setText("Name");
        panel27.add(label21,
            new GridConstraints(0, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        cbRP2 = new JComboBox();
        cbRP2.setModel(new DefaultComboBoxModel());
        panel27.add(cbRP2,
            new GridConstraints(0, 1, 1, 2, 8, 1, 2, 0, null,
                null, null));
        eRP2Remark = new JTextField();
        eRP2Remark.setEditable(false);
        panel27.add(eRP2Remark, new GridConstraints(1, 1, 1, 2, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        final JLabel label22 = new JLabel();
        Font label22Font = this.$$$getFont$$$(null, Font.BOLD, -1, label22.getFont());
        if (label22Font != null)
            label22.setFont(label22Font);
        label22.setText("Remark");
        panel27.add(label22,
            new GridConstraints(1, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        final JLabel label23 = new JLabel();
        Font label23Font = this.$$$getFont$$$(null, Font.BOLD, -1, label23.getFont());
        if (label23Font != null)
            label23.setFont(label23Font);
        label23.setText("E-Mail");
        panel27.add(label23,
            new GridConstraints(2, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP2EMail = new JTextField();
        eRP2EMail.setEditable(false);
        eRP2EMail.setText("");
        panel27.add(eRP2EMail, new GridConstraints(2, 1, 1, 1, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        final JLabel label24 = new JLabel();
        Font label24Font = this.$$$getFont$$$(null, Font.BOLD, -1, label24.getFont());
        if (label24Font != null)
            label24.setFont(label24Font);
        label24.setText("Phone");
        panel27.add(label24,
            new GridConstraints(3, 0, 1, 1, 4, 0, 0, 0, null, null, null));
        eRP2Phone = new JTextField();
        eRP2Phone.setEditable(false);
        panel27.add(eRP2Phone, new GridConstraints(3, 1, 1, 2, 8, 1,
            6, 0, null, new Dimension(150, -1), null));
        btSendEMailRP2 = new JButton();
        btSendEMailRP2.setText("Send E-Mail");
        panel27.add(btSendEMailRP2, new GridConstraints(2, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        final JPanel panel28 = new JPanel();
        panel28.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        tabbedPane.addTab("Notepad", null, panel28, null);
        final JPanel panel29 = new JPanel();
        panel29.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel28.add(panel29,
            new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        panel29.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEmptyBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        btEditLogbook = new JButton();
        btEditLogbook.setText("Edit");
        panel29.add(btEditLogbook, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        panel29.add(new com.intellij.uiDesigner.core.Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        btCancelLogbook = new JButton();
        btCancelLogbook.setText("Cancel");
        btCancelLogbook.setVisible(true);
        panel29.add(btCancelLogbook, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        final JScrollPane scrollPane8 = new JScrollPane();
        panel28.add(scrollPane8,
            new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        scrollPane8.setBorder(BorderFactory
            .createTitledBorder(BorderFactory.createEmptyBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, null));
        textLogbook = new JTextArea();
        textLogbook.setEditable(false);
        textLogbook.setEnabled(false);
        Font textLogbookFont = this.$$$getFont$$$(null, -1, 12, textLogbook.getFont());
        if (textLogbookFont != null)
            textLogbook.setFont(textLogbookFont);
        textLogbook.setText("");
        scrollPane8.setViewportView(textLogbook);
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
        Font font = new Font(resultName,
            style >= 0 ? style : currentFont.getStyle(),
            size >= 0 ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac
            ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext()
            .getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource
            ? fontWithFallback
            : new FontUIResource(fontWithFallback);
    }

}
