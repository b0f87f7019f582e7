/*
 * Exercises the tools inside each unit form against a test server that connect starts once, so
 * every test shares one main window and whatever the server has stored. Each test adds units under
 * names no other test uses; add waits until the server's copy shows up in the client cache, and
 * edit opens the form through the popup. Where a tool needs a monitored machine's reply, the test
 * registers that reply with server.answerAsMachine before the click that sends the request.
 * Objects the server keeps, such as patterns, templates, nodes, scripts and schedules, are checked
 * by reopening the form or by reading them back.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.CCMS_Alert;
import quarezo.common.entities.CCMS_MTE;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OID;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.Param;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.Schedule;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.entities.Template;
import quarezo.common.parsers.SapFreeSpaceParser;
import quarezo.dialogs.CCMSUnitForm;
import quarezo.dialogs.DBCheckUnitForm;
import quarezo.dialogs.ErrorLogUnitForm;
import quarezo.dialogs.FTPUnitForm;
import quarezo.dialogs.HTTPUnitForm;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.OSISUnitForm;
import quarezo.dialogs.SAPUnitForm;
import quarezo.dialogs.SNMPUnitForm;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.dialogs.helpers.ChooseMIBForm;
import quarezo.dialogs.helpers.HTTPTestRequestForm;
import quarezo.dialogs.helpers.SapInfoForm;
import quarezo.dialogs.helpers.ScheduleForm;
import quarezo.dialogs.helpers.TemplateForm;
import quarezo.util.gui.CCMSTreeNode;
import quarezo.util.gui.FSTableModel;

/**
 * Job 12: the tools inside the unit forms, each form opened as the program opens it (popup "Edit
 * Unit" on the selected unit). No machine stands behind the stand-in: each test gives what the
 * monitored machine answers by its own call on the stand-in; what the stand-in keeps comes back from it.
 */
class UnitFormToolsTest {
    /**
     * The exact text expected when a request needs a machine reply and none was registered; the DB
     * check test clicks Test once before registering one.
     */
    private static final String NO_MACHINE = "No monitored machine answers the stand-in server.";
    private static MainForm main;

    @BeforeAll
    static void connect() throws Exception {
        // One connection serves the whole class, so state stored on the server by one test is
        // still there for the tests that run after it.
        main = startConnected(65535, 100);
    }

    /** Sends a new unit as the program does and returns the client's copy of the server's unit. */
    @SuppressWarnings("unchecked")
    private static <T extends BaseUnit> T add(T unit, String name) {
        unit.setName(name);
        // The host is derived from the name, which overrides any address set by the caller.
        unit.setIp("host-" + name);
        ApplicationManager.addUnit(unit);
        // The lambda cannot assign a local variable, so the match found is carried out of it in
        // this holder.
        AtomicReference<BaseUnit> stored = new AtomicReference<>();
        waitFor(name, () -> {
            // Scans the cached units of the same concrete class; if several share the name, the
            // last one seen is kept.
            for (BaseUnit u : ApplicationManager.getUnits(unit.getClass(), 0, true))
                if (name.equals(u.getName()))
                    stored.set(u);
            return stored.get() != null;
        });
        // The cast relies on the lookup having been made by the class of the unit passed in.
        return (T) stored.get();
    }

    private static <T extends Window> T edit(BaseUnit unit, Class<T> form) {
        // The unit must be selected first, because menu("Edit Unit") acts on the current
        // selection.
        edt(() -> main.selectUnit(unit));
        menu("Edit Unit");
        return window(form);
    }

    /** The showing dialog that holds a component of this class. */
    private static JDialog dialogWith(Class<? extends Component> cls) {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor("a dialog with " + cls.getSimpleName(), () -> {
            // A dialog counts only if it is showing and all() finds at least one component of the
            // class in it; with several matches, the last one in the window list wins.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, cls, c -> true).isEmpty())
                    found.set((JDialog) w);
            return found.get() != null;
        });
        return found.get();
    }

    /** Types the answer into the showing input prompt and confirms it. */
    private static void answer(String text) {
        JDialog prompt = message();
        // Takes the first text field in the prompt, which assumes the prompt has exactly one input
        // field.
        JTextField field = find(prompt, JTextField.class, f -> true);
        edt(() -> field.setText(text));
        click(prompt, "OK");
        // Waiting for the prompt to close keeps the next click from landing on a dialog that is on
        // its way out.
        waitFor("prompt closed", () -> !prompt.isShowing());
    }

    /** Clicks the button kept in this field, where the same text appears on several buttons. */
    private static void press(Object owner, String buttonField) {
        AbstractButton b = field(owner, buttonField);
        // The click is queued through later and not awaited, so callers wait for its effect
        // themselves, for example with closed(form).
        later(b::doClick);
    }

    private static void page(Object form, String tabsField, String pageField) {
        JTabbedPane tabs = field(form, tabsField);
        // Selects the page by the component held in pageField, so neither the tab titles nor their
        // order matter.
        edt(() -> tabs.setSelectedComponent(field(form, pageField)));
    }

    private static void closed(Window w) {
        waitFor(w.getClass().getSimpleName() + " closed", () -> !w.isShowing());
    }

    /** The cells of one table row as text. */
    private static List<String> row(JTable table, int r) {
        return edt(() -> {
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < table.getModel().getColumnCount(); c++)
                cells.add(String.valueOf(table.getModel().getValueAt(r, c)));
            return cells;
        });
    }

    @Test
    void sapFreeSpaceAndSystemInfo() {
        SapUnit sap = new SapUnit();
        sap.setSID("ABC");
        sap.setSystemNumber("00");
        sap.setClient("100");
        SapUnit stored = add(sap, "sap1");

        edt(() -> main.selectUnit(stored));
        // With no unit given, the menu acts on the unit selected just above.
        menu("Get SAP System Info");
        SapInfoForm info = window(SapInfoForm.class);
        JTextArea text = find(info, JTextArea.class, a -> true);
        assertTrue(edt(() -> text.getText()).contains("SID: ABC"));
        click(info, "Close");
        closed(info);

        // Registered before the form opens, so the reply is ready when free space monitoring asks
        // for it.
        server.answerAsMachine(15, "C:#200000#50000#1#0#80;90#D:#100000#90000#0#0#0;0#");
        SAPUnitForm form = edit(stored, SAPUnitForm.class);
        click(form, "Enable Free Space Monitoring");
        JTable disks = field(form, "tblData");
        waitFor("disks listed", () -> disks.getRowCount() == 2);
        // 75 and 10 match the share that is not free: (200000 − 50000) / 200000 and (100000 −
        // 90000) / 100000. The thresholds "80;90" appear as 90 then 80.
        assertEquals(List.of("C:", "200000", "50000", "75", "90", "80"), row(disks, 0));
        // Thresholds given as "0;0" show as empty cells.
        assertEquals(List.of("D:", "100000", "90000", "10", "", ""), row(disks, 1));
        // C: stays monitored while its Warning is set, and not once both thresholds are cleared
        SapFreeSpaceParser.SapFreeSpaceEntry c = ((FSTableModel) disks.getModel()).getSfsp().get(0);
        // Clearing column 5, which holds 80, still leaves column 4 set.
        edt(() -> disks.setValueAt("", 0, 5));
        assertTrue(c.isMonitoring());
        edt(() -> disks.setValueAt("", 0, 4));
        assertFalse(c.isMonitoring());

        page(form, "tabbedPane", "SAPInfoPane");
        JTextArea sapInfo = field(form, "textSAPInfo");
        // The tab fills in after it is selected, so the check waits for the system number set on
        // the unit.
        waitFor("SAP system info tab", () -> sapInfo.getText().contains("System number: 00"));
        // Cancel is pressed through its field; nothing edited here should be sent to the server.
        press(form, "buttonCancel");
        closed(form);
    }

    @Test
    void systemInfoAskedForTwoUnitsAtOnceReachesEachAsker() {
        SapUnit one = new SapUnit();
        one.setSID("ONE");
        SapUnit two = new SapUnit();
        two.setSID("TWO");
        // The two ids belong to the client's copies, which are the ids the server answers to.
        long first = add(one, "sapOne").getId(), second = add(two, "sapTwo").getId();
        AtomicReference<String> infoOne = new AtomicReference<>(), infoTwo = new AtomicReference<>();
        // Both requests are left outstanding before either answer is awaited, so each callback
        // must receive its own unit's reply and not the other one's.
        ApplicationManager.getSapUnitInfo(null, first, p -> infoOne.set(new String(p.getData())));
        ApplicationManager.getSapUnitInfo(null, second, p -> infoTwo.set(new String(p.getData())));
        waitFor("both answers", () -> infoOne.get() != null && infoTwo.get() != null);
        assertTrue(infoOne.get().contains("SID: ONE"));
        assertTrue(infoTwo.get().contains("SID: TWO"));
    }

    @Test
    void systemInfoArrivesWhileTheEventThreadWasBusyShowingTheWaiter() {
        SapUnit sap = new SapUnit();
        sap.setSID("LAT");
        SapUnit stored = add(sap, "sapLate");
        // thirty pushed parameters hold the reply back for some three seconds, and the event thread
        // is busy when the waiter is made
        List<Param> params = new ArrayList<>();
        for (int i = 0; i < 30; i++)
            params.add(new Param("queued" + i, "1"));
        // These parameters are sent ahead of the info request, so they are queued in front of it.
        ApplicationManager.updateServerObjects(params);
        menu(stored, "Get SAP System Info");
        // The sleep runs on the event thread while the waiting dialog is being made.
        later(() -> sleep(2000));
        SapInfoForm info = window(SapInfoForm.class);
        JTextArea text = find(info, JTextArea.class, a -> true);
        // The info window must still show this unit's SID, whenever the reply arrived relative to
        // the waiting dialog.
        assertTrue(edt(() -> text.getText()).contains("SID: LAT"));
        click(info, "Close");
        closed(info);
    }

    @Test
    void snmpOidsPatternsMibsFreeSpaceAndHistory() throws Exception {
        SnmpUnit snmp = add(new SnmpUnit(), "snmp1");
        SNMPUnitForm form = edit(snmp, SNMPUnitForm.class);
        JTable oids = field(form, "tableOIDS");
        // The generic page holds the OID table and its buttons.
        page(form, "subpages", "genericPanel");

        click(form, "Add OID");
        answer("1.3.6.1.2.1.1.5.0");
        // The reply lists the OID and its value separated by a tab; Refresh shows the OID in
        // column 1 and the value in column 2.
        server.answerAsMachine(35, "1.3.6.1.2.1.1.5.0\tsnmp-host\n");
        click(form, "Refresh");
        waitFor("OID value read", () -> "snmp-host".equals(oids.getValueAt(0, 2)));
        // Parameter History acts on the selected row; this freshly added OID has no history yet.
        edt(() -> oids.setRowSelectionInterval(0, 0));
        click(form, "Parameter History");
        assertEquals("No data", closeMessage());

        // The OID list saved as a pattern comes back from the server and loads into the table.
        click(form, "Template...");
        TemplateForm templates = window(TemplateForm.class);
        click(templates, "Save As...");
        // Save As prompts for the pattern's name; the list is then refreshed from what the server
        // stored.
        answer("System name");
        JList<?> names = field(templates, "lstTemplates");
        waitFor("pattern listed", () -> names.getModel().getSize() == 1 && "System name".equals(names.getModel().getElementAt(0)));
        click(templates, "Close");
        closed(templates);
        // Emptying the table first means the row that reappears can only have come from loading
        // the pattern.
        click(form, "Delete OID");
        waitFor("OID deleted", () -> oids.getRowCount() == 0);
        click(form, "Template...");
        TemplateForm again = window(TemplateForm.class);
        JList<?> list = field(again, "lstTemplates");
        edt(() -> list.setSelectedIndex(0));
        click(again, "Load");
        waitFor("pattern loaded", () -> oids.getRowCount() == 1 && "1.3.6.1.2.1.1.5.0".equals(oids.getValueAt(0, 1)));

        // A MIB file uploaded from the chooser is listed by the server, then removed again.
        File mib = new File(home, "TEST-MIB.txt");
        // The file is written to the harness's home folder, where the file chooser can select it.
        Files.writeString(mib.toPath(), "TEST-MIB DEFINITIONS ::= BEGIN\nEND\n");
        click(form, "Add OID from MIB");
        ChooseMIBForm chooser = window(ChooseMIBForm.class);
        JTree tree = field(chooser, "tree");
        click(chooser, "Upload MIB...");
        // The file chooser sits inside a dialog of its own, so that dialog is found first and the
        // chooser is looked up inside it.
        JFileChooser files = find(dialogWith(JFileChooser.class), JFileChooser.class, f -> true);
        edt(() -> {
            files.setSelectedFile(mib);
            // approveSelection acts as if the user had confirmed the chosen file in the dialog.
            files.approveSelection();
        });
        waitFor("MIB listed", () -> tree.getRowCount() == 1);
        // Row 0 is the node for the uploaded file, and its user object carries the file's name.
        DefaultMutableTreeNode file = edt(() -> (DefaultMutableTreeNode) tree.getPathForRow(0).getLastPathComponent());
        assertEquals("TEST-MIB.txt", ((OID) file.getUserObject()).getName());
        // The stand-in reads no MIB, so the OID a server lists under the file is added here; its value is read.
        OID sysName = new OID("sysName", "", "1.3.6.1.2.1.1.5.0", "DisplayString");
        edt(() -> file.add(new DefaultMutableTreeNode(sysName)));
        server.answerAsMachine(40, "1.3.6.1.2.1.1.5.0\tsnmp-host\n");
        // Selecting the file node puts the OID added beneath it in scope for Read Values.
        edt(() -> tree.setSelectionRow(0));
        click(chooser, "Read Values");
        waitFor("MIB value read", () -> "snmp-host".equals(sysName.getValue()));
        click(chooser, "Delete MIB");
        // Deleting the MIB asks for confirmation first.
        click(message(), "Yes");
        waitFor("MIB removed", () -> tree.getRowCount() == 0);
        click(chooser, "Cancel");
        closed(chooser);

        server.answerAsMachine(17, "/#100000#25000#1#0#10;20#");
        page(form, "subpages", "freeSpacePanel");
        click(form, "Enable Free Space Monitoring");
        JTable disks = field(form, "tblData");
        waitFor("disks listed", () -> disks.getRowCount() == 1);
        // As for SAP, 25000 free of 100000 gives 75, and "10;20" shows as 20 then 10.
        assertEquals(List.of("/", "100000", "25000", "75", "20", "10"), row(disks, 0));
        press(form, "buttonCancel");
        closed(form);
    }

    @Test
    void ccmsMonitorTreeNodesThresholdsTemplatesAndAlerts() {
        CCMSUnit ccms = new CCMSUnit();
        ccms.setSID("ABC");
        ccms.setSystemNumber("00");
        ccms = add(ccms, "ccms1");
        // What the SAP system answers: one monitor, its two nodes, then the alert history of one.
        CCMS_MTE dialog = new CCMS_MTE();
        dialog.setPath("ABC\\Dialog");
        dialog.setHierLevel(1);
        CCMS_MTE cpu = new CCMS_MTE();
        cpu.setMonitorSet("SAP CCMS Monitors");
        cpu.setMonitorName("System");
        cpu.setPath("ABC\\Dialog\\CPU Utilization");
        cpu.setHierLevel(2);
        cpu.setMTCLASS("100");
        // The cpu node carries the monitor set and monitor name, which become the two levels of
        // the monitor tree.
        server.answerAsMachine(21, List.of(cpu));
        server.answerAsMachine(22, List.of(dialog, cpu));
        CCMS_Alert alert = new CCMS_Alert();
        alert.setValue("3");
        alert.setText("CPU at 99%");
        // The alerts are attached after the first two replies have been registered, and only the
        // alert history check reads them.
        cpu.setAlerts(List.of(alert));
        server.answerAsMachine(29, List.of(cpu));

        CCMSUnitForm form = edit(ccms, CCMSUnitForm.class);
        page(form, "tabbedPane", "nodesPane");
        click(form, "Load Monitor Tree");
        JTree monitors = field(form, "monitorTree");
        CCMSTreeNode root = (CCMSTreeNode) monitors.getModel().getRoot();
        waitFor("monitor listed", () -> root.getChildCount() == 1);
        // The monitor is the root's first leaf, because its nodes have not been loaded yet.
        CCMSTreeNode monitor = edt(() -> (CCMSTreeNode) root.getFirstLeaf());
        assertEquals("SAP CCMS Monitors/System", root.getChildAt(0) + "/" + monitor);
        // Selecting the monitor triggers loading its nodes; depth 2 is reached once the Dialog
        // node (level 1) has the CPU node (level 2) under it.
        edt(() -> monitors.setSelectionPath(new TreePath(monitor.getPath())));
        waitFor("monitor nodes listed", () -> monitor.getDepth() == 2);
        CCMSTreeNode node = edt(() -> (CCMSTreeNode) monitor.getFirstLeaf());
        assertEquals("ABC\\Dialog\\CPU Utilization", node.getName());
        edt(() -> monitors.setSelectionPath(new TreePath(node.getPath())));
        click(form, "Add >>");
        JTree nodes = field(form, "nodeTree");
        waitFor("node selected", () -> nodes.getModel().getChildCount(nodes.getModel().getRoot()) == 1);

        // Row 0 is the visible root, so row 1 is the node just added.
        edt(() -> nodes.setSelectionRow(1));
        click(form, "Thresholds...");
        JDialog thresholds = message();
        List<JSpinner> spinners = edt(() -> all(thresholds, JSpinner.class, s -> true));
        edt(() -> {
            // Sets the first four spinners to 10, 20, 30 and 40, in component order; the fourth
            // value, 40, is checked later as T4.
            for (int i = 0; i < 4; i++)
                spinners.get(i).setValue(10 * (i + 1));
        });
        click(thresholds, "OK");
        closed(thresholds);

        // The selected node saved as a template, removed, and loaded back from the template.
        click(form, "Template...");
        TemplateForm saveAs = window(TemplateForm.class);
        click(saveAs, "Save As...");
        answer("Basis");
        JList<?> saved = field(saveAs, "lstTemplates");
        waitFor("template listed", () -> saved.getModel().getSize() == 1);
        click(saveAs, "Close");
        closed(saveAs);
        // The saved template is read back from the client. Its name "Basis" is read through
        // getColor, and its path and fourth threshold are those of the node that was saved.
        CCMS_MTE kept = ApplicationManager.getCCMSTemplates().get(0);
        assertEquals("Basis", kept.getColor());
        assertEquals(cpu.getPath(), kept.getPath());
        assertEquals(40, kept.getT4());
        assertTrue(kept.isNewThreshold());
        edt(() -> nodes.setSelectionRow(1));
        click(form, "Remove");
        waitFor("node removed", () -> nodes.getModel().getChildCount(nodes.getModel().getRoot()) == 0);
        click(form, "Template...");
        TemplateForm templates = window(TemplateForm.class);
        JList<?> names = field(templates, "lstTemplates");
        waitFor("template listed", () -> names.getModel().getSize() == 1);
        // Selecting by value does not depend on where "Basis" sits in the list; Load closes the
        // template window.
        edt(() -> names.setSelectedValue("Basis", false));
        click(templates, "Load");
        closed(templates);
        waitFor("node loaded", () -> nodes.getModel().getChildCount(nodes.getModel().getRoot()) == 1);
        // OK sends the unit together with the node loaded from the template.
        press(form, "buttonOK");
        closed(form);

        // The server keeps the unit's nodes: the reopened unit finds its node, then the node's alerts.
        CCMSUnitForm again = edit(ccms, CCMSUnitForm.class);
        page(again, "tabbedPane", "nodesPane");
        CCMSTreeNode unitNodes = (CCMSTreeNode) ((JTree) field(again, "nodeTree")).getModel().getRoot();
        // The reopened form lists the unit's nodes as the server returns them, so the check waits
        // for them to arrive.
        waitFor("node kept", () -> unitNodes.getChildCount() == 1);
        CCMSTreeNode found = (CCMSTreeNode) unitNodes.getChildAt(0);
        assertEquals(cpu.getPath(), found.getName());
        // The threshold of 40 set through the spinners is still there after the round trip through
        // the server.
        assertEquals(40, found.getMte().getT4());
        click(again, "Alert History");
        // Alert History adds each alert as a child of its node, and that child shows the alert's
        // text.
        waitFor("alert shown", () -> ((CCMSTreeNode) unitNodes.getChildAt(0)).getChildCount() == 1);
        assertEquals("CPU at 99%", unitNodes.getChildAt(0).getChildAt(0).toString());
        press(again, "buttonCancel");
        closed(again);
    }

    @Test
    void ftpFolderBrowserAndDbCheckScripts() {
        FTPUnit ftp = add(new FTPUnit(), "ftp1");
        FTPUnitForm ftpForm = edit(ftp, FTPUnitForm.class);
        // The reply is registered after the form opens but before Browse asks for the remote
        // listing.
        server.answerAsMachine(42, "in/\nout/\nreadme.txt\n");
        click(ftpForm, "Browse");
        JList<?> remote = field(ftpForm, "lstRemote");
        waitFor("folders listed", () -> remote.getModel().getSize() == 3);
        assertEquals("out/", edt(() -> remote.getModel().getElementAt(1)));
        click(ftpForm, "Folders Checking");
        edt(() -> remote.setSelectedIndex(0));
        click(ftpForm, "Add Selected Folder");
        JTable folders = field(ftpForm, "tblFolders");
        // Adding "in/" lists the folder as "/in", with a leading slash and without the trailing
        // one.
        waitFor("folder added", () -> folders.getRowCount() == 1 && "/in".equals(folders.getValueAt(0, 0)));
        press(ftpForm, "buttonOK");
        closed(ftpForm);
        // The folder is checked on the client's copy of the unit; the value starts with "/in"
        // followed by a comma.
        waitFor("folder sent with the unit", () -> String.valueOf(ftp.getDirectories()).startsWith("/in,"));

        Template script = new Template();
        script.setName("Row count");
        script.setScript("SELECT COUNT(*) FROM T");
        // The script is stored on the server before the DB form opens, so the form's script
        // library can load it.
        ApplicationManager.updateServerObject(script);
        LogShipUnit db = add(new LogShipUnit(), "db1");
        DBCheckUnitForm form = edit(db, DBCheckUnitForm.class);
        click(form, "Generic SQL Checking");
        JTextArea sql = field(form, "taScript");
        edt(() -> sql.setText("SELECT 1"));
        click(form, "Test");
        assertEquals(NO_MACHINE, closeMessage());
        server.answerAsMachine(48, "COUNT(*)\n3\n");
        click(form, "Test");
        JDialog shown = message();
        JTextArea result = find(shown, JTextArea.class, a -> true);
        // The reply is shown exactly as it came back, line breaks included; the dialog is disposed
        // directly, without pressing any of its buttons.
        assertEquals("COUNT(*)\n3\n", edt(() -> result.getText()));
        edt(shown::dispose);

        // btAddScript is pressed only once the library list holds the stored script.
        waitFor("library loaded", () -> ((List<?>) field(form, "templates")).size() == 1);
        press(form, "btAddScript");
        press(form, "buttonOK");
        closed(form);

        DBCheckUnitForm again = edit(db, DBCheckUnitForm.class);
        JTable scripts = field(again, "tblScripts");
        waitFor("library script kept", () -> scripts.getRowCount() == 1 && "Row count".equals(String.valueOf(scripts.getValueAt(0, 1))));
        // Besides the library script, the generic SQL typed earlier was also saved with the unit.
        assertEquals("SELECT 1", edt(() -> ((JTextArea) field(again, "taScript")).getText()));
        press(again, "buttonCancel");
        closed(again);
    }

    @Test
    void httpRequestListIsKeptByTheServer() {
        HTTPUnit http = new HTTPUnit();
        http.setRequest("/");
        http = add(http, "web1");
        HTTPUnitForm form = edit(http, HTTPUnitForm.class);
        // Added through its field button, the request editor opens as a separate window.
        press(form, "btAddRequest");
        HTTPTestRequestForm request = window(HTTPTestRequestForm.class);
        edt(() -> ((JTextField) field(request, "request")).setText("http://web1/health"));
        click(request, "OK");
        closed(request);
        press(form, "buttonOK");
        closed(form);

        HTTPUnitForm again = edit(http, HTTPUnitForm.class);
        JList<?> requests = field(again, "lstRequests");
        // The list holds exactly one entry, the request that was added.
        assertEquals(1, edt(() -> requests.getModel().getSize()));
        assertEquals("http://web1/health", edt(() -> requests.getModel().getElementAt(0).toString()));
        press(again, "buttonCancel");
        closed(again);
    }

    @Test
    void osisInterfacesErrorsAndResolveWithAReason() {
        OSISUnit osis = new OSISUnit();
        osis.setSID("OSI");
        osis = add(osis, "osis1");
        OSISUnitForm form = edit(osis, OSISUnitForm.class);
        // The reply is one ';'-separated line per interface, and the table's first three columns
        // show its first three fields.
        server.answerAsMachine(43, "IF1;HTTP;FILE;0;1;0;0;0;0;;\n");
        click(form, "Discover Interfaces");
        JTable ifaces = field(form, "tblInterfaces");
        waitFor("interface discovered", () -> ifaces.getRowCount() == 1);
        assertEquals(List.of("IF1", "HTTP", "FILE"), row(ifaces, 0));

        server.answerAsMachine(44, "ERROR=g1;IF1;2026;350;10:00:00;1;FILE;disk full\n");
        edt(() -> ifaces.setRowSelectionInterval(0, 0));
        click(form, "Show Errors");
        JTable errors = field(form, "tblErrors");
        waitFor("errors listed", () -> errors.getRowCount() == 1);
        assertEquals(List.of("16.12.2026 10:00:00", "Receive", "FILE", "disk full"), row(errors, 0));
        click(form, "Resolve Errors");
        // Resolving with no error row selected only shows this message.
        assertEquals("Please select the errors to resolve", closeMessage());

        // Resolved with a reason, the error is gone when the errors are read again.
        server.answerAsMachine(45, "");
        server.answerAsMachine(44, "");
        edt(() -> errors.setRowSelectionInterval(0, 0));
        click(form, "Resolve Errors");
        ActionReasonForm reason = window(ActionReasonForm.class);
        // The reason is chosen by clicking its text in the reason window before OK.
        click(reason, "Error state has been corrected");
        click(reason, "OK");
        waitFor("errors read again", () -> errors.getRowCount() == 0);
        // The server records the last request sent to the machine; it carries the error's id, the
        // interface and the chosen reason.
        assertEquals("g1|;IF1; Error state has been corrected", server.lastMachineRequest(45));

        press(form, "buttonOK");
        closed(form);
        OSISUnitForm again = edit(osis, OSISUnitForm.class);
        TableModel kept = ((JTable) field(again, "tblInterfaces")).getModel();
        // The discovered interface was saved with the unit, and the reopened form shows it without
        // being discovered again.
        assertEquals("IF1", edt(() -> kept.getValueAt(0, 0)));
        press(again, "buttonCancel");
        closed(again);
    }

    @Test
    void errorLogScheduleIsChosenFromTheServersSchedules() {
        LogUnit log = new LogUnit();
        log.setFilePath("/var/log/app.log");
        log = add(log, "log1");
        ErrorLogUnitForm form = edit(log, ErrorLogUnitForm.class);
        click(form, "Select...");
        ScheduleForm schedules = window(ScheduleForm.class);
        // A new schedule gets its id only once the server has stored it, so the check waits until
        // the selected item has one.
        click(schedules, "New Schedule");
        JComboBox<?> combo = field(schedules, "cbSchedule");
        waitFor("schedule stored by the server", () -> combo.getSelectedItem() != null
                && ((Schedule) combo.getSelectedItem()).getId() != null);
        Schedule chosen = (Schedule) edt(() -> combo.getSelectedItem());
        // The date is typed as day.month.year with a four-digit year.
        setText(schedules, "onceStartDate", "15.03.2030");
        click(schedules, "OK");
        closed(schedules);
        Calendar start = Calendar.getInstance();
        start.setTime(chosen.getStartDate());
        assertEquals(2030, start.get(Calendar.YEAR), "a four-digit year is taken as written");
        // The form's schedule field shows the chosen schedule's toString.
        assertEquals(chosen.toString(), edt(() -> ((JTextField) field(form, "textSchedule")).getText()));
        press(form, "buttonOK");
        closed(form);

        LogUnit stored = log;
        // The client's copy of the unit only gets the schedule once the server has sent it back;
        // the ids are compared, not the objects.
        waitFor("unit sent with its schedule", () -> stored.getSchedule() != null
                && chosen.getId().equals(stored.getSchedule().getId()));
        ErrorLogUnitForm again = edit(log, ErrorLogUnitForm.class);
        assertEquals(chosen.toString(), edt(() -> ((JTextField) field(again, "textSchedule")).getText()));
        press(again, "buttonCancel");
        closed(again);
    }
}
