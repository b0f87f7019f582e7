/*
 * Main window of a unit-monitoring client. It shows the active server's units in one tab per unit
 * class, either as a lamp list or as a table, and turns toolbar, popup-menu, key and mouse actions
 * into ApplicationManager calls, mostly after a confirmation or reason dialog. runWindow builds
 * the single instance, loads local settings, wires components in initComponents, asks for the
 * administrator ID, builds the server tabs, connects and starts a one-second timer that repaints,
 * reconnects and polls. The view flag, the hand-kept table selection in selectedUnits and the
 * needUpdateTableModel flag are shared by the event handlers and by updateUnitsTable, which every
 * repaint() call reruns.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.StyleContext;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.client.ServerInfo;
import quarezo.common.Constants;
import quarezo.common.CopyObject;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.Param;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.common.parsers.OSISErrorsParser;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.dialogs.helpers.BulkChangesForm;
import quarezo.dialogs.helpers.ColumnsOrderForm;
import quarezo.dialogs.helpers.EventLogManualEntryForm;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.dialogs.helpers.HintSearchForm;
import quarezo.dialogs.helpers.HistoryValueForm;
import quarezo.dialogs.helpers.MaintenanceWindowForm;
import quarezo.dialogs.helpers.MaintenanceWindowsForm;
import quarezo.dialogs.helpers.SQLScriptTemplatesForm;
import quarezo.dialogs.helpers.SapInfoForm;
import quarezo.dialogs.helpers.SearchUnitForm;
import quarezo.dialogs.reports.ReportsForm;
import quarezo.util.Audio;
import quarezo.util.ClientConstants;
import quarezo.util.DateUtil;
import quarezo.util.DialogResultListener;
import quarezo.util.FormatUtils;
import quarezo.util.ImageUtils;
import quarezo.util.Logger;
import quarezo.util.MouseClickListener;
import quarezo.util.gui.ColumnRenderer;
import quarezo.util.gui.JUnitScrollPane;
import quarezo.util.gui.LampList;
import quarezo.util.gui.UnitTableCellRenderer;
import quarezo.util.gui.UnitTableModel;

/**
 * The one window is held in the static mainForm field, so static helpers such as showDlg and
 * showMessage can parent dialogs on it, and getInstance returns it. The window listens to its own
 * buttons and menu items through actionPerformed. The popup menu and the view flag are static
 * fields.
 */
public class MainForm extends JFrame implements ActionListener{
    /**
     * Appended after a fixed prefix to the version label in initComponents.
     */
    public static final String BUILD = "090921";
    public static final String SERVER_BUILD = "090921";
    /**
     * Used as a monitor only by selectUnit and searchForTextInColumn, while they read the table
     * model and replace selectedUnits.
     */
    private static final Boolean selectionLock = true;
    /**
     * Created in initComponents and left null when creation fails; every use below checks for null
     * first. It is added to the tray only while the window is minimized to it.
     */
    private static TrayIcon trayIcon;
    /**
     * Runs the single one-second task set up in setRefreshTimer. The uncaught-exception handler in
     * main cancels it before a new window with its own timer is built.
     */
    private Timer refreshTimer;
    /**
     * Holds one JUnitScrollPane per visible unit class. The tabbed pane itself is the content of
     * the active server's tab in landscapesTabs, so switching servers moves it instead of creating
     * a new one.
     */
    private JTabbedPane unitsTab;
    /**
     * Set by both showDlg overloads to the dialog they show. While that dialog is still visible,
     * showMessage parents its message box on it, so messages appear over an open dialog instead of
     * behind it.
     */
    private static JDialog activeDialog = null;
    private JButton btnRefresh;
    private JButton btnAdd;
    private JButton btnEdit;
    private JButton btnDelete;
    private JButton btnSettings;
    /**
     * Icon-view component. Every pane receives this same instance, and updateUnitsTable fills it
     * with the sorted units of the active class.
     */
    private LampList unitLampList;
    private JLabel lblClock;
    private JButton btnEventLog;
    /**
     * Shown with a caption when a check starts. It is hidden by hideProgressPanel, on disconnect,
     * or when the unit whose check is running is deleted.
     */
    private JPanel pnlProgress;
    private JProgressBar checkProgress;

    private JButton btnSwitchView;
    private JLabel lLicensor;
    private JButton btConnections;
    private JLabel lConnectionState;
    private JLabel lVersion;
    private JLabel lTabInfo;
    private JButton btHelp;

    private JButton btnReports;
    private JButton btnChangeLog;
    private JButton btnScan;
    private JPanel contentPane;
    private JLabel lGroupFilter;
    private JPanel lGroupsBox;
    /**
     * One tab per server; the server's ID sits at the same index in tabServerIDs. Only the active
     * server's tab carries a component, unitsTab; the others carry null.
     */
    private JTabbedPane landscapesTabs;
    /**
     * Clicking this label opens the maintenance windows list. Its panel is visible only while
     * checkActiveMaintenanceWindows finds at least one window.
     */
    private JLabel maintenanceWindowActiveNotificator;
    private JPanel maintenanceWindowActiveNotificatorPanel;
    /**
     * The single window instance, assigned in runWindow before initComponents runs. initComponents
     * and many handlers reach the frame through this field rather than through this.
     */
    private static MainForm mainForm;
    /**
     * Class of the unit tab shown last, set by updateUnitsTable from the selected pane and by
     * onEditUnit from the edited unit. It chooses report filters, popup entries, the failed-unit
     * check and the tab info text.
     */
    private Class activeUnitClass = SapUnit.class;
    /**
     * One popup for all views. mouseReleased clears and refills it on each right-button release,
     * and runWindow attaches it to the frame.
     */
    private static final PopupMenu popup = new PopupMenu();
    /**
     * True shows the lamp list, false the table. initComponents reads it from the view setting,
     * where only "1" means icon view, and the window-closing handler writes it back as "1" or "0".
     */
    private static boolean iconView = true;
    /**
     * The one table shared by all panes; its model is tableModel. A pane can also have a fixed
     * table (getFixed), and either model can hold the sort, so sort lookups try this table's model
     * first and then the fixed one.
     */
    private static JTable unitTablePanel;
    /**
     * Column layout and unit list for the table. Its column map is loaded from settings in
     * initComponents and saved again after the columns are reordered.
     */
    private UnitTableModel tableModel;
    /**
     * Time in milliseconds of the last maintenance-window query. null forces a query on the next
     * timer tick; onDisconnected sets it so that a reconnect is followed by a fresh check.
     */
    private Long lastMaintenanceWindowCheck = null;
    /**
     * Menu items created once and reused by every popup, because actionPerformed identifies them
     * by reference.
     */
    private final MainForm.MenuItems menuItems = new MainForm.MenuItems();
    /**
     * When true, the next table-view pass of updateUnitsTable rebuilds the columns and widths and
     * then clears the flag. It is set on a view switch, a tab change, a settings change, a column
     * reorder and after deletions.
     */
    private boolean needUpdateTableModel = true;
    /**
     * Type-ahead box shown under the header of the sorted column when a printable key is typed;
     * created once in initComponents.
     */
    private HintSearchForm searchForm;

    /**
     * Table-view selection. The mouse handlers, Ctrl+A, selectUnit and searchForTextInColumn keep
     * it by hand instead of using the JTable selection model. Order matters, because
     * getSelectedUnit returns the last element. It is cleared on a unit-tab change and after
     * deletes.
     */
    private List<BaseUnit> selectedUnits = new ArrayList<>();

    /**
     * Row of the last press or drag in table view, used as the start of a Shift-click range; -1
     * means there is no start row.
     */
    private int lastSelectedRowIndex = -1;

    /**
     * Server ID for each landscapes tab, in tab order. It is locked on its own monitor because
     * updateLandscapeInfo iterates it on the timer thread while setLandscapesTabs rebuilds it on
     * the event thread.
     */
    private final List<Integer> tabServerIDs = new ArrayList<>();

    /**
     * Builds only the component tree. Listeners, the table, the tray icon and the window size are
     * added later by initComponents, which runWindow calls after assigning mainForm and loading
     * settings.
     */
    public MainForm() {
        $$$setupUI$$$();
    }

    /**
     * Enables or disables the ten buttons that need a connection; onConnected passes true and
     * onDisconnected passes false. btConnections and btHelp are not touched, so the Landscapes
     * dialog and help stay usable while disconnected.
     */
    private void setMenuStatus(boolean en) {
        btnAdd.setEnabled(en);
        btnEdit.setEnabled(en);
        btnDelete.setEnabled(en);
        btnRefresh.setEnabled(en);
        btnSettings.setEnabled(en);
        btnSwitchView.setEnabled(en);
        btnEventLog.setEnabled(en);
        btnChangeLog.setEnabled(en);
        btnScan.setEnabled(en);
        btnReports.setEnabled(en);

    }


    /**
     * Fetches one server's landscape status off the event thread, then updates that server's tab
     * title and icon on the event thread. updateLandscapeInfo starts one of these per tab.
     */
    private class UpdateLandscapesThread extends Thread{


        private int serverID;
        /**
         * Written by run on this thread and read by the queued update. null, or fewer than two
         * elements, means there is no usable status.
         */
        private int[] res = null;

        private UpdateLandscapesThread(int id) {
            this.serverID = id;
        }



        @Override
        public void run() {

            // The server may have been removed from the settings since the thread started; then
            // its tab is left as it is.
            ServerInfo si = AppSettings.getServerInfoByID(serverID);
            if (si == null) return;

            // Blocking request, kept on this worker thread so the event thread stays responsive.
            res = ApplicationManager.getLandscapeStatus(si);
            SwingUtilities.invokeLater(()->{
                int index;
                // The tab index is looked up again at apply time, because the tabs may have been
                // rebuilt while the status request was running; a server no longer shown has -1.
                synchronized (tabServerIDs) {
                   index = tabServerIDs.indexOf(serverID);
                }
                // The tab count check keeps setTitleAt and setIconAt from receiving an index
                // outside the current tabs.
                if (index >= 0 && landscapesTabs.getTabCount() > index) {
                    // res[0] is a status code and res[1] is the count shown in the title. For {1,
                    // 12} the tab reads "Title (12)" with the warning lamp. Codes other than 0, 1,
                    // 3 and 4 change the title but keep the previous icon.
                    if (res != null && res.length > 1) {
                        int status = res[0];
                        int total = res[1];
                        landscapesTabs.setTitleAt(index, si.getTitle() + " (" +  total + ")");
                        if (status == 0) {
                            landscapesTabs.setIconAt(index, ClientConstants.imageGoodLED);
                        } else if (status == 1) {
                            landscapesTabs.setIconAt(index, ClientConstants.imageWarningLED);
                        } else if (status == 3) {
                            landscapesTabs.setIconAt(index, ClientConstants.imageAcknowledgedLED);
                        } else if (status == 4) {
                            landscapesTabs.setIconAt(index, ClientConstants.imageUnreachableLED);
                        }
                    } else {
                        // Without a usable status, the count and the icon are removed from the
                        // tab.
                        landscapesTabs.setTitleAt(index, si.getTitle());
                        landscapesTabs.setIconAt(index, null);
                    }
                }
            });

        }
    }


    /**
     * Callbacks handed to ApplicationManager.connect. The implementation csl moves each callback
     * onto the event thread before it touches components.
     */
    public interface ConnectionStatusListener {
        void onConnecting();
        void onConnected();
        void onDisconnected();
    }

    /**
     * Always returns a new list. In icon view it holds the selected lamp's unit, or nothing when no
     * lamp is selected.
     */
    public List<BaseUnit> getSelectedUnits() {
        List<BaseUnit> result = new ArrayList<>();
        if (iconView) {
            if (unitLampList.getSelectedValue() != null) result.add((BaseUnit) unitLampList.getSelectedValue());
        } else {
            // Copies the table selection, in its order, into the new list, so callers can change
            // the result without touching selectedUnits.
            result.addAll(selectedUnits);
        }
        return result;
    }

    /**
     * Prompts until a non-blank ID is entered or the dialog is cancelled. This happens only when
     * the server has no "QuarezoID" and the service is active. Whitespace-only input is rejected,
     * but non-blank input is stored untrimmed.
     */
    public static void checkInstanceID() {
        String instanceID = ApplicationManager.getServerParameter("QuarezoID");
        if ((instanceID == null || "".equals(instanceID)) && ApplicationManager.isServiceActive()) {
            instanceID = "";
            // A cancelled dialog returns null, which ends the loop because the test compares
            // against the empty string. Blank input is reset to empty, so the prompt repeats.
            while ("".equals(instanceID)) {
                instanceID = JOptionPane.showInputDialog(mainForm, "Please specify the ServPatrol Instance ID", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                if (instanceID != null && "".equals(instanceID.trim()))
                {
                    JOptionPane.showMessageDialog(mainForm, "The Alert Messaging and CCMS Check will not function properly without ServPatrol Instance ID");
                    instanceID = "";
                }
            }
            // null here means the user cancelled. The ID is sent to the server only when one was
            // entered.
            if (instanceID != null)  {
                List<Param> parameters = new ArrayList<>();
                parameters.add(new Param("QuarezoID", instanceID));
                ApplicationManager.updateServerObjects(parameters);
            } else {
                JOptionPane.showMessageDialog(mainForm, "The Alert Messaging and CCMS Check will not function properly without ServPatrol Instance ID.\nPlease, specify the ServPatrol Instance ID in Program Settings.");
            }
        }
    }

    /**
     * Same prompt loop as checkInstanceID, but for the locally stored administrator ID, and the
     * literal text "null" is also refused. An ID that is already stored returns true without
     * asking. The method returns false only when the user cancels the prompt, and runWindow then
     * disposes the window without connecting.
     */
    private static boolean checkAdministratorID() {
        String adminID = AppSettings.getLocalParameter("AdminID");
        if (adminID == null || "".equals(adminID) || "null".equals(adminID)) {
            adminID = "";
            while ("".equals(adminID) || "null".equals(adminID)) {
                adminID = JOptionPane.showInputDialog(mainForm, "Please specify the Administrator ID", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                if (adminID != null && ("".equals(adminID.trim()) || "null".equals(adminID)))
                {
                    JOptionPane.showMessageDialog(mainForm, "You cannot continue without specifying Administrator ID");
                    adminID = "";
                }
            }
            if (adminID != null)  {
                // Saved to the local settings at once, so the next start does not ask again.
                AppSettings.putLocalParameter("AdminID", adminID);
                AppSettings.saveLocalSettings();
            }
        }
        return adminID != null;
    }

    /**
     * Can be called from any thread, because the message box is shown later on the event thread.
     */
    public static void showMessage(final String message) {
        EventQueue.invokeLater(()->{
            if (activeDialog != null && activeDialog.isVisible()) JOptionPane.showMessageDialog(activeDialog, message);
            else JOptionPane.showMessageDialog(mainForm, message);
        });
    }

    public void setNeedUpdateTableModel(boolean needUpdateTableModel) {
        this.needUpdateTableModel = needUpdateTableModel;
    }

    /**
     * Queues the work on the event thread. onFinish runs right after setVisible returns, and
     * callers read the dialog's result there. This relies on setVisible blocking until the dialog
     * closes, as it does for modal dialogs.
     */
    public static void showDlg(final JDialog dlg, final DialogResultListener drl) {
        EventQueue.invokeLater(()->{
            dlg.pack();
            dlg.setLocationRelativeTo(mainForm);
            activeDialog = dlg;
            dlg.setVisible(true);
            if (drl != null) drl.onFinish(dlg);
        });
    }

    /**
     * Runs on the caller's thread with no result callback. The callers here invoke it from event
     * handlers, which already run on the event thread.
     */
    public static void showDlg(final JDialog dlg){
        dlg.pack();
        dlg.setLocationRelativeTo(mainForm);
        activeDialog = dlg;
        dlg.setVisible(true);
    }

    /**
     * Returns the single unit for actions that work on one unit. In icon view this is the selected
     * lamp; in table view it is the last unit added to selectedUnits. After Ctrl-clicking rows A
     * and then B it returns B, and it returns null when nothing is selected.
     */
    private BaseUnit getSelectedUnit(){
        BaseUnit result = null;
        if (iconView) result = (BaseUnit) unitLampList.getSelectedValue();
        else {
            if (selectedUnits.size() > 0) result = selectedUnits.get(selectedUnits.size() - 1);
        }
        return result;
    }

    /**
     * Starts the external launcher configured at launcherPath for a SapUnit or CCMSUnit; other
     * classes and null do nothing. An index of "" uses the unit's own user and password. "1" to
     * "4" come from the favorite submenu and read launcherLogin, launcherPassword and
     * launcherClient with that suffix.
     */
    public void jumpToTransaction(String index, String tran, BaseUnit unit) {
        if (unit == null) return;
         if (unit.getClass() != SapUnit.class && unit.getClass() != CCMSUnit.class) return;
         String client = "";
         String user = "";
         String pass = "";
         String path = AppSettings.getLocalParameter("launcherPath");
         // A launcher file that does not exist is reported, and nothing starts.
         if (!new File(path).exists()) {
             JOptionPane.showMessageDialog(mainForm, "SAP logon not found at path '" + path + "'");
             return;
         }
         String lang = AppSettings.getLocalParameter("launcherLang");
         // A blank or missing language falls back to EN.
         if (lang == null || "".equals(lang.trim())) lang = "EN";
         String ip = FormatUtils.getAddress(unit.getIp());
         if (!"".equals(index)) {
             user = AppSettings.getLocalParameter("launcherLogin" + index);
             pass = AppSettings.getLocalParameter("launcherPassword" + index);
             client = AppSettings.getLocalParameter("launcherClient" + index);
         }
         // A favorite without a stored login also falls back to the unit's user and password, but
         // keeps any client it has stored.
         if ("".equals(index) || "".equals(user) ) {
             user = unit.getUserId();
             pass = unit.getPassword();
         }
         // A client left empty by the favorite settings is taken from the unit, as are the system
         // number and the SID.
         String sysNumber;
         String sid;
         if (unit.getClass() == SapUnit.class) {
             sysNumber = ((SapUnit) unit).getSystemNumber();
             if ("".equals(client)) client = ((SapUnit) unit).getClient();
             sid = ((SapUnit) unit).getSID();
         } else {
             sysNumber = ((CCMSUnit) unit).getSystemNumber();
             if ("".equals(client)) client = ((CCMSUnit) unit).getClient();
             sid = ((CCMSUnit) unit).getSID();
         }

        List<String> params = new ArrayList<>();
        params.add(path);
        params.add("-gui=\"" + ip);
        params.add(sysNumber + "\"");
        params.add("-sid=" + sid);
        params.add("-clt=" + client);
        params.add("-user=\"" + user + "\"");
        params.add("-pw=\"" + pass + "\"");
        params.add("-command=\"" + tran + "\"");
        params.add("-type=Transaction");
        params.add("-l=" + lang);

        // Started on a new thread so a slow process start does not block the event thread. A
        // failure is only logged.
        new Thread(()->{
            try {
                ProcessBuilder builder = new ProcessBuilder(params);
                builder.start();
            } catch (Exception e) {
                Logger.error("Unable to execute jump to transaction", e);
            }
        }).start();
    }

    /**
     * Serves both hide and unhide. The flag and the reason text are sent only when the reason form
     * returns 0, and nothing happens without a selected unit.
     */
    private void hideUnit(boolean hide) {
        final BaseUnit unit = getSelectedUnit();
        if (unit != null) {
            ActionReasonForm reasonForm = new ActionReasonForm(mainForm, false);
            showDlg(reasonForm, (dlg)->{
                ActionReasonForm actionForm = (ActionReasonForm) dlg;
                if (actionForm.getResult() == 0)
                    ApplicationManager.hideUnit(unit.getId(), hide, actionForm.getDescription());
            });
        }

    }

    /**
     * Dispatches by event source identity. Favorite-transaction items are built anew for each
     * popup, so they are recognised by the name "jumpToTransaction" instead. Their action command
     * is the favorite index, and their label is the transaction that is passed on.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Read once before dispatch. Branches that need the whole selection call getSelectedUnits
        // themselves.
        BaseUnit selectedUnit = getSelectedUnit();
        if (e.getSource() instanceof MenuItem && "jumpToTransaction".equals(((MenuItem) e.getSource()).getName())) {

            jumpToTransaction(e.getActionCommand(), ((MenuItem) e.getSource()).getLabel(), selectedUnit);
        } else
        if (e.getSource() == menuItems.miJumpToRZ20) {
            jumpToTransaction("", "RZ20", selectedUnit);
        } else
        if (e.getSource() == menuItems.miJumpToRZ21) {
            jumpToTransaction("", "RZ21", selectedUnit);

        }  else
        if (e.getSource() == menuItems.miStateHistory) {
            if (selectedUnit != null) {
                // A null or empty history shows "No data" instead of an empty form.
                List<HistoryValue> data = ApplicationManager.getHistoryValue(selectedUnit.getId(), null);
                if (data != null && data.size() > 0) {
                    Class cl = selectedUnit.getClass();
                    String title = UnitClassesMetadata.getUnitTypeName(cl) + " State History";
                    HistoryValueForm form = new HistoryValueForm(mainForm, title, "", true);
                    // The form gets a fixed size of 800 by 300 and is then centered on the main
                    // window.
                    form.setBounds(0,0,800,300);
                    form.setData(data);
                    form.setLocationRelativeTo(mainForm);
                    form.setVisible(true);
                } else JOptionPane.showMessageDialog(mainForm, "No data");
            }
        } else
        if (e.getSource() == menuItems.miEventLog || e.getSource() == btnEventLog) {
            // The toolbar button opens the log for the whole active class; the menu item opens it
            // for the selected unit.
            onShowEventLog(e.getSource() == btnEventLog);
        } else
        if (e.getSource() == menuItems.miChangeLog || e.getSource() == btnChangeLog) {
            // The toolbar button passes true, which makes onShowChangeLog show the log without a
            // unit filter. The menu item filters to the selected unit.
            onShowChangeLog(e.getSource() == btnChangeLog);
        } else
        if (e.getSource() == btnScan) {
            showDlg(new ScannerForm(mainForm), null);
        } else  if (e.getSource() == menuItems.miMaintenanceWindows) {
            showMaintenanceWindowsForm(MainForm.this);
        } else if (e.getSource() == menuItems.miSQLScriptLibrary) {
            showDlg(new SQLScriptTemplatesForm(mainForm));
        } else  if (e.getSource() == menuItems.miAddMaintenanceWindow) {
            // Several selected units get one window per unit. A single unit gets the form
            // prefilled with its name.
            if (getSelectedUnits().size() > 1) {
                showAddMaintenanceWindowsForm(getSelectedUnits());
            } else
            if (selectedUnit != null) {
                showAddMaintenanceWindowForm(selectedUnit.getName());
            }
        }  else if (e.getSource() == menuItems.miManualEventLogEntry) {
            if (selectedUnit != null) performEventLogManualEntry(this, selectedUnit.getId());
        } else
        if (e.getSource() == menuItems.miActivate) {
            activateUnit(true);
        } else
        if (e.getSource() == menuItems.miSearch) {
            showDlg(new SearchUnitForm(this), null);
        } else
        if (e.getSource() == menuItems.miUnitListToHTML) {
            // The unit report is opened in a browser on the active server's WS_PORT; nothing
            // happens without an active server.
            String adminId = AppSettings.getLocalParameter("AdminID");
            ServerInfo si = AppSettings.getActiveServerInfo();
            if (si != null) {
                String url = "http://" + si.getIp() + ":" + ApplicationManager.getServerParameter("WS_PORT");
                UnitTableModel.Column sortColumn = ((UnitTableModel) unitTablePanel.getModel()).getSortedColumn();
                // The report opens in the browser on the server's WS_PORT, with the current class,
                // sort column, direction and red-on-top setting, so it matches the table. A browser
                // that cannot be opened is reported in a message.
                ReportsForm.browse(this, url + "/unitsReport.do?adminId=" + adminId + "&guid="+ApplicationManager.getGuid()+
                            "&filterType=" + UnitClassesMetadata.getUnitIndexByClass(activeUnitClass) +
                            "&sortColumn=" + (sortColumn == null ? "" : sortColumn.getId()) +
                            "&desc=" + (sortColumn == null ? "true" : sortColumn.isDesc()) +
                            "&redOnTop=" + ("1".equals(AppSettings.getLocalParameter("redUnitsOnTop")) ? "true" : "false"));

            }
        } else
        if (e.getSource() == menuItems.miSAPFreeSpacesToHTML) {
            // Uses the same address as the unit report, but only the administrator ID is passed.
            String adminId = AppSettings.getLocalParameter("AdminID");
            ServerInfo si = AppSettings.getActiveServerInfo();
            if (si != null) {
                String url = "http://" + si.getIp() + ":" + ApplicationManager.getServerParameter("WS_PORT");
                ReportsForm.browse(this, url + "/freeSpacesReport.do?adminId=" + adminId);

            }
        } else
        if (e.getSource() == menuItems.miAcknowledge) {
            acknowledgeUnit();
        } else
        if (e.getSource() == menuItems.miDeacknowledge) {
            deacknowledgeUnit();
        } else
        if (e.getSource() == menuItems.miDeactivate) {
            activateUnit(false);
        } else
        if (e.getSource() == btnAdd || e.getSource() == menuItems.miAdd) {
                // Both the button and the menu item open the composite form in add mode with an
                // empty unit list.
                onEditComposite(true);

            } else
        if (e.getSource() == menuItems.miEditSeveral) {
            onEditSeveral();
        } else
        if (e.getSource() == menuItems.miActivateSeveral) {
            onActivateSeveral(true);
        } else
        if (e.getSource() == menuItems.miAcknowledgeSeveral) {
            onAcknowledgeSeveral(true);
        } else
        if (e.getSource() == menuItems.miDeactivateSeveral) {
            onActivateSeveral(false);
        } else
        if (e.getSource() == menuItems.miEdit) {
                onEditUnit();
        } else
        if (e.getSource() == menuItems.miCopy) {
            onCopyComposite();
        } else
        if (e.getSource() == btnDelete || e.getSource() == menuItems.miDelete || e.getSource() == menuItems.miDeleteSeveral) {
            // All three go through onDeleteUnit, which picks the single or the bulk confirmation
            // by the size of the selection.
            onDeleteUnit();
        } else
            if (e.getSource() == menuItems.miDeactivateComposite){
                onDeactivateComposite();
            } else
        if (e.getSource() == menuItems.miDeleteComposite){
            onDeleteComposite();
        } else
        if (e.getSource() == btnEdit || e.getSource() == menuItems.miEditComposite) {
            onEditComposite(false);
        } else if (e.getSource() == menuItems.miHide || e.getSource() == menuItems.miUnhide) {
            hideUnit(e.getSource() == menuItems.miHide);
            
            
        } else
        if (e.getSource() == btnRefresh || e.getSource() == menuItems.miCheck || e.getSource() == menuItems.miCheckSeveral) {
            // The progress caption is set only for a single unit; several units are sent to the
            // check without it.
            List<BaseUnit> units = getSelectedUnits();
            if (units.size() == 1) {
                pnlProgress.setVisible(true);
                checkProgress.setString("Checking " + units.get(0).getName());
            }
            ApplicationManager.checkUnits(getSelectedUnits());
        } else
        if (e.getSource() == btnSwitchView) {
            // The tooltip and icon name the view that the next click switches to. The flag forces
            // the table columns to be rebuilt when the table view comes back.
            iconView = !iconView;
            btnSwitchView.setToolTipText(!iconView ? "Icon View" : "Table View");
            btnSwitchView.setIcon(!iconView ? ClientConstants.lampViewIcon : ClientConstants.tableViewIcon);
            needUpdateTableModel = true;
            repaint();
        } else
        if (e.getSource() == menuItems.miCheckAllFailed) {
            // Checks every alert unit of the active class, which is addressed by its class index.
            ApplicationManager.checkAllFailed(UnitClassesMetadata.getUnitIndexByClass(activeUnitClass));
        } else
        if (e.getSource() == btnSettings) {
            onSystemSettings();
        } else
        if (e.getSource() == btConnections) {
            onLandscapesDialog();
        } else
        if (e.getSource() == btnReports) {
            ReportsForm form = new ReportsForm(mainForm);
            showDlg(form, null);
        } else
        if (e.getSource() == menuItems.miSapInfo) {
            // Only a SapUnit can ask for system info, and the reply arrives in a callback. A null
            // or empty packet is treated as a timeout. A reply starting with "ERROR - " is shown
            // without those eight characters, so "ERROR - no route" shows "no route".
            if (selectedUnit == null) return;
            final BaseUnit unit = selectedUnit;
            if (unit.getClass() != SapUnit.class) return;
            ApplicationManager.getSapUnitInfo(mainForm, unit.getId(),(packet -> {
                String message = "";
                if (packet != null) {
                    message = new String(packet.getData());
                }
                if (!"".equals(message)) {
                    if (message.length() >= 8 && "ERROR - ".equals(message.substring(0, 8)))
                        JOptionPane.showMessageDialog(mainForm, message.substring(8), "Error", JOptionPane.ERROR_MESSAGE);
                    else showDlg(new SapInfoForm(mainForm, message, " SAP System Info " + ((SapUnit) unit).getSID()), null);
                } else JOptionPane.showMessageDialog(mainForm, "Unable to get SAP System Info. Connection timeout.", "Error", JOptionPane.ERROR_MESSAGE);
            }));
        }
    }

    /**
     * After the Landscapes dialog closes, result 2 reconnects and then rebuilds, result 0 only
     * rebuilds the unit tabs and server tabs, and any other result changes nothing. The rebuild is
     * queued so it runs after the dialog callback returns.
     */
    private void onLandscapesDialog() {
        showDlg(new LandscapesForm(mainForm), (dlg)->{
            int res = ((LandscapesForm) dlg).getResult();
            if (res == 2 || res == 0) {
                if (res == 2) {
                    ApplicationManager.connect(csl);
                }
                SwingUtilities.invokeLater(()->{
                    applyVisualSettings();
                    setLandscapesTabs();
                });
            }
        });
    }

    /**
     * Unlike the static showMessage, this runs on the caller's thread and is always parented on
     * the main window.
     */
    public void showMessage(String message, int type) {
        JOptionPane.showMessageDialog(mainForm, message, Constants.APPNAME, type);
    }

    public static MainForm getInstance(){
        return mainForm;
    }

    private void createUIComponents() {
        
    }

    /**
     * Switches to the tab whose pane class equals the unit's class exactly, reloads the table at
     * once, and selects the row with the same ID, scrolling it into view. A unit whose class has
     * no tab leaves the view unchanged. The IDs of the units in the table must be non-null,
     * because equals is called on them.
     */
    public void selectUnit(BaseUnit unit) {
        for (int i = 0; i < unitsTab.getTabCount(); i++) {
            JUnitScrollPane pane = (JUnitScrollPane) unitsTab.getComponent(i);
            if (pane.getUnitClass() == unit.getClass()) {
                unitsTab.setSelectedIndex(i);
                updateUnitsTable();
                synchronized (selectionLock) {
                    UnitTableModel tm = (UnitTableModel) unitTablePanel.getModel();
                    for (int j = 0; j < tm.getRowCount(); j++) {
                        if (tm.getUnitList().get(j).getId().equals(unit.getId())) {
                            selectedUnits.clear();
                            selectedUnits.add(tm.getUnitList().get(j));
                            unitTablePanel.scrollRectToVisible(unitTablePanel.getCellRect(j, 0, true));
                            softRepaint();
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Chooses the tray image by priority. Disconnected, or any alert unit, gives red; otherwise
     * acknowledged units give orange; otherwise warnings give the warning lamp, but only with
     * yellowTabs set to "1"; otherwise green. The class argument is null here, unlike the
     * per-class calls in setTabIcons.
     */
    private ImageIcon getActualTrayIcon(){
        if (!ApplicationManager.isServiceActive()) return ClientConstants.redTrayIcon;
        if (ApplicationManager.hasAlertUnits(null)) return ClientConstants.redTrayIcon;
        if (ApplicationManager.hasAcknowledgedUnits(null)) return ClientConstants.orangeTrayIcon;
        if (ApplicationManager.hasWarningUnits(null) && "1".equals(AppSettings.getLocalParameter("yellowTabs")))
            return ClientConstants.imageWarningLED;
        return ClientConstants.greenTrayIcon;
    }

    /**
     * Case-insensitive prefix search on the sorted column, using the main table's sort or else the
     * fixed table's. The first row whose text starts with the input is selected and scrolled into
     * view; for "pr", a row showing "Prod01" matches. Without a sorted column, nothing happens.
     */
    public void searchForTextInColumn(String text){
        text = text.toLowerCase();
        synchronized (selectionLock) {
            UnitTableModel tm = (UnitTableModel) unitTablePanel.getModel();
            UnitTableModel.Column sortedColumn = tm.getSortedColumn();
            if (sortedColumn == null && unitsTab.getSelectedComponent() != null) {
                JUnitScrollPane pane = (JUnitScrollPane) unitsTab.getSelectedComponent();
                tm = (UnitTableModel) pane.getFixed().getModel();
                sortedColumn = tm.getSortedColumn();
            }


            if (sortedColumn != null) {
                for (int i = 0; i < tm.getRowCount(); i++) {
                    Object obj = tm.getValueAt(i, sortedColumn.getPosition());
                    String value = obj == null ? "" : String.valueOf(obj);
                    value = value.toLowerCase();
                    if (value.startsWith(text)) {
                        selectedUnits.clear();
                        selectedUnits.add(tm.getUnitList().get(i));
                        unitTablePanel.scrollRectToVisible(unitTablePanel.getCellRect(i, 0, true));
                        softRepaint();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wires everything the component setup leaves out: the tray, toolbar icons, saved size,
     * window, key and mouse listeners, and the table with its model. It reaches the frame through
     * mainForm, so that field must already be set, and it needs the local settings to be loaded.
     */
    private void initComponents(){
        try {
             // Throws where the platform has no system tray. tray then stays null, and no icon is
             // added when the window is minimized.
             tray = SystemTray.getSystemTray();
        } catch (Exception e) {e.printStackTrace();}

        try {
            trayIcon = new TrayIcon(ClientConstants.greenTrayIcon.getImage());
        } catch (Exception e) {
            Logger.error("cannot get tray icon", e);
        }


        unitLampList = new LampList();
        unitLampList.setAlignmentX(1.0f);
        unitLampList.setAutoscrolls(true);
        unitLampList.setBackground(new Color(-1));
        unitLampList.setFocusable(false);
        // The toolbar icons come from one strip of square images, where image i is the square
        // starting at x = i times the strip height. With a 24-pixel strip, btnDelete (i = 2) gets
        // x 48 to 71. The array lists 13 buttons, so the strip must be at least 13 squares wide.
        final BufferedImage bi = ImageUtils.toBufferedImage(ClientConstants.menuButtons.getImage());
        JButton[] menu = new JButton[]{btnAdd, btnEdit, btnDelete, btnRefresh, btnSwitchView, btnSettings, btnEventLog, btnChangeLog, btnScan, btConnections, btHelp, btnReports, btnReports};
        for (int i = 0; i < menu.length; i++) {
            menu[i].setIcon(new ImageIcon(bi.getSubimage(i*bi.getHeight(), 0, bi.getHeight(), bi.getHeight())));
        }
        // The two view-switch icons are squares 4 and 11 of the same strip.
        ClientConstants.lampViewIcon = new ImageIcon(bi.getSubimage(4*bi.getHeight(), 0, bi.getHeight(), bi.getHeight()));
        ClientConstants.tableViewIcon = new ImageIcon(bi.getSubimage(11*bi.getHeight(), 0, bi.getHeight(), bi.getHeight()));

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        Rectangle r = gs.getDefaultConfiguration().getBounds();

        // A missing or unparsable saved size falls back to 1300 by 600. So does a saved size as
        // wide or as tall as the default screen: 1920 by 1000 saved on a 1920 by 1080 screen gives
        // 1300 by 600.
        try {
            int w = Integer.parseInt(AppSettings.getLocalParameter("MainFormWidth"));
            int h = Integer.parseInt(AppSettings.getLocalParameter("MainFormHeight"));

            if (w >= r.getWidth() || h >= r.getHeight()) mainForm.setSize(1300, 600);
            else mainForm.setSize(w, h);

        } catch (Exception e) {
            mainForm.setSize(1300, 600);
        }
        // Saves the size and the view and disconnects before EXIT_ON_CLOSE ends the program, since
        // windowClosing runs first.
        mainForm.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Dimension d = mainForm.getSize();
                AppSettings.putLocalParameter("MainFormWidth", String.valueOf((int)d.getWidth()));
                AppSettings.putLocalParameter("MainFormHeight", String.valueOf((int)d.getHeight()));
                AppSettings.putLocalParameter("view", iconView ? "1" : "0");
                ApplicationManager.disconnect();
                AppSettings.saveLocalSettings();
            }

            @Override
            public void windowIconified(WindowEvent e) {
                // Happens only with minimizeToTray set to "1": the icon is added and the frame is
                // hidden. If adding the icon throws, the frame is not hidden and stays minimized.
                if ("1".equals(AppSettings.getLocalParameter("minimizeToTray"))) {
                    try{
                        if (tray != null && trayIcon != null)  tray.add(trayIcon);
                        if (trayIcon != null) {
                            trayIcon.setToolTip(Constants.APPNAME + " (" + ApplicationManager.getServerParameter("QuarezoID") + ")");
                        }
                        mainForm.setVisible(false);
                    } catch (AWTException ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });

        if (trayIcon != null) {
            trayIcon.setImageAutoSize(true);
            // A double-click restores the window and removes all tray icons, iterating backwards.
            // Any other click shows a balloon with the count description of each licensed class on
            // its own line. AWT reports the first click of a double-click with a count of 1, so
            // the balloon appears before the restore.
            trayIcon.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        mainForm.setVisible(true);
                        if (mainForm.isVisible()) mainForm.setExtendedState(Frame.NORMAL);
                        if (tray != null) {
                            TrayIcon[] tis = tray.getTrayIcons();
                            for (int i = tis.length - 1; i >= 0; i--) tray.remove(tis[i]);
                        }
                    } else {
                        StringBuilder balloon = new StringBuilder();
                        if (!ApplicationManager.isServiceActive()) {
                            balloon = new StringBuilder("Disconnected");
                        } else {
                            int rights = ApplicationManager.getRights();
                            for (int i = 0; i < UnitClassesMetadata.classes.length; i++) {
                                // A class is counted only when the rights mask shares a bit with
                                // that class's license key.
                                if ((rights & UnitClassesMetadata.getClassLicenseKey(UnitClassesMetadata.classes[i])) != 0) {


                                    String description = ApplicationManager.getUnitCountDescription( UnitClassesMetadata.classes[i]);
                                    if (!"".equals(description)) balloon.append("\n").append(description);
                                }

                            }
                        }

                        trayIcon.displayMessage(Constants.APPNAME + " (" + ApplicationManager.getServerParameter("QuarezoID") + ")", balloon.toString().trim(), TrayIcon.MessageType.INFO);
                    }
                }
            });
        }

        // Every button and item routes to actionPerformed except btHelp, which uses
        // helpActionListener. btnScan is registered further down.
        menuItems.setActionListener(this);

        btConnections.addActionListener(this);

        btnAdd.addActionListener(this);
        btnEdit.addActionListener(this);
        btnDelete.addActionListener(this);
        btnRefresh.addActionListener(this);
        btnSwitchView.addActionListener(this);
        btnEventLog.addActionListener(this);
        btnChangeLog.addActionListener(this);
        btnSettings.addActionListener(this);
        btnReports.addActionListener(this);
        btHelp.addActionListener(helpActionListener);


        // The table tracks the viewport size only when the viewport is larger than the table's
        // preferred size. A narrow table therefore stretches to fill the view, while a wide one
        // scrolls horizontally; the same holds for height.
        unitTablePanel = new JTable(){
            @Override
            public boolean getScrollableTracksViewportWidth() {
                final Component parent = this.getParent();
                return (parent instanceof JViewport) &&
                        (parent.getWidth() > this.getPreferredSize().width);
            }

            @Override
            public boolean getScrollableTracksViewportHeight() {
                final Component parent = this.getParent();
                return (parent instanceof JViewport) &&
                        (parent.getHeight() > this.getPreferredSize().height);
            }
        };

        // Keys are caught on the frame because the table, lamp list, tabs and toolbar buttons are
        // all made non-focusable. F1 opens help, F3 opens search, Delete and Enter act on the
        // selection, and the arrow and page keys move the table row.
        mainForm.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F1) helpActionListener.actionPerformed(new ActionEvent(this, 0, ""));
                else
                if (e.getKeyCode() == KeyEvent.VK_F3) showDlg(new SearchUnitForm(mainForm), null);
                else
                if (e.getKeyCode() == KeyEvent.VK_DELETE) onDeleteUnit();
                else
                if (e.getKeyCode() == KeyEvent.VK_ENTER) onEditUnit();
                else {
                    if (!iconView) {
                        int row = unitTablePanel.getSelectedRow();
                        if (row != -1 && (e.getKeyCode() == KeyEvent.VK_UP ||
                                e.getKeyCode() == KeyEvent.VK_DOWN ||
                                e.getKeyCode() == KeyEvent.VK_PAGE_UP ||
                                e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                                ) {
                            // A page is the number of whole rows that fit: a 400-pixel visible
                            // area with 20-pixel rows moves 20 rows. The row is clamped to the
                            // table. This changes the JTable selection model, not selectedUnits.
                            int page = (int) (unitTablePanel.getVisibleRect().getHeight() / unitTablePanel.getRowHeight());
                            if (e.getKeyCode() == KeyEvent.VK_UP) row--;
                            else if (e.getKeyCode() == KeyEvent.VK_DOWN) row++;
                            else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) row -= page;
                            else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) row += page;

                            if (row < 0) row = 0;
                            if (row > unitTablePanel.getRowCount() - 1) row = unitTablePanel.getRowCount() - 1;
                            unitTablePanel.getSelectionModel().setSelectionInterval(row, row);
                            Rectangle rect = unitTablePanel.getCellRect(row, 0, true);
                            unitTablePanel.scrollRectToVisible(rect);
                        }
                    }
                }
            }
            @Override
            public void keyTyped(KeyEvent e) {
                // Ctrl+A selects all units of the active type
                if (e.isControlDown() && e.getKeyChar() == 1){

                    if (!iconView) {
                        ServerInfo si = AppSettings.getActiveServerInfo();
                        if (si != null) {
                            selectedUnits.clear();
                            selectedUnits.addAll(ApplicationManager.getUnits(activeUnitClass, si.getVisibleGroups(), AppSettings.isShowHiddenUnits()));
                            softRepaint();
                        }
                    }
                // Ctrl+R checks the selected units
                } else if (e.isControlDown() && e.getKeyChar() == 18){
                    ApplicationManager.checkUnits(getSelectedUnits());
                } else if (e.getKeyChar() != '\n' && e.getKeyChar() != 127 && e.getKeyChar() != 155 && e.getKeyChar() != 27) {
                    UnitTableModel tm = (UnitTableModel) unitTablePanel.getModel();
                    UnitTableModel.Column sortedColumn = tm.getSortedColumn();
                    JTable table = unitTablePanel;
                    // Uses the fixed table when the main table holds no sort, as
                    // searchForTextInColumn does.
                    if (sortedColumn == null && unitsTab.getSelectedComponent() != null) {
                        JUnitScrollPane pane = (JUnitScrollPane) unitsTab.getSelectedComponent();
                        table = pane.getFixed();
                        tm = (UnitTableModel) table.getModel();
                        sortedColumn = tm.getSortedColumn();
                    }


                    if (sortedColumn != null) {
                        // The box is placed under the sorted column. Its x offset is the sum of
                        // the widths of the columns to its left, so widths 80, 120 and 60 with the
                        // sort on position 2 give 200. Its width equals the sorted column's width.
                        int ofs = 0;
                        int w = table.getTableHeader().getColumnModel().getColumn(sortedColumn.getPosition()).getWidth();
                        for (int i = 0; i < sortedColumn.getPosition(); i++) {

                            ofs += table.getTableHeader().getColumnModel().getColumn(i).getWidth();
                        }

                        Point p = table.getTableHeader().getLocationOnScreen();
                        p.setLocation(p.getX() + ofs, p.getY() + table.getTableHeader().getHeight());
                        // Decoration can only be changed while the window is not displayable,
                        // hence this check before the first showing.
                        if (!searchForm.isDisplayable()) {
                            searchForm.setUndecorated(true);
                        }
                        // The location is set after setVisible and the width after pack, because
                        // pack recomputes the size.
                        searchForm.setAlwaysOnTop(true);
                        searchForm.addChar(e.getKeyChar());
                            searchForm.setLocationRelativeTo(table);
                            searchForm.setVisible(true);
                            searchForm.setLocation(p);
                            searchForm.pack();
                            searchForm.setSize(w, searchForm.getHeight());
                    }
                }
            }

        });

        // A left click sorts the clicked table by the clicked column and clears the sort of the
        // other table, so only the clicked table keeps a sort. A right click opens the column
        // order dialog; on result 0 it stores the new columns and rebuilds the table.
        unitTablePanel.getTableHeader().addMouseListener(new MouseClickListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if(e.getButton() == e.BUTTON1) {
                    JTableHeader tableHeader = (JTableHeader)e.getSource();
                    JTable table = tableHeader.getTable();
                    TableColumnModel colModel = table.getColumnModel();
                    int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                    UnitTableModel model = (UnitTableModel)table.getModel();
                    model.setSortColumn(columnModelIndex);
                    if (table == unitTablePanel) {
                        if (unitsTab.getSelectedComponent() != null)
                            ((UnitTableModel)((JUnitScrollPane)unitsTab.getSelectedComponent()).getFixed().getModel()).setSortColumn(-1);
                    } else ((UnitTableModel)unitTablePanel.getModel()).setSortColumn(-1);
                    MainForm.this.repaint();
                } else
                if(e.getButton() == e.BUTTON3) {
                    final ColumnsOrderForm form = new ColumnsOrderForm(MainForm.this, tableModel.getClassColumns());
                    showDlg(form, (dlg)->{
                        if(form.getResult() == 0) {
                            tableModel.setColumnsForClass(form.getColumns());
                            AppSettings.saveColumns(tableModel.getColumnsMap());
                            needUpdateTableModel = true;
                            MainForm.this.repaint();
                            if (unitsTab.getSelectedComponent() != null) ((JUnitScrollPane)unitsTab.getSelectedComponent()).updateModel();
                        }
                    });


                }

            }});

        // The default header renderer is wrapped, not replaced.
        unitTablePanel.getTableHeader().setDefaultRenderer(new ColumnRenderer(unitTablePanel.getTableHeader().getDefaultRenderer()));
        // Not focusable, so key presses reach the frame's key listener.
        unitTablePanel.setFocusable(false);
        unitTablePanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        unitTablePanel.setDefaultRenderer(Object.class, new UnitTableCellRenderer());
        // The same adapter handles the lamp list. Only the table gets motion events, which drive
        // the tooltips and drag selection.
        unitTablePanel.addMouseListener(mainViewMouseListener);
        unitTablePanel.addMouseMotionListener(mainViewMouseListener);
        unitTablePanel.setColumnSelectionAllowed(false);
        unitTablePanel.getTableHeader().setReorderingAllowed(false);
        landscapesTabs.setFocusable(false);
        tableModel = new UnitTableModel();
        // Saved column layouts are loaded into the model before its class is set.
        AppSettings.loadColumns(tableModel.getColumnsMap());
        tableModel.setUnitClass(SapUnit.class);
        unitTablePanel.setModel(tableModel);
        // Only "1" selects icon view; a missing setting starts in table view.
        iconView = "1".equals(AppSettings.getLocalParameter("view"));

        lTabInfo.setText("");
        unitLampList.addMouseListener(mainViewMouseListener);
        lVersion.setText("Version 4.4 build " + BUILD);
        btnSwitchView.setToolTipText(!iconView ? "Icon View" : "Table View");
        btnSwitchView.setIcon(!iconView ? ClientConstants.lampViewIcon : ClientConstants.tableViewIcon);
        needUpdateTableModel = true;

        // A new unit tab drops the selection and forces the table columns to be rebuilt for the
        // new class.
        unitsTab.addChangeListener(changeEvent -> {
            needUpdateTableModel = true;
            selectedUnits.clear();
            repaint();
        });

        searchForm = new HintSearchForm(mainForm);
        btnScan.addActionListener(this);

        maintenanceWindowActiveNotificator.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
               showMaintenanceWindowsForm(mainForm);
            }
        });

    }

    /**
     * Ticks once per second on the Timer's own thread. Each tick updates the tray image while
     * minimized, or otherwise repaints. It retries the connection and asks for unit updates on
     * seconds divisible by 10. It refreshes the server tabs on seconds divisible by 20 and
     * rechecks maintenance windows after five minutes. A tick that lands on another second skips
     * the second-based steps for that round.
     */
    private void setRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            // Reused by every tick; only the timer thread touches it.
            final Calendar cal = Calendar.getInstance();
            @Override
            public void run() {
                cal.setTimeInMillis(System.currentTimeMillis());
                // ICONIFIED comes from Frame. While minimized, the tray image is compared by
                // reference and replaced only when it differs.
                if (mainForm.getExtendedState() == ICONIFIED && trayIcon != null) {
                    Image actualStateImage =  getActualTrayIcon().getImage();
                    if (trayIcon.getImage() != actualStateImage) trayIcon.setImage(actualStateImage);
                } else MainForm.this.repaint();
                // Reconnects only when disconnected, the server is suitable, no connection or
                // registration is pending, and the second is divisible by 10.
                if (!ApplicationManager.isServiceActive() && ApplicationManager.isAppropriateServer() &&
                        cal.get(Calendar.SECOND) % 10 == 0 && !ApplicationManager.isConnecting() &&
                        !ApplicationManager.isWaitingForRegistration()) {
                    // Exceptions are swallowed here because an exception escaping a TimerTask
                    // cancels the whole Timer.
                    try {
                        ApplicationManager.connect(csl);
                    } catch (Exception e) {}
                }

                // 300_000 ms is five minutes. The null case runs the first check on the first
                // tick.
                if (lastMaintenanceWindowCheck == null || System.currentTimeMillis() - lastMaintenanceWindowCheck > 300_000) {
                    lastMaintenanceWindowCheck = System.currentTimeMillis();
                    checkActiveMaintenanceWindows();
                }
                if (cal.get(Calendar.SECOND) % 20 == 0) updateLandscapeInfo();
                // The flag is cleared after the sound starts, so one alarm request plays once.
                if (ApplicationManager.isNeedAcousticAlarm() && "1".equals(AppSettings.getLocalParameter("acousticAlarm"))) {
                    new Audio("").start();
                    ApplicationManager.setNeedAcousticAlarm(false);
                }
                if (cal.get(Calendar.SECOND) % 10 == 0) ApplicationManager.requestUnitUpdates();
            }
        }, 0, 1000);
    }

    /**
     * Starts one UpdateLandscapesThread per tab. Iterating under the lock keeps setLandscapesTabs
     * from changing the list during the loop.
     */
    private void updateLandscapeInfo() {

        synchronized (tabServerIDs) {
            for (Integer tabServerID : tabServerIDs) {
                new UpdateLandscapesThread(tabServerID).start();
            }
        }
    }

    /**
     * An empty group description hides the whole filter box; otherwise the description is shown
     * after "Group Filter: ".
     */
    private void setGroupsFilterTitle() {
        ServerInfo si = AppSettings.getActiveServerInfo();
        String groups = "";
        if (si != null) groups = UnitTableModel.getGroupsDescription(si.getVisibleGroups());

        if (!"".equals(groups)) {
            groups = "Group Filter: " + groups;
            lGroupsBox.setVisible(true);
        } else lGroupsBox.setVisible(false);
        lGroupFilter.setText(groups);
    }



    /**
     * Rebuilds the server tabs from the settings. A server gets a tab when it is flagged for the
     * main window or is the active one, and only the active server's tab holds unitsTab. The
     * change listener is detached during the rebuild so that adding and selecting tabs does not
     * reconnect. For servers A (flagged), B (active, not flagged) and C (neither), the tabs are A
     * and B, with unitsTab under B.
     */
    private void setLandscapesTabs() {
        landscapesTabs.removeAll();
        landscapesTabs.removeChangeListener(landscapesTabChangeListener);
        synchronized (tabServerIDs) { tabServerIDs.clear(); }
        for (ServerInfo si : AppSettings.getServerInfoList()) {
            if (!si.isShowLandscapeInMain() && si != AppSettings.getActiveServerInfo()) continue;
            synchronized (tabServerIDs) {  tabServerIDs.add(si.getId()); }
            landscapesTabs.addTab(si.getTitle(), null, si == AppSettings.getActiveServerInfo() ? unitsTab : null);
        }
        // Without an active server, the first tab receives the unit tabs so they are still shown.
        if (AppSettings.getActiveServerInfo() == null && landscapesTabs.getTabCount() > 0) landscapesTabs.setComponentAt(0, unitsTab);
        if (landscapesTabs.indexOfComponent(unitsTab) != -1) landscapesTabs.setSelectedComponent(unitsTab);
        landscapesTabs.addChangeListener(landscapesTabChangeListener);
        // Statuses are requested at once instead of waiting for the next twenty-second tick.
        updateLandscapeInfo();
    }

    /**
     * Brings the unit tabs in line with the connection, the license rights and each class's page
     * setting. Panes of classes no longer allowed are removed, missing ones are created and
     * appended, and kept panes are reused. While disconnected, every pane is removed. The
     * previously selected pane is selected again if it is still there.
     */
    public void applyVisualSettings() {
        int rights = ApplicationManager.getRights();

        boolean con = ApplicationManager.isServiceActive();
        JUnitScrollPane saveActivePane = (JUnitScrollPane) unitsTab.getSelectedComponent();
        Map<Class, JUnitScrollPane> panes = new HashMap<>();
        for (Component c : unitsTab.getComponents()) {
            JUnitScrollPane pane = (JUnitScrollPane) c;
            panes.put(pane.getUnitClass(), pane);
        }

        setGroupsFilterTitle();
        // With "1" the table stops auto-resizing, so it keeps the packed widths and scrolls
        // sideways. Any other value fits the columns to the width.
        if (AppSettings.getLocalParameter("autoresizeColumns").equals("1")) {
            unitTablePanel.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        } else {
            unitTablePanel.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }

        for (Class cl : UnitClassesMetadata.classes) {
            if (!con || (rights & UnitClassesMetadata.getClassLicenseKey(cl)) == 0 || !AppSettings.isPageVisible(cl)) {
                JUnitScrollPane pane = panes.get(cl);
                if (pane != null) unitsTab.remove(pane);
            } else {
                JUnitScrollPane pane = panes.get(cl);
                if (pane == null) {
                    // Each pane gets the shared table and lamp list and shows one of them
                    // according to the view flag.
                    pane = new JUnitScrollPane(unitTablePanel, unitLampList, iconView);
                    pane.setBorder(new EtchedBorder());
                    pane.setBackground( Color.white);
                    pane.getViewport().setBackground( Color.white);
                    pane.setUnitClass(cl);
                    pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                    pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

                   
                    // New tabs start with the disabled lamp; setTabIcons later sets the real one.
                    unitsTab.addTab(UnitClassesMetadata.getUnitTypesName(cl), ClientConstants.imageDisabledLED, pane);
                }

            }
        }

        int index = unitsTab.indexOfComponent(saveActivePane);
        if (index != -1) unitsTab.setSelectedIndex(index);
        else {
            // Selecting -1 and then 0 makes the change listener fire even if index 0 was already
            // selected, so the selection is cleared and the table is rebuilt.
            if (unitsTab.getTabCount() > 0) {
                unitsTab.setSelectedIndex(-1);
                unitsTab.setSelectedIndex(0);
            }
        }
        unitLampList.setAutoscrolls(true);
        softRepaint();
    }

    /**
     * Repaints the visible view without reloading units, then queues the tab icon update.
     */
    public void softRepaint() {
        if (!iconView) {
            unitTablePanel.invalidate();
            unitTablePanel.repaint();
            if (unitsTab.getSelectedComponent() != null) unitsTab.getSelectedComponent().repaint();
        } else {
            unitLampList.invalidate();
            unitLampList.repaint();
        }
        setTabIcons();
    }

    /**
     * Sorts the list in place. The sort column comes from the main table's model, or in table view
     * from the fixed table's model; with no sort it is column 0, ascending. With redUnitsOnTop
     * set, units are first ordered by level, higher first: failed and not acknowledged 4,
     * acknowledged failed 3, inactive 2, OK with warning 1, OK 0, hidden -1. The level order
     * ignores the sort direction.
     */
    public void sortUnits(List<BaseUnit> units){
        UnitTableModel model = (UnitTableModel) unitTablePanel.getModel();
        UnitTableModel.Column sortColumn = model.getSortedColumn();
        if (sortColumn == null && unitsTab.getSelectedComponent() != null && !iconView) {
            JUnitScrollPane pane = (JUnitScrollPane) unitsTab.getSelectedComponent();
            model = (UnitTableModel) pane.getFixed().getModel();
            sortColumn = model.getSortedColumn();
        }

        final int col = sortColumn == null ? 0 : sortColumn.getPosition();
        // sign is -1 for a descending column and flips every value comparison below, but not the
        // level order.
        final int sign = sortColumn == null ? 1 : sortColumn.isDesc() ? -1 : 1;
        final UnitTableModel sortModel = model;
        final boolean redOnTop = "1".equals(AppSettings.getLocalParameter("redUnitsOnTop"));
            units.sort((o1, o2) -> {
                if (redOnTop) {
                    int lev1;
                    if (o1.isHidden()) lev1 = -1;
                    else if (!o1.isActive()) lev1 = 2;
                    else if (o1.getState() == BaseUnit.STATE_OK) {
                        if (o1.isWarning()) lev1 = 1;
                        else lev1 = 0;
                    }
                    else if (o1.isAcknowledged()) lev1 = 3;
                    else lev1 = 4;

                    int lev2;
                    if (o2.isHidden()) lev2 = -1;
                    else if (!o2.isActive()) lev2 = 2;
                    else if (o2.getState() == BaseUnit.STATE_OK) {
                        if (o2.isWarning()) lev2 = 1;
                        else lev2 = 0;
                    }
                    else if (o2.isAcknowledged()) lev2 = 3;
                    else lev2 = 4;

                    // Returning -1 for the higher level places that unit first, so a failed,
                    // unacknowledged unit precedes an inactive one in both directions.
                    if (lev1 != lev2) return lev1 > lev2 ? -1 : 1;
                }
                // Both values are read from sortModel for column col, so the order follows that
                // column's content.
                Object v1 = sortModel.getValueAt(o1, col, false);
                Object v2 = sortModel.getValueAt(o2, col, false);
                if (v1 == null && v2 == null) return 0;
                int res;
                // A Date on either side is compared as a date, with a null value treated as the
                // epoch, so an empty date sorts first in ascending order.
                if (
                        v1 != null && v1.getClass() == Date.class ||
                                v2 != null && v2.getClass() == Date.class) {
                    Date s1 = (Date) v1;
                    Date s2 = (Date) v2;
                    if (s1 == null) s1 = new Date(0);
                    if (s2 == null) s2 = new Date(0);
                    res = s1.compareTo(s2) * sign;
                } else
                if (
                        v1 != null && v1.getClass() == Integer.class &&
                                v2 != null && v2.getClass() == Integer.class ||
                                (v1 == null && v2.getClass() == Integer.class) || (v2 == null && v1.getClass() == Integer.class)) {
                    // Integers are compared numerically, with null as Integer.MIN_VALUE, so an
                    // empty number sorts first in ascending order. 9 comes before 10 here, which a
                    // text comparison would reverse.
                    Integer s1 = (Integer) v1;
                    Integer s2 = (Integer) v2;
                    if (s1 == null) s1 = Integer.MIN_VALUE;
                    if (s2 == null) s2 = Integer.MIN_VALUE;
                    res = s1.compareTo(s2) * sign;
                } else {
                    // Anything else is compared as lower-case text. String.valueOf turns a null
                    // value into the text "null", which then sorts among words starting with n.
                    String s1 = String.valueOf(v1);
                    String s2 = String.valueOf(v2);
                    if (s1 == null) s1 = "";
                    if (s2 == null) s2 = "";
                    res = s1.toLowerCase().compareTo(s2.toLowerCase()) * sign;
                }
                // For OSISUnit rows tied on column 0, the name breaks the tie, then the interface
                // name. A unit without an interface sorts after one with an interface in ascending
                // order.
                if (col == 0 && o1.getClass() == OSISUnit.class && res == 0) {
                    res = o1.getName().compareTo(o2.getName()) * sign;
                    if (res == 0) {

                        OSISErrorsParser.OSISInterface iface1 = ((OSISUnit) o1).getIface();
                        OSISErrorsParser.OSISInterface iface2 = ((OSISUnit) o2).getIface();
                        if (iface1 == null && iface2 != null) res = sign;
                        else if (iface1 != null && iface2 == null) res = -sign;
                        else if (iface1 != null && iface2 != null) {
                            res = iface1.getName().compareTo(iface2.getName()) * sign;
                        }
                    }
                }
                return res;
            });
    }

    /**
     * Reloads the units of the selected tab's class, sorts them and hands them to the pane and the
     * current view. It needs an active server and a selected pane. The table view loads units with
     * OSIS duplicates; the icon view loads them without. Columns and widths are rebuilt only when
     * needUpdateTableModel is set. It runs on every repaint call, so once per second from the
     * timer.
     */
    private void updateUnitsTable(){
        if (AppSettings.getActiveServerInfo() == null) return;
        JUnitScrollPane c = (JUnitScrollPane) unitsTab.getSelectedComponent();
        if (c == null) return;
        activeUnitClass = c.getUnitClass();
        List<BaseUnit> units = new ArrayList<>();
        ServerInfo si = AppSettings.getActiveServerInfo();
        if (si != null) {
            if (!iconView) units = ApplicationManager.getUnitsWithOSISDuplicates(activeUnitClass, si.getVisibleGroups(), AppSettings.isShowHiddenUnits());
            else units = ApplicationManager.getUnits(activeUnitClass, si.getVisibleGroups(), AppSettings.isShowHiddenUnits());
        }
        sortUnits(units);

        JUnitScrollPane activePane = (JUnitScrollPane) unitsTab.getSelectedComponent();
        if (activePane != null) {
            activePane.updateUnitsList(units);
            activePane.setLampView(iconView);
        }

            // The viewport is set to the table first and then to the view actually shown.
            c.setViewportView(unitTablePanel);
            if (!iconView) {
                if (needUpdateTableModel){
                    needUpdateTableModel = false;

                    tableModel.setUnitClass(activeUnitClass);
                    tableModel.updateUnitList(units);
                    // Columns are recreated from the model after its class and units change, so
                    // the header matches the new class.
                    unitTablePanel.createDefaultColumnsFromModel();
                    unitTablePanel.getTableHeader().setPreferredSize(new Dimension(4000, 25));




                    // A header cell renderer is borrowed only to get the header font and border
                    // insets. packWidths uses them together with a padding of 6.
                    JLabel lbl = (JLabel) unitTablePanel.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(unitTablePanel, "", false, false, 0, 0);
                    tableModel.packWidths(mainForm.getGraphics(), unitTablePanel.getFont(), lbl.getFont(), 6, lbl.getBorder().getBorderInsets(null).left + lbl.getBorder().getBorderInsets(null).right);
                    for (int i = 0; i < tableModel.getColumnCount(); i++) {
                        // The packed widths become both preferred and minimum widths, so columns
                        // cannot be dragged narrower than their content.
                        unitTablePanel.getColumnModel().getColumn(i).setPreferredWidth(tableModel.getColumnWidth(i));
                        unitTablePanel.getColumnModel().getColumn(i).setMinWidth(tableModel.getColumnWidth(i));
                    }
                    if (unitsTab.getSelectedComponent() != null) ((JUnitScrollPane) unitsTab.getSelectedComponent()).updateModel();
                    unitTablePanel.setIgnoreRepaint(false);
                }
                c.setViewportView(unitTablePanel);
            } else {
                unitLampList.setUnits(units);
                c.setViewportView(unitLampList);
            }

    }

    /**
     * Replaces the frame's own repaint. Every call, including the timer's once a second, queues a
     * clock update, a full unit reload and softRepaint on the event thread. It does not call
     * super.repaint().
     */
    @Override
    public void repaint() {
        EventQueue.invokeLater(()->{
            lblClock.setText(DateUtil.formatTime(new Date()));
            updateUnitsTable();
            softRepaint();
        });
    }

    /**
     * Runs on the event thread. While connected, each tab of an enabled class gets a lamp by
     * priority: any alert unit gives the unreachable lamp, else acknowledged units give the
     * acknowledged lamp, else warnings give the warning lamp (only with yellowTabs set to "1"),
     * else the good lamp. Disabled classes, or no connection, give the disabled lamp.
     */
    private void setTabIcons(){

        SwingUtilities.invokeLater(()->{
            for (int i = 0; i < unitsTab.getTabCount(); i++) {
                JUnitScrollPane pane = (JUnitScrollPane) unitsTab.getComponentAt(i);
                Class cl = pane.getUnitClass();
                if (!ApplicationManager.isUnitClassDisabled(cl) && ApplicationManager.isServiceActive()) {
                    if (ApplicationManager.hasAlertUnits(cl)) unitsTab.setIconAt(i, ClientConstants.imageUnreachableLED);
                    else if (ApplicationManager.hasAcknowledgedUnits(cl)) unitsTab.setIconAt(i, ClientConstants.imageAcknowledgedLED);
                    else if (ApplicationManager.hasWarningUnits(cl) && "1".equals(AppSettings.getLocalParameter("yellowTabs"))) unitsTab.setIconAt(i, ClientConstants.imageWarningLED);
                    else unitsTab.setIconAt(i, ClientConstants.imageGoodLED);
                } else unitsTab.setIconAt(i, ClientConstants.imageDisabledLED);
            }
            if (ApplicationManager.isServiceActive()) lTabInfo.setText(ApplicationManager.getUnitCountDescription(activeUnitClass));
            else lTabInfo.setText("");
        });
    }

    /**
     * The toolbar passes true and shows the log for all units. The menu passes false and filters
     * to the selected unit, which may be null.
     */
    private void onShowChangeLog(boolean changes){
        if (!ApplicationManager.isServiceActive()) return;
        BaseUnit selectedUnit = getSelectedUnit();
        showDlg(new ChangeLogForm(mainForm, changes ? null : selectedUnit), null);
    }


    /**
     * The toolbar shows the event log of the active class by its index. The menu needs a selected
     * unit and does nothing without one.
     */
    private void onShowEventLog(boolean showForUnitType){
        if (!ApplicationManager.isServiceActive()) return;
        if (showForUnitType) showDlg(new EventLogForm2(mainForm, UnitClassesMetadata.getUnitIndexByClass(activeUnitClass)), null);
        else {
            BaseUnit selectedUnit = getSelectedUnit();
            if (selectedUnit != null) showDlg(new EventLogForm2(mainForm, selectedUnit), null);
        }
    }

    /**
     * The table and tabs are rebuilt whatever the dialog's result.
     */
    private void onSystemSettings(){
        if (!ApplicationManager.isServiceActive()) return;
        showDlg(new AppSettingsDialog(mainForm), (dlg)->{
            needUpdateTableModel = true;
            applyVisualSettings();
            repaint();
        });
    }

    /**
     * Acts only when the unit's active state differs from the request. The change is made on a
     * fresh instance of the same class, filled by BaseUnit.copy, so the displayed unit is not
     * changed here. This needs an accessible no-argument constructor, and any failure is ignored.
     * Deactivation also stores the form's timeframe flag in PB3 and its interval in PI1. Both
     * directions clear the acknowledgement and store the reason in warningDescr.
     */
    private void activateUnit(final boolean activate){
        if (!ApplicationManager.isServiceActive()) return;
        BaseUnit selectedUnit = getSelectedUnit();
        if (selectedUnit == null) return;
        final BaseUnit unit = selectedUnit;
        if (unit.isActive() != activate) {
            showDlg(new ActionReasonForm(mainForm, !activate), (dlg)->{
                ActionReasonForm form = (ActionReasonForm) dlg;
                if (form.getResult() == 0) {
                    try {
                        BaseUnit modUnit = unit.getClass().newInstance();
                        BaseUnit.copy(modUnit, unit);

                        if (!activate) {
                            modUnit.setPB3(form.isWithTimeframe());
                            modUnit.setPI1(form.getInterval());
                        }
                        modUnit.setActive(activate);
                        modUnit.setAcknowledged(false);
                        modUnit.setWarningDescr(form.getDescription());
                        updateUnit(modUnit, true);
                    } catch (Exception ex) {}
                }
            });
        }
    }

    /**
     * Units without an ID are skipped, and the reason form must return 0 for the request to be
     * sent.
     */
    private void acknowledgeUnit(){
        if (!ApplicationManager.isServiceActive()) return;
        BaseUnit selectedUnit = getSelectedUnit();
        if (selectedUnit == null) return;
        final BaseUnit unit = selectedUnit;
        if (unit.getId() != null) {
            final ActionReasonForm form = new ActionReasonForm(mainForm, false);
            showDlg(form, (dlg)->{
                if (((ActionReasonForm)dlg).getResult() == 0)
                    ApplicationManager.acknowledgeUnit(unit.getId(), ((ActionReasonForm)dlg).getDescription());
                    });
        }
    }

    /**
     * Works like acknowledgeUnit, but sends the deacknowledge request.
     */
    private void deacknowledgeUnit(){
        if (!ApplicationManager.isServiceActive()) return;
        BaseUnit selectedUnit = getSelectedUnit();
        if (selectedUnit == null) return;
        final BaseUnit unit = selectedUnit;
        if (unit.getId() != null) {
            final ActionReasonForm form = new ActionReasonForm(mainForm, false);
            showDlg(form, (dlg)->{
                if (((ActionReasonForm)dlg).getResult() == 0)
                    ApplicationManager.deacknowledgeUnit(unit.getId(), ((ActionReasonForm)dlg).getDescription());
            });
        }
    }

    /**
     * Opens the composite form in add mode on copies of the selected unit's sub-units. Each copy
     * is a new instance with its ID cleared and its acknowledge, OK and alarm times set to the
     * epoch, so it is added as a new unit. A sub-unit that cannot be instantiated is logged and
     * left out.
     */
    private void onCopyComposite(){
        if (!ApplicationManager.isServiceActive()) return;
        if (!ApplicationManager.canAddNewCompositeUnit()) {
            JOptionPane.showMessageDialog(mainForm, "Composite unit limit exceeded", Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
            return;
        }
        BaseUnit unit = getSelectedUnit();
        if (unit == null) return;
        List<BaseUnit> copiedUnits = new ArrayList<>();
        for (BaseUnit u : ApplicationManager.getCompositeUnitSubUnits(unit)) {
            try {
                BaseUnit cu = u.getClass().newInstance();
                BaseUnit.copy(cu, u);
                cu.setId(null);
                cu.setLastAcknowledgeTime(new Date(0));
                cu.setLastOkTime(new Date(0));
                cu.setLastAlarmTime(new Date(0));
                copiedUnits.add(cu);
            } catch (Exception e) {
                Logger.error("Cannot instanciate unit while copy ", e);
            }

        }

        CompositeUnitForm form = new CompositeUnitForm(mainForm, copiedUnits, true);
        showDlg(form, (dlg)->{
            CompositeUnitForm compositeForm = (CompositeUnitForm) dlg;
            // Only types ticked in the form that have a unit are added. The customers are attached
            // to the name of the last unit added, and nothing is set when none was added.
            if (compositeForm.getResult() == 0) {
                String name = null;
                for (int i = 0; i < compositeForm.getExistTypes().length; i++) {
                    if (compositeForm.getExistTypes()[i] && compositeForm.getUnits()[i] != null) {
                        name = compositeForm.getUnits()[i].getName();
                        ApplicationManager.addUnit(compositeForm.getUnits()[i]);
                    }
                }
                if (name != null) ApplicationManager.setCompositeUnitCustomers(name, compositeForm.getCustomers());
            }

        });
    }

    /**
     * Add mode starts from an empty list; edit mode needs a selected unit and loads its sub-units.
     * The composite limit is checked in both modes.
     */
    private void onEditComposite(boolean add){
        if (!ApplicationManager.isServiceActive()) return;
        if (!ApplicationManager.canAddNewCompositeUnit()) {
            JOptionPane.showMessageDialog(mainForm, "Composite Unit limit exceeded", Constants.APPNAME, JOptionPane.ERROR_MESSAGE);
            return;
        }
        BaseUnit unit = getSelectedUnit();
        List<BaseUnit> units = new ArrayList<>();
        if (!add) {
            if (unit == null) return;
            units = ApplicationManager.getCompositeUnitSubUnits(unit);
        }

        CompositeUnitForm form = new CompositeUnitForm(mainForm, units, add);
        showDlg(form, (dlg)->{
            CompositeUnitForm compositeForm = (CompositeUnitForm) dlg;
            if (compositeForm.getResult() == 0) {
                String name = null;
                // For each type slot, a ticked slot with a unit is stored locally and then sent
                // with addUnit. An unticked slot that still holds a unit is deleted by its ID.
                for (int i = 0; i < compositeForm.getExistTypes().length; i++) {
                    if (compositeForm.getExistTypes()[i] && compositeForm.getUnits()[i] != null) {
                        name = compositeForm.getUnits()[i].getName();
                        ApplicationManager.updateLocalUnit(compositeForm.getUnits()[i]);
                        ApplicationManager.addUnit(compositeForm.getUnits()[i]);
                    } else if (!compositeForm.getExistTypes()[i] && compositeForm.getUnits()[i] != null) {
                        ApplicationManager.deleteUnit(compositeForm.getUnits()[i].getId());
                    }
                }
                if (name != null) ApplicationManager.setCompositeUnitCustomers(name, compositeForm.getCustomers());
            }
        });

    }

    /**
     * Hands the current selection to the bulk form; the form's result is not read here.
     */
    private void onEditSeveral(){
        BulkChangesForm form = new BulkChangesForm(mainForm, getSelectedUnits());
        showDlg(form, null);
    }

    /**
     * Unlike activateUnit, every selected unit is sent even if it is already in the requested
     * state, and the acknowledgement is not cleared. The first failure stops the loop and is
     * ignored.
     */
    private void onActivateSeveral(final boolean activate){
        final List<BaseUnit> units = getSelectedUnits();
        if (units.size() > 0) {
            showDlg(new ActionReasonForm(mainForm, !activate), (dlg)->{
                ActionReasonForm form = (ActionReasonForm) dlg;
                if (form.getResult() == 0) {
                    try {
                        for (BaseUnit u : units) {
                            BaseUnit modUnit = u.getClass().newInstance();
                            BaseUnit.copy(modUnit, u);
                            modUnit.setActive(activate);
                            if (!activate) {
                                modUnit.setPB3(form.isWithTimeframe());
                                modUnit.setPI1(form.getInterval());
                            }
                            modUnit.setWarningDescr(form.getDescription());
                            updateUnit(modUnit, true);
                        }
                    } catch (Exception ex) {}
                }
            });
        }
    }



    /**
     * Always acknowledges; the flag only sets the reason form's second argument. The first failure
     * ends the loop.
     */
    private void onAcknowledgeSeveral(final boolean acknowledge){
        final List<BaseUnit> units = getSelectedUnits();
        if (units.size() > 0) {
            showDlg(new ActionReasonForm(mainForm, !acknowledge), (dlg)->{
                ActionReasonForm form = (ActionReasonForm) dlg;
                if (form.getResult() == 0) {
                    try {
                        for (BaseUnit u : units) {
                            ApplicationManager.acknowledgeUnit(u.getId(), form.getDescription());
                        }
                    } catch (Exception ex) {}
                }
            });
        }
    }

    /**
     * Opens the edit form that matches the unit's exact class; any class not listed goes to
     * DBCheckUnitForm as a LogShipUnit. It also makes that class the active one.
     */
    private void onEditUnit(){
        BaseUnit unit = getSelectedUnit();
        if (unit == null) return;
        activeUnitClass = unit.getClass();
        CommonUnitForm form;
        if (activeUnitClass == SapUnit.class) {
            form = new SAPUnitForm((SapUnit) unit, mainForm);
        } else if (activeUnitClass == FTPUnit.class) {
            form = new FTPUnitForm((FTPUnit) unit, mainForm);
        } else if (activeUnitClass == SnmpUnit.class) {
            form = new SNMPUnitForm((SnmpUnit) unit, mainForm);
        } else if (activeUnitClass == LogUnit.class) {
            form = new ErrorLogUnitForm((LogUnit) unit, mainForm);
        } else if (activeUnitClass == PingUnit.class) {
            form = new PingUnitForm((PingUnit) unit, mainForm);
        } else if (activeUnitClass == CCMSUnit.class) {
            form = new CCMSUnitForm((CCMSUnit) unit, mainForm);
        } else if (activeUnitClass == HTTPUnit.class) {
            form = new HTTPUnitForm((HTTPUnit) unit, mainForm);
        } else if (activeUnitClass == OSISUnit.class) {
            form = new OSISUnitForm((OSISUnit) unit, mainForm);
        }
        else {
            form = new DBCheckUnitForm((LogShipUnit) unit, mainForm);
        }

        showDlg(form, (dlg)->{
            CommonUnitForm commonForm = (CommonUnitForm) dlg;
            // On result 0, the edited values are copied into the displayed unit and sent. The view
            // is repainted whatever the result.
            if (commonForm.getResult() == 0) {
                BaseUnit editUnit = commonForm.getEditUnit();
                try {
                    // The snapshot is taken before BaseUnit.copy overwrites unit with the edited
                    // values. CopyObject.copy then receives the unit, that pre-edit snapshot and
                    // the listed field names.
                    BaseUnit copy = unit.getClass().newInstance();
                    BaseUnit.copy(copy, unit);

                    BaseUnit.copy(unit, editUnit);

                    CopyObject.copy(unit, copy,
                            new String[] {"xiTestInfo", "actualReplyTime", "name", "ip","acknowledged","warning", "category","implementation", "contract", "role",
                                    "warningDescr", "stateDescription", "lastOkTime", "state", "id", "responseTime", "PI2", "hidden" });
                } catch (Exception ex){}
                updateUnit(unit, true);
            }
            repaint();
        });
    }

    /**
     * Does nothing while disconnected. The progress caption appears when the unit is active in an
     * enabled class, when not adding, or when the unit has no ID yet. add sends the unit with
     * addUnit; otherwise the unit is only checked. Every caller here passes true.
     */
    private void updateUnit(BaseUnit unit, boolean add) {
        if (ApplicationManager.isServiceActive()) {
            if (unit.isActive() && !ApplicationManager.isUnitClassDisabled(unit.getClass()) || !add || unit.getId() == null) {
                pnlProgress.setVisible(true);
                checkProgress.setString("Checking " + unit.getName());
            }
            if (add) ApplicationManager.addUnit(unit);
            else {
                List<BaseUnit> units = new ArrayList<>();
                units.add(unit);
                ApplicationManager.checkUnits(units);
            }
        }
    }

    /**
     * Asks for confirmation, then a reason, then deactivates every sub-unit of the selected
     * composite through copies, as activateUnit does for one unit. The connection is not checked
     * here, but updateUnit sends nothing while disconnected.
     */
    private void onDeactivateComposite(){
        final BaseUnit selectedUnit = getSelectedUnit();
        if (selectedUnit == null) return;
        final BaseUnit unit = selectedUnit;
        if (JOptionPane.showConfirmDialog(mainForm, "Deactivate Composite Unit '" + unit.getName() + " (" + unit.getIp() + ")'?", Constants.APPNAME, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            ActionReasonForm reasonForm = new ActionReasonForm(mainForm, true);
            showDlg(reasonForm, (dlg)->{
                ActionReasonForm actionForm = (ActionReasonForm) dlg;
                if (actionForm.getResult() == 0) {
                    try {
                        List<BaseUnit> units = ApplicationManager.getCompositeUnitSubUnits(unit);
                        for (BaseUnit u : units) {
                            BaseUnit modUnit = u.getClass().newInstance();
                            BaseUnit.copy(modUnit, u);
                            modUnit.setPB3(actionForm.isWithTimeframe());
                            modUnit.setPI1(actionForm.getInterval());
                            modUnit.setActive(false);
                            modUnit.setAcknowledged(false);
                            modUnit.setWarningDescr(actionForm.getDescription());
                            updateUnit(modUnit, true);
                        }
                    } catch (Exception ex){}
                }
            });
        }
    }

    /**
     * After one confirmation, each sub-unit is deleted by ID. The progress panel is hidden if one
     * of them is the unit being checked.
     */
    private void onDeleteComposite(){
        if (!ApplicationManager.isServiceActive()) return;
        BaseUnit unit = getSelectedUnit();
        if (unit == null) return;
        if (JOptionPane.showConfirmDialog(this, "Delete Composite Unit '" + unit.getName() + " (" + unit.getIp() + ")'?", Constants.APPNAME, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            List<BaseUnit> units = ApplicationManager.getCompositeUnitSubUnits(unit);
            for (BaseUnit u : units) {
                if (ApplicationManager.getCheckUnitID() == u.getId()) pnlProgress.setVisible(false);
                ApplicationManager.deleteUnit(u.getId());
            }
            needUpdateTableModel = true;
            repaint();
        }
    }

    /**
     * Table view can delete several units after one confirmation. The progress panel is hidden if
     * the unit being checked is among them, and the deleted units leave the table's selection.
     */
    private void onDeleteUnit(){
        if (!ApplicationManager.isServiceActive()) return;
        // This local list shadows the field, hence this.selectedUnits below when the table
        // selection is cleared.
        List<BaseUnit> selectedUnits = getSelectedUnits();
        if (selectedUnits.size() == 0) return;
        if (selectedUnits.size() == 1) {
            BaseUnit unit = selectedUnits.get(0);
            if (JOptionPane.showConfirmDialog(mainForm, "Delete '" + unit.getName() + " (" + unit.getIp() + ")'?", Constants.APPNAME, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                if (ApplicationManager.getCheckUnitID() == unit.getId()) pnlProgress.setVisible(false);
                ApplicationManager.deleteUnit(unit.getId());
                this.selectedUnits.clear();
                needUpdateTableModel = true;
                repaint();
            }
        } else {
            if (JOptionPane.showConfirmDialog(this, "Delete " + selectedUnits.size() + " units?", Constants.APPNAME, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                for (BaseUnit unit : selectedUnits) {
                    if (ApplicationManager.getCheckUnitID() == unit.getId()) pnlProgress.setVisible(false);
                    ApplicationManager.deleteUnit(unit.getId());
                }
                this.selectedUnits.clear();
                needUpdateTableModel = true;
                repaint();
            }
        }
    }



    /**
     * Asks asynchronously for maintenance windows that match a filter whose start is now. The
     * notification panel is shown on the event thread when the reply holds at least one object,
     * and hidden otherwise.
     */
    private void checkActiveMaintenanceWindows() {
        MaintenanceWindow mw = new MaintenanceWindow();
        mw.setStart(new Date());
        ApplicationManager.getMaintenanceWindowsAsync(mw, null, (packet) -> {
            final List objects = ClientThread.readObjects(packet);

            SwingUtilities.invokeLater(()->{
                maintenanceWindowActiveNotificatorPanel.setVisible(objects.size() > 0);
            });

        });
    }

    /**
     * Prefills the form with the composite unit's name. On result 0, the new window is appended to
     * all stored windows and the notification is refreshed.
     */
    private void showAddMaintenanceWindowForm(final String compositeUnitName) {
        MaintenanceWindow mw = new MaintenanceWindow();
        mw.setUnitName(compositeUnitName);
        showDlg(new MaintenanceWindowForm(this, mw), (dlg)->{
            MaintenanceWindowForm form = (MaintenanceWindowForm) dlg;
            if (form.getResult() == 0) {
                // Packet 69 replaces all stored windows, so the new one is sent with the others.
                ArrayList<MaintenanceWindow> windows = new ArrayList<>(ApplicationManager.getMaintenanceWindows(new MaintenanceWindow()));
                windows.add(form.getMaintenanceWindow());
                ApplicationManager.setMaintenanceWindows(windows);
                checkActiveMaintenanceWindows();
            }
        });
    }

    /**
     * Asks for one window that applies to all selected units, which are passed to the form by
     * name.
     */
    private void showAddMaintenanceWindowsForm(final List<BaseUnit> units) {
        List<String> names = new ArrayList<>();
        for (BaseUnit bu : units) names.add(bu.getName());

        showDlg(new MaintenanceWindowForm(this, names), (dlg)->{
            MaintenanceWindowForm form = (MaintenanceWindowForm) dlg;
            if (form.getResult() == 0) {
                MaintenanceWindow mw = form.getMaintenanceWindow();
                ArrayList<MaintenanceWindow> windows = new ArrayList<>(ApplicationManager.getMaintenanceWindows(new MaintenanceWindow()));
                // One copy of the chosen window is made per selected unit, each with that unit's
                // name, and added to the stored windows, since packet 69 replaces them all.
                for (BaseUnit unit : units) windows.add(mw.copy().setUnitName(unit.getName()));
                ApplicationManager.setMaintenanceWindows(windows);
                checkActiveMaintenanceWindows();
            }
        });
    }


    private void showMaintenanceWindowsForm(Window parent) {
        String unitName = null;
        // The unit name is prefilled only when exactly one unit is selected (or a lamp in icon view).
        if (getSelectedUnits().size() == 1 && getSelectedUnit() != null) unitName = getSelectedUnit().getName();
        showDlg(new MaintenanceWindowsForm(parent, unitName), (dlg)->{
            
            // Rechecks the notification after the list dialog closes, since windows may have been
            // changed there.
            checkActiveMaintenanceWindows();
        });
    }

    /**
     * Adds a manual event-log entry for unitId on result 0. When the parent is an event log
     * window, it reloads so the entry appears at once.
     */
    public void performEventLogManualEntry(Window parent, long unitId) {
        showDlg(new EventLogManualEntryForm(parent), (dlg)->{
            EventLogManualEntryForm form = (EventLogManualEntryForm)dlg;
            if (form.getResult() == 0) {
                ApplicationManager.addManualEventLog(new EventLog(unitId, form.getDescription()));
                if (parent instanceof EventLogForm2) ((EventLogForm2) parent).loadEventLog();
            }
        });
    }

    public void hideProgressPanel() {
        pnlProgress.setVisible(false);
    }

    /**
     * Fixed items reused by every popup build. The favorite-transaction items are made per popup
     * and are not kept here.
     */
    private class MenuItems {
        final MenuItem miSearch = new MenuItem("Search Unit");

        final MenuItem miSapInfo = new MenuItem("Get SAP System Info");
        final MenuItem miJumpToRZ20 = new MenuItem("Jump to RZ20");
        final MenuItem miJumpToRZ21 = new MenuItem("Jump to RZ21");

        final MenuItem miSAPFreeSpacesToHTML = new MenuItem("Get SAP free spaces and memory");

        final MenuItem miActivate = new MenuItem("Activate");
        final MenuItem miDeactivate = new MenuItem("Deactivate");

        final MenuItem miAcknowledge = new MenuItem("Acknowledge");
        final MenuItem miDeacknowledge = new MenuItem("Deacknowledge");

        final MenuItem miHide = new MenuItem("Hide Unit");
        final MenuItem miUnhide = new MenuItem("Unhide Unit");
        final MenuItem miCheck = new MenuItem("Check Unit");
        final MenuItem miAdd = new MenuItem("Add Unit");
        final MenuItem miEdit = new MenuItem("Edit Unit");
        final MenuItem miCopy = new MenuItem("Copy Composite Unit");
        final MenuItem miEditSeveral = new MenuItem("Edit Units");
        final MenuItem miActivateSeveral = new MenuItem("Activate Units");
        final MenuItem miDeactivateSeveral = new MenuItem("Deactivate Units");
        final MenuItem miAcknowledgeSeveral = new MenuItem("Acknowledge Units");
        final MenuItem miCheckSeveral = new MenuItem("Check Units");
        final MenuItem miDelete = new MenuItem("Delete Unit");
        final MenuItem miDeleteSeveral = new MenuItem("Delete Units");
        final MenuItem miEventLog = new MenuItem("Event Log");
        final MenuItem miStateHistory = new MenuItem("State History");
        final MenuItem miChangeLog = new MenuItem("Change Log");
        final MenuItem miSQLScriptLibrary = new MenuItem("SQL Script Library");

        final MenuItem miMaintenanceWindows = new MenuItem("Maintenance Windows");
        final MenuItem miAddMaintenanceWindow = new MenuItem("Add Maintenance Window");

        final MenuItem miManualEventLogEntry = new MenuItem("Manual EventLog Entry");

        final MenuItem miUnitListToHTML = new MenuItem("Unit List to HTML");

        final MenuItem miEditComposite = new MenuItem("Edit Composite Unit");
        final MenuItem miDeleteComposite = new MenuItem("Delete Composite Unit");
        final MenuItem miDeactivateComposite = new MenuItem("Deactivate Composite Unit");

        final MenuItem miCheckAllFailed = new MenuItem("Check All Alert Units");

        /**
         * Registers one listener on every item listed here; initComponents calls it once with the
         * main window.
         */
        public void setActionListener(ActionListener actionListener) {
            miSearch.addActionListener(actionListener);
            miSapInfo.addActionListener(actionListener);
            miJumpToRZ20.addActionListener(actionListener);
            miJumpToRZ21.addActionListener(actionListener);
            miSAPFreeSpacesToHTML.addActionListener(actionListener);
            miActivate.addActionListener(actionListener);
            miDeactivate.addActionListener(actionListener);
            miAcknowledge.addActionListener(actionListener);
            miDeacknowledge.addActionListener(actionListener);
            miDeleteComposite.addActionListener(actionListener);
            miDeactivateComposite.addActionListener(actionListener);
            miCheckAllFailed.addActionListener(actionListener);
            miUnitListToHTML.addActionListener(actionListener);
            miEditComposite.addActionListener(actionListener);
            miHide.addActionListener(actionListener);
            miUnhide.addActionListener(actionListener);
            miCheck.addActionListener(actionListener);

            miAdd.addActionListener(actionListener);
            miEdit.addActionListener(actionListener);
            miCopy.addActionListener(actionListener);
            miEditSeveral.addActionListener(actionListener);
            miActivateSeveral.addActionListener(actionListener);
            miDeactivateSeveral.addActionListener(actionListener);
            miAcknowledgeSeveral.addActionListener(actionListener);
            miCheckSeveral.addActionListener(actionListener);
            miDelete.addActionListener(actionListener);
            miDeleteSeveral.addActionListener(actionListener);
            miEventLog.addActionListener(actionListener);
            miStateHistory.addActionListener(actionListener);
            miChangeLog.addActionListener(actionListener);
            miMaintenanceWindows.addActionListener(actionListener);
            miAddMaintenanceWindow.addActionListener(actionListener);

            miManualEventLogEntry.addActionListener(actionListener);

            miSQLScriptLibrary.addActionListener(actionListener);
        }
    }
    /**
     * Builds the component tree: a three-row grid with the toolbar header, the server tabs holding
     * the unit tabs, and a seven-column status bar. initComponents replaces the toolbar icons set
     * here with ones cut from the icon strip. Label texts such as the version and the progress
     * caption are replaced before use. Only btConnections and btHelp start enabled.
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), 0, 0, false, false));
        contentPane.setBackground(new Color(-3355444));
        contentPane.setEnabled(false);
        contentPane.setPreferredSize(new Dimension(700, 689));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.setBackground(new Color(-1));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JToolBar toolBar1 = new JToolBar();
        toolBar1.setBackground(new Color(-1));
        toolBar1.setBorderPainted(false);
        toolBar1.setEnabled(false);
        toolBar1.setFloatable(false);
        toolBar1.setOpaque(false);
        toolBar1.setOrientation(0);
        toolBar1.setRollover(true);
        toolBar1.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        panel1.add(toolBar1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(220, 20), null));
        final JButton button1 = new JButton();
        this.btnAdd = button1;
        button1.setBackground(new Color(-1));
        button1.setBorderPainted(false);
        button1.setEnabled(false);
        button1.setFocusCycleRoot(false);
        button1.setFocusPainted(false);
        button1.setFocusable(false);
        button1.setIcon(new ImageIcon(getClass().getResource("/images/new.png")));
        button1.setMargin(new Insets(0, 0, 0, 0));
        button1.setOpaque(false);
        button1.setText("");
        button1.setToolTipText("Add Composite Unit");
        toolBar1.add(button1);
        final JButton button2 = new JButton();
        this.btnEdit = button2;
        button2.setBackground(new Color(-1));
        button2.setBorderPainted(false);
        button2.setEnabled(false);
        button2.setFocusCycleRoot(false);
        button2.setFocusPainted(false);
        button2.setFocusable(false);
        button2.setIcon(new ImageIcon(getClass().getResource("/images/edit.png")));
        button2.setMargin(new Insets(0, 0, 0, 0));
        button2.setOpaque(false);
        button2.setText("");
        button2.setToolTipText("Edit Composite Unit");
        toolBar1.add(button2);
        final JButton button3 = new JButton();
        this.btnDelete = button3;
        button3.setBackground(new Color(-1));
        button3.setBorderPainted(false);
        button3.setEnabled(false);
        button3.setFocusCycleRoot(false);
        button3.setFocusPainted(false);
        button3.setFocusable(false);
        button3.setIcon(new ImageIcon(getClass().getResource("/images/delete.png")));
        button3.setMargin(new Insets(0, 0, 0, 0));
        button3.setOpaque(false);
        button3.setText("");
        button3.setToolTipText("Delete Unit");
        toolBar1.add(button3);
        final JButton button4 = new JButton();
        this.btnRefresh = button4;
        button4.setBackground(new Color(-1));
        button4.setBorderPainted(false);
        button4.setEnabled(false);
        button4.setFocusCycleRoot(false);
        button4.setFocusPainted(false);
        button4.setFocusable(false);
        button4.setForeground(new Color(-16777216));
        button4.setIcon(new ImageIcon(getClass().getResource("/images/checkUnit.png")));
        button4.setMargin(new Insets(0, 0, 0, 0));
        button4.setOpaque(false);
        button4.setText("");
        button4.setToolTipText("Check Unit");
        toolBar1.add(button4);
        final JButton button5 = new JButton();
        this.btnSwitchView = button5;
        button5.setBackground(new Color(-1));
        button5.setBorderPainted(false);
        button5.setEnabled(false);
        button5.setFocusCycleRoot(false);
        button5.setFocusPainted(false);
        button5.setFocusable(false);
        button5.setForeground(new Color(-16777216));
        button5.setIcon(new ImageIcon(getClass().getResource("/images/iconView.png")));
        button5.setMargin(new Insets(0, 0, 0, 0));
        button5.setOpaque(false);
        button5.setText("");
        button5.setToolTipText("Table View");
        toolBar1.add(button5);
        final JButton button6 = new JButton();
        this.btnSettings = button6;
        button6.setBackground(new Color(-1));
        button6.setBorderPainted(false);
        button6.setEnabled(false);
        button6.setFocusCycleRoot(false);
        button6.setFocusPainted(false);
        button6.setFocusable(false);
        button6.setIcon(new ImageIcon(getClass().getResource("/images/settings.png")));
        button6.setMargin(new Insets(0, 0, 0, 0));
        button6.setOpaque(false);
        button6.setText("");
        button6.setToolTipText("Program Settings");
        toolBar1.add(button6);
        final JButton button7 = new JButton();
        this.btnEventLog = button7;
        button7.setBackground(new Color(-1));
        button7.setBorderPainted(false);
        button7.setEnabled(false);
        button7.setFocusCycleRoot(false);
        button7.setFocusPainted(false);
        button7.setFocusable(false);
        button7.setForeground(new Color(-16777216));
        button7.setIcon(new ImageIcon(getClass().getResource("/images/eventLog.png")));
        button7.setMargin(new Insets(0, 0, 0, 0));
        button7.setOpaque(false);
        button7.setText("");
        button7.setToolTipText("Event Log");
        toolBar1.add(button7);
        final JButton button8 = new JButton();
        this.btnChangeLog = button8;
        button8.setBackground(new Color(-1));
        button8.setBorderPainted(false);
        button8.setEnabled(false);
        button8.setFocusCycleRoot(false);
        button8.setFocusPainted(false);
        button8.setFocusable(false);
        button8.setForeground(new Color(-16777216));
        button8.setIcon(new ImageIcon(getClass().getResource("/images/changeLog.png")));
        button8.setMargin(new Insets(0, 0, 0, 0));
        button8.setOpaque(false);
        button8.setText("");
        button8.setToolTipText("Change Log");
        toolBar1.add(button8);
        final JButton button9 = new JButton();
        this.btnScan = button9;
        button9.setBackground(new Color(-1));
        button9.setBorderPainted(false);
        button9.setDoubleBuffered(false);
        button9.setEnabled(false);
        button9.setFocusable(false);
        button9.setIcon(new ImageIcon(getClass().getResource("/images/scan.png")));
        button9.setMargin(new Insets(0, 0, 0, 0));
        button9.setOpaque(false);
        button9.setSelected(false);
        button9.setText("");
        button9.setToolTipText("Scan IP Range");
        toolBar1.add(button9);
        final JButton button10 = new JButton();
        this.btnReports = button10;
        button10.setBackground(new Color(-1));
        button10.setBorderPainted(false);
        button10.setEnabled(false);
        button10.setFocusCycleRoot(false);
        button10.setFocusPainted(false);
        button10.setFocusable(false);
        button10.setForeground(new Color(-16777216));
        button10.setIcon(new ImageIcon(getClass().getResource("/images/connections.png")));
        button10.setMargin(new Insets(0, 0, 0, 0));
        button10.setOpaque(false);
        button10.setText("");
        button10.setToolTipText("Reports");
        toolBar1.add(button10);
        final JButton button11 = new JButton();
        this.btConnections = button11;
        button11.setBackground(new Color(-1));
        button11.setBorderPainted(false);
        button11.setEnabled(true);
        button11.setFocusCycleRoot(false);
        button11.setFocusPainted(false);
        button11.setFocusable(false);
        button11.setForeground(new Color(-16777216));
        button11.setIcon(new ImageIcon(getClass().getResource("/images/connections.png")));
        button11.setMargin(new Insets(0, 0, 0, 0));
        button11.setOpaque(false);
        button11.setText("");
        button11.setToolTipText("Landscapes");
        toolBar1.add(button11);
        final JButton button12 = new JButton();
        this.btHelp = button12;
        button12.setBackground(new Color(-1));
        button12.setBorderPainted(false);
        button12.setEnabled(true);
        button12.setFocusCycleRoot(false);
        button12.setFocusPainted(false);
        button12.setFocusable(false);
        button12.setForeground(new Color(-16777216));
        button12.setIcon(new ImageIcon(getClass().getResource("/images/help.png")));
        button12.setMargin(new Insets(0, 0, 0, 0));
        button12.setOpaque(false);
        button12.setText("");
        button12.setToolTipText("ServPatrol Help");
        toolBar1.add(button12);
        final JLabel label1 = new JLabel();
        label1.setIcon(new ImageIcon(getClass().getResource("/images/applogo.png")));
        label1.setText("");
        panel1.add(label1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(10, -1), new Dimension(-1, 40), new Dimension(-1, 40)));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel2.setBackground(new Color(-1));
        panel2.setOpaque(false);
        panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel3.setBackground(new Color(-1));
        panel3.setOpaque(false);
        panel2.add(panel3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, new Dimension(10, -1), null, null));
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label2 = new JLabel();
        this.lConnectionState = label2;
        Font label2Font = this.$$$getFont$$$("Arial", Font.BOLD, 14, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Disconnected");
        panel3.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel4 = new JPanel();
        this.lGroupsBox = panel4;
        panel4.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel4.setOpaque(false);
        panel2.add(panel4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label3 = new JLabel();
        this.lGroupFilter = label3;
        Font label3Font = this.$$$getFont$$$("Arial", Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setOpaque(false);
        label3.setText(" ");
        panel4.add(label3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // landscapesTabs starts with one tab holding unitsTab; setLandscapesTabs replaces it.
        final JTabbedPane tabbedPane1 = new JTabbedPane();
        this.landscapesTabs = tabbedPane1;
        contentPane.add(tabbedPane1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, 0), null));
        tabbedPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JTabbedPane tabbedPane2 = new JTabbedPane();
        this.unitsTab = tabbedPane2;
        tabbedPane2.setBackground(new Color(-3355393));
        tabbedPane2.setFocusable(false);
        Font tabbedPane2Font = this.$$$getFont$$$("Arial", Font.BOLD, 16, tabbedPane2.getFont());
        if (tabbedPane2Font != null) tabbedPane2.setFont(tabbedPane2Font);
        tabbedPane2.setTabLayoutPolicy(0);
        tabbedPane2.setTabPlacement(1);
        tabbedPane2.setVisible(true);
        tabbedPane1.addTab("Untitled", null, tabbedPane2, null);
        final JPanel panel5 = new JPanel();
        panel5.setLayout(new GridLayoutManager(1, 7, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel5, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 30), new Dimension(-1, 30), null));
        final JPanel panel6 = new JPanel();
        panel6.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel6.setOpaque(false);
        panel5.add(panel6, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label4 = new JLabel();
        this.lVersion = label4;
        Font label4Font = this.$$$getFont$$$("Arial", Font.BOLD, -1, label4.getFont());
        if (label4Font != null) label4.setFont(label4Font);
        label4.setText("Version 3.0");
        panel6.add(label4, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel7 = new JPanel();
        panel7.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel7.setOpaque(false);
        panel5.add(panel7, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label5 = new JLabel();
        this.lLicensor = label5;
        Font label5Font = this.$$$getFont$$$("Arial", Font.BOLD, -1, label5.getFont());
        if (label5Font != null) label5.setFont(label5Font);
        label5.setOpaque(false);
        label5.setText("Copyright (c) ");
        panel7.add(label5, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel8 = new JPanel();
        this.pnlProgress = panel8;
        panel8.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel8.setBackground(new Color(-3355444));
        panel8.setVisible(false);
        panel5.add(panel8, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(200, -1), null));
        panel8.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JProgressBar progressBar1 = new JProgressBar();
        this.checkProgress = progressBar1;
        Font progressBar1Font = this.$$$getFont$$$("Arial", -1, 10, progressBar1.getFont());
        if (progressBar1Font != null) progressBar1.setFont(progressBar1Font);
        progressBar1.setIndeterminate(true);
        progressBar1.setString("Checking D01 (1/3)");
        progressBar1.setStringPainted(true);
        panel8.add(progressBar1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 14), new Dimension(-1, 14)));
        final JPanel panel9 = new JPanel();
        panel9.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel9.setOpaque(false);
        panel5.add(panel9, new GridConstraints(0, 6, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel9.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label6 = new JLabel();
        this.lblClock = label6;
        Font label6Font = this.$$$getFont$$$("Arial", Font.BOLD, 14, label6.getFont());
        if (label6Font != null) label6.setFont(label6Font);
        label6.setForeground(new Color(-16777216));
        label6.setText("");
        panel9.add(label6, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel5.add(spacer1, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel10 = new JPanel();
        panel10.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel10.setOpaque(false);
        panel5.add(panel10, new GridConstraints(0, 5, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel10.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label7 = new JLabel();
        this.lTabInfo = label7;
        Font label7Font = this.$$$getFont$$$("Arial", Font.BOLD, -1, label7.getFont());
        if (label7Font != null) label7.setFont(label7Font);
        label7.setOpaque(false);
        label7.setText("0 SAP Systems (0 inactive)");
        panel10.add(label7, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel11 = new JPanel();
        this.maintenanceWindowActiveNotificatorPanel = panel11;
        panel11.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel11.setOpaque(false);
        panel5.add(panel11, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        panel11.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label8 = new JLabel();
        this.maintenanceWindowActiveNotificator = label8;
        Font label8Font = this.$$$getFont$$$("Arial", Font.BOLD, -1, label8.getFont());
        if (label8Font != null) label8.setFont(label8Font);
        label8.setForeground(new Color(-393216));
        label8.setOpaque(false);
        label8.setText("MW");
        label8.setVisible(true);
        panel11.add(label8, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final ButtonGroup buttonGroup1;
        buttonGroup1 = new ButtonGroup();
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
        // Returns null when there is no current font, and callers then keep their font. The
        // requested name is used only if it can display 'a' and '1', and a negative style or size
        // keeps the current one. ("Arial", BOLD, -1) on a 12-point font gives bold Arial at 12
        // points when Arial can display both characters.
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
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
        // On a Mac the font is built directly; elsewhere StyleContext supplies a font with
        // fallback. The result is wrapped as a FontUIResource.
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize()) : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

    /**
     * Settings must load before initComponents reads the saved size. The popup is attached to the
     * frame before it is shown. Without an active server the Landscapes dialog opens first; the
     * refresh timer starts on both paths.
     */
    private static void runWindow() {
        // The whole setup is queued on the event thread, and the new window is assigned to
        // mainForm before initComponents needs it.
        EventQueue.invokeLater(()->{
            mainForm = new MainForm();
            mainForm.setTitle(Constants.APPNAME);
            mainForm.setIconImage(ClientConstants.imageApp.getImage());
            mainForm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            mainForm.setContentPane(mainForm.contentPane);
            AppSettings.loadLocalSettings();
            mainForm.initComponents();
            mainForm.applyVisualSettings();
            mainForm.add(popup);
            mainForm.setLocationRelativeTo(null);
            mainForm.setVisible(true);
            mainForm.toFront();
            // Cancelling the administrator ID prompt disposes the window, so no tabs, connection
            // or timer are set up.
            if (MainForm.checkAdministratorID()) {
                mainForm.setLandscapesTabs();
                if (AppSettings.getActiveServerInfo() == null) mainForm.onLandscapesDialog();
                else ApplicationManager.connect(mainForm.csl);
                mainForm.setRefreshTimer();
            } else {
                mainForm.dispose();
            }
        });
    }

    /**
     * Sets the system look and feel and English option panes, then queues the window. The default
     * handler runs for any uncaught exception on a thread without its own handler: it cancels the
     * timer, disposes the window and builds a fresh one through runWindow.
     */
    public static void main(String[] args) {
        try {

            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JOptionPane.setDefaultLocale(Locale.ENGLISH);
        runWindow();

        Thread.setDefaultUncaughtExceptionHandler((thread, error)->{
            if (mainForm.refreshTimer != null) {
                try {
                    mainForm.refreshTimer.cancel();
                } catch (Exception ex) {}
            }
            error.printStackTrace();
            mainForm.dispose();
            runWindow();
                }
        );
    }
    /**
     * Connection callbacks, each moved onto the event thread. onConnected shows the server,
     * enables the buttons and checks maintenance windows. onDisconnected hides the progress panel,
     * removes the unit tabs through applyVisualSettings, disables the buttons and clears
     * lastMaintenanceWindowCheck so a reconnect rechecks at once.
     */
    private ConnectionStatusListener csl = new ConnectionStatusListener() {
        @Override
        public void onConnecting() {
            SwingUtilities.invokeLater(()->{
                ServerInfo si = AppSettings.getActiveServerInfo();
                if (si != null) {
                    lConnectionState.setText("Connecting to " + si);
                    System.out.println("======connecting");
                }
            });
        }

        @Override
        public void onConnected() {
            SwingUtilities.invokeLater(()->{
                ServerInfo si = AppSettings.getActiveServerInfo();
                if (si != null) {
                    lConnectionState.setText("Connected to " + si);
                    // The licensor text comes from the server parameter named licensor.
                    lLicensor.setText(ApplicationManager.getServerParameter("licensor") + " Copyright (c)");
                    System.out.println("======connected");
                    setMenuStatus(true);
                    checkActiveMaintenanceWindows();
                }
            });
        }

        @Override
        public void onDisconnected() {
            SwingUtilities.invokeLater(()->{
                hideProgressPanel();
                applyVisualSettings();
                repaint();
                System.out.println("======disconnected");
                lConnectionState.setText("Disconnected");
                lLicensor.setText(" Copyright (c)");
                lastMaintenanceWindowCheck = null;
                setMenuStatus(false);
            });
        }
    };

    /**
     * Selecting a server tab makes that server active and connects to it. An index of -1, or one
     * beyond the ID list, is ignored, as happens while tabs are removed.
     */
    private ChangeListener landscapesTabChangeListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent changeEvent) {
            int index = landscapesTabs.getSelectedIndex();
            synchronized (tabServerIDs) {
                if (index >= 0 && index < tabServerIDs.size() ) {
                    AppSettings.setActiveServer(tabServerIDs.get(index));
                    ApplicationManager.connect(csl);
                }
            }
        }
    };
    /**
     * The system tray, or null where it is not available; set in initComponents.
     */
    private SystemTray tray = null;
    /**
     * Mouse handler shared by the table and the lamp list. In table view it keeps selectedUnits by
     * hand: a plain click selects one row, Ctrl toggles a row, Shift adds a range, and dragging
     * continues the press's add or remove. A right-button release opens a popup built for the
     * selection.
     */
    private final MouseAdapter mainViewMouseListener = new MouseAdapter() {

        // Set on each press in table view: true when the pressed row was not selected. A
        // Ctrl-press on a selected row therefore makes the following drag remove rows.
        private boolean selecting = false;
        // Tooltip for the row under the pointer. A failed unit shows its state description, and a
        // warning overrides it with the warning text. On the next-maintenance column, a non-blank
        // maintenance reason overrides both.
        @Override
        public void mouseMoved(final MouseEvent e) {
            if (iconView) return;
            String toolTip = "";

            int row = unitTablePanel.rowAtPoint(new Point(e.getX(), e.getY()));
            if (row != -1) {
                UnitTableModel tm = (UnitTableModel) unitTablePanel.getModel();
                List units = tm.getUnitList();
                String unitName = null;
                if (row < units.size()) {
                    BaseUnit unit = (BaseUnit) units.get(row);
                    if (unit != null) {
                        unitName = unit.getName();
                        if (unit.isFailedState()) toolTip = unit.getStateDescription();
                        if (unit.isWarning()) toolTip = unit.getWarningDescr();
                    }
                }
                int column = unitTablePanel.columnAtPoint(new Point(e.getX(), e.getY()));
                if (column == tm.getNextMaintenanceWindowColumnIndex()) {
                    String reason = ApplicationManager.getUnitToMaintenanceReasonMap().get(unitName);
                    if (reason != null && !"".equals(reason.trim())) toolTip = reason;
                }

            }
            // Special characters are stripped, and text over 100 characters is cut to 99 plus
            // "...", so a 150-character text becomes 102 characters.
            if (!"".equals(toolTip)) {
                toolTip = FormatUtils.stripSpecials(toolTip);
                if (toolTip.length() > 100) {
                    toolTip = toolTip.substring(0, 99) + "...";
                }
                unitTablePanel.setToolTipText(toolTip);
            } else {
                unitTablePanel.setToolTipText(null);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);

            // locationToIndex returns the nearest cell even below the last one, so a press outside
            // that cell's bounds clears the selection instead.
            if (iconView) {
                int selIndex = unitLampList.locationToIndex(e.getPoint());
                Rectangle r = unitLampList.getCellBounds(selIndex, selIndex);
                if (r != null && !r.contains(e.getPoint())) {
                    unitLampList.getSelectionModel().clearSelection();
                } else unitLampList.setSelectedIndex(selIndex);
            } else {
                // A right press on an unselected row selects only that row. On a row that is
                // already selected, it keeps the whole selection so the popup acts on all of it.
                int row = unitTablePanel.rowAtPoint(new Point(e.getX(), e.getY()));
                if (row != -1) {
                    BaseUnit u = ((UnitTableModel) unitTablePanel.getModel()).getUnitList().get(row);
                    selecting = !selectedUnits.contains(u);
                    if (e.getButton() == e.BUTTON3) {
                        if (selecting) {
                            selectedUnits.clear();
                            selectedUnits.add(u);
                        }
                    } else {
                        if (!e.isControlDown()) {


                            // Shift adds every row between the start row and this one and keeps
                            // earlier selections: start row 2 and a press on row 5 add rows 2 to
                            // 5. The start row is clamped when the list has shrunk.
                            if (e.isShiftDown() && lastSelectedRowIndex != -1) {

                                List<BaseUnit> ulist = ((UnitTableModel) unitTablePanel.getModel()).getUnitList();
                                if (lastSelectedRowIndex >= ulist.size()) lastSelectedRowIndex = ulist.size() - 1;
                                if (lastSelectedRowIndex != -1) {
                                    int from = lastSelectedRowIndex;
                                    int to = row;
                                    if (from > to) {
                                        int tmp = from;
                                        from = to;
                                        to = tmp;
                                    }
                                    for (int i = from; i <= to; i++) if (!selectedUnits.contains(ulist.get(i))) selectedUnits.add(ulist.get(i));
                                }
                            }  else {
                                selectedUnits.clear();
                                selecting = true;
                                selectedUnits.add(u);
                            }
                        }  else {
                            // Ctrl toggles the row: it is added when it was not selected and
                            // removed when it was.
                            if (selecting) selectedUnits.add(u);
                            else {
                                selectedUnits.remove(u);
                            }
                        }
                    }

                    lastSelectedRowIndex = row;
                }  else if (!e.isControlDown()) {
                    selectedUnits.clear();
                    lastSelectedRowIndex = -1;
                }
            }

            softRepaint();
        }

        // On right-button release the popup is rebuilt. One selected unit, or icon view, gets the
        // per-unit menu; several units get the bulk menu; an empty table selection gets add and
        // the general entries. Nothing appears while disconnected. Any other release with two
        // clicks opens the unit editor.
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);

            if (e.getButton() == e.BUTTON3){
                if (!ApplicationManager.isServiceActive()) return;
                if (selectedUnits.size() == 1 || iconView) {
                    popup.removeAll();
                    BaseUnit unit = getSelectedUnit();
                    if (unit != null)  {
                        if (!ApplicationManager.isUnitClassDisabled(activeUnitClass)) {
                            // Acknowledge is offered only for an active, unacknowledged unit in a
                            // failed state, and Activate only for an inactive unit, both only for
                            // enabled classes.
                            if (unit.isActive() && !unit.isAcknowledged() && unit.isFailedState()) {
                                popup.add(menuItems.miAcknowledge);
                            }
                            if (!unit.isActive()&&!ApplicationManager.isUnitClassDisabled(activeUnitClass)) {
                                popup.add(menuItems.miActivate);
                            }
                        }
                        popup.add(menuItems.miCheck);
                    }
                    if (!ApplicationManager.isUnitClassDisabled(activeUnitClass)) {
                        popup.add(menuItems.miCheckAllFailed);
                        if (unit == null) {
                            popup.addSeparator();
                        }
                    }

                    if (unit != null) {
                        if (unit.isActive() && !ApplicationManager.isUnitClassDisabled(activeUnitClass)) {
                            popup.add(menuItems.miDeactivate);
                        }

                        popup.add(menuItems.miDelete);
                        popup.add(menuItems.miEdit);

                        if (!unit.isHidden()) popup.add(menuItems.miHide);
                        
                        // Deacknowledge is offered only for an active, acknowledged unit in a
                        // failed state.
                        if (unit.isActive() && unit.isAcknowledged() && unit.isFailedState() && !ApplicationManager.isUnitClassDisabled(activeUnitClass)) {
                            popup.add(menuItems.miDeacknowledge);
                        }
                        if (unit.isHidden()) {
                            popup.add(menuItems.miUnhide);
                            
                        }
                        
                        popup.addSeparator();
                    }
                    popup.add(menuItems.miAdd);
                    if (unit != null)                     {
                        popup.add(menuItems.miCopy);

                        popup.add(menuItems.miDeactivateComposite);
                        popup.add(menuItems.miDeleteComposite);
                        popup.add(menuItems.miEditComposite);

                        if (unit.getClass() == CCMSUnit.class) {
                            popup.addSeparator();
                            popup.add(menuItems.miJumpToRZ20);
                            popup.add(menuItems.miJumpToRZ21);
                            
                        }
                        if (unit.getClass() == SapUnit.class || unit.getClass() == CCMSUnit.class) {
                            if (unit.getClass() == SapUnit.class)  popup.addSeparator();
                            // Favorites come from launcherTransaction1 to launcherTransaction4,
                            // and empty ones are skipped. Each item carries the name
                            // "jumpToTransaction" and its number as the action command, which
                            // actionPerformed uses to read the matching credentials. An empty
                            // submenu gets a placeholder item.
                            if (!"".equals(AppSettings.getLocalParameter("launcherPath"))) {
                                PopupMenu submenu = new PopupMenu("Jump to Favorite Transaction");
                                for (int i = 0; i < 4; i++) {
                                    String transaction = AppSettings.getLocalParameter("launcherTransaction" + (i + 1));
                                    if (!"".equals(transaction)) {
                                        MenuItem miTran = new MenuItem(transaction);
                                        miTran.setName("jumpToTransaction");
                                        miTran.setActionCommand(String.valueOf(i+1));
                                        miTran.addActionListener(MainForm.getInstance());
                                        submenu.add(miTran);
                                    }
                                }
                                popup.add(submenu);
                                if (submenu.getItemCount() == 0) submenu.add(new MenuItem("No transaction defined"));
                            }
                            popup.add(menuItems.miSAPFreeSpacesToHTML);
                            popup.add(menuItems.miSapInfo);
                        }
                    }
                    if (activeUnitClass == LogShipUnit.class) {
                        popup.addSeparator();
                        popup.add(menuItems.miSQLScriptLibrary);
                    }
                    popup.addSeparator();
                    if (unit != null) {
                        popup.add(menuItems.miMaintenanceWindows);
                        popup.add(menuItems.miAddMaintenanceWindow);
                        popup.add(menuItems.miManualEventLogEntry);
                    }

                    popup.add(menuItems.miChangeLog);
                    popup.add(menuItems.miEventLog);
                    popup.add(menuItems.miStateHistory);
                    popup.addSeparator();
                    popup.add(menuItems.miUnitListToHTML);
                    popup.add(menuItems.miSearch);
                } else
                if (selectedUnits.size() > 1){
                    popup.removeAll();
                    popup.add(menuItems.miCheckSeveral);
                    popup.addSeparator();
                    popup.add(menuItems.miAcknowledgeSeveral);
                    popup.add(menuItems.miActivateSeveral);
                    popup.add(menuItems.miDeactivateSeveral);
                    popup.add(menuItems.miAddMaintenanceWindow);
                    popup.addSeparator();
                    popup.add(menuItems.miEditSeveral);
                    popup.add(menuItems.miDeleteSeveral);
                } else {
                    popup.removeAll();
                    popup.add(menuItems.miAdd);
                    if (activeUnitClass == LogShipUnit.class) {
                        popup.addSeparator();
                        popup.add(menuItems.miSQLScriptLibrary);
                    }
                    popup.addSeparator();
                    popup.add(menuItems.miCheckAllFailed);
                    popup.add(menuItems.miUnitListToHTML);
                }

                Component source = (Component)e.getSource();
                int x = e.getX();
                int y = e.getY();
                // Shown later on the event thread, at the press position in the source component.
                EventQueue.invokeLater(()->{
                    MainForm.popup.show(source, x, y);
                });
            }
            else if (e.getClickCount() == 2) {
                onEditUnit();
            }


        }

        // Dragging over rows adds or removes them according to the press's selecting flag, and
        // moves the Shift start row along.
        public void mouseDragged(MouseEvent e) {
            if (iconView) return;
            int row = unitTablePanel.rowAtPoint(new Point(e.getX(), e.getY()));
            if (row != -1) {
                BaseUnit u =((UnitTableModel) unitTablePanel.getModel()).getUnitList().get(row);
                if (u != null) {
                    if (selecting) {
                        if (! selectedUnits.contains(u)) selectedUnits.add(u);
                    }
                    else selectedUnits.remove(u);
                }

                lastSelectedRowIndex = row;
            }   
            softRepaint();
        }
    };

    /**
     * Opens the help topic for the active pane's class. Without a pane it opens Introduction, and
     * a class not listed opens the empty topic.
     */
    private ActionListener helpActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
           JUnitScrollPane activePane = (JUnitScrollPane)unitsTab.getSelectedComponent();
           if (activePane != null) {
               if (activePane.getUnitClass() == SapUnit.class) HelpWnd.show("SAPSystems");
               else if (activePane.getUnitClass() == FTPUnit.class) HelpWnd.show("FTPServers");
               else if (activePane.getUnitClass() == LogShipUnit.class) HelpWnd.show("LogShippings");
               else if (activePane.getUnitClass() == PingUnit.class) HelpWnd.show("PingPort");
               else if (activePane.getUnitClass() == LogUnit.class) HelpWnd.show("ErrorLogs");
               else if (activePane.getUnitClass() == SnmpUnit.class) HelpWnd.show("SNMPChecks");
               else if (activePane.getUnitClass() == CCMSUnit.class) HelpWnd.show("CCMSChecks");
               else if (activePane.getUnitClass() == OSISUnit.class) HelpWnd.show("OSISChecks");
               else if (activePane.getUnitClass() == HTTPUnit.class) HelpWnd.show("HTTPChecks");
               else HelpWnd.show("");
           } else {
               HelpWnd.show("Introduction");
           }
        }
    };
}
