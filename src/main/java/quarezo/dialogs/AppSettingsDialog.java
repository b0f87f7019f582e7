/*
 * Modal settings dialog. $$$setupUI$$$ builds one tab per area and registers each option field in
 * localFields (client options) or serverFields (server parameters) under its parameter key. The
 * constructor fills those fields from the stored values, remembers the server values in
 * serverLoaded and loads the daily-status subscribers. Apply writes every local option, sends only
 * the server parameters that differ from serverLoaded, and sends the daily subscribers only when
 * their serialized signature changed. Alarm plans and master data are DataList panels that save or
 * delete each object at once and reload themselves a second later; getResult reports 0 after OK
 * and 1 otherwise.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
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
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.AlarmPlanSubscriber;
import quarezo.common.entities.Contact;
import quarezo.common.entities.Customer;
import quarezo.common.entities.DailySubscribers;
import quarezo.common.entities.Param;
import quarezo.common.entities.UnitProperty;
import quarezo.common.entities.User;
import quarezo.common.entities.UserGroup;
import quarezo.dialogs.helpers.FileViewer;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.util.ClientConstants;
import quarezo.util.gui.AlarmPlanUsersGroupsTableModel;
import quarezo.util.gui.UnitGroup;

/**
 * Program settings: local client options, server parameters, server information, alarm plans,
 * daily status subscribers and the master data (contacts, customers, unit properties, users, user
 * groups). OK and Apply save the options and parameters; master data is saved on each edit.
 */
public class AppSettingsDialog extends JDialogSP {
    /**
     * Display names of the unit-property type codes. The code is used directly as the index, so
     * only the codes 0 to 3 have a name here.
     */
    private static final String[] PROPERTY_TYPES = {"Category", "Role", "Implementation", "Contract"};
    /**
     * Label and server-parameter key of each line of the Server Information text, in display
     * order. refreshInfo prints each pair as "label: value".
     */
    private static final String[][] INFO = {
            {"Version", AppSettings.SERVER_VERSION},
            {"Java version", AppSettings.SERVER_JVM_VERSION},
            {"Uptime", AppSettings.SERVER_UPTIME},
            {"Maximum memory", AppSettings.SERVER_JVM_MEMORY},
            {"Free memory", AppSettings.SERVER_JVM_FREE_MEMORY},
            {"Threads", AppSettings.SERVER_THREADS},
            {"Licensor", AppSettings.SERVER_LICENSOR},
            {"Licensed user", AppSettings.SERVER_LIC_USER},
            {"Expire date", AppSettings.SERVER_EXPIRE_DATE},
            {"Hardware code", AppSettings.SERVER_HARDWARE_CODE},
            {"Physical implementation", AppSettings.SERVER_PHYSICAL_IMPLEMENTATION},
            {"Composite units", AppSettings.MAX_NUMBER_OF_COMPOSITE_UNITS},
            {"Licence error", AppSettings.SERVER_LICENSE_ERROR}};

    private JPanel contentPane;
    private JTabbedPane tabs;
    private JButton buttonOK;
    private JButton buttonApply;
    private JButton buttonCancel;
    private JButton btHelp;
    private JButton btTestMail;
    private JButton btTestSms;
    private JButton btRefreshInfo;
    private JButton btServerLog;
    private JPanel infoPanel;
    private JTextArea taInfo;
    private JTextArea taClients;
    private JTable tblGroups;
    private DefaultTableModel groupsModel;
    private AlarmPlanUsersGroupsTableModel dailyModel;
    /**
     * Each DataList adds itself here in its own constructor, so refreshLists reaches every list
     * without any other wiring.
     */
    private final List<DataList<?>> lists = new ArrayList<>();

    /**
     * Local option fields by settings key. The LinkedHashMap keeps the order in which setup
     * registered them, so loading and saving walk the fields in layout order.
     */
    private final Map<String, JComponent> localFields = new LinkedHashMap<>();
    /**
     * Server parameter fields by parameter key, filled by fields() while the tabs are built.
     */
    private final Map<String, JComponent> serverFields = new LinkedHashMap<>();
    /**
     * Text of each server field as last loaded, plus the encoded unit-group string under
     * SERVER_UNIT_GROUPS. saveServer compares against these to send only what changed.
     */
    private final Map<String, String> serverLoaded = new HashMap<>();
    private DailySubscribers daily;
    /**
     * Serialized daily subscribers as last loaded or saved. onApply compares against it to detect
     * edits in the daily table.
     */
    private String dailySignature;
    /**
     * users and groups are replaced each time the Users and User Groups lists reload. The
     * add-subscriber chooser reads them when it is opened.
     */
    private List<User> users = new ArrayList<>();
    private List<UserGroup> groups = new ArrayList<>();

    /**
     * Set to 0 only when OK succeeds; Cancel, Escape and closing the window leave it at 1.
     */
    private int result = 1;

    public AppSettingsDialog(Window owner) {
        super(owner);
        // Must run first: it creates every component the lines below use and fills localFields,
        // serverFields and the lists.
        $$$setupUI$$$();
        setTitle(" Program Settings");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        getRootPane().setDefaultButton(buttonOK);

        buttonOK.addActionListener(e -> onOK());
        buttonApply.addActionListener(e -> onApply());
        buttonCancel.addActionListener(e -> onCancel());
        btTestMail.addActionListener(e -> onTest(1));
        btTestSms.addActionListener(e -> onTest(2));
        btRefreshInfo.addActionListener(e -> refreshInfo());
        btServerLog.addActionListener(e -> onServerLog());
        btHelp.addActionListener(e -> HelpWnd.show("ProgramSettings"));

        // Closing with the window button goes through onCancel instead of a plain dispose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        contentPane.registerKeyboardAction(e -> HelpWnd.show("ProgramSettings"), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Copies each stored local option into its field. A check box counts as checked only for
        // the value "1".
        localFields.forEach((key, field) -> setValue(field, AppSettings.getLocalParameter(key)));
        loadServer();
        // Fills every DataList. The Users and User Groups loads also pass their lists to
        // dailyModel, which is why this runs before dailyModel gets its subscribers.
        refreshLists();
        daily = ApplicationManager.getDailySubscribers();
        // No stored daily-subscriber object yet, so start with an empty one that Apply can still
        // send.
        if (daily == null) daily = new DailySubscribers();
        // The model gets its own list, so adding or removing rows does not change daily's list
        // before Apply.
        dailyModel.setSubscribers(daily.getSubscribers() == null ? new ArrayList<>() : new ArrayList<>(daily.getSubscribers()));
        // Baseline for the change test in onApply.
        dailySignature = signature(dailyModel.getSubscribers());

        // Selecting Server Information reloads the server info. Selecting any other tab reloads
        // all data lists, even tabs that show no list.
        tabs.addChangeListener(e -> {
            if (tabs.getSelectedComponent() == infoPanel) refreshInfo();
            else refreshLists();
        });
    }

    public int getResult() {
        return result;
    }

    private void onOK() {
        // The dialog stays open when Apply refuses to save.
        if (!onApply()) return;
        result = 0;
        dispose();
    }

    private void onCancel() {
        // Leaves result at 1 and drops unsaved option edits. Master-data and alarm-plan edits were
        // already sent when they were made and stay.
        dispose();
    }

    private boolean onApply() {
        // An Administrator ID is required. When it is blank or only spaces, nothing is saved,
        // neither local nor server.
        if (value(localFields.get(AppSettings.ADMINISTRATOR_ID)).trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please specify the Administrator ID");
            return false;
        }
        // Every local option is written, changed or not, and then persisted in one call.
        localFields.forEach((key, field) -> AppSettings.putLocalParameter(key, value(field)));
        AppSettings.saveLocalSettings();
        saveServer();
        // The signature compares serialized subscribers in order, so a reordered but otherwise
        // equal list also counts as a change.
        if (!signature(dailyModel.getSubscribers()).equals(dailySignature)) {
            daily.setSubscribers(new ArrayList<>(dailyModel.getSubscribers()));
            ApplicationManager.updateServerObject(daily);
            // New baseline, so a second Apply without edits sends nothing.
            dailySignature = signature(dailyModel.getSubscribers());
        }
        return true;
    }

    private void loadServer() {
        serverFields.forEach((key, field) -> {
            // setValue first and then read the field back, so serverLoaded holds the field's own
            // text. A check box is therefore recorded as "1" or "0", not the raw server value, and
            // an untouched box does not look changed later.
            setValue(field, ApplicationManager.getServerParameter(key));
            serverLoaded.put(key, value(field));
        });
        // Unit groups are keyed by row index 0 to 30. Rows without a group get an empty name,
        // which groupsValue skips.
        Map<Integer, UnitGroup> unitGroups = ApplicationManager.getGroups();
        for (int i = 0; i < groupsModel.getRowCount(); i++) {
            UnitGroup group = unitGroups.get(i);
            groupsModel.setValueAt(group == null ? "" : group.getName(), i, 1);
        }
        // Kept as the encoded table string, so saveServer can compare the whole table in one test.
        serverLoaded.put(AppSettings.SERVER_UNIT_GROUPS, groupsValue());
    }

    /**
     * Sends only the parameters changed since they were loaded, then reloads them from the server.
     */
    private void saveServer() {
        // Commits a cell still being edited. Otherwise the typed name would not be in the model
        // yet and groupsValue would miss it.
        if (tblGroups.isEditing()) tblGroups.getCellEditor().stopCellEditing();
        List<Param> params = new ArrayList<>();
        serverFields.forEach((key, field) -> {
            // Only fields whose text differs from the loaded value become Param objects.
            if (!value(field).equals(serverLoaded.get(key))) params.add(new Param(key, value(field)));
        });
        // Any difference in the unit-group table resends the whole encoded string under a single
        // key.
        if (!groupsValue().equals(serverLoaded.get(AppSettings.SERVER_UNIT_GROUPS))) {
            params.add(new Param(AppSettings.SERVER_UNIT_GROUPS, groupsValue()));
        }
        // When nothing changed, there is no server call and no reload.
        if (!params.isEmpty()) {
            ApplicationManager.updateServerObjects(params);
            // Reload and reread the fields so serverLoaded matches what the server now holds.
            ApplicationManager.reloadServerParameters();
            loadServer();
        }
    }

    /**
     * Encodes the named rows as index#name joined by '|' and skips blank rows. For example, name A
     * in row 0 and B in row 3 give "0#A|3#B", and an empty table gives "". A null cell would read
     * as the text "null", but loadServer sets every row to a name or "" first.
     */
    private String groupsValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groupsModel.getRowCount(); i++) {
            String name = String.valueOf(groupsModel.getValueAt(i, 1)).trim();
            // The separator goes only before the second and later entries.
            if (!name.isEmpty()) sb.append(sb.length() > 0 ? "|" : "").append(i).append('#').append(name);
        }
        return sb.toString();
    }

    /**
     * The test runs on the server with its stored settings, so the parameters are saved first.
     */
    private void onTest(int byWhat) {
        saveServer();
        // byWhat 1 is wired to the mail button and 2 to the SMS button. The server's answer text
        // is shown as it is.
        JOptionPane.showMessageDialog(this, ApplicationManager.testStatus(byWhat));
    }

    private void refreshInfo() {
        // Reload first, so the info lines show fresh values and not those cached when the dialog
        // opened.
        ApplicationManager.reloadServerParameters();
        StringBuilder sb = new StringBuilder();
        for (String[] info : INFO) {
            sb.append(info[0]).append(": ").append(ApplicationManager.getServerParameter(info[1])).append('\n');
        }
        taInfo.setText(sb.toString());
        // The connected-clients text comes from its own call, separate from the parameters.
        taClients.setText(ApplicationManager.getQuareZoClientsInfo());
    }

    private void onServerLog() {
        // The log arrives through a callback. A null result shows a message instead of the viewer.
        ApplicationManager.getServerLog(this, p -> {
            if (p == null) {
                JOptionPane.showMessageDialog(this, "Unable to get the server log");
                return;
            }
            // The viewer gets the raw bytes of the log.
            FileViewer viewer = new FileViewer(p.getData(), " Server Log");
            viewer.setIconImage(ClientConstants.imageApp.getImage());
            viewer.pack();
            viewer.setLocationRelativeTo(this);
            viewer.setVisible(true);
        });
    }

    private void refreshLists() {
        // Each list calls its own load(), so one refresh also updates users, groups and dailyModel
        // as a side effect.
        for (DataList<?> list : lists) list.refresh();
    }

    /**
     * The server assigns ids and pushes the stored objects back, so the lists are reloaded a
     * moment later.
     */
    private void save(Object obj) {
        // Sends the object as built; a null id leaves the id to the server.
        ApplicationManager.updateServerObject(obj);
        refreshLater();
    }

    private void refreshLater() {
        // One-shot Swing timer, so the reload runs on the event thread one second after the call.
        // It does not wait for any answer from the server.
        Timer timer = new Timer(1000, e -> refreshLists());
        timer.setRepeats(false);
        timer.start();
    }

    private void editAlarmPlan(AlarmPlan plan) {
        // Edits a copy, so Cancel leaves the listed plan untouched. A null plan means New.
        AlarmPlan ap = plan == null ? new AlarmPlan() : AlarmPlan.copy(plan);
        JTextField title = new JTextField(ap.getTitle());
        JSpinner art = spinner(ap.getArt());
        // Each array holds the field for step 1 at index 0 and for step 2 at index 1.
        JTextField[] sms = {new JTextField(ap.getSmsNumbers1()), new JTextField(ap.getSmsNumbers2())};
        JTextField[] emails = {new JTextField(ap.getEmails1()), new JTextField(ap.getEmails2())};
        JTextField[] commands = {new JTextField(ap.getCommandLine1()), new JTextField(ap.getCommandLine2())};
        JSpinner[] mac = {spinner(ap.getMac1()), spinner(ap.getMac2())};
        JSpinner[] asd = {spinner(ap.getAsd1()), spinner(ap.getAsd2())};
        JSpinner[] dfa = {spinner(ap.getDfa1()), spinner(ap.getDfa2())};
        AlarmPlanUsersGroupsTableModel[] models = new AlarmPlanUsersGroupsTableModel[2];
        JTabbedPane steps = new JTabbedPane();
        // The plan has two steps. Loop index s maps to step number s + 1 in the subscriber data
        // and to the setters ending in 1 and 2.
        for (int s = 0; s < 2; s++) {
            // Each step's table starts from that step's subscribers and uses the users and groups
            // loaded so far.
            models[s] = new AlarmPlanUsersGroupsTableModel(ap.getSubscribers(s + 1), users, groups);
            JPanel step = new JPanel(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1));
            step.add(grid(null, new String[]{"SMS numbers", "E-Mail addresses", "Command line", "Maximum repetitions", "Repeat every (s)", "Repetitions within (s)"},
                    new JComponent[]{sms[s], emails[s], commands[s], mac[s], asd[s], dfa[s]}), new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
            step.add(subscribersPanel(models[s]), new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, null, null));
            steps.addTab("Step " + (s + 1), step);
        }
        JPanel panel = new JPanel(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(grid(null, new String[]{"Title", "Rest after acknowledgement (min)"}, new JComponent[]{title, art}), new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        panel.add(steps, new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        // Any answer but OK, including closing the box, discards the edits and saves nothing.
        if (JOptionPane.showConfirmDialog(this, panel, " Alarm Plan", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;

        ap.setTitle(title.getText());
        // SpinnerNumberModel built from an int returns Integer values, so these casts hold.
        ap.setArt((Integer) art.getValue());
        ap.setSmsNumbers1(sms[0].getText());
        ap.setSmsNumbers2(sms[1].getText());
        ap.setEmails1(emails[0].getText());
        ap.setEmails2(emails[1].getText());
        ap.setCommandLine1(commands[0].getText());
        ap.setCommandLine2(commands[1].getText());
        ap.setMac1((Integer) mac[0].getValue());
        ap.setMac2((Integer) mac[1].getValue());
        ap.setAsd1((Integer) asd[0].getValue());
        ap.setAsd2((Integer) asd[1].getValue());
        ap.setDfa1((Integer) dfa[0].getValue());
        ap.setDfa2((Integer) dfa[1].getValue());
        // Both tables are merged into one list. Each entry is stamped with its step number so the
        // plan can tell the steps apart again.
        List<AlarmPlanSubscriber> subscribers = new ArrayList<>();
        for (int s = 0; s < 2; s++) {
            for (AlarmPlanSubscriber aps : models[s].getSubscribers()) {
                aps.setStep(s + 1);
                subscribers.add(aps);
            }
        }
        ap.setSubscribers(subscribers);
        save(ap);
    }

    /**
     * The subscriber table with its Push/SMS/E-Mail check boxes and Delete buttons, and a button
     * that adds users and groups.
     */
    private JPanel subscribersPanel(AlarmPlanUsersGroupsTableModel model) {
        // Only the three channel columns 1 to 3 are editable. The Delete column has no editor; the
        // mouse listener below handles it.
        JTable table = new JTable(model) {
            public boolean isCellEditable(int row, int column) {
                return column > 0 && column < 4;
            }
        };
        // Columns 1 to 3 render and edit as check boxes, whatever class the model reports for
        // them.
        for (int c = 1; c < 4; c++) {
            table.getColumnModel().getColumn(c).setCellRenderer(table.getDefaultRenderer(Boolean.class));
            table.getColumnModel().getColumn(c).setCellEditor(table.getDefaultEditor(Boolean.class));
        }
        // Hides model column 5 from the view. The view then has columns 0 to 4, and the Delete
        // button sits in model column 4.
        table.removeColumn(table.getColumnModel().getColumn(5));
        TableColumn delete = table.getColumnModel().getColumn(4);
        // The renderer only paints a button. Clicks never reach it, so the mouse listener does the
        // deleting.
        delete.setCellRenderer((t, value, selected, focus, row, column) -> new JButton("Delete"));
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                // Maps the view column to its model index so the test still finds Delete if
                // columns are dragged. The view row goes straight to model.remove, which holds
                // because this table has no row sorter.
                if (row >= 0 && table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())) == 4) {
                    model.remove(row);
                    // The model is notified here, after remove, so the table redraws without the
                    // row.
                    model.fireTableDataChanged();
                }
            }
        });
        JButton add = new JButton("Add Users/Groups...");
        add.addActionListener(e -> {
            // Reads the users and groups fields when the button is clicked, so lists reloaded
            // after the panel was built are offered.
            Vector<Object> all = new Vector<>(users);
            all.addAll(groups);
            JList<Object> choice = new JList<>(all);
            if (JOptionPane.showConfirmDialog(this, new JScrollPane(choice), " Add Users/Groups", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;
            List<User> u = new ArrayList<>();
            List<UserGroup> g = new ArrayList<>();
            for (Object o : choice.getSelectedValuesList()) {
                // Anything that is not a User is taken as a UserGroup. That holds because only
                // those two lists fill the chooser.
                if (o instanceof User) u.add((User) o);
                else g.add((UserGroup) o);
            }
            model.addUsersAndGroups(u, g);
            model.fireTableDataChanged();
        });
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(450, 150));
        JPanel panel = new JPanel(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel.setBorder(BorderFactory.createTitledBorder("Users and Groups"));
        panel.add(scroll, new GridConstraints(0, 0, 1, 2, 0, 3, 7, 7, null, null, null));
        panel.add(add, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        panel.add(new Spacer(), new GridConstraints(1, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        return panel;
    }

    /**
     * One serialize() line per subscriber, in list order; an empty list gives "".
     */
    private static String signature(List<AlarmPlanSubscriber> subscribers) {
        StringBuilder sb = new StringBuilder();
        for (AlarmPlanSubscriber aps : subscribers) sb.append(aps.serialize()).append('\n');
        return sb.toString();
    }

    private static JSpinner spinner(int value) {
        // Range 0 to Integer.MAX_VALUE in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException if the starting value is negative.
        return new JSpinner(new SpinnerNumberModel(value, 0, Integer.MAX_VALUE, 1));
    }

    private static String value(JComponent field) {
        // Check boxes map to "1" or "0". Any other field is cast to a text component, so only
        // those two kinds may be passed.
        if (field instanceof JCheckBox) return ((JCheckBox) field).isSelected() ? "1" : "0";
        return ((JTextComponent) field).getText();
    }

    private static void setValue(JComponent field, String value) {
        // Any value other than exactly "1", including null, leaves the box unchecked.
        if (field instanceof JCheckBox) ((JCheckBox) field).setSelected("1".equals(value));
        else ((JTextComponent) field).setText(value);
    }

    private boolean showFields(String title, String[] labels, JComponent[] fields) {
        // True only when the user pressed OK.
        return JOptionPane.showConfirmDialog(this, grid(null, labels, fields), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    /**
     * A label/field grid; a check box takes its label as text and spans both columns.
     */
    private static JPanel grid(String title, String[] labels, JComponent[] fields) {
        // One grid row per label, so fields must have at least as many entries as labels.
        JPanel panel = new JPanel(new GridLayoutManager(labels.length, 2, new Insets(0, 0, 0, 0), -1, -1));
        if (title != null) panel.setBorder(BorderFactory.createTitledBorder(title));
        for (int i = 0; i < labels.length; i++) {
            if (fields[i] instanceof JCheckBox) {
                ((JCheckBox) fields[i]).setText(labels[i]);
                panel.add(fields[i], new GridConstraints(i, 0, 1, 2, 8, 0, 3, 0, null, null, null));
            } else {
                panel.add(new JLabel(labels[i]), new GridConstraints(i, 0, 1, 1, 8, 0, 0, 0, null, null, null));
                panel.add(fields[i], new GridConstraints(i, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(200, -1), null));
            }
        }
        return panel;
    }

    /**
     * A grid from (label, key, field) triples; each field is registered under its key.
     */
    private static JPanel fields(Map<String, JComponent> map, String title, Object... rows) {
        // rows holds triples of label, key and component. Integer division ignores a trailing
        // incomplete triple; 7 items give 2 fields.
        String[] labels = new String[rows.length / 3];
        JComponent[] fields = new JComponent[labels.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (String) rows[3 * i];
            fields[i] = (JComponent) rows[3 * i + 2];
            // Registering under the key ties the field to loading and saving. A repeated key would
            // replace the earlier field in the map, leaving that one unsaved.
            map.put((String) rows[3 * i + 1], fields[i]);
        }
        return grid(title, labels, fields);
    }

    private static JPanel column(JComponent... items) {
        // One extra row at the bottom holds a spacer that takes the spare height, keeping the
        // items at the top.
        JPanel panel = new JPanel(new GridLayoutManager(items.length + 1, 1, new Insets(0, 0, 0, 0), -1, -1));
        for (int i = 0; i < items.length; i++) {
            // Buttons keep their natural width; other items are stretched across the column.
            panel.add(items[i], new GridConstraints(i, 0, 1, 1, 8, items[i] instanceof JButton ? 0 : 1, 3, 0, null, null, null));
        }
        panel.add(new Spacer(), new GridConstraints(items.length, 0, 1, 1, 0, 2, 1, 6, null, null, null));
        return panel;
    }

    /**
     * A list of server objects with New, Edit and Delete.
     */
    private abstract class DataList<T> extends JPanel {
        final JList<T> list = new JList<>();

        DataList() {
            // The list sits on the left and the New, Edit and Delete buttons on the right.
            super(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1));
            add(new JScrollPane(list), new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, new Dimension(250, 250), null, null));
            JPanel buttons = new JPanel(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1));
            add(buttons, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
            JButton btNew = new JButton("New...");
            JButton btEdit = new JButton("Edit...");
            JButton btDelete = new JButton("Delete");
            buttons.add(btNew, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
            buttons.add(btEdit, new GridConstraints(1, 0, 1, 1, 0, 1, 3, 0, null, null, null));
            buttons.add(btDelete, new GridConstraints(2, 0, 1, 1, 0, 1, 3, 0, null, null, null));
            buttons.add(new Spacer(), new GridConstraints(3, 0, 1, 1, 0, 2, 1, 6, null, null, null));
            // New calls edit with null, and every subclass's edit treats null as a new object.
            btNew.addActionListener(e -> edit(null));
            btEdit.addActionListener(e -> {
                if (list.getSelectedValue() != null) edit(list.getSelectedValue());
            });
            btDelete.addActionListener(e -> onDelete());
            list.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Double-clicking a selected entry opens it like Edit.
                    if (e.getClickCount() == 2 && list.getSelectedValue() != null) edit(list.getSelectedValue());
                }
            });
            list.setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                    // The renderer receives Object, so it casts to T. label() lets each subclass
                    // pick the displayed text.
                    return super.getListCellRendererComponent(l, label((T) value), index, selected, focus);
                }
            });
            // This runs inside $$$setupUI$$$, after the field initializers, so lists already
            // exists here.
            lists.add(this);
        }

        /**
         * Called on every refresh. It may also update dialog state, as the Users and User Groups
         * lists do.
         */
        abstract List<T> load();

        abstract void edit(T obj);

        abstract Long id(T obj);

        /**
         * Takes a primitive long, so onDelete unboxes the id; only objects that already have an id
         * can be deleted.
         */
        abstract void delete(long id);

        String label(T obj) {
            return String.valueOf(obj);
        }

        void refresh() {
            // setListData installs a new model, which also clears the selection.
            list.setListData(new Vector<>(load()));
        }

        private void onDelete() {
            T obj = list.getSelectedValue();
            if (obj != null && JOptionPane.showConfirmDialog(AppSettingsDialog.this, "Delete " + label(obj) + "?", " Delete", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                delete(id(obj));
                // The list reloads a second later, not at once.
                refreshLater();
            }
        }
    }

    private void createUIComponents() {
        // A fixed 31 rows. Column 0 shows the row index as the group number, and only column 1,
        // the name, can be edited.
        groupsModel = new DefaultTableModel(new Object[]{"Group", "Name"}, 31) {
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        // setValueAt takes value, row and column, so this puts i into column 0 of row i.
        for (int i = 0; i < 31; i++) groupsModel.setValueAt(i, i, 0);
        tblGroups = new JTable(groupsModel);
        // Created empty with nulls. The constructor and the Users and User Groups loads supply its
        // subscribers, users and groups later.
        dailyModel = new AlarmPlanUsersGroupsTableModel(null, null, null);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Custom components come first, because the layout below places tblGroups and dailyModel.
        createUIComponents();
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(2, 1, new Insets(10, 10, 10, 10), -1, -1));
        tabs = new JTabbedPane();
        contentPane.add(tabs, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, null, null));

        final JPanel client = new JPanel(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1));
        // Client tab: general options and reason templates on the left, the launcher block on the
        // right. All of them are local options in localFields.
        client.add(column(
                fields(localFields, "General",
                        "Administrator ID", AppSettings.ADMINISTRATOR_ID, new JTextField(),
                        "Minimize to tray", AppSettings.MINIMIZE_TO_TRAY, new JCheckBox(),
                        "Show hidden units", AppSettings.SHOW_HIDDEN_UNITS, new JCheckBox(),
                        "Highlight units with contact deficit", AppSettings.HIGHLIGHT_UNITS_WITH_CONTACT_DEFICIT, new JCheckBox(),
                        "Red units on top", AppSettings.RED_UNITS_ON_TOP, new JCheckBox(),
                        "Yellow tabs", AppSettings.YELLOW_TABS, new JCheckBox(),
                        "Acoustic alarm", AppSettings.ACOUSTIC_ALARM, new JCheckBox(),
                        "Fixed column widths", AppSettings.AUTO_RESIZE_COLUMNS, new JCheckBox()),
                fields(localFields, "Reason Templates",
                        "Template 1", AppSettings.TEXT_TEMPLATE + 1, new JTextField(),
                        "Template 2", AppSettings.TEXT_TEMPLATE + 2, new JTextField(),
                        "Template 3", AppSettings.TEXT_TEMPLATE + 3, new JTextField())),
                new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        // Launcher block: path and language span the four value columns. Below a header row come
        // four favourite rows of transaction, login, password and client.
        final JPanel launcher = new JPanel(new GridLayoutManager(7, 5, new Insets(0, 0, 0, 0), -1, -1));
        launcher.setBorder(BorderFactory.createTitledBorder("SAP Logon"));
        final JTextField textPath = new JTextField();
        final JTextField textLang = new JTextField();
        localFields.put(AppSettings.LAUNCHER_PATH, textPath);
        localFields.put(AppSettings.LAUNCHER_LANG, textLang);
        launcher.add(new JLabel("Launcher path"), new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        launcher.add(textPath, new GridConstraints(0, 1, 1, 4, 8, 1, 6, 0, null, new Dimension(200, -1), null));
        launcher.add(new JLabel("Language"), new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        launcher.add(textLang, new GridConstraints(1, 1, 1, 4, 8, 1, 6, 0, null, null, null));
        final String[] heads = {"Transaction", "Login", "Password", "Client"};
        final String[] keys = {AppSettings.LAUNCHER_TRAN, AppSettings.LAUNCHER_LOGIN, AppSettings.LAUNCHER_PASSWORD, AppSettings.LAUNCHER_CLIENT};
        for (int c = 0; c < 4; c++) {
            launcher.add(new JLabel(heads[c]), new GridConstraints(2, c + 1, 1, 1, 8, 0, 0, 0, null, null, null));
        }
        for (int r = 1; r <= 4; r++) {
            launcher.add(new JLabel("Favourite " + r), new GridConstraints(r + 2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
            for (int c = 0; c < 4; c++) {
                // Column 2 is the password, so it gets a masked field.
                final JTextField field = c == 2 ? new JPasswordField() : new JTextField();
                // Keys are the base key plus the row number 1 to 4; the second favourite's login
                // is stored under LAUNCHER_LOGIN + 2.
                localFields.put(keys[c] + r, field);
                launcher.add(field, new GridConstraints(r + 2, c + 1, 1, 1, 8, 1, 6, 0, null, new Dimension(80, -1), null));
            }
        }
        client.add(column(launcher), new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
        tabs.addTab("Client", client);

        final JPanel server = new JPanel(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1));
        // Server tab: every field here goes to serverFields and is sent only when changed.
        server.add(column(
                fields(serverFields, "General",
                        "Instance ID", AppSettings.QUAREZO_ID_PARAM, new JTextField(),
                        "Maximum checking threads", AppSettings.MAXIMUM_ALLOWED_UNIT_CHECKING_THREADS, new JTextField(),
                        "Value history period", AppSettings.VALUE_HISTORY_PERIOD, new JTextField(),
                        "Alarming off until", AppSettings.ALARMING_OFF_UNTIL, new JTextField(),
                        "DOM protocol", AppSettings.DOM_PROTOCOL, new JTextField(),
                        "DOM port", AppSettings.DOM_PORT, new JTextField()),
                fields(serverFields, "Proxy",
                        "Use proxy", AppSettings.USE_PROXY, new JCheckBox(),
                        "Server", AppSettings.PROXY_SERVER, new JTextField(),
                        "Port", AppSettings.PROXY_PORT, new JTextField(),
                        "Login", AppSettings.PROXY_LOGIN, new JTextField(),
                        "Password", AppSettings.PROXY_PASSWORD, new JPasswordField()),
                fields(serverFields, "SMB",
                        "Domain", AppSettings.SMB_DOMAIN_PARAM, new JTextField(),
                        "User", AppSettings.SMB_USER_PARAM, new JTextField(),
                        "Password", AppSettings.SMB_PASS_PARAM, new JPasswordField())),
                new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        // The unit-group table is saved as one encoded parameter, not through serverFields.
        final JScrollPane groupsScroll = new JScrollPane(tblGroups);
        groupsScroll.setBorder(BorderFactory.createTitledBorder("Unit Groups"));
        groupsScroll.setPreferredSize(new Dimension(250, 300));
        server.add(groupsScroll, new GridConstraints(0, 1, 1, 1, 0, 3, 7, 7, null, null, null));
        tabs.addTab("Server", server);

        final JPanel messaging = new JPanel(new GridLayoutManager(1, 2, new Insets(5, 5, 5, 5), -1, -1));
        btTestMail = new JButton("Test Mail");
        btTestSms = new JButton("Test SMS");
        // One mail and one SMS server per step, plus shared subjects. Each Test button first saves
        // the server parameters and then asks the server for a status.
        messaging.add(column(
                fields(serverFields, "Mail Server (Step 1)",
                        "SMTP server", AppSettings.MAIL_SMTP_PARAM, new JTextField(),
                        "Port", AppSettings.MAIL_PORT, new JTextField(),
                        "User", AppSettings.MAIL_AUTH_PARAM, new JTextField(),
                        "Password", AppSettings.MAIL_PASS_PARAM, new JPasswordField(),
                        "Sender", AppSettings.MAIL_SENDER_PARAM, new JTextField(),
                        "TLS", AppSettings.MAIL_TLS1, new JCheckBox()),
                fields(serverFields, "Mail Server (Step 2)",
                        "SMTP server", AppSettings.MAIL_SMTP_PARAM2, new JTextField(),
                        "Port", AppSettings.MAIL_PORT2, new JTextField(),
                        "User", AppSettings.MAIL_AUTH_PARAM2, new JTextField(),
                        "Password", AppSettings.MAIL_PASS_PARAM2, new JPasswordField(),
                        "Sender", AppSettings.MAIL_SENDER_PARAM2, new JTextField(),
                        "TLS", AppSettings.MAIL_TLS2, new JCheckBox()),
                fields(serverFields, "Mail",
                        "Subject", AppSettings.MAIL_SUBJECT_PARAM, new JTextField()),
                btTestMail), new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        messaging.add(column(
                fields(serverFields, "SMS Server (Step 1)",
                        "Server", AppSettings.SMS_SMTP_PARAM, new JTextField(),
                        "Port", AppSettings.SMS_PORT, new JTextField(),
                        "User", AppSettings.SMS_AUTH_PARAM, new JTextField(),
                        "Password", AppSettings.SMS_PASS_PARAM, new JPasswordField(),
                        "Sender", AppSettings.SMS_SENDER_PARAM, new JTextField(),
                        "TLS", AppSettings.SMS_TLS1, new JCheckBox()),
                fields(serverFields, "SMS Server (Step 2)",
                        "Server", AppSettings.SMS_SMTP_PARAM2, new JTextField(),
                        "Port", AppSettings.SMS_PORT2, new JTextField(),
                        "User", AppSettings.SMS_AUTH_PARAM2, new JTextField(),
                        "Password", AppSettings.SMS_PASS_PARAM2, new JPasswordField(),
                        "Sender", AppSettings.SMS_SENDER_PARAM2, new JTextField(),
                        "TLS", AppSettings.SMS_TLS2, new JCheckBox()),
                fields(serverFields, "SMS",
                        "Subject", AppSettings.SMS_SUBJECT_PARAM, new JTextField()),
                btTestSms), new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null));
        tabs.addTab("Messaging", messaging);

        final JPanel dailyPanel = new JPanel(new GridLayoutManager(2, 1, new Insets(5, 5, 5, 5), -1, -1));
        // The daily-status fields are server parameters and go through saveServer. The subscriber
        // table below is saved separately in onApply.
        dailyPanel.add(fields(serverFields, "Daily Status",
                "E-Mail addresses", AppSettings.STATUS_MAIL, new JTextField(),
                "SMS numbers", AppSettings.STATUS_SMS, new JTextField(),
                "Command line", AppSettings.STATUS_COMMAND, new JTextField()),
                new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        dailyPanel.add(subscribersPanel(dailyModel), new GridConstraints(1, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        tabs.addTab("Daily Status", dailyPanel);

        // Alarm plans are edited in editAlarmPlan and saved at once on OK there, independent of
        // the dialog's OK.
        tabs.addTab("Alarm Plans", new DataList<AlarmPlan>() {
            List<AlarmPlan> load() {
                return ApplicationManager.getAlarmPlans(false);
            }

            void edit(AlarmPlan plan) {
                editAlarmPlan(plan);
            }

            Long id(AlarmPlan plan) {
                return plan.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteAlarmPlan(id);
            }
        });

        final JTabbedPane master = new JTabbedPane();
        master.addTab("Contacts", new DataList<Contact>() {
            List<Contact> load() {
                return ApplicationManager.getContacts(false);
            }

            void edit(Contact c) {
                // Existing values prefill the fields; a null c gives empty fields for a new
                // contact.
                JComponent[] f = c == null ? new JComponent[]{new JTextField(), new JTextField(), new JTextField(), new JTextField()}
                        : new JComponent[]{new JTextField(c.getName()), new JTextField(c.getPhone()), new JTextField(c.getEmail()), new JTextField(c.getRemark())};
                if (!showFields(" Contact", new String[]{"Name", "Phone", "E-Mail", "Remark"}, f)) return;
                // A new object is built instead of changing c, so the listed contact stays as it
                // is until the reload. The copied id is null for New.
                Contact n = new Contact();
                n.setId(c == null ? null : c.getId());
                n.setName(value(f[0]));
                n.setPhone(value(f[1]));
                n.setEmail(value(f[2]));
                n.setRemark(value(f[3]));
                save(n);
            }

            Long id(Contact c) {
                return c.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteContact(id);
            }
        });
        master.addTab("Customers", new DataList<Customer>() {
            List<Customer> load() {
                return ApplicationManager.getCustomers(false);
            }

            void edit(Customer c) {
                // The field starts empty for a new customer.
                JComponent[] f = {new JTextField(c == null ? "" : c.getName())};
                if (!showFields(" Customer", new String[]{"Name"}, f)) return;
                Customer n = new Customer();
                n.setId(c == null ? null : c.getId());
                n.setName(value(f[0]));
                save(n);
            }

            Long id(Customer c) {
                return c.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteCustomer(id);
            }
        });
        master.addTab("Unit Properties", new DataList<UnitProperty>() {
            List<UnitProperty> load() {
                return ApplicationManager.getUnitProperties(false);
            }

            String label(UnitProperty p) {
                // The type code indexes PROPERTY_TYPES, so type 1 shows as "name (Role)".
                return p.getName() + " (" + PROPERTY_TYPES[p.getType()] + ")";
            }

            void edit(UnitProperty p) {
                JComboBox<String> type = new JComboBox<>(PROPERTY_TYPES);
                // Combo index and type code are the same number, so no mapping is needed either
                // way.
                type.setSelectedIndex(p == null ? 0 : p.getType());
                JComponent[] f = {new JTextField(p == null ? "" : p.getName()), type};
                if (!showFields(" Unit Property", new String[]{"Name", "Type"}, f)) return;
                UnitProperty n = new UnitProperty();
                n.setId(p == null ? null : p.getId());
                n.setName(value(f[0]));
                n.setType(type.getSelectedIndex());
                save(n);
            }

            Long id(UnitProperty p) {
                return p.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteUnitProperty(id);
            }
        });
        master.addTab("Users", new DataList<User>() {
            List<User> load() {
                // Also replaces the users field and hands the list to dailyModel, so both the
                // chooser and the daily table see the fresh users.
                users = ApplicationManager.getUsers();
                dailyModel.setUsersAndGroupsMD(users, null);
                return users;
            }

            void edit(User u) {
                JComponent[] f = u == null ? new JComponent[]{new JTextField(), new JTextField(), new JTextField(), new JTextField()}
                        : new JComponent[]{new JTextField(u.getFirstName()), new JTextField(u.getLastName()), new JTextField(u.getEmail()), new JTextField(u.getPhone())};
                if (!showFields(" User", new String[]{"First name", "Last name", "E-Mail", "Phone"}, f)) return;
                User n = new User();
                n.setId(u == null ? null : u.getId());
                n.setFirstName(value(f[0]));
                n.setLastName(value(f[1]));
                n.setEmail(value(f[2]));
                n.setPhone(value(f[3]));
                save(n);
            }

            Long id(User u) {
                return u.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteUser(id);
            }
        });
        master.addTab("User Groups", new DataList<UserGroup>() {
            List<UserGroup> load() {
                // Same as for users: replaces the groups field and hands the list to dailyModel.
                groups = ApplicationManager.getUserGroups();
                dailyModel.setUsersAndGroupsMD(null, groups);
                return groups;
            }

            void edit(UserGroup g) {
                JComponent[] f = {new JTextField(g == null ? "" : g.getTitle())};
                if (!showFields(" User Group", new String[]{"Title"}, f)) return;
                UserGroup n = new UserGroup();
                n.setId(g == null ? null : g.getId());
                n.setTitle(value(f[0]));
                save(n);
            }

            Long id(UserGroup g) {
                return g.getId();
            }

            void delete(long id) {
                ApplicationManager.deleteUserGroup(id);
            }
        });
        tabs.addTab("Master Data", master);

        // Server Information tab. It has no stored fields; its text is rebuilt by refreshInfo
        // whenever the tab is selected or Refresh is pressed.
        infoPanel = new JPanel(new GridLayoutManager(4, 3, new Insets(5, 5, 5, 5), -1, -1));
        taInfo = new JTextArea();
        taInfo.setEditable(false);
        taClients = new JTextArea();
        taClients.setEditable(false);
        final JScrollPane infoScroll = new JScrollPane(taInfo);
        infoScroll.setBorder(BorderFactory.createTitledBorder("Server"));
        infoPanel.add(infoScroll, new GridConstraints(0, 0, 1, 3, 0, 3, 7, 7, new Dimension(400, 200), null, null));
        final JScrollPane clientsScroll = new JScrollPane(taClients);
        clientsScroll.setBorder(BorderFactory.createTitledBorder("Connected Clients"));
        infoPanel.add(clientsScroll, new GridConstraints(1, 0, 1, 3, 0, 3, 7, 7, new Dimension(400, 100), null, null));
        btRefreshInfo = new JButton("Refresh");
        infoPanel.add(btRefreshInfo, new GridConstraints(2, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        btServerLog = new JButton("Server Log...");
        infoPanel.add(btServerLog, new GridConstraints(2, 1, 1, 1, 0, 1, 3, 0, null, null, null));
        infoPanel.add(new Spacer(), new GridConstraints(2, 2, 1, 1, 0, 1, 6, 1, null, null, null));
        tabs.addTab("Server Information", infoPanel);

        // Button row: Help on the left, then a spacer that pushes OK, Apply and Cancel to the
        // right.
        final JPanel buttonRow = new JPanel(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        contentPane.add(buttonRow, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        btHelp = new JButton("Help");
        buttonRow.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonRow.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        buttonOK = new JButton("OK");
        buttonRow.add(buttonOK, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonApply = new JButton("Apply");
        buttonRow.add(buttonApply, new GridConstraints(0, 3, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton("Cancel");
        buttonRow.add(buttonCancel, new GridConstraints(0, 4, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        // Returns the root panel built by $$$setupUI$$$.
        return contentPane;
    }
}
