/*
 * Edits a CCMS check unit in a modal form with two jobs: the SAP connection fields, and the list
 * of monitor tree nodes (MTEs) the unit watches. The connection fields are read from the unit on
 * open and validated and copied into a fresh CCMSUnit in onOK. The node list lives in unitNodes,
 * which is shared by the load, add, remove, threshold, alert-history and template handlers; each
 * handler redraws the right-hand tree through refreshNodeTree. Server calls go through
 * ApplicationManager with a reply callback, and every reply is unpacked by readNodes. Node work
 * needs a unitId, so it is disabled until the unit has one.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;
import javax.swing.tree.TreePath;

import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.CopyObject;
import quarezo.common.Packet;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.CCMS_Alert;
import quarezo.common.entities.CCMS_MTE;
import quarezo.dialogs.helpers.TemplateForm;
import quarezo.util.ClientConstants;
import quarezo.util.FormatUtils;
import quarezo.util.gui.CCMSTreeCellRenderer;
import quarezo.util.gui.CCMSTreeModel;
import quarezo.util.gui.CCMSTreeNode;

/**
 * Configuration of a CCMS check: the SAP connection, and the CCMS monitor tree nodes (MTEs) the
 * unit watches, picked from the system's monitor tree, with their thresholds and CCMS templates.
 */
public class CCMSUnitForm extends CommonUnitForm {
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JCheckBox checkActive;
    private JTabbedPane tabbedPane;
    private JTextField textServer;
    private JTextField textHost;
    private JTextField textIp;
    private JTextField textSystemNumber;
    private JTextField textSystemID;
    private JTextField textClient;
    private JTextField textUser;
    private JPasswordField textPassword;
    private JTextField textRouter;
    private JTextField textMsgHost;
    private JTextField textGroup;
    private JSpinner spTimeout;
    private JPanel nodesPane;
    private JTree monitorTree;
    private JTree nodeTree;
    private JButton btLoadTree;
    private JButton btAddNodes;
    private JButton btRemoveNodes;
    private JButton btThresholds;
    private JButton btAlertHistory;
    private JButton btTemplate;
    private JCheckBox chShowValues;
    private JLabel lNoId;
    /**
     * Working copy of the unit's MTEs. It is edited locally and reaches the server only through
     * onOK, and only when nodesChanged is set.
     */
    private List<CCMS_MTE> unitNodes = new ArrayList<>();
    /**
     * Every template MTE from the last getObjects call, across all template names; templateNodes
     * filters it by name.
     */
    private List<CCMS_MTE> templates = new ArrayList<>();
    /**
     * Set before the first node request is sent, so later tab switches never request again, even
     * if that first request failed.
     */
    private boolean nodesLoaded;
    /**
     * Set by add, remove, threshold edits and template loads. Loading the alert history does not
     * set it, because that only attaches alerts for display.
     */
    private boolean nodesChanged;

    public CCMSUnitForm(CCMSUnit unit, Window owner) {
        super(owner);
        // Must run before init, because the components handed to init, such as checkActive and the
        // text fields, only exist once the UI is built.
        $$$setupUI$$$();
        setContentPane(contentPane);
        super.init(unit, CCMSUnit.class, checkActive, textServer, textIp, textHost, textUser, textPassword,
            spTimeout, spNor, spDfr, spAnf, cbAP, textLogbook, chSendUpMsg, taCondition, "CCMSChecks", buttonOK,
            buttonCancel, btHelp, cbRP1, eRP1Remark, eRP1EMail, eRP1Phone, cbRP2, eRP2Remark, eRP2EMail, eRP2Phone,
            btSendEMailRP1, btSendEMailRP2, groups, editNotepad, cancelNotepad);

        if (unit == null) {
            setTitle(" New " + UnitClassesMetadata.getUnitTypeName(CCMSUnit.class));
        } else {
            setTitle(" " + UnitClassesMetadata.getUnitTypeName(CCMSUnit.class) + " : " + unit.getName()
                + getUnitStatus(unit));
            if (unit.isWarning()) {
                taWarning.setText(FormatUtils.stripSpecials(unit.getWarningDescr()));
            }
            textSystemNumber.setText(unit.getSystemNumber());
            textSystemID.setText(unit.getSID());
            textClient.setText(unit.getClient());
            // The router field packs three values as "router###msghost###group", the format onOK
            // writes. split drops trailing empty parts, so "r######" gives one element, and the
            // length checks leave the missing fields blank.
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
        }
        // The failure tab only matters for a saved unit whose state is not OK, and the warning tab
        // only for a saved unit with a warning.
        if (unit == null || unit.getState() == BaseUnit.STATE_OK || unitId == null) {
            tabbedPane.remove(failPane);
        }
        if (unit == null || !unit.isWarning() || unitId == null) {
            tabbedPane.remove(warningPane);
        }

        // Every node control is disabled while there is no unitId, because each node request is
        // keyed by it; lNoId explains why.
        for (JComponent c : new JComponent[]{btLoadTree, btAddNodes, btRemoveNodes, btThresholds, btAlertHistory,
            btTemplate, chShowValues, monitorTree, nodeTree}) {
            c.setEnabled(unitId != null);
        }
        lNoId.setVisible(unitId == null);

        // Loads the unit's nodes lazily, the first time the CCMS Nodes tab is selected. A
        // successful reply replaces unitNodes outright.
        tabbedPane.addChangeListener(e -> {
            if (unitId != null && !nodesLoaded && tabbedPane.getSelectedComponent() == nodesPane) {
                nodesLoaded = true;
                ApplicationManager.getUnitCCMSNodes(this, p -> {
                    List<CCMS_MTE> nodes = readNodes(p, "get the unit's CCMS nodes");
                    if (nodes != null) {
                        unitNodes = nodes;
                        refreshNodeTree();
                    }
                }, unitId);
            }
        });
        btLoadTree.addActionListener(e -> onLoadTree());
        monitorTree.addTreeSelectionListener(e -> onMonitorSelected());
        btAddNodes.addActionListener(e -> onAddNodes());
        btRemoveNodes.addActionListener(e -> onRemoveNodes());
        btThresholds.addActionListener(e -> onThresholds());
        btAlertHistory.addActionListener(e -> onAlertHistory());
        btTemplate.addActionListener(e -> onTemplate());
        // Both trees share one display flag, so toggling it changes both models together.
        chShowValues.addActionListener(e -> {
            ((CCMSTreeModel) monitorTree.getModel()).setShowCurrentValues(chShowValues.isSelected());
            ((CCMSTreeModel) nodeTree.getModel()).setShowCurrentValues(chShowValues.isSelected());
        });
    }

    /**
     * Returns the MTEs of a reply, or null after telling the user why there are none: no reply, or
     * an "ERROR - " text from the server.
     */
    private List<CCMS_MTE> readNodes(Packet p, String what) {
        // A missing reply is turned into the same "ERROR - " text the server sends, so one branch
        // reports both. readObjectsWithClassCheck is therefore never given a null packet.
        String text = p == null ? "ERROR - Connection timeout." : new String(p.getData());
        if (text.startsWith("ERROR - ")) {
            // substring(8) strips the 8-character "ERROR - " prefix. For example, "ERROR -
            // Connection timeout." is shown as "Connection timeout.".
            JOptionPane.showMessageDialog(this, "Unable to " + what + " : " + text.substring(8), "Error",
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return ClientThread.readObjectsWithClassCheck(p, CCMS_MTE.class);
    }

    /**
     * Labels the node with the MTE path, or with the object name when there is no path
     * (String.valueOf prints "null" if both are missing). MTE class "100" gets the performance
     * icon; all other classes get the file icon.
     */
    private CCMSTreeNode mteNode(CCMS_MTE m) {
        return new CCMSTreeNode(m.getPath() != null ? m.getPath() : String.valueOf(m.getObjectName()), m, null,
            "100".equals(m.getMTCLASS()) ? ClientConstants.imageIconPerformance : ClientConstants.imageFile);
    }

    /**
     * Two MTEs count as the same node when both path and object name match. Objects.equals lets
     * either value be null. Returns -1 when no unit node matches.
     */
    private int indexOf(CCMS_MTE m) {
        for (int i = 0; i < unitNodes.size(); i++) {
            if (Objects.equals(unitNodes.get(i).getPath(), m.getPath())
                && Objects.equals(unitNodes.get(i).getObjectName(), m.getObjectName())) {
                return i;
            }
        }
        return -1;
    }

    private void onLoadTree() {
        // Rebuilds the left tree from scratch: root, then one folder per monitor set, then one
        // folder per monitor. Any MTEs loaded earlier under monitors are discarded.
        ApplicationManager.getCCMSTree(this, p -> {
            List<CCMS_MTE> monitors = readNodes(p, "get the CCMS monitor tree");
            if (monitors == null) {
                return;
            }
            CCMSTreeNode root = (CCMSTreeNode) monitorTree.getModel().getRoot();
            root.removeAllChildren();
            // LinkedHashMap keeps the sets in the order they first appear in the reply, and
            // creates each set folder only once.
            Map<String, CCMSTreeNode> sets = new LinkedHashMap<>();
            for (CCMS_MTE m : monitors) {
                CCMSTreeNode set = sets.get(m.getMonitorSet());
                if (set == null) {
                    set = new CCMSTreeNode(m.getMonitorSet(), null, null, ClientConstants.imageFolder);
                    sets.put(m.getMonitorSet(), set);
                    root.add(set);
                }
                // Monitor folders carry no MTE, so onAddNodes skips them if they are selected.
                set.add(new CCMSTreeNode(m.getMonitorName(), null, null, ClientConstants.imageFolder));
            }
            ((CCMSTreeModel) monitorTree.getModel()).reload();
            if (monitors.isEmpty()) {
                JOptionPane.showMessageDialog(this, "The SAP system has no CCMS monitors.");
            }
        }, unitId);
    }

    /**
     * A monitor is the second level of the tree. Its MTEs arrive in tree order, each with its
     * level, and are loaded the first time the monitor is selected.
     */
    private void onMonitorSelected() {
        CCMSTreeNode monitor = (CCMSTreeNode) monitorTree.getLastSelectedPathComponent();
        // Level 0 is the root, level 1 a monitor set, and level 2 a monitor. A monitor that
        // already has children was loaded before. A monitor whose reply was empty stays childless,
        // so it is requested again on the next selection.
        if (monitor == null || monitor.getLevel() != 2 || monitor.getChildCount() > 0) {
            return;
        }
        ApplicationManager.getCCMSNodes(this, p -> {
            List<CCMS_MTE> mtes = readNodes(p, "get the CCMS monitor nodes");
            if (mtes == null) {
                return;
            }
            if (mtes.isEmpty()) {
                JOptionPane.showMessageDialog(this, "The monitor has no nodes.");
                return;
            }
            // path holds the chain of open ancestors, with the monitor at index 0, and each MTE is
            // attached to the ancestor one level above it.
            List<CCMSTreeNode> path = new ArrayList<>();
            path.add(monitor);
            for (CCMS_MTE m : mtes) {
                // The depth is taken relative to the first MTE and clamped to 1..path.size(). For
                // example, with hier levels 3,4,4,3: the first MTE gets 1 and goes under the
                // monitor; the second gets 2 and goes under the first; the third gets 2, trims
                // path back to two entries and becomes a sibling; the fourth gets 1 and goes back
                // under the monitor. A jump of more than one level is attached to the deepest open
                // node.
                int level = Math.max(1, Math.min(m.getHierLevel() - mtes.get(0).getHierLevel() + 1, path.size()));
                // Drops the ancestors at or below the new depth, so the node just added is not
                // taken as a parent by shallower MTEs.
                path.subList(level, path.size()).clear();
                CCMSTreeNode node = mteNode(m);
                path.get(level - 1).add(node);
                path.add(node);
            }
            ((CCMSTreeModel) monitorTree.getModel()).nodeStructureChanged(monitor);
            monitorTree.expandPath(new TreePath(monitor.getPath()));
        }, unitId, ((CCMSTreeNode) monitor.getParent()).getName(), monitor.getName());
    }

    private void refreshNodeTree() {
        // Rebuilds the whole right tree from unitNodes, with each MTE's alerts as its children.
        // Alert rows keep a reference to their parent's MTE, so the handlers treat selecting an
        // alert row like selecting its node.
        CCMSTreeNode root = (CCMSTreeNode) nodeTree.getModel().getRoot();
        root.removeAllChildren();
        for (CCMS_MTE m : unitNodes) {
            CCMSTreeNode node = mteNode(m);
            if (m.getAlerts() != null) {
                for (Object o : m.getAlerts()) {
                    CCMS_Alert a = (CCMS_Alert) o;
                    node.add(new CCMSTreeNode(a.toString(), m, a,
                        "3".equals(a.getValue()) ? ClientConstants.imageIconError : ClientConstants.imageIconWarning));
                }
            }
            root.add(node);
        }
        ((CCMSTreeModel) nodeTree.getModel()).reload();
    }

    private void onAddNodes() {
        TreePath[] paths = monitorTree.getSelectionPaths();
        if (paths == null) {
            return;
        }
        for (TreePath tp : paths) {
            CCMS_MTE m = ((CCMSTreeNode) tp.getLastPathComponent()).getMte();
            // Nodes without an MTE (root, sets, monitors) are skipped, and indexOf prevents adding
            // the same path/object pair twice.
            if (m != null && indexOf(m) < 0) {
                unitNodes.add(m);
                nodesChanged = true;
            }
        }
        refreshNodeTree();
    }

    private void onRemoveNodes() {
        TreePath[] paths = nodeTree.getSelectionPaths();
        if (paths == null) {
            return;
        }
        for (TreePath tp : paths) {
            // The tree nodes hold the very objects kept in unitNodes, so remove finds them. Alert
            // rows resolve to their parent MTE and remove it too.
            if (unitNodes.remove(((CCMSTreeNode) tp.getLastPathComponent()).getMte())) {
                nodesChanged = true;
            }
        }
        refreshNodeTree();
    }

    /**
     * Edits the four thresholds of the selected unit node: green to yellow, yellow to red, red to
     * yellow and yellow to green.
     */
    private void onThresholds() {
        CCMSTreeNode node = (CCMSTreeNode) nodeTree.getLastSelectedPathComponent();
        // Also accepts an alert row, whose MTE is the parent node's, so the parent's thresholds
        // are edited.
        if (node == null || node.getMte() == null) {
            return;
        }
        CCMS_MTE m = node.getMte();
        String[] names = {"Green to Yellow", "Yellow to Red", "Red to Yellow", "Yellow to Green"};
        int[] values = {m.getT1(), m.getT2(), m.getT3(), m.getT4()};
        JSpinner[] sp = new JSpinner[4];
        // Five rows of two cells: four label/spinner pairs, then the class checkbox.
        JPanel pn = new JPanel(new GridLayout(5, 2, 5, 5));
        for (int i = 0; i < 4; i++) {
            // The full int range is allowed, and because the model is built from int values,
            // getValue returns an Integer, which the casts below rely on.
            sp[i] = new JSpinner(new SpinnerNumberModel(values[i], Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
            pn.add(new JLabel(names[i]));
            pn.add(sp[i]);
        }
        JCheckBox chClass = new JCheckBox("Apply to the whole MTE class", m.isApplyThresholdToClass());
        pn.add(chClass);
        if (JOptionPane.showConfirmDialog(this, pn, " Thresholds", JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // The MTE inside unitNodes is changed in place, and only after OK. Cancel leaves all
            // four values and the class flag as they were.
            m.setT1((Integer) sp[0].getValue());
            m.setT2((Integer) sp[1].getValue());
            m.setT3((Integer) sp[2].getValue());
            m.setT4((Integer) sp[3].getValue());
            m.setApplyThresholdToClass(chClass.isSelected());
            // Marks this MTE so the server can tell that its thresholds were edited here.
            m.setNewThreshold(true);
            nodesChanged = true;
        }
    }

    private void onAlertHistory() {
        ApplicationManager.getUnitCCMSNodesAlertHistory(this, p -> {
            List<CCMS_MTE> history = readNodes(p, "get the alert history");
            if (history == null) {
                return;
            }
            if (history.isEmpty()) {
                JOptionPane.showMessageDialog(this, "No alerts.");
                return;
            }
            // Alerts are copied onto the matching unit nodes by path and object name. History
            // entries with no matching unit node are ignored.
            for (CCMS_MTE h : history) {
                int i = indexOf(h);
                if (i >= 0) {
                    unitNodes.get(i).setAlerts(h.getAlerts());
                }
            }
            refreshNodeTree();
            // getRowCount grows as rows expand, so this loop also opens the alert rows that each
            // expansion reveals.
            for (int i = 0; i < nodeTree.getRowCount(); i++) {
                nodeTree.expandRow(i);
            }
        }, unitId);
    }

    /**
     * A CCMS template is a named list of MTEs kept on the server; the name travels in each MTE's
     * color field, which a template does not otherwise use.
     */
    private List<CCMS_MTE> templateNodes(Object name) {
        // An MTE with a null color matches no name and never shows up in a template.
        List<CCMS_MTE> result = new ArrayList<>();
        for (CCMS_MTE m : templates) {
            if (name.toString().equals(m.getColor())) {
                result.add(m);
            }
        }
        return result;
    }

    private void onTemplate() {
        // TemplateForm asks this listener for the template names and sends it view, delete, load,
        // save and save-as requests.
        TemplateForm tf = new TemplateForm(this);
        tf.setListener(new TemplateForm.TemplateListener() {
            public void onView(Object o, JDialog parent) {
                // Shows the chosen template's MTEs flat under one folder, in a separate read-only
                // tree sized 400 by 300.
                CCMSTreeNode root = new CCMSTreeNode(o.toString(), null, null, ClientConstants.imageFolder);
                for (CCMS_MTE m : templateNodes(o)) {
                    root.add(mteNode(m));
                }
                JTree tree = new JTree(new CCMSTreeModel(root));
                tree.setCellRenderer(new CCMSTreeCellRenderer());
                JScrollPane sp = new JScrollPane(tree);
                sp.setPreferredSize(new Dimension(400, 300));
                JOptionPane.showMessageDialog(parent, sp, " " + o, JOptionPane.PLAIN_MESSAGE);
            }

            public void onDelete(Object o) {
                ApplicationManager.deleteCCMSTemplate(o.toString());
            }

            public void onLoad(Object o) {
                // Replaces the unit's nodes with the template's MTEs. The id is cleared so they
                // are sent as new unit nodes, and the color is cleared so the template name does
                // not go with them.
                unitNodes = new ArrayList<>();
                for (CCMS_MTE m : templateNodes(o)) {
                    m.setId(null);
                    m.setColor(null);
                    unitNodes.add(m);
                }
                nodesChanged = true;
                refreshNodeTree();
            }

            public void onSave(Object o) {
                // Overwriting a template deletes every MTE stored under the name and then saves
                // the current unit nodes under that same name.
                ApplicationManager.deleteCCMSTemplate(o.toString());
                onSaveAs(o.toString());
            }

            public void onSaveAs(String name) {
                // Each unit node is copied into a new CCMS_MTE through CopyObject. The copy drops
                // its id and alerts and gets the template name in its color field, so the unit's
                // own nodes keep their ids and alerts.
                List<CCMS_MTE> mtes = new ArrayList<>();
                for (CCMS_MTE m : unitNodes) {
                    CCMS_MTE t = new CCMS_MTE();
                    CopyObject.copy(t, m, null);
                    t.setId(null);
                    t.setAlerts(null);
                    t.setColor(name);
                    mtes.add(t);
                }
                ApplicationManager.saveCCMSTemplate(mtes);
            }

            public List getObjects() {
                // Refetches all templates each time the list is shown. templateNodes uses this
                // cache for later view and load calls.
                templates = ApplicationManager.getCCMSTemplates();
                List<String> names = new ArrayList<>();
                for (CCMS_MTE m : templates) {
                    // Returns the distinct non-null names, in the order they first appear.
                    if (m.getColor() != null && !names.contains(m.getColor())) {
                        names.add(m.getColor());
                    }
                }
                return names;
            }
        });
        tf.pack();
        tf.setLocationRelativeTo(this);
        tf.setVisible(true);
    }

    /**
     * The unit nodes are sent only when they were changed here; the dialog closes once the server
     * has answered.
     */
    @Override
    protected void onOK() {
        try {
            // The system number must be one or two characters that parse as an int, for example
            // "00" or "7". "123" is rejected by the length check, and an empty text is rejected
            // because parseInt throws.
            if (textSystemNumber.getText().length() > 2) {
                throw new Exception("");
            }
            Integer.parseInt(textSystemNumber.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Invalid SAP System Number", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The SID must be exactly three characters; its content is not checked.
        if (textSystemID.getText().length() != 3) {
            JOptionPane.showMessageDialog(this, "Invalid SID", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        CCMSUnit ccmsUnit = new CCMSUnit();
        fillUnitCommonInput(ccmsUnit);
        ccmsUnit.setSystemNumber(textSystemNumber.getText());
        ccmsUnit.setSID(textSystemID.getText());
        ccmsUnit.setClient(textClient.getText());
        // Writes the three fields in the "###" form that the constructor splits. For example, "r",
        // "" and "g" become "r######g".
        ccmsUnit.setRouter(textRouter.getText() + "###" + textMsgHost.getText() + "###" + textGroup.getText());
        // When there is an earlier saved unit, these values are carried over from it, because the
        // form has no fields for them.
        if (saveUnit != null) {
            CCMSUnit old = (CCMSUnit) saveUnit;
            ccmsUnit.setOldSystem(old.getOldSystem());
            ccmsUnit.setTimeOffset(old.getTimeOffset());
            ccmsUnit.setEmpty(old.getEmpty());
        }
        editUnit = ccmsUnit;
        // Unchanged nodes need no server call, so the dialog closes at once with result 0.
        if (!nodesChanged) {
            result = 0;
            dispose();
            return;
        }
        // The dialog closes after the reply even when readNodes reports an error. The unit itself
        // is still returned through editUnit and result 0.
        ApplicationManager.sendUnitCCMSNodes(this, p -> {
            readNodes(p, "save the CCMS nodes");
            result = 0;
            dispose();
        }, unitId, unitNodes);
    }

    private void createUIComponents() {
        // Runs before the rest of the layout is built: the timeout range is 1 to 500 seconds with
        // a default of 5. Each tree gets a CCMSTreeModel whose folder root the handlers above cast
        // and rebuild.
        spTimeout = new JSpinner(new SpinnerNumberModel(5, 1, 500, 1));
        monitorTree = new JTree(new CCMSTreeModel(new CCMSTreeNode("Monitors", null, null, ClientConstants.imageFolder)));
        nodeTree = new JTree(new CCMSTreeModel(new CCMSTreeNode("Unit Nodes", null, null, ClientConstants.imageFolder)));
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
        checkActive = new JCheckBox();
        checkActive.setFont(this.$$$getFont$$$(null, Font.BOLD, -1, checkActive.getFont()));
        checkActive.setMargin(new Insets(2, 0, 2, 3));
        checkActive.setText("Active");
        contentPane.add(checkActive, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        tabbedPane = new JTabbedPane();
        contentPane.add(tabbedPane, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, new Dimension(700, 420), null));

        final JPanel panel1 = new JPanel();
        // Thirteen rows: rows 0 to 11 hold the label and field pairs, and the spacer in row 12
        // takes up the spare height.
        panel1.setLayout(new GridLayoutManager(13, 3, new Insets(10, 10, 10, 10), -1, -1, false, false));
        tabbedPane.addTab("Monitoring Configuration", null, panel1, null);
        textServer = new JTextField();
        textHost = new JTextField();
        textIp = new JTextField();
        textSystemNumber = new JTextField();
        textSystemID = new JTextField();
        textClient = new JTextField();
        textUser = new JTextField();
        textPassword = new JPasswordField();
        textRouter = new JTextField();
        textMsgHost = new JTextField();
        textGroup = new JTextField();
        // labels and fields are matched by index, so both arrays must stay the same length and
        // order.
        String[] labels = {"Unit Name", "Host Name", "IP Address", "SAP System Number", "SID", "Client", "User",
            "Password", "SAProuter-String", "Message Server Host Name", "Application Server Group", "Timeout (sec)"};
        JComponent[] fields = {textServer, textHost, textIp, textSystemNumber, textSystemID, textClient, textUser,
            textPassword, textRouter, textMsgHost, textGroup, spTimeout};
        for (int i = 0; i < labels.length; i++) {
            panel1.add(boldLabel(labels[i]), new GridConstraints(i, 0, 1, 1, 8, 0, 0, 0, null, null, null));
            // The timeout spinner neither fills the cell nor grows, and is preferred at 60 pixels
            // wide. Text fields fill horizontally, with a preferred width of 200.
            panel1.add(fields[i], new GridConstraints(i, 1, 1, 1, 8, fields[i] == spTimeout ? 0 : 1, 6, 0, null,
                new Dimension(fields[i] == spTimeout ? 60 : 200, -1), null));
        }
        panel1.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        panel1.add(new Spacer(), new GridConstraints(12, 0, 1, 1, 0, 2, 1, 6, null, null, null));

        nodesPane = new JPanel();
        nodesPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        tabbedPane.addTab("CCMS Nodes", null, nodesPane, null);
        final JPanel panel2 = new JPanel();
        // Eight columns: six buttons in columns 0 to 5, a spacer in column 6, and the show-values
        // checkbox pushed to column 7.
        panel2.setLayout(new GridLayoutManager(1, 8, new Insets(0, 0, 0, 0), -1, -1, false, false));
        nodesPane.add(panel2, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 0, null, null, null));
        btLoadTree = new JButton();
        btLoadTree.setText("Load Monitor Tree");
        btAddNodes = new JButton();
        btAddNodes.setText("Add >>");
        btRemoveNodes = new JButton();
        btRemoveNodes.setText("Remove");
        btThresholds = new JButton();
        btThresholds.setText("Thresholds...");
        btAlertHistory = new JButton();
        btAlertHistory.setText("Alert History");
        btTemplate = new JButton();
        btTemplate.setText("Template...");
        JButton[] buttons = {btLoadTree, btAddNodes, btRemoveNodes, btThresholds, btAlertHistory, btTemplate};
        for (int i = 0; i < buttons.length; i++) {
            panel2.add(buttons[i], new GridConstraints(0, i, 1, 1, 0, 1, 3, 0, null, null, null));
        }
        panel2.add(new Spacer(), new GridConstraints(0, 6, 1, 1, 0, 1, 6, 1, null, null, null));
        chShowValues = new JCheckBox();
        chShowValues.setText("Show Current Values");
        panel2.add(chShowValues, new GridConstraints(0, 7, 1, 1, 8, 0, 3, 0, null, null, null));
        final JPanel panel3 = new JPanel();
        // The true flag gives both columns the same width, so the two trees split the space
        // evenly.
        panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        nodesPane.add(panel3, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        scrollPane1.setBorder(BorderFactory.createTitledBorder("Monitor Tree"));
        panel3.add(scrollPane1, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, new Dimension(300, 300), null));
        monitorTree.setCellRenderer(new CCMSTreeCellRenderer());
        scrollPane1.setViewportView(monitorTree);
        final JScrollPane scrollPane2 = new JScrollPane();
        scrollPane2.setBorder(BorderFactory.createTitledBorder("Unit Nodes"));
        panel3.add(scrollPane2, new GridConstraints(0, 1, 1, 1, 0, 3, 7, 7, null, new Dimension(300, 300), null));
        nodeTree.setCellRenderer(new CCMSTreeCellRenderer());
        scrollPane2.setViewportView(nodeTree);
        lNoId = new JLabel();
        lNoId.setText("The CCMS nodes can be chosen once the unit has been saved.");
        nodesPane.add(lNoId, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));

        // Adds the tabs shared with the other unit forms after the two CCMS tabs, so those two
        // come first.
        addCommonTabs(tabbedPane);

        final JPanel panel8 = new JPanel();
        panel8.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel8, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel8.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, new Dimension(70, -1), new Dimension(70, -1),
            new Dimension(70, -1)));
        panel8.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel8.add(panel9, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel9.add(buttonOK, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel9.add(buttonCancel, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    private JLabel boldLabel(String text) {
        JLabel label = new JLabel();
        // Style BOLD with size -1 keeps the label's current font name and size and only changes
        // the style.
        label.setFont(this.$$$getFont$$$(null, Font.BOLD, -1, label.getFont()));
        label.setText(text);
        return label;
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
        // A null font name keeps the current font. A named font is used only if it can display
        // both 'a' and '1'; otherwise the current font's name is kept. A negative style or size
        // keeps the current value.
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
        // On macOS a plain Font is built from the family. Elsewhere the font comes from
        // StyleContext.getFont with the same family, style and size.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac
            ? new Font(font.getFamily(), font.getStyle(), font.getSize())
            : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapping the font in FontUIResource marks it as a UIResource value, which look-and-feel
        // updates may replace.
        return fontWithFallback instanceof FontUIResource
            ? fontWithFallback
            : new FontUIResource(fontWithFallback);
    }
}
