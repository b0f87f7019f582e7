/*
 * Dialog for creating or editing the monitoring settings of one SAP system unit, built on the
 * shared unit form base class. The constructor builds every widget through $$$setupUI$$$, hands
 * the shared widgets to the base class init, and drops test tabs according to the user's rights
 * bits. It then fills the fields and six test parsers from the given SapUnit, or starts blank when
 * that unit is null. Each checkbox and button click lands in actionPerformed, which runs the
 * action and then calls manageEnable to work out which controls are enabled or visible. onOK
 * validates the input, copies every field and parser string into a new SapUnit, stores it as
 * editUnit and closes the dialog.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import quarezo.client.ApplicationManager;
import quarezo.common.Packet;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.parsers.SapAbortedJobsParser;
import quarezo.common.parsers.SapFreeSpaceParser;
import quarezo.common.parsers.SapSpoolParser;
import quarezo.common.parsers.SapStressParser;
import quarezo.common.parsers.SapWorkloadParser;
import quarezo.common.parsers.SapXIParser;
import quarezo.util.FormatUtils;
import quarezo.util.PacketListener;
import quarezo.util.gui.FSCellRenderer;
import quarezo.util.gui.FSTableModel;

/**
 * Configuration for SAP system
 */
public class SAPUnitForm extends CommonUnitForm implements ActionListener {
    /**
     * Root panel built by $$$setupUI$$$. The constructor installs it as the dialog's content pane,
     * and $$$getRootComponent$$$ returns it.
     */
    private JPanel contentPane;
    protected JButton buttonOK;
    private JButton buttonCancel;
    private JTextField textSystemNumber;
    private JTextField textSystemID;
    private JTextField textClient;
    private JCheckBox chJavastack;
    protected JCheckBox checkActive;
    /**
     * Laid out beside the "Unit Name" label on the Common tab, so the text here is what the user
     * sees as the unit name. The constructor passes it to the base init in the server position.
     */
    protected JTextField textServer;
    protected JTextField textIp;
    protected JTextField textHost;
    protected JTextField textUser;
    protected JPasswordField textPassword;
    private JTextField textRouter;
    private JTextField textJavaStackURL;
    /**
     * When ticked, the Java stack URL is computed by getDefaultJavaStackURL rather than typed, and
     * manageEnable hides the URL label and field. The constructor recomputes its state from the
     * stored URL, and onOK overwrites the URL text with the computed one before validating.
     */
    private JCheckBox checkDefault;
    private JLabel lJavaStack;
    /**
     * Inner tab pane with tabs down the left side, holding one panel per test. The constructor
     * removes the panels the user has no rights for, so tab indices here differ between users. It
     * is separate from tabbedPane, the outer pane.
     */
    private JTabbedPane tabs;
    private JTable tblData;
    private JButton btRefreshDataFromSAP;
    private JCheckBox chFreeSpaceTest;
    private JTextField textStressUrl;
    private JSpinner spStressThreads;
    private JCheckBox chStressTest;
    private JSpinner spStressResponse;
    private JLabel lStressUrl;
    private JLabel lStressThreads;
    private JLabel lStressResponse;
    private JPanel paneJavaStack;
    private JPanel paneFreeSpace;
    private JPanel paneStress;
    private JSpinner spWarmUpTime;
    private JLabel lWarmUpTime;
    private JCheckBox chWorkloadTest;
    private JLabel lWLMaxResponseTime;
    private JSpinner spWLHours;
    private JSpinner spWLMaxResponseTime;
    private JLabel lWLHours;
    private JPanel paneWorkload;
    private JCheckBox chSpoolTest;
    private JCheckBox chAbortedJobsTest;
    private JPanel paneSpool;
    private JPanel paneAbortedJobs;
    private JPanel paneXI;
    private JCheckBox chXITest;
    private JTextArea taCondition;
    /**
     * Outer tab pane of the dialog. The SAP System Info, Failure and Warning tabs are removed from
     * it depending on whether the unit is new, failed or warned, so its tab count varies.
     */
    private JTabbedPane tabbedPane;
    private JTextArea textJobs;
    private JLabel lJobs;
    private JScrollPane failPane;
    private JTextArea textSAPInfo;
    private JPanel SAPInfoPane;
    private JSpinner spTimeout;
    /**
     * Alarm plan selector on the Alarm Plan tab. Only the base class init reads or fills it; this
     * class just lays it out.
     */
    private JComboBox cbAP;
    /**
     * Spinner laid out beside the "Number of Retries" label. Its model, 0 to 9 starting at 1,
     * comes from createUIComponents, because the layout code adds this instance rather than
     * creating one.
     */
    protected JSpinner spNor;
    /**
     * Spinner laid out beside the "Delay for Retries (sec)" label. createUIComponents gives it a
     * model from 1 to 100 starting at 2.
     */
    protected JSpinner spDfr;
    /**
     * Spinner laid out beside the "Failed Checks Allowed" label. createUIComponents gives it a
     * model from 0 to 9 starting at 1.
     */
    private JSpinner spAnf;
    private JTextField textMsgHost;
    private JTextField textGroup;
    private JButton removeSelectedLineButton;
    private JButton btHelp;
    private JTextArea textLogbook;
    private JCheckBox chSendUpMsg;
    private JTextArea taWarning;
    private JScrollPane warningPane;
    /**
     * When ticked, onOK skips the system number and SID checks and stores the Java stack URL with
     * a leading "*". The constructor reads that prefix back to restore this box, so the two code
     * paths must agree on the marker.
     */
    private JCheckBox chJavaStackOnly;
    private JTextField eRP1EMail;
    private JTextField eRP1Phone;
    private JTextField eRP1Remark;
    private JComboBox cbRP2;
    private JTextField eRP2Remark;
    private JTextField eRP2EMail;
    private JTextField eRP2Phone;
    private JButton btSendEMailRP1;
    private JButton btSendEMailRP2;
    private JComboBox cbRP1;
    /**
     * One renderer instance, created in the constructor. refreshFreeSpaceTable installs it again
     * as the table's default renderer each time it replaces the table model.
     */
    private FSCellRenderer renderer;
    /**
     * Disk names the user removed from the free space table during this dialog session.
     * onRefreshDataFromSAP filters freshly fetched rows against this set, so a removed drive does
     * not reappear after a refresh. The set starts empty for every dialog, including when an
     * existing unit is edited.
     */
    private Set<String> removedDisks;

    /**
     * Current free space rows, which are the table's data source. A successful refresh replaces
     * this object entirely, so refreshFreeSpaceTable must run afterwards to point a new table
     * model at it. onOK serialises whatever it holds at that point.
     */
    private SapFreeSpaceParser sapFreeSpaceParser;
    /**
     * Loaded from the unit's stored stress data, or empty for a new unit. onOK replaces its
     * content only while the stress test is ticked, so stored settings survive while the test is
     * switched off.
     */
    private SapStressParser sapStressParser;
    /**
     * Loaded from stored workload data. The constructor copies its hours and maximum response time
     * into the spinners, and onOK writes the spinner values back only when the workload test is
     * ticked.
     */
    private SapWorkloadParser sapWorkloadParser;
    /**
     * Loaded from stored aborted jobs data. Its job list fills the text area, and onOK sets it
     * from that text only when the aborted jobs test is ticked.
     */
    private SapAbortedJobsParser sapAbortedJobsParser;
    /**
     * No widget in this form edits it, so onOK writes back exactly the XI data it was loaded with,
     * or an empty parser's string for a new unit.
     */
    private SapXIParser sapXIParser;
    /**
     * Like the XI parser, this one is never edited in the form; onOK passes its loaded data
     * straight through to the new unit.
     */
    private SapSpoolParser sapSpoolParser;
    /**
     * List on the Groups tab. Only the base class init receives it; this class only places it in a
     * scroll pane.
     */
    private JList groups;
    private JButton btEditLogbook;
    private JButton btCancelLogbook;
    /**
     * Created hidden by the layout code, and nothing in this class makes it visible. Its click
     * still goes through actionPerformed, which would show the password text in a message dialog.
     */
    private JButton btViewPassword;

    public String getDefaultJavaStackURL() {
        return "http://"
                + (("".equals(textIp.getText().trim())) ? "<ip>" : textIp.getText().trim())
                + ":5"
                + (("".equals(textSystemNumber.getText().trim())) ? "<SysNum>" : textSystemNumber.getText().trim())
                + "00/";
    }

    /**
     * Fetches fresh free space data for the saved unit from the server and reloads the table.
     * Nothing happens for a unit without an id, because there is nothing to query yet.
     */
    public void onRefreshDataFromSAP() {
        if (unitId != null) {
            String freeSpaceData = ApplicationManager.getSapUnitFSInfo(unitId);
            // A null reply or one starting with the eight characters "ERROR - " counts as failure.
            // The length check guards substring against replies shorter than the prefix, where
            // substring(0, 8) would throw.
            if (freeSpaceData == null || (freeSpaceData.length() >= 8 && freeSpaceData.substring(0, 8).equals("ERROR - ")))
            {
                // Strips the prefix so the dialog shows only the reason: "ERROR - timeout" is
                // shown as "timeout". A null reply leaves an empty reason. On failure the old
                // parser stays in place, so the table keeps its previous rows.
                if (freeSpaceData != null && freeSpaceData.length() >= 8) {
                    freeSpaceData = freeSpaceData.substring(8);
                } else {
                    freeSpaceData = "";
                }
                JOptionPane.showMessageDialog(this,
                        "Unable to get free space information : " + freeSpaceData,
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                // Unticking after a failed fetch stops the test from being saved as enabled with
                // no data. setSelected fires no ActionEvent, so the enable state is only updated
                // when the caller is actionPerformed, which calls manageEnable afterwards.
                chFreeSpaceTest.setSelected(false);
            } else {
                // The whole reply replaces the previous parser, discarding any threshold edits
                // made in the table since the last load.
                sapFreeSpaceParser = new SapFreeSpaceParser(freeSpaceData);
                // An empty result still falls through to the table rebuild below, leaving an empty
                // table and the test unticked.
                if (sapFreeSpaceParser.size() == 0) {
                    JOptionPane.showMessageDialog(this,
                            "No free space information available",
                            "Error",
                            JOptionPane.ERROR_MESSAGE);
                    chFreeSpaceTest.setSelected(false);
                }
                // Walks backwards so that removing row i does not shift the rows not yet checked.
                // With rows [A, B, C] and B removed earlier, index 2 keeps C, then index 1 drops
                // B, then index 0 keeps A.
                for (int i = sapFreeSpaceParser.size() - 1; i >= 0; i--) {
                    if (removedDisks.contains(sapFreeSpaceParser.get(i).getDisk())) {
                        sapFreeSpaceParser.remove(i);
                    }
                }
            }
            // Runs in the failure, empty and success cases alike, so the table always matches the
            // current parser after a refresh attempt.
            refreshFreeSpaceTable();
        }
    }

    /**
     * Rebuilds the free space table from scratch: a new model is bound to the current parser and
     * to the table, then the renderer and column widths are applied again. Both the refresh path
     * and row removal depend on this rebuild, because a parser swap or removal is not pushed to an
     * existing model.
     */
    public void refreshFreeSpaceTable() {
        FSTableModel tm = new FSTableModel();
        tm.setSfsp(sapFreeSpaceParser);
        tm.setTblData(tblData);
        tblData.setModel(tm);
        // Setting the model resets the table's columns, so the shared renderer is installed again
        // on every rebuild.
        tblData.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tm.getColumnCount(); i++) {
            // Each column gets half the width the model reports, as both preferred and minimum
            // width. A reported width of 200 gives 100 and 100.
            tblData.getColumnModel().getColumn(i).setPreferredWidth(tm.getColumnWidth(i) / 2);
            tblData.getColumnModel().getColumn(i).setMinWidth(tm.getColumnWidth(i) / 2);
        }
        tblData.repaint();
    }

    /**
     * Copies credentials and connection data from a CCMS unit into this form's fields. It reverses
     * the format onOK writes, where router, message server host and group are joined with "###".
     */
    public void setInformationFromCCMSUnit(CCMSUnit unit) {
        textUser.setText(unit.getUserId());
        textPassword.setText(unit.getPassword());
        textSystemNumber.setText(unit.getSystemNumber());
        textSystemID.setText(unit.getSID());
        textClient.setText(unit.getClient());
        if (unit.getRouter() != null) {
            // String.split drops trailing empty parts, so "r1###m1###g1" fills all three fields,
            // while "r1######" yields only "r1". In that case the message host and group fields
            // keep whatever text they already had instead of being cleared.
            String[] connInfo = unit.getRouter().split("###");
            if (connInfo.length > 0) {
                textRouter.setText(connInfo[0]);
            }
            if (connInfo.length > 1) {
                textMsgHost.setText(connInfo[1]);
            }
            if (connInfo.length > 2) {
                textGroup.setText(connInfo[2]);
            }
        }
    }

    /**
     * The order of steps matters. $$$setupUI$$$ must run first so every widget field is non-null.
     * The renderer and removedDisks must exist before refreshFreeSpaceTable or any refresh runs.
     * Listeners are attached only after the fields are filled, and manageEnable runs last to set
     * the enable state from those values.
     */
    public SAPUnitForm(SapUnit unit, final Window owner) {
        super(owner);
        $$$setupUI$$$();
        renderer = new FSCellRenderer();
        removedDisks = new HashSet<String>();
        setContentPane(contentPane);
        // Passes the shared widgets, the unit class and a help key to the base class, which
        // handles them itself. unitId, used later in this constructor and in the methods, is
        // inherited and not assigned anywhere in this class.
        super.init(
                unit,
                SapUnit.class,
                checkActive,
                textServer,
                textIp,
                textHost,
                textUser,
                textPassword,
                spTimeout,
                spNor,
                spDfr,
                spAnf,
                cbAP,
                textLogbook,
                chSendUpMsg,
                taCondition,
                "SAPSystems",
                buttonOK,
                buttonCancel,
                btHelp,
                cbRP1,
                eRP1Remark,
                eRP1EMail,
                eRP1Phone,
                cbRP2,
                eRP2Remark,
                eRP2EMail,
                eRP2Phone,
                btSendEMailRP1,
                btSendEMailRP2,
                groups,
                btEditLogbook,
                btCancelLogbook
        );

        // hide the test tabs the user has no rights for
        int rights = ApplicationManager.getRights();
        // Each bit of the rights value gates one test tab. With rights 0x60, only the 0x20 and
        // 0x40 bits are set, so Java Stack and Free Space stay and the other five test tabs are
        // removed. The Common tab is never removed.
        if ((rights & 0x80) == 0) {
            tabs.remove(paneStress);
        }
        if ((rights & 0x20) == 0) {
            tabs.remove(paneJavaStack);
        }
        if ((rights & 0x40) == 0) {
            tabs.remove(paneFreeSpace);
        }
        if ((rights & 0x100) == 0) {
            tabs.remove(paneWorkload);
        }
        if ((rights & 0x800) == 0) {
            tabs.remove(paneXI);
        }
        if ((rights & 0x400) == 0) {
            tabs.remove(paneAbortedJobs);
        }
        if ((rights & 0x200) == 0) {
            tabs.remove(paneSpool);
        }

        // Matches the Free Space panel itself, wherever removed tabs have left it.
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Entering the Free Space tab with the test ticked triggers a server fetch every
                // time, which replaces the parser and so discards unsaved threshold edits. Nothing
                // is fetched while the box is unticked.
                if (tabs.getSelectedComponent() == paneFreeSpace && chFreeSpaceTest.isSelected()) {
                    onRefreshDataFromSAP();
                }
            }
        });

        // A new unit gets empty parsers and the "Use Default URL" box ticked. The SAP System Info
        // tab is removed because there is no saved system to query.
        if (unit == null) {
            this.setTitle(" New " + UnitClassesMetadata.getUnitTypeName(SapUnit.class));
            checkDefault.setSelected(true);
            sapFreeSpaceParser = new SapFreeSpaceParser();
            sapStressParser = new SapStressParser();
            sapWorkloadParser = new SapWorkloadParser();
            sapAbortedJobsParser = new SapAbortedJobsParser();
            sapXIParser = new SapXIParser();
            sapSpoolParser = new SapSpoolParser();
            tabbedPane.remove(SAPInfoPane);
        } else {
            // Each test keeps its settings as a stored string, which its parser decodes here. onOK
            // serialises the parsers back through getDataString, so the two formats must stay in
            // step.
            sapFreeSpaceParser = new SapFreeSpaceParser(unit.getFreeSpaceTestInfo());
            sapStressParser = new SapStressParser(unit.getStressTestInfo());
            sapWorkloadParser = new SapWorkloadParser(unit.getWorkloadTestInfo());
            sapAbortedJobsParser = new SapAbortedJobsParser(unit.getAbortedJobsTestInfo());
            sapXIParser = new SapXIParser(unit.getXiTestInfo());
            sapSpoolParser = new SapSpoolParser(unit.getSpoolTestInfo());
            // The title joins the type name, SID, the base class status text and the unit name.
            this.setTitle(" " + UnitClassesMetadata.getUnitTypeName(SapUnit.class) + " : " + unit.getSID() + getUnitStatus(unit) + " " + unit.getName());
            // Only a warned unit gets warning text. The Warning tab itself is removed further down
            // for units that are not warned.
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            // The refresh button starts disabled in the layout. It is enabled here only for an
            // existing unit, and later manageEnable ties it to the free space checkbox whenever
            // unitId is set.
            btRefreshDataFromSAP.setEnabled(true);
            textSystemNumber.setText(unit.getSystemNumber());
            textSystemID.setText(unit.getSID());
            textClient.setText(unit.getClient());

            chJavastack.setSelected(unit.isJavaStackTest());
            chFreeSpaceTest.setSelected(unit.isFreeSpaceTest());
            chWorkloadTest.setSelected(unit.isWorkloadTest());
            chSpoolTest.setSelected(unit.isSpoolTest());
            chXITest.setSelected(unit.isXiTest());
            chAbortedJobsTest.setSelected(unit.isAbortedJobsTest());
            chSpoolTest.setSelected(unit.isSpoolTest());

            // A null job list is shown as empty text, so the text area never receives null.
            textJobs.setText(sapAbortedJobsParser.getJobList() == null ? "" : sapAbortedJobsParser.getJobList());

            // Spinner values come from the stored workload settings even when the workload test is
            // off, so ticking it later starts from the saved values.
            spWLHours.setValue(sapWorkloadParser.getHours());
            spWLMaxResponseTime.setValue(sapWorkloadParser.getMaxResponseTime());
            if (unit.getRouter() != null) {
                String[] connInfo = unit.getRouter().split("###");
                if (connInfo.length > 0) {
                    textRouter.setText(connInfo[0]);
                }
                if (connInfo.length > 1) {
                    textMsgHost.setText(connInfo[1]);
                }
                if (connInfo.length > 2) {
                    textGroup.setText(connInfo[2]);
                }
            }
            if (unit.getJavaStackTestInfo().startsWith("*")) {
                textJavaStackURL.setText(unit.getJavaStackTestInfo().substring(1));
                chJavaStackOnly.setSelected(true);
            } else {
                textJavaStackURL.setText(unit.getJavaStackTestInfo());
            }

            // Only the first stored stress entry is shown. When there is none, the stress checkbox
            // and fields keep their layout defaults, so such a unit shows the stress test unticked
            // even if its flag is set.
            if (sapStressParser.size() > 0) {
                chStressTest.setSelected(unit.isStressTest());

                textStressUrl.setText(sapStressParser.get(0).getUrl());
                spStressThreads.setValue(sapStressParser.get(0).getThreadCnt());
                spStressResponse.setValue(sapStressParser.get(0).getMaxDelay());
                spWarmUpTime.setValue(sapStressParser.get(0).getWarmUpTime());
            }
        }
        // The Failure tab only makes sense for a saved unit whose state is not OK. It is removed
        // for new units, OK units, and when unitId is unset.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        // The Warning tab is kept only for a saved unit with its warning flag set.
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Shows the stored free space rows right away, or an empty table for a new unit, without
        // contacting the server.
        refreshFreeSpaceTable();

        checkDefault.setSelected(textJavaStackURL.getText().trim().equals(getDefaultJavaStackURL()) || "".equals(textJavaStackURL.getText().trim()));

        // All these sources share one handler, actionPerformed, which picks the action by event
        // source and always re-runs manageEnable.
        btRefreshDataFromSAP.addActionListener(this);
        chStressTest.addActionListener(this);
        chFreeSpaceTest.addActionListener(this);
        chWorkloadTest.addActionListener(this);
        chSpoolTest.addActionListener(this);
        chXITest.addActionListener(this);
        removeSelectedLineButton.addActionListener(this);
        chAbortedJobsTest.addActionListener(this);
        chJavastack.addActionListener(this);
        checkDefault.addActionListener(this);
        btViewPassword.addActionListener(this);

        // Sets the first enable and visibility state from the values loaded above, because no
        // ActionEvent has fired yet.
        manageEnable();

        // Captures the dialog itself, because inside the anonymous listener `this` would refer to
        // the listener rather than the window.
        final Window ownerWindow = this;
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Queries the server each time the SAP System Info tab is selected for a saved
                // unit. The reply arrives later through the PacketListener, so the text area may
                // still show the previous content for a while.
                if (unitId != null && tabbedPane.getSelectedComponent() == SAPInfoPane) {
                    ApplicationManager.getSapUnitInfo(ownerWindow, unitId,
                                                              new PacketListener() {
                                                                  public void packetReceived(Packet p) {
                                                                      // A null packet is treated as a timeout. Otherwise
                                                                      // the raw reply bytes are turned into text with the
                                                                      // platform default charset. The caret is moved back
                                                                      // to the start so the view opens at the top.
                                                                      if (p != null) {
                                                                          textSAPInfo.setText(new String(p.getData()));
                                                                      } else {
                                                                          textSAPInfo.setText("Unable to get SAP System Info. Connection timeout.");
                                                                      }
                                                                      textSAPInfo.setCaretPosition(0);
                                                                  }
                                                              }
                    );
                textSAPInfo.setCaretPosition(0);
                }
            }
        });
    }

    /**
     * Removes the selected disk row from the parser and remembers its disk name so later refreshes
     * filter it out. Only single selection is handled, and no selection (-1) does nothing.
     */
    public void removeSelectedLine() {
        if (tblData.getSelectedRow() != -1) {
            // The table's row index is used directly as the parser index. This relies on rows
            // being in parser order, which holds because the model is rebuilt on the parser and no
            // sorter is set here.
            removedDisks.add(sapFreeSpaceParser.get(tblData.getSelectedRow()).getDisk());
            sapFreeSpaceParser.remove(tblData.getSelectedRow());
            refreshFreeSpaceTable();
        }
    }

    /**
     * Runs the action for the clicked control, then calls manageEnable so dependent fields follow
     * any checkbox change. The first two branches are exclusive; the later checks run
     * independently.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btViewPassword) {
            JOptionPane.showMessageDialog(this, textPassword.getText());
        } else if (e.getSource() == btRefreshDataFromSAP || (e.getSource() == chFreeSpaceTest && chFreeSpaceTest.isSelected())) {
            onRefreshDataFromSAP();
        }
        // Ticking and unticking both load the computed default URL into the field. After
        // unticking, manageEnable shows the field with that default ready to edit.
        if (e.getSource() == checkDefault) {
            textJavaStackURL.setText(getDefaultJavaStackURL());
        }
        if (e.getSource() == removeSelectedLineButton) {
            removeSelectedLine();
        }
        manageEnable();
    }

    /**
     * Derives every dependent control's state from the checkboxes, so it can be called any number
     * of times in any order. It makes no server calls.
     */
    private void manageEnable() {
        checkDefault.setEnabled(chJavastack.isSelected());
        // The URL label and field are shown only when Java stack monitoring is on and the default
        // URL is not used; otherwise the URL is computed at OK time.
        lJavaStack.setVisible(chJavastack.isSelected() && !checkDefault.isSelected());
        textJavaStackURL.setVisible(chJavastack.isSelected() && !checkDefault.isSelected());

        textStressUrl.setEnabled(chStressTest.isSelected());
        spStressThreads.setEnabled(chStressTest.isSelected());
        spStressResponse.setEnabled(chStressTest.isSelected());
        spWarmUpTime.setEnabled(chStressTest.isSelected());
        lStressUrl.setEnabled(chStressTest.isSelected());
        lStressThreads.setEnabled(chStressTest.isSelected());
        lStressResponse.setEnabled(chStressTest.isSelected());
        lWarmUpTime.setEnabled(chStressTest.isSelected());

        lWLHours.setEnabled(chWorkloadTest.isSelected());
        lWLMaxResponseTime.setEnabled(chWorkloadTest.isSelected());
        spWLHours.setEnabled(chWorkloadTest.isSelected());
        spWLMaxResponseTime.setEnabled(chWorkloadTest.isSelected());

        textJobs.setEnabled(chAbortedJobsTest.isSelected());
        lJobs.setEnabled(chAbortedJobsTest.isSelected());

        // A new unit has no id to query, so the free space checkbox and remove button are
        // disabled; the refresh button stays disabled as built by the layout. For a saved unit,
        // refresh and remove follow the checkbox.
        if (unitId == null) {
            chFreeSpaceTest.setEnabled(false);
            removeSelectedLineButton.setEnabled(false);
        } else {
            btRefreshDataFromSAP.setEnabled(chFreeSpaceTest.isSelected());
            removeSelectedLineButton.setEnabled(chFreeSpaceTest.isSelected());
        }
        // Disabling the table while the test is off prevents threshold edits that would not be
        // monitored.
        tblData.setEnabled(chFreeSpaceTest.isSelected() && unitId != null);
    }

    /**
     * Checks a Java stack URL after trimming, in order: it must be non-empty, must contain "://",
     * must have a colon followed by a digit, and must contain no angle brackets. The first failure
     * throws with a message that onOK shows to the user.
     */
    private void checkJavastackURL(String url) throws Exception {
        url = url.trim();
        if (url.length() == 0) {
            throw new Exception("URL for Java stack testing is empty!");
        }
        if (url.indexOf("://") == -1) {
            throw new Exception("Protocol for Java stack testing isn't specified!");
        }
        if (!url.matches(".*:[0-9].*")) {
            throw new Exception("Port for Java stack testing isn't specified!");
        }
        // Catches unresolved placeholders from getDefaultJavaStackURL such as "<ip>" or
        // "<SysNum>".
        if (url.indexOf('<') != -1 || url.indexOf('>') != -1) {
            throw new Exception("URL for Java stack testing is invalid!");
        }
    }

    /**
     * Validates the input, then builds a brand-new SapUnit from every field. Any failed check
     * shows a message and returns without closing, leaving editUnit and result untouched.
     */
    protected void onOK() {
        // Java-only systems skip the ABAP checks. Otherwise the system number must be at most two
        // characters and parse as an integer, so "00" and "7" pass while "100", "x1" and the empty
        // string are rejected.
        if (!chJavaStackOnly.isSelected()) {
            try {
                if (textSystemNumber.getText().length() > 2) {
                    // Throwing here sends an over-long number to the same catch and the same error
                    // message as a non-numeric one.
                    throw new Exception("");
                }
                Integer.parseInt(textSystemNumber.getText());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Invalid SAP System Number", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The SID must be exactly three characters. The text is not trimmed, so spaces count
            // toward the length.
            if (textSystemID.getText().length() != 3) {
                JOptionPane.showMessageDialog(this, "Invalid SID", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        if (chJavastack.isSelected()) {
            // With the default box ticked, the URL is rebuilt from the current IP and system
            // number right before validation, so later edits to those fields are picked up.
            if (checkDefault.isSelected()) {
                textJavaStackURL.setText(getDefaultJavaStackURL());
            }
            try {
                checkJavastackURL(textJavaStackURL.getText());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
                return;
            }
        }
        SapUnit sapUnit = new SapUnit();
        // Lets the base class copy the shared fields it was given in init; this class then adds
        // the SAP-specific ones.
        fillUnitCommonInput(sapUnit);
        sapUnit.setSystemNumber(textSystemNumber.getText());
        sapUnit.setClient(textClient.getText());
        sapUnit.setSID(textSystemID.getText());
        sapUnit.setJavaStackTest(chJavastack.isSelected());

        if (chJavaStackOnly.isSelected()) {
            // The "*" prefix is the Java-only marker that the constructor strips when the unit is
            // loaded again.
            sapUnit.setJavaStackTestInfo("*" + textJavaStackURL.getText());
        } else {
            sapUnit.setJavaStackTestInfo(textJavaStackURL.getText());
        }

        // Always writes three "###"-separated parts, even when some are empty. Empty router and
        // host with group g1 give "######g1".
        sapUnit.setRouter(textRouter.getText() + "###" + textMsgHost.getText() + "###" + textGroup.getText());

        sapUnit.setFreeSpaceTest(chFreeSpaceTest.isSelected());
        // Stores the parser's current rows, including rows loaded from the unit when no refresh
        // happened in this session.
        sapUnit.setFreeSpaceTestInfo(sapFreeSpaceParser.getDataString());

        sapUnit.setStressTest(chStressTest.isSelected());
        // While the stress test is ticked, the parser holds exactly one entry built from the
        // widgets. The spinner casts work because the number models in createUIComponents are
        // built from ints and hold Integer values.
        if (sapUnit.isStressTest()) {
            sapStressParser.clear();
            sapStressParser.add(
                    textStressUrl.getText(),
                    (Integer) spStressThreads.getValue(),
                    (Integer) spStressResponse.getValue(),
                    (Integer) spWarmUpTime.getValue()
            );
        }
        sapUnit.setStressTestInfo(sapStressParser.getDataString());

        sapUnit.setAbortedJobsTest(chAbortedJobsTest.isSelected());
        if (sapUnit.isAbortedJobsTest()) {
            // Replaces the stored job list with the text area content, which the label asks for as
            // one job name per line.
            sapAbortedJobsParser.set(textJobs.getText());
        }
        sapUnit.setAbortedJobsTestInfo(sapAbortedJobsParser.getDataString());

        sapUnit.setXiTest(chXITest.isSelected());
        // The XI and spool strings are written back exactly as loaded, since no widget here
        // changes them.
        sapUnit.setXiTestInfo(sapXIParser.getDataString());

        sapUnit.setSpoolTest(chSpoolTest.isSelected());
        sapUnit.setSpoolTestInfo(sapSpoolParser.getDataString());

        sapUnit.setWorkloadTest(chWorkloadTest.isSelected());
        if (sapUnit.isWorkloadTest()) {
            // Only when workload monitoring is ticked do the spinner values replace the loaded
            // settings; otherwise the stored hours and response time are kept.
            sapWorkloadParser.set(
                    (Integer) spWLHours.getValue(),
                    (Integer) spWLMaxResponseTime.getValue()
            );
        }
        sapUnit.setWorkloadTestInfo(sapWorkloadParser.getDataString());

        // The result is handed over through inherited fields. result is set to 0 only on this
        // successful path, just before the dialog is disposed.
        editUnit = sapUnit;
        result = 0;
        dispose();
    }

    /**
     * Creates the spinners that the layout code adds without constructing, so it must run before
     * any of them are placed. Each model is given as start value, minimum, maximum and step; for
     * example, stress threads start at 1 within 1 to 100.
     */
    private void createUIComponents() {
        spTimeout = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
        spStressThreads = new JSpinner(new SpinnerNumberModel(1, 1, 100, 1));
        spStressResponse = new JSpinner(new SpinnerNumberModel(1, 1, 60, 1));
        spWarmUpTime = new JSpinner(new SpinnerNumberModel(1, 1, 60, 1));
        // Workload hours range from 0 to 24 and the maximum response time from 0 to 5000, shown in
        // the UI as ms. Both start at 1 until the constructor loads stored values.
        spWLHours = new JSpinner(new SpinnerNumberModel(1, 0, 24, 1));
        spWLMaxResponseTime = new JSpinner(new SpinnerNumberModel(1, 0, 5000, 1));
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
        // Must come first, because the spinners it creates are added to panels further down; a
        // null component there would fail the layout.
        createUIComponents();
        final JPanel rootPanel = new JPanel();
        contentPane = rootPanel;
        // The root grid has three rows in one column: the Active checkbox, the main tab pane, and
        // the button row. GridLayoutManager's arguments are rows, columns, margins, horizontal and
        // vertical gaps (-1 uses the default), then same-size flags.
        rootPanel.setLayout(
                new GridLayoutManager(
                        3,
                        1,
                        new Insets(5, 5, 5, 5),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        rootPanel.setEnabled(true);
        rootPanel.setMaximumSize(new Dimension(-1, -1));
        rootPanel.setRequestFocusEnabled(true);
        rootPanel.setBorder(BorderFactory.createTitledBorder(
                             BorderFactory.createEmptyBorder(),
                             null,
                             0,
                             0,
                             null,
                             null
                     ));
        final JCheckBox activeCheckBox = new JCheckBox();
        checkActive = activeCheckBox;
        activeCheckBox.setFont(createFont(null, Font.BOLD, -1, activeCheckBox.getFont()));
        activeCheckBox.setMargin(new Insets(2, 0, 2, 3));
        activeCheckBox.setText("Active");
        // GridConstraints arguments run: row, column, row span, column span, anchor, fill,
        // horizontal and vertical size policy, then minimum, preferred and maximum size. A -1
        // dimension leaves that axis unset.
        rootPanel.add(
                activeCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        new Dimension(69, 22),
                        null
                )
        );
        // The main tab pane fills the middle row with a minimum width of 550 and a preferred size
        // of 200 by 200. Its tabs are Monitoring Configuration, Alarm Plan, Groups, SAP System
        // Info, Failure, Warning, Contacts and Notepad, in that order.
        final JTabbedPane mainTabbedPane = new JTabbedPane();
        tabbedPane = mainTabbedPane;
        mainTabbedPane.setAlignmentX(0.0f);
        mainTabbedPane.setAlignmentY(0.0f);
        // In SwingConstants, 1 is TOP, so the main tabs run along the top; the inner test tabs
        // below use 2, LEFT.
        mainTabbedPane.setTabPlacement(1);
        rootPanel.add(
                mainTabbedPane,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        new Dimension(550, -1),
                        new Dimension(200, 200),
                        null
                )
        );
        mainTabbedPane.setBorder(BorderFactory.createTitledBorder(
                             BorderFactory.createEmptyBorder(),
                             null,
                             0,
                             0,
                             null,
                             null
                     ));
        final JPanel monitoringPanel = new JPanel();
        monitoringPanel.setLayout(
                new GridLayoutManager(
                        1,
                        1,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("Monitoring Configuration", null, monitoringPanel, null);
        // The inner pane holds the Common tab and seven test tabs: Java Stack, Free Space, Stress
        // Test, Workload, Spool, Aborted Jobs and XI/PI. The constructor may remove any of the
        // test tabs according to the rights bits.
        final JTabbedPane monitoringTabs = new JTabbedPane();
        tabs = monitoringTabs;
        monitoringTabs.setFont(createFont(null, -1, -1, monitoringTabs.getFont()));
        monitoringTabs.setTabPlacement(2);
        monitoringPanel.add(
                monitoringTabs,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        new Dimension(-1, 200),
                        null
                )
        );
        monitoringTabs.setBorder(BorderFactory.createTitledBorder(
                             BorderFactory.createEmptyBorder(0, 0, 0, 0),
                             null,
                             0,
                             0,
                             null,
                             null
                     ));
        // The Common tab is a 12 by 2 grid with labels in column 0 and fields in column 1. Its
        // rows are unit name, host, IP, SAProuter string, message server host, application server
        // group, SID, system number, client, user and password, with a spacer in row 11.
        final JPanel commonPanel = new JPanel();
        commonPanel.setLayout(
                new GridLayoutManager(
                        12,
                        2,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Common", null, commonPanel, null);
        final JTextField serverField = new JTextField();
        textServer = serverField;
        serverField.setEditable(true);
        serverField.setEnabled(true);
        serverField.setRequestFocusEnabled(true);
        // The field keeps a fixed width of 180 through equal minimum, preferred and maximum sizes,
        // as most single-line fields on this tab do.
        commonPanel.add(
                serverField,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JLabel unitNameLabel = new JLabel();
        unitNameLabel.setFont(createFont(null, Font.BOLD, -1, unitNameLabel.getFont()));
        unitNameLabel.setText("Unit Name");
        commonPanel.add(
                unitNameLabel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(69, 14),
                        null
                )
        );
        final JLabel ipLabel = new JLabel();
        ipLabel.setFont(createFont(null, Font.BOLD, -1, ipLabel.getFont()));
        ipLabel.setText("IP Address");
        commonPanel.add(
                ipLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(69, 14),
                        null
                )
        );
        final JLabel sidLabel = new JLabel();
        sidLabel.setFont(createFont(null, Font.BOLD, -1, sidLabel.getFont()));
        sidLabel.setText("SID");
        commonPanel.add(
                sidLabel,
                new GridConstraints(
                        6,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(-1, 14),
                        null
                )
        );
        final JTextField ipField = new JTextField();
        textIp = ipField;
        ipField.setEditable(true);
        ipField.setEnabled(true);
        ipField.setRequestFocusEnabled(true);
        commonPanel.add(
                ipField,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JTextField sidField = new JTextField();
        textSystemID = sidField;
        // Three columns and a 40-pixel width suit the three-character SID that onOK demands, but
        // the field itself does not limit the input length.
        sidField.setColumns(3);
        commonPanel.add(
                sidField,
                new GridConstraints(
                        6,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(40, -1),
                        new Dimension(40, 20),
                        new Dimension(40, -1)
                )
        );
        final JLabel userLabel = new JLabel();
        userLabel.setFont(createFont(null, Font.BOLD, -1, userLabel.getFont()));
        userLabel.setText("User");
        commonPanel.add(
                userLabel,
                new GridConstraints(
                        9,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JTextField userField = new JTextField();
        textUser = userField;
        commonPanel.add(
                userField,
                new GridConstraints(
                        9,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JLabel clientLabel = new JLabel();
        clientLabel.setFont(createFont(null, Font.BOLD, -1, clientLabel.getFont()));
        clientLabel.setText("Client");
        commonPanel.add(
                clientLabel,
                new GridConstraints(
                        8,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JTextField clientField = new JTextField();
        textClient = clientField;
        clientField.setText("");
        commonPanel.add(
                clientField,
                new GridConstraints(
                        8,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(40, -1),
                        new Dimension(40, 20),
                        new Dimension(40, -1)
                )
        );
        // The vertical spacer spans both columns in the last row and absorbs extra height, keeping
        // the fields packed at the top.
        final Spacer commonSpacer = new Spacer();
        commonPanel.add(
                commonSpacer,
                new GridConstraints(
                        11,
                        0,
                        1,
                        2,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        final JLabel systemNumberLabel = new JLabel();
        systemNumberLabel.setFont(createFont(null, Font.BOLD, -1, systemNumberLabel.getFont()));
        systemNumberLabel.setText("SAP System Number");
        commonPanel.add(
                systemNumberLabel,
                new GridConstraints(
                        7,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(-1, 14),
                        null
                )
        );
        final JTextField systemNumberField = new JTextField();
        textSystemNumber = systemNumberField;
        // Sized for two characters, matching onOK's limit of at most two digits; longer input is
        // still accepted here and rejected on OK.
        systemNumberField.setColumns(2);
        commonPanel.add(
                systemNumberField,
                new GridConstraints(
                        7,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW,
                        0,
                        new Dimension(30, -1),
                        new Dimension(30, 20),
                        new Dimension(30, -1)
                )
        );
        final JLabel routerLabel = new JLabel();
        routerLabel.setFont(createFont(null, Font.BOLD, -1, routerLabel.getFont()));
        routerLabel.setText("SAProuter-String");
        commonPanel.add(
                routerLabel,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        // The router, message host and group fields are saved together in one "###"-joined string
        // by onOK and split again by the constructor and setInformationFromCCMSUnit.
        final JTextField routerField = new JTextField();
        textRouter = routerField;
        routerField.setText("");
        commonPanel.add(
                routerField,
                new GridConstraints(
                        3,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JLabel msgHostLabel = new JLabel();
        msgHostLabel.setFont(createFont(null, Font.BOLD, -1, msgHostLabel.getFont()));
        // The HTML text lets the label wrap onto two lines within the fixed-width label column.
        msgHostLabel.setText("<html>Message Server <br>Host Name</html>");
        commonPanel.add(
                msgHostLabel,
                new GridConstraints(
                        4,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(-1, 14),
                        null
                )
        );
        final JLabel groupLabel = new JLabel();
        groupLabel.setFont(createFont(null, Font.BOLD, -1, groupLabel.getFont()));
        groupLabel.setText("Application Server Group");
        commonPanel.add(
                groupLabel,
                new GridConstraints(
                        5,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(-1, 14),
                        null
                )
        );
        final JTextField msgHostField = new JTextField();
        textMsgHost = msgHostField;
        msgHostField.setText("");
        commonPanel.add(
                msgHostField,
                new GridConstraints(
                        4,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JTextField groupField = new JTextField();
        textGroup = groupField;
        groupField.setText("");
        commonPanel.add(
                groupField,
                new GridConstraints(
                        5,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        final JLabel hostLabel = new JLabel();
        hostLabel.setFont(createFont(null, Font.BOLD, -1, hostLabel.getFont()));
        hostLabel.setText("Host Name");
        commonPanel.add(
                hostLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        new Dimension(69, 14),
                        null
                )
        );
        final JTextField hostField = new JTextField();
        textHost = hostField;
        hostField.setEditable(true);
        hostField.setEnabled(true);
        hostField.setRequestFocusEnabled(true);
        commonPanel.add(
                hostField,
                new GridConstraints(
                        1,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(180, -1),
                        new Dimension(180, 20),
                        new Dimension(180, -1)
                )
        );
        // A nested 1 by 3 grid in the password row holds the password field, the hidden view
        // button and a spacer, so the field keeps its 180-pixel width.
        final JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(
                new GridLayoutManager(
                        1,
                        3,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        commonPanel.add(
                passwordPanel,
                new GridConstraints(
                        10,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        null,
                        null
                )
        );
        final Spacer passwordSpacer = new Spacer();
        passwordPanel.add(
                passwordSpacer,
                new GridConstraints(
                        0,
                        2,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        final JPasswordField passwordField = new JPasswordField();
        textPassword = passwordField;
        // This client property is set on the password field itself, so it affects only this
        // component.
        passwordField.putClientProperty("JPasswordField.cutCopyAllowed", Boolean.FALSE);
        passwordPanel.add(
                passwordField,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        new Dimension(180, -1),
                        new Dimension(180, -1),
                        new Dimension(180, -1)
                )
        );
        final JButton viewPasswordButton = new JButton();
        btViewPassword = viewPasswordButton;
        // The icon is loaded from the classpath resource /images/eye.png. The button is then
        // hidden, so it takes no visible space until something shows it.
        viewPasswordButton.setIcon(new ImageIcon(getClass().getResource("/images/eye.png")));
        viewPasswordButton.setText("");
        viewPasswordButton.setVisible(false);
        passwordPanel.add(
                viewPasswordButton,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JLabel passwordLabel = new JLabel();
        passwordLabel.setFont(createFont(null, Font.BOLD, -1, passwordLabel.getFont()));
        passwordLabel.setText("Password");
        commonPanel.add(
                passwordLabel,
                new GridConstraints(
                        10,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        // The Java Stack tab is a 6 by 1 grid: enable checkbox, default-URL checkbox, URL label,
        // URL field, Java-only checkbox, and a spacer. manageEnable hides the label and field
        // while the default URL is in use.
        final JPanel javaStackPanel = new JPanel();
        paneJavaStack = javaStackPanel;
        javaStackPanel.setLayout(
                new GridLayoutManager(
                        6,
                        1,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Java Stack", null, javaStackPanel, null);
        final JCheckBox javaStackCheckBox = new JCheckBox();
        chJavastack = javaStackCheckBox;
        javaStackCheckBox.setFont(createFont(null, Font.BOLD, -1, javaStackCheckBox.getFont()));
        javaStackCheckBox.setText("Enable Java Stack Monitoring");
        javaStackPanel.add(
                javaStackCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        new Dimension(170, -1),
                        null,
                        null
                )
        );
        final JLabel javaStackLabel = new JLabel();
        lJavaStack = javaStackLabel;
        javaStackLabel.setFont(createFont(null, Font.BOLD, -1, javaStackLabel.getFont()));
        javaStackLabel.setText("URL for Java Stack Checking");
        javaStackPanel.add(
                javaStackLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final Spacer javaStackSpacer = new Spacer();
        javaStackPanel.add(
                javaStackSpacer,
                new GridConstraints(
                        5,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        // The URL field's preferred width is 150 and its maximum 180. Its text is only validated
        // at OK time, by checkJavastackURL.
        final JTextField javaStackUrlField = new JTextField();
        textJavaStackURL = javaStackUrlField;
        javaStackPanel.add(
                javaStackUrlField,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        new Dimension(180, -1)
                )
        );
        final JCheckBox defaultUrlCheckBox = new JCheckBox();
        checkDefault = defaultUrlCheckBox;
        defaultUrlCheckBox.setFont(createFont(null, Font.BOLD, -1, defaultUrlCheckBox.getFont()));
        defaultUrlCheckBox.setText("Use Default URL for Java Stack Checking");
        javaStackPanel.add(
                defaultUrlCheckBox,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JCheckBox javaOnlyCheckBox = new JCheckBox();
        chJavaStackOnly = javaOnlyCheckBox;
        javaOnlyCheckBox.setFont(createFont(null, Font.BOLD, -1, javaOnlyCheckBox.getFont()));
        javaOnlyCheckBox.setText("Java only System (do not check ABAP stack)");
        javaStackPanel.add(
                javaOnlyCheckBox,
                new GridConstraints(
                        4,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        new Dimension(170, -1),
                        null,
                        null
                )
        );
        // The Free Space tab is a 4 by 3 grid: the checkbox and hint text span all columns, the
        // table fills row 2, and row 3 holds Remove Drive, a spacer and the refresh button.
        final JPanel freeSpacePanel = new JPanel();
        paneFreeSpace = freeSpacePanel;
        freeSpacePanel.setLayout(
                new GridLayoutManager(
                        4,
                        3,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Free Space", null, freeSpacePanel, null);
        final JCheckBox freeSpaceCheckBox = new JCheckBox();
        chFreeSpaceTest = freeSpaceCheckBox;
        freeSpaceCheckBox.setFont(createFont(null, Font.BOLD, -1, freeSpaceCheckBox.getFont()));
        freeSpaceCheckBox.setText("Enable Free Space Monitoring");
        freeSpacePanel.add(
                freeSpaceCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        3,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        new Dimension(169, 22),
                        null
                )
        );
        final JScrollPane freeSpaceScrollPane = new JScrollPane();
        freeSpacePanel.add(
                freeSpaceScrollPane,
                new GridConstraints(
                        2,
                        0,
                        1,
                        3,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_VERTICAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        new Dimension(-1, 90),
                        null
                )
        );
        freeSpaceScrollPane.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createLoweredBevelBorder(),
                              null,
                              0,
                              0,
                              null,
                              null
                      ));
        final JTable freeSpaceTable = new JTable();
        tblData = freeSpaceTable;
        // The table asks for a 400 by 200 viewport inside a scroll pane whose preferred height is
        // 90, so it scrolls vertically when rows overflow.
        freeSpaceTable.setPreferredScrollableViewportSize(new Dimension(400, 200));
        // With this JTable client property, a cell edit still open when focus moves elsewhere, for
        // example to OK, is ended rather than left pending. The threshold edits described in the
        // hint text are therefore not lost.
        freeSpaceTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        freeSpaceScrollPane.setViewportView(freeSpaceTable);
        final JButton refreshButton = new JButton();
        btRefreshDataFromSAP = refreshButton;
        // Disabled at build time; only the constructor enables it, and only for an existing unit,
        // after which manageEnable ties it to the free space checkbox.
        refreshButton.setEnabled(false);
        refreshButton.setText("Refresh Data from SAP System");
        freeSpacePanel.add(
                refreshButton,
                new GridConstraints(
                        3,
                        2,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        new Dimension(26, 25),
                        null
                )
        );
        final JButton removeDriveButton = new JButton();
        // Clicking it runs removeSelectedLine through actionPerformed. manageEnable keeps it
        // disabled for new units.
        removeSelectedLineButton = removeDriveButton;
        removeDriveButton.setText("Remove Drive");
        freeSpacePanel.add(
                removeDriveButton,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        new Dimension(-1, 25),
                        null
                )
        );
        final JLabel freeSpaceHintLabel = new JLabel();
        // The hint tells users that the Alarm and Warning columns take MB values or percentages.
        // The table model is expected to accept both forms.
        freeSpaceHintLabel.setText(
                "<html>Set the alarm threshold in MB (or use % sign) for the free space on the selected drive    in column \"Alarm\" and the warning threshold (or percentage) in column \"Warning\".</html>");
        freeSpacePanel.add(
                freeSpaceHintLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        3,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        new Dimension(370, 28),
                        null
                )
        );
        final Spacer freeSpaceSpacer = new Spacer();
        freeSpacePanel.add(
                freeSpaceSpacer,
                new GridConstraints(
                        3,
                        1,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        // The Stress Test tab is a 6 by 2 grid of checkbox, URL, threads, maximum response and
        // warm-up rows, with a spacer. Every label and input except the checkbox follows the
        // checkbox through manageEnable.
        final JPanel stressPanel = new JPanel();
        paneStress = stressPanel;
        stressPanel.setLayout(
                new GridLayoutManager(
                        6,
                        2,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Stress Test", null, stressPanel, null);
        final JLabel stressThreadsLabel = new JLabel();
        lStressThreads = stressThreadsLabel;
        stressThreadsLabel.setEnabled(true);
        stressThreadsLabel.setFont(createFont(null, Font.BOLD, -1, stressThreadsLabel.getFont()));
        stressThreadsLabel.setText("Number of Threads");
        stressPanel.add(
                stressThreadsLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        // This spinner instance and its model come from createUIComponents; the layout code only
        // places it.
        stressPanel.add(
                spStressThreads,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(50, -1),
                        new Dimension(53, 22),
                        new Dimension(50, -1)
                )
        );
        final JLabel stressUrlLabel = new JLabel();
        lStressUrl = stressUrlLabel;
        stressUrlLabel.setFont(createFont(null, Font.BOLD, -1, stressUrlLabel.getFont()));
        stressUrlLabel.setText("URL for Stress Test");
        stressPanel.add(
                stressUrlLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JCheckBox stressCheckBox = new JCheckBox();
        chStressTest = stressCheckBox;
        stressCheckBox.setFont(createFont(null, Font.BOLD, -1, stressCheckBox.getFont()));
        stressCheckBox.setText("Enable Stress Test Monitoring");
        stressPanel.add(
                stressCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JLabel stressResponseLabel = new JLabel();
        lStressResponse = stressResponseLabel;
        stressResponseLabel.setFont(createFont(null, Font.BOLD, -1, stressResponseLabel.getFont()));
        stressResponseLabel.setText("Max Response (sec)");
        stressPanel.add(
                stressResponseLabel,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        stressPanel.add(
                spStressResponse,
                new GridConstraints(
                        3,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(50, -1),
                        new Dimension(50, -1),
                        new Dimension(50, -1)
                )
        );
        final JTextField stressUrlField = new JTextField();
        textStressUrl = stressUrlField;
        stressPanel.add(
                stressUrlField,
                new GridConstraints(
                        1,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final Spacer stressSpacer = new Spacer();
        stressPanel.add(
                stressSpacer,
                new GridConstraints(
                        5,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        final JLabel warmUpLabel = new JLabel();
        lWarmUpTime = warmUpLabel;
        warmUpLabel.setFont(createFont(null, Font.BOLD, -1, warmUpLabel.getFont()));
        warmUpLabel.setText("Warm Up Time (sec)");
        stressPanel.add(
                warmUpLabel,
                new GridConstraints(
                        4,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        stressPanel.add(
                spWarmUpTime,
                new GridConstraints(
                        4,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(50, -1),
                        new Dimension(50, -1),
                        new Dimension(50, -1)
                )
        );
        // The Workload tab is a 4 by 2 grid with the checkbox, maximum response time (ms) and last
        // hours count rows, plus a spacer. The spinners and their labels follow the checkbox
        // through manageEnable.
        final JPanel workloadPanel = new JPanel();
        paneWorkload = workloadPanel;
        workloadPanel.setLayout(
                new GridLayoutManager(
                        4,
                        2,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Workload", null, workloadPanel, null);
        final JCheckBox workloadCheckBox = new JCheckBox();
        chWorkloadTest = workloadCheckBox;
        workloadCheckBox.setFont(createFont(null, Font.BOLD, -1, workloadCheckBox.getFont()));
        workloadCheckBox.setText("Enable Workload Monitoring");
        workloadPanel.add(
                workloadCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final Spacer workloadSpacer = new Spacer();
        workloadPanel.add(
                workloadSpacer,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        final JLabel wlMaxResponseLabel = new JLabel();
        lWLMaxResponseTime = wlMaxResponseLabel;
        wlMaxResponseLabel.setFont(createFont(null, Font.BOLD, -1, wlMaxResponseLabel.getFont()));
        wlMaxResponseLabel.setText("Max Response Time (ms)");
        workloadPanel.add(
                wlMaxResponseLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        workloadPanel.add(
                spWLMaxResponseTime,
                new GridConstraints(
                        1,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(60, -1),
                        new Dimension(60, 22),
                        new Dimension(60, -1)
                )
        );
        final JLabel wlHoursLabel = new JLabel();
        lWLHours = wlHoursLabel;
        wlHoursLabel.setFont(createFont(null, Font.BOLD, -1, wlHoursLabel.getFont()));
        wlHoursLabel.setText("Last Hours Count");
        workloadPanel.add(
                wlHoursLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        workloadPanel.add(
                spWLHours,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        new Dimension(50, -1),
                        new Dimension(53, 22),
                        new Dimension(50, -1)
                )
        );
        // The Spool tab contains only its enable checkbox and a spacer; its stored settings pass
        // through unchanged because nothing here edits the spool parser.
        final JPanel spoolPanel = new JPanel();
        paneSpool = spoolPanel;
        spoolPanel.setLayout(
                new GridLayoutManager(
                        2,
                        1,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Spool", null, spoolPanel, null);
        final JCheckBox spoolCheckBox = new JCheckBox();
        chSpoolTest = spoolCheckBox;
        spoolCheckBox.setFont(createFont(null, Font.BOLD, -1, spoolCheckBox.getFont()));
        spoolCheckBox.setText("Enable Spool Alerts Monitoring (CCMS)");
        spoolPanel.add(
                spoolCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final Spacer spoolSpacer = new Spacer();
        spoolPanel.add(
                spoolSpacer,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        // The Aborted Jobs tab is a 3 by 2 grid: the checkbox, the job list label, and a scrolling
        // text area with a spacer beside it.
        final JPanel abortedJobsPanel = new JPanel();
        paneAbortedJobs = abortedJobsPanel;
        abortedJobsPanel.setLayout(
                new GridLayoutManager(
                        3,
                        2,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("Aborted Jobs", null, abortedJobsPanel, null);
        final JCheckBox abortedJobsCheckBox = new JCheckBox();
        chAbortedJobsTest = abortedJobsCheckBox;
        abortedJobsCheckBox.setFont(createFont(null, Font.BOLD, -1, abortedJobsCheckBox.getFont()));
        abortedJobsCheckBox.setText("Enable Aborted Jobs Monitoring (CCMS)");
        abortedJobsPanel.add(
                abortedJobsCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JScrollPane jobsScrollPane = new JScrollPane();
        abortedJobsPanel.add(
                jobsScrollPane,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        new Dimension(-1, 100),
                        null
                )
        );
        jobsScrollPane.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createEtchedBorder(),
                              null,
                              0,
                              0,
                              null,
                              null
                      ));
        final JTextArea jobsArea = new JTextArea();
        textJobs = jobsArea;
        // Sets the job list font to 12 points while keeping its style, through createFont.
        jobsArea.setFont(createFont(null, -1, 12, jobsArea.getFont()));
        jobsScrollPane.setViewportView(jobsArea);
        final JLabel jobsLabel = new JLabel();
        lJobs = jobsLabel;
        jobsLabel.setFont(createFont(null, Font.BOLD, -1, jobsLabel.getFont()));
        jobsLabel.setText("Job List (one job name per line)");
        abortedJobsPanel.add(
                jobsLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final Spacer abortedJobsSpacer = new Spacer();
        abortedJobsPanel.add(
                abortedJobsSpacer,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        // The XI/PI tab has only its checkbox, with horizontal and vertical spacers pushing it
        // into the top-left corner.
        final JPanel xiPanel = new JPanel();
        paneXI = xiPanel;
        xiPanel.setLayout(
                new GridLayoutManager(
                        2,
                        2,
                        new Insets(10, 10, 10, 10),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        monitoringTabs.addTab("XI/PI", null, xiPanel, null);
        final JCheckBox xiCheckBox = new JCheckBox();
        chXITest = xiCheckBox;
        xiCheckBox.setFont(createFont(null, Font.BOLD, -1, xiCheckBox.getFont()));
        xiCheckBox.setText("Enable Failed XI/PI Messages Monitoring (XI/PI RWB)");
        xiPanel.add(
                xiCheckBox,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final Spacer xiHorizontalSpacer = new Spacer();
        xiPanel.add(
                xiHorizontalSpacer,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        final Spacer xiVerticalSpacer = new Spacer();
        xiPanel.add(
                xiVerticalSpacer,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        // The Alarm Plan tab is a 6 by 3 grid. Its rows are the plan selector, retries, retry
        // delay, failed checks allowed, the Send Up Messages checkbox, and a spacer. The base
        // class handles every input on it.
        final JPanel alarmPlanPanel = new JPanel();
        alarmPlanPanel.setLayout(
                new GridLayoutManager(
                        6,
                        3,
                        new Insets(5, 5, 5, 5),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("Alarm Plan", null, alarmPlanPanel, null);
        final JLabel alarmPlanLabel = new JLabel();
        alarmPlanLabel.setFont(createFont(null, Font.BOLD, -1, alarmPlanLabel.getFont()));
        alarmPlanLabel.setText("Alarm Plan");
        alarmPlanPanel.add(
                alarmPlanLabel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final Spacer alarmPlanVerticalSpacer = new Spacer();
        alarmPlanPanel.add(
                alarmPlanVerticalSpacer,
                new GridConstraints(
                        5,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        final JLabel retriesLabel = new JLabel();
        retriesLabel.setFont(createFont(null, Font.BOLD, -1, retriesLabel.getFont()));
        retriesLabel.setText("Number of Retries");
        alarmPlanPanel.add(
                retriesLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JLabel retryDelayLabel = new JLabel();
        retryDelayLabel.setFont(createFont(null, Font.BOLD, -1, retryDelayLabel.getFont()));
        retryDelayLabel.setText("Delay for Retries (sec)");
        alarmPlanPanel.add(
                retryDelayLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final JComboBox alarmPlanCombo = new JComboBox();
        cbAP = alarmPlanCombo;
        alarmPlanPanel.add(
                alarmPlanCombo,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW,
                        0,
                        new Dimension(200, -1),
                        new Dimension(200, -1),
                        new Dimension(200, -1)
                )
        );
        // The spinners here use FILL_NONE, so they keep their own preferred width instead of
        // stretching across the column.
        alarmPlanPanel.add(
                spNor,
                new GridConstraints(
                        1,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        alarmPlanPanel.add(
                spDfr,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_FIXED,
                        new Dimension(50, -1),
                        null,
                        null
                )
        );
        final JLabel failedChecksLabel = new JLabel();
        failedChecksLabel.setFont(createFont(null, Font.BOLD, -1, failedChecksLabel.getFont()));
        failedChecksLabel.setText("Failed Checks Allowed");
        alarmPlanPanel.add(
                failedChecksLabel,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        alarmPlanPanel.add(
                spAnf,
                new GridConstraints(
                        3,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_FIXED,
                        null,
                        null,
                        null
                )
        );
        final Spacer alarmPlanHorizontalSpacer = new Spacer();
        alarmPlanPanel.add(
                alarmPlanHorizontalSpacer,
                new GridConstraints(
                        0,
                        2,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        final JCheckBox sendUpCheckBox = new JCheckBox();
        chSendUpMsg = sendUpCheckBox;
        sendUpCheckBox.setFont(createFont(null, -1, -1, sendUpCheckBox.getFont()));
        sendUpCheckBox.setText("Send Up Messages");
        alarmPlanPanel.add(
                sendUpCheckBox,
                new GridConstraints(
                        4,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        // The Groups tab holds the group list in a fixed 200-pixel-wide scroll pane, with a spacer
        // taking the remaining width.
        final JPanel groupsPanel = new JPanel();
        groupsPanel.setLayout(
                new GridLayoutManager(
                        1,
                        2,
                        new Insets(5, 5, 5, 5),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("Groups", null, groupsPanel, null);
        final JScrollPane groupsScrollPane = new JScrollPane();
        groupsPanel.add(
                groupsScrollPane,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        new Dimension(200, -1),
                        new Dimension(200, -1),
                        new Dimension(200, -1)
                )
        );
        final JList groupsList = new JList();
        groups = groupsList;
        groupsScrollPane.setViewportView(groupsList);
        final Spacer groupsSpacer = new Spacer();
        groupsPanel.add(
                groupsSpacer,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        // The SAP System Info tab holds a read-only text area that the constructor's tab listener
        // fills from the server each time the tab is selected. The constructor removes this tab
        // for new units.
        final JPanel sapInfoPanel = new JPanel();
        SAPInfoPane = sapInfoPanel;
        sapInfoPanel.setLayout(
                new GridLayoutManager(
                        1,
                        1,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("SAP System Info", null, sapInfoPanel, null);
        final JScrollPane sapInfoScrollPane = new JScrollPane();
        sapInfoPanel.add(
                sapInfoScrollPane,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        sapInfoScrollPane.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createEtchedBorder(),
                              null,
                              0,
                              0,
                              null,
                              null
                      ));
        final JTextArea sapInfoArea = new JTextArea();
        textSAPInfo = sapInfoArea;
        sapInfoArea.setEditable(false);
        sapInfoArea.setFont(createFont(null, Font.BOLD, 12, sapInfoArea.getFont()));
        sapInfoScrollPane.setViewportView(sapInfoArea);
        // The Failure tab shows the condition text in a read-only, word-wrapped, bold area. The
        // constructor removes it unless the saved unit's state is not OK.
        final JScrollPane failureScrollPane = new JScrollPane();
        failPane = failureScrollPane;
        mainTabbedPane.addTab("Failure", null, failureScrollPane, null);
        failureScrollPane.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createEtchedBorder(),
                              null,
                              0,
                              0,
                              null,
                              null
                      ));
        final JTextArea conditionArea = new JTextArea();
        taCondition = conditionArea;
        conditionArea.setBackground(new Color(-1));
        conditionArea.setEditable(false);
        conditionArea.setEnabled(true);
        conditionArea.setFont(createFont(null, Font.BOLD, 12, conditionArea.getFont()));
        conditionArea.setForeground(new Color(-65485));
        conditionArea.setLineWrap(true);
        conditionArea.setRows(0);
        conditionArea.setWrapStyleWord(true);
        failureScrollPane.setViewportView(conditionArea);
        // The Warning tab's read-only area receives the unit's warning description, with specials
        // stripped, from the constructor.
        final JScrollPane warningScrollPane = new JScrollPane();
        warningPane = warningScrollPane;
        mainTabbedPane.addTab("Warning", null, warningScrollPane, null);
        warningScrollPane.setBorder(BorderFactory.createTitledBorder(
                              BorderFactory.createEtchedBorder(),
                              null,
                              0,
                              0,
                              null,
                              null
                      ));
        final JTextArea warningArea = new JTextArea();
        taWarning = warningArea;
        warningArea.setEditable(false);
        warningArea.setFont(createFont(null, Font.BOLD, 12, warningArea.getFont()));
        warningScrollPane.setViewportView(warningArea);
        // The Contacts tab stacks two responsible-person panels above a spacer. Both panels are
        // passed to the base init.
        final JPanel contactsPanel = new JPanel();
        contactsPanel.setLayout(
                new GridLayoutManager(
                        3,
                        2,
                        new Insets(5, 5, 5, 5),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("Contacts", null, contactsPanel, null);
        final Spacer contactsVerticalSpacer = new Spacer();
        contactsPanel.add(
                contactsVerticalSpacer,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_VERTICAL,
                        1,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        final Spacer contactsHorizontalSpacer = new Spacer();
        contactsPanel.add(
                contactsHorizontalSpacer,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        // Each person panel is a 4 by 3 grid: a name combo spanning two columns, a remark field,
        // an e-mail field with a Send E-Mail button beside it, and a phone field. The text fields
        // are read-only.
        final JPanel person1Panel = new JPanel();
        person1Panel.setLayout(
                new GridLayoutManager(
                        4,
                        3,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        contactsPanel.add(
                person1Panel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        null,
                        null
                )
        );
        person1Panel.setBorder(BorderFactory.createTitledBorder(
                              null,
                              "Responsible Person 1",
                              0,
                              0,
                              null,
                              null
                      ));
        final JComboBox person1Combo = new JComboBox();
        cbRP1 = person1Combo;
        // Starts with an empty combo model; any entries come from the base class, which receives
        // this combo in init.
        person1Combo.setModel(new DefaultComboBoxModel());
        person1Panel.add(
                person1Combo,
                new GridConstraints(
                        0,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JLabel person1NameLabel = new JLabel();
        person1NameLabel.setFont(createFont(null, Font.BOLD, -1, person1NameLabel.getFont()));
        person1NameLabel.setText("Name");
        person1Panel.add(
                person1NameLabel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person1RemarkField = new JTextField();
        eRP1Remark = person1RemarkField;
        person1RemarkField.setEditable(false);
        person1Panel.add(
                person1RemarkField,
                new GridConstraints(
                        1,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JLabel person1RemarkLabel = new JLabel();
        person1RemarkLabel.setFont(createFont(null, Font.BOLD, -1, person1RemarkLabel.getFont()));
        person1RemarkLabel.setText("Remark");
        person1Panel.add(
                person1RemarkLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person1EMailField = new JTextField();
        eRP1EMail = person1EMailField;
        person1EMailField.setEditable(false);
        person1EMailField.setText("");
        person1Panel.add(
                person1EMailField,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JLabel person1EMailLabel = new JLabel();
        person1EMailLabel.setFont(createFont(null, Font.BOLD, -1, person1EMailLabel.getFont()));
        person1EMailLabel.setText("E-Mail");
        person1Panel.add(
                person1EMailLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person1PhoneField = new JTextField();
        eRP1Phone = person1PhoneField;
        person1PhoneField.setEditable(false);
        person1Panel.add(
                person1PhoneField,
                new GridConstraints(
                        3,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JLabel person1PhoneLabel = new JLabel();
        person1PhoneLabel.setFont(createFont(null, Font.BOLD, -1, person1PhoneLabel.getFont()));
        person1PhoneLabel.setText("Phone");
        person1Panel.add(
                person1PhoneLabel,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JButton person1SendButton = new JButton();
        btSendEMailRP1 = person1SendButton;
        person1SendButton.setText("Send E-Mail");
        person1Panel.add(
                person1SendButton,
                new GridConstraints(
                        2,
                        2,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        // The second person panel mirrors the first but has a fixed minimum and preferred width of
        // 400.
        final JPanel person2Panel = new JPanel();
        person2Panel.setLayout(
                new GridLayoutManager(
                        4,
                        3,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        contactsPanel.add(
                person2Panel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        new Dimension(400, -1),
                        new Dimension(400, -1),
                        null
                )
        );
        person2Panel.setBorder(BorderFactory.createTitledBorder(
                               null,
                               "Responsible Person 2",
                               0,
                               0,
                               null,
                               null
                       ));
        final JLabel person2NameLabel = new JLabel();
        person2NameLabel.setFont(createFont(null, Font.BOLD, -1, person2NameLabel.getFont()));
        person2NameLabel.setText("Name");
        person2Panel.add(
                person2NameLabel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JComboBox person2Combo = new JComboBox();
        cbRP2 = person2Combo;
        person2Combo.setModel(new DefaultComboBoxModel());
        person2Panel.add(
                person2Combo,
                new GridConstraints(
                        0,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person2RemarkField = new JTextField();
        eRP2Remark = person2RemarkField;
        person2RemarkField.setEditable(false);
        person2Panel.add(
                person2RemarkField,
                new GridConstraints(
                        1,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JLabel person2RemarkLabel = new JLabel();
        person2RemarkLabel.setFont(createFont(null, Font.BOLD, -1, person2RemarkLabel.getFont()));
        person2RemarkLabel.setText("Remark");
        person2Panel.add(
                person2RemarkLabel,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JLabel person2EMailLabel = new JLabel();
        person2EMailLabel.setFont(createFont(null, Font.BOLD, -1, person2EMailLabel.getFont()));
        person2EMailLabel.setText("E-Mail");
        person2Panel.add(
                person2EMailLabel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person2EMailField = new JTextField();
        eRP2EMail = person2EMailField;
        person2EMailField.setEditable(false);
        person2EMailField.setText("");
        person2Panel.add(
                person2EMailField,
                new GridConstraints(
                        2,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JLabel person2PhoneLabel = new JLabel();
        person2PhoneLabel.setFont(createFont(null, Font.BOLD, -1, person2PhoneLabel.getFont()));
        person2PhoneLabel.setText("Phone");
        person2Panel.add(
                person2PhoneLabel,
                new GridConstraints(
                        3,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_EAST,
                        GridConstraints.FILL_NONE,
                        GridConstraints.SIZEPOLICY_FIXED,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JTextField person2PhoneField = new JTextField();
        eRP2Phone = person2PhoneField;
        person2PhoneField.setEditable(false);
        person2Panel.add(
                person2PhoneField,
                new GridConstraints(
                        3,
                        1,
                        1,
                        2,
                        GridConstraints.ANCHOR_WEST,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        0,
                        null,
                        new Dimension(150, -1),
                        null
                )
        );
        final JButton person2SendButton = new JButton();
        btSendEMailRP2 = person2SendButton;
        person2SendButton.setText("Send E-Mail");
        person2Panel.add(
                person2SendButton,
                new GridConstraints(
                        2,
                        2,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        // The Notepad tab has a row of Edit and Cancel buttons above the logbook area. All three
        // are passed to the base init.
        final JPanel notepadPanel = new JPanel();
        notepadPanel.setLayout(
                new GridLayoutManager(
                        2,
                        1,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        mainTabbedPane.addTab("Notepad", null, notepadPanel, null);
        final JPanel notepadButtonsPanel = new JPanel();
        notepadButtonsPanel.setLayout(
                new GridLayoutManager(
                        1,
                        3,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        notepadPanel.add(
                notepadButtonsPanel,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        null,
                        null
                )
        );
        notepadButtonsPanel.setBorder(BorderFactory.createTitledBorder(
                               BorderFactory.createEmptyBorder(),
                               null,
                               0,
                               0,
                               null,
                               null
                       ));
        final JButton editLogbookButton = new JButton();
        btEditLogbook = editLogbookButton;
        editLogbookButton.setText("Edit");
        notepadButtonsPanel.add(
                editLogbookButton,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final Spacer notepadSpacer = new Spacer();
        notepadButtonsPanel.add(
                notepadSpacer,
                new GridConstraints(
                        0,
                        2,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        final JButton cancelLogbookButton = new JButton();
        btCancelLogbook = cancelLogbookButton;
        cancelLogbookButton.setText("Cancel");
        cancelLogbookButton.setVisible(true);
        notepadButtonsPanel.add(
                cancelLogbookButton,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JScrollPane logbookScrollPane = new JScrollPane();
        notepadPanel.add(
                logbookScrollPane,
                new GridConstraints(
                        1,
                        0,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        null,
                        null,
                        null
                )
        );
        logbookScrollPane.setBorder(BorderFactory.createTitledBorder(
                               BorderFactory.createEmptyBorder(),
                               null,
                               0,
                               0,
                               null,
                               null
                       ));
        final JTextArea logbookArea = new JTextArea();
        textLogbook = logbookArea;
        // The logbook starts neither editable nor enabled. Any change to that is left to the base
        // class, which receives the Edit and Cancel buttons.
        logbookArea.setEditable(false);
        logbookArea.setEnabled(false);
        logbookArea.setFont(createFont(null, -1, 12, logbookArea.getFont()));
        logbookScrollPane.setViewportView(logbookArea);
        // The bottom row is a 1 by 3 grid: Help on the left, a spacer in the middle, and the OK
        // and Cancel pair on the right.
        final JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(
                new GridLayoutManager(
                        1,
                        3,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        false,
                        false
                )
        );
        rootPanel.add(
                buttonsPanel,
                new GridConstraints(
                        2,
                        0,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        new Dimension(69, 33),
                        null
                )
        );
        final Spacer buttonsSpacer = new Spacer();
        buttonsPanel.add(
                buttonsSpacer,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        1,
                        null,
                        null,
                        null
                )
        );
        final JPanel okCancelPanel = new JPanel();
        // The true flag gives both columns the same width, so OK and Cancel are equally wide
        // whatever their text.
        okCancelPanel.setLayout(
                new GridLayoutManager(
                        1,
                        2,
                        new Insets(0, 0, 0, 0),
                        -1,
                        -1,
                        true,
                        false
                )
        );
        buttonsPanel.add(
                okCancelPanel,
                new GridConstraints(
                        0,
                        2,
                        1,
                        1,
                        GridConstraints.ANCHOR_CENTER,
                        GridConstraints.FILL_BOTH,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        null,
                        null,
                        null
                )
        );
        final JButton okButton = new JButton();
        buttonOK = okButton;
        okButton.setText("OK");
        okCancelPanel.add(
                okButton,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JButton cancelButton = new JButton();
        buttonCancel = cancelButton;
        cancelButton.setText("Cancel");
        okCancelPanel.add(
                cancelButton,
                new GridConstraints(
                        0,
                        1,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        null,
                        null,
                        null
                )
        );
        final JButton helpButton = new JButton();
        btHelp = helpButton;
        helpButton.setText("Help");
        buttonsPanel.add(
                helpButton,
                new GridConstraints(
                        0,
                        0,
                        1,
                        1,
                        0,
                        GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
                        0,
                        new Dimension(70, -1),
                        new Dimension(70, -1),
                        new Dimension(70, -1)
                )
        );
        // Associates the hint label with the table's scroll pane, the standard Swing link between
        // a label and the component it describes.
        freeSpaceHintLabel.setLabelFor(freeSpaceScrollPane);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same root panel the constructor installed as the content pane.
        return contentPane;
    }

    /**
     * Derives a font from an existing one, replacing only the parts given. A style or size below 0
     * keeps the base font's value, and a null family keeps its name. createFont(null, Font.BOLD,
     * -1, f) on a 12-point plain f gives a 12-point bold font. A null base font returns null.
     */
    private Font createFont(final String familyName, final int style, final int size, final Font font) {
        if (font == null) {
            return null;
        }
        final String fontName;
        if (familyName == null) {
            fontName = font.getName();
        } else {
            // fall back to the current font's name if the requested family cannot render basic characters
            final Font testFont = new Font(familyName, Font.PLAIN, 10);
            // A requested family is used only if it can render both 'a' and '1'; otherwise the
            // base font's name is kept.
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                fontName = familyName;
            } else {
                fontName = font.getName();
            }
        }
        final Font baseFont = new Font(fontName,
                                       (style >= 0) ? style : font.getStyle(),
                                       (size >= 0) ? size : font.getSize()
        );
        // On an os.name starting with "mac" the font is built directly; elsewhere it comes from
        // StyleContext's font lookup with the same family, style and size.
        final Font systemFont = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac") ?
                                new Font(baseFont.getFamily(), baseFont.getStyle(), baseFont.getSize()) :
                                new StyleContext().getFont(
                                        baseFont.getFamily(),
                                        baseFont.getStyle(),
                                        baseFont.getSize()
                                );
        // Wrapping the font in FontUIResource marks it as supplied by the UI, so a later
        // look-and-feel update may treat it like a default font and replace it.
        return (systemFont instanceof FontUIResource) ? systemFont : new FontUIResource(systemFont);
    }
}
