/*
 * Shows a modal dialog listing event-log entries fetched from the server, filtered by an event
 * type, an optional unit and a date period. The type combo is filled at startup from licensed unit
 * classes plus three fixed categories. Picking a type rebuilds the unit combo, and any change of
 * type, unit or period builds an EventLogSelectOptions and requests the log asynchronously. Each
 * reply gets a fresh EventLogTableModel whose columns follow the select type, and a cell renderer
 * colours rows by entry state. One static JTextArea is shared by the renderer and the row-height
 * measurement, so text is wrapped and measured the same way; constructors must run setupUI before
 * init, since init wires components that setupUI creates.
 */
package quarezo.dialogs;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.StyleContext;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.client.ClientThread;
import quarezo.common.Constants;
import quarezo.common.EventLogSelectOptions;
import quarezo.common.Packet;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.SapUnit;
import quarezo.dialogs.helpers.HelpWnd;
import quarezo.dialogs.reports.AuditForm;
import quarezo.util.PacketListener;
import quarezo.util.gui.calendar.JPeriodComponent;
import quarezo.util.gui.calendar.PeriodSelectListener;

/**
 * Acts as its own ActionListener for the Print, Close and Manual Entry buttons and for both combo
 * boxes; actionPerformed tells them apart by event source.
 */
public class EventLogForm2 extends JDialogSP implements ActionListener
{
    private JPanel contentPane;
    private JTable tblLog;
    private JComboBox cbUnit;
    private JButton btnClose;
    private JButton btHelp;
    private JButton btPrint;
    private JButton btnAuditReport;
    private JButton btnManual;
    private JComboBox cbType;
    private JPeriodComponent period;

    /**
     * Given to the shared text area in init, so painted cells and height measurement use the same
     * font metrics.
     */
    private final Font f = new Font("Arial", Font.PLAIN, 12);
    /**
     * Raised while the unit combo is rebuilt, or while a type change is already reloading the log,
     * so cbUnit action events fired by removeAllItems, addItem or setSelectedItem do not each
     * start another server request.
     */
    private boolean dontFetchUnitData = false;
    /**
     * Serves both as the component each table cell is painted with and as the measuring tool in
     * getRowHeight; being static, it is shared by every dialog instance and holds only the last
     * text set.
     */
    private static JTextArea tf = new JTextArea("");
    /**
     * Last unit picked, kept across unit-combo rebuilds so that loadUnitComboBox can reselect a
     * unit with the same name after the type changes.
     */
    private BaseUnit selectedUnit = null;
    /**
     * Height of unselected rows; createUIComponents sets it to twice the table's base height plus
     * 2 pixels, so a base height of 16 gives 34.
     */
    private static int defaultRowHeight = 16;
    /**
     * Shared by the Help button and the F1 key binding.
     */
    private ActionListener helpActionListener = e -> HelpWnd.show("EventLog");


    /**
     * Creates the table before setupUI lays it out, and doubles the row height so two-line cells
     * such as name plus IP fit without the row being selected.
     */
    private  void createUIComponents() {
        tblLog = new JTable(new EventLogTableModel());

        defaultRowHeight = tblLog.getRowHeight() * 2 + 2;

        tblLog.setRowHeight(defaultRowHeight);
    }

    /**
     * Entry of the type combo: a unit class with its display name and its index from
     * UnitClassesMetadata, or a null class with a negative tag (-1, -2 or -3) for the three fixed
     * categories added in init.
     */
    private static class CBItem
    {
        public Class getUnitClass() {
            return unitClass;
        }

        /**
         * Supplies the title as the text the combo box shows.
         */
        @Override
        public String toString()
        {
            return title;
        }

        private Class unitClass;
        private String title;
        private int tag;

        private CBItem(Class unitClass, String title, int tag)
        {
            this.unitClass = unitClass;
            this.title = title;
            this.tag = tag;
        }

        public int getTag()
        {
            return tag;
        }
    }


    /**
     * Columns change with the select type of the options it holds: 2 shows time, receiver and
     * message; 0 shows time and message; 4 shows time, unit, message and status; every other type,
     * including 1 and 3, shows time, message and status.
     */
    public static class EventLogTableModel extends AbstractTableModel
    {
        /**
         * The title, width and max-width arrays of each layout are parallel, and -1 in a max-width
         * array means no upper bound.
         */
        String[] columnsUnitType = {"Time", "Unit Name/Hostname/IP Address", "Message", "Status" };
        int[]    widthUnitType   = {  120,                                 130,            230,      50  };
        int[]    maxWidthUnitType= {  120,                                 -1,             -1,       50 };

        String[] columnsUnit = {"Time", "Message/Action", "Status" };
        int[]    widthUnit   = {  120,                200,               50 };
        int[]    maxWidthUnit= {  120,                  -1,                50 };

        String[] columnsWarning = {"Time", "Receiver", "Message" };
        int[]    widthWarning   = {  120,               200,          400 };
        int[]    maxWidthWarning= {  120,                  -1,           -1  };


        String[] columnsServer = {"Time", "Message" };
        int[]    widthServer   = {  120,          400 };
        int[]    maxWidthServer= {  120,           -1 };


        /**
         * Gives the minimum width loadEventLog applies to a column, taken from the array set of
         * the current select type; col must lie inside that array, as there is no bounds check
         * here.
         */
        public int getColumnWidth(int col) {
            if (selectOptions.getSelectType() == 2)
                return widthWarning[col];
            else
            if (selectOptions.getSelectType() == 0)
                return widthServer[col];
            else
            if (selectOptions.getSelectType() == 4)
                return widthUnitType[col];
            else
                return widthUnit[col];
        }

        /**
         * Same choice as getColumnWidth, for the maximum width; -1 tells loadEventLog to leave the
         * maximum unset.
         */
        public int getColumnMaxWidth(int col) {
            if (selectOptions.getSelectType() == 2)
                return maxWidthWarning[col];
            else
            if (selectOptions.getSelectType() == 0)
                return maxWidthServer[col];
            else
            if (selectOptions.getSelectType() == 4)
                return maxWidthUnitType[col];
            else
                return maxWidthUnit[col];
        }

        /**
         * Unlike the width getters, an index outside the current layout yields an empty title
         * instead of an exception.
         */
        public String getColumnName(int col) {
            if (selectOptions.getSelectType() == 2) {
                return col >= 0 && col < columnsWarning.length ? columnsWarning[col] : "";
            } else
            if (selectOptions.getSelectType() == 0) {
                return col >= 0 && col < columnsServer.length ? columnsServer[col] : "";
            } else
            if (selectOptions.getSelectType() == 4) {
                return col >= 0 && col < columnsUnitType.length ? columnsUnitType[col] : "";
            } else
            {
                return col >= 0 && col < columnsUnit.length ? columnsUnit[col] : "";
            }
        }

        /**
         * Entries of one server reply; while null the table shows zero rows.
         */
        List<EventLog> eventLogs;
        /**
         * Until setEventLog replaces it, the column layout follows whatever select type a fresh
         * EventLogSelectOptions reports.
         */
        EventLogSelectOptions selectOptions = new EventLogSelectOptions();

        public EventLogTableModel()
        {
        }

        public int getRowCount()
        {
            return eventLogs != null ? eventLogs.size() : 0;
        }

        public int getColumnCount()
        {
            if (selectOptions.getSelectType() == 2) {
                return columnsWarning.length;
            } else
            if (selectOptions.getSelectType() == 0) {
                return columnsServer.length;
            } else
            if (selectOptions.getSelectType() == 4) {
                return columnsUnitType.length;
            } else
            {
                return columnsUnit.length;
            }
        }

        /**
         * Builds each cell from the entry at row, following the same select-type branches as
         * getColumnCount; a null list, a row out of range or a column no case handles gives null.
         */
        public Object getValueAt(int row, int col)
        {
            if (eventLogs == null)
                return null;

            if (row < eventLogs.size() && row >= 0) {
                EventLog e = eventLogs.get(row);

                if (selectOptions.getSelectType() == 2) {
                    switch (col) {
                        case 0:
                            // Times use the default locale's date-time format.
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());

                        case 1:
                            return e.getReceiver();


                        case 2:
                            return e.getMessage().trim();
                    }

                } else
                if (selectOptions.getSelectType() == 0) {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());

                        case 1:
                            return e.getMessage().trim();
                    }
                } else
                if (selectOptions.getSelectType() == 4) {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());

                        case 1:
                            // Name and IP are joined by a newline, which is why rows start two
                            // lines high.
                            return e.getUnitName()+"\n"+e.getUnitIp();


                        case 2:
                            return e.getMessage().trim();

                        case 3:
                            // OK and warning states both count as ON; the fail state shows OFF and
                            // any other state leaves the cell blank.
                            if (e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE || e.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE)
                                return "ON";
                            else if (e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE)
                                return "OFF";
                            else
                                return "";

                    }
                } else
                {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());

                        case 1:
                            return e.getMessage().trim();

                        case 2:
                            if (e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE || e.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE)
                                return "ON";
                            else if (e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE)
                                return "OFF";
                            else
                                return "";
                    }
                }

            }
            return null;
        }

        public boolean isCellEditable(int row, int col) { return false;}


        /**
         * Stores the list and options as given; the caller installs this model on the table
         * afterwards, and the table reads the columns at that point.
         */
        public void setEventLog(List<EventLog> eventLogs, EventLogSelectOptions selectOptions)
        {
            this.eventLogs = eventLogs;
            this.selectOptions = selectOptions;
        }

        /**
         * The cell renderer uses this to look up the entry behind a row when choosing its
         * background.
         */
        public List<EventLog> getEl()
        {
            return eventLogs;
        }
    }

    /**
     * Configures the components setupUI created and wires listeners; the log is not fetched here
     * but when the dialog is first shown.
     */
    public void init()
    {
            tf.setFont(f);
            // Line wrap makes the shared text area grow in height to fit its width, which
            // getRowHeight relies on.
            tf.setLineWrap(true);

            // The default period is the 30 calendar days up to now.
            Calendar cal = Calendar.getInstance();

            Date to = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -30);
            Date from = cal.getTime();
            period.setPeriod(from, to, 1);

            // Any period pick refetches the log with the new range.
            period.setPsl(new PeriodSelectListener() {
                @Override
                public void onPeriodSelected(Date from, Date to, int type)
                {
                    loadEventLog();
                }
            });

            setTitle(" Event Log");
            setContentPane(contentPane);
            setModal(true);

            // A unit class is offered only if its license key shares at least one bit with the
            // user's rights; rights 0b0101 admit a key of 0b0100 but not one of 0b1000.
            int rights = ApplicationManager.getRights();
            for (Class unitClass : UnitClassesMetadata.classes) {
                if ((UnitClassesMetadata.getClassLicenseKey(unitClass) & rights) != 0)
                    cbType.addItem(  new CBItem(  unitClass,
                            UnitClassesMetadata.getUnitTypesName(unitClass),
                            UnitClassesMetadata.getUnitIndexByClass(unitClass)));
            }

            // The fixed categories come after the unit classes; getCurrentSelectOptions maps tag
            // -1 to select type 2 and -2 to 1, while -3 falls through to 0.
            cbType.addItem(  new CBItem(  null,
                    "Alarms & Warnings",
                    -1));
            cbType.addItem(  new CBItem(  null,
                    "Daily Status Messages",
                    -2));
            cbType.addItem(  new CBItem(  null,
                    "Server Events",
                    -3));


            btPrint.addActionListener( this );
            btnClose.addActionListener(this);
           // F1 opens help and Escape disposes the dialog while focus is anywhere inside the
           // content pane.
           contentPane.registerKeyboardAction( helpActionListener,
                    KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
           btHelp.addActionListener( helpActionListener );
           contentPane.registerKeyboardAction( ( e ) -> { dispose();},
                    KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );

            btnManual.addActionListener(this);

            // The unit combo shows items through EventLogComboBoxRenderer.formatText, and every
            // table column is painted by the state-colouring renderer.
            cbUnit.setRenderer(new EventLogComboBoxRenderer());
            tblLog.setDefaultRenderer(Object.class, new EventLogTableCellRenderer());
        // On each selection change all rows go back to the default height, then the selected row
        // grows to fit its tallest wrapped cell; getRowHeight returns the default for row -1, so
        // clearing the selection only resets.
        tblLog.getSelectionModel().addListSelectionListener(e -> {
            tblLog.setRowHeight(defaultRowHeight);

            tblLog.setRowHeight(tblLog.getSelectedRow(), getRowHeight(tblLog, tblLog.getSelectedRow()));

        });

        // The first fetch happens when the dialog becomes visible, after a constructor has chosen
        // the type and unit.
        this.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e)
            {

            }

            @Override
            public void componentMoved(ComponentEvent e)
            {

            }

            @Override
            public void componentShown(ComponentEvent e)
            {
                loadEventLog();
            }

            @Override
            public void componentHidden(ComponentEvent e)
            {

            }
        });


        // On every table resize the auto-resize mode is set again through calcRowHeights.
        tblLog.addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e)
                {
                    calcRowHeights();
                }

                @Override
                public void componentMoved(ComponentEvent e)
                {

                }

                @Override
                public void componentShown(ComponentEvent e)
                {

                }

                @Override
                public void componentHidden(ComponentEvent e)
                {

                }
            });

    }

    /**
     * Opens on the given unit by selecting the type entry whose class is exactly u's class, so a
     * subclass does not match and u must not be null; if nothing matches, the first entry stays
     * selected.
     */
    public EventLogForm2(Window owner, BaseUnit u) {
        super(owner);
        setupUI();

        init();


        // Set before loadUnitComboBox so that this unit is reselected there by name.
        selectedUnit = u;

        for (int i = 0; i < cbType.getItemCount(); i++) {
            CBItem item = (CBItem) cbType.getItemAt(i);

            if (item.getUnitClass() != null &&
                    item.getUnitClass() == u.getClass()) {
                cbType.setSelectedIndex(i);
                break;
            }
        }

        loadUnitComboBox();

        // Listeners are added only after the initial selection, so setting up the combos starts no
        // fetch.
        cbType.addActionListener(this);
        cbUnit.addActionListener(this);
    }

    /**
     * Opens on a type given by tag: a unit index from UnitClassesMetadata or one of the negative
     * category tags; an unknown tag leaves the first entry selected.
     */
    public EventLogForm2(Window owner, int unitType)
    {
        super(owner);
        setupUI();


        init();

        for (int i = 0; i < cbType.getItemCount(); i++) {
            CBItem item = (CBItem)cbType.getItemAt(i);

            if (item.getTag() == unitType)
            {
                cbType.setSelectedIndex(i);
                break;
            }
        }


        // Here the listeners come before loadUnitComboBox, whose cbUnit events are muted by
        // dontFetchUnitData; cbType was set before its listener existed, so nothing is fetched
        // until the dialog is shown.
        cbType.addActionListener(this);
        cbUnit.addActionListener(this);

        loadUnitComboBox();
    }

    /**
     * For each column it puts the cell text into the shared text area, sizes the area to the
     * column width and reads its preferred height, keeping the largest and never going below
     * defaultRowHeight. It reads the model's getValueAt rather than the renderer's text, so
     * characters that formatText strips still count toward the height.
     */
    private static int getRowHeight(JTable table, int row)
    {
        int height = defaultRowHeight;
        if (row < 0) return height;
        TableModel tm = table.getModel();
        for (int j = 0; j < table.getColumnModel().getColumnCount(); j++)
        {
            Object obj = tm.getValueAt(row, j);
            // A null value becomes the text "null" through String.valueOf.
            if (obj instanceof String)
                tf.setText((String) obj);
            else
                tf.setText(String.valueOf(obj));

            // One trailing newline is dropped so it does not add an empty line to the measurement.
            if (tf.getText().endsWith("\n"))
                tf.setText(tf.getText().substring(0, tf.getText().length() - 1));

            int width = table.getColumnModel().getColumn(j).getWidth();
            // Giving the area the column width makes the wrapped text area compute its preferred
            // height for that width.
            tf.setSize(width, 1000);

            int newHeight = (int) tf.getPreferredSize().getHeight();

            if (height < newHeight)
                height = newHeight;
        }

        return height;
    }

    /**
     * Only sets the auto-resize mode, so a column resize takes its width from all columns to its
     * right; row heights themselves change only in the selection listener.
     */
    private void calcRowHeights()
    {
       tblLog.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnAuditReport)
        {
            Class unitClass = ((CBItem)cbType.getSelectedItem()).getUnitClass();

            BaseUnit unit = null;

            if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem() instanceof BaseUnit)
                unit = (BaseUnit)cbUnit.getSelectedItem();

            MainForm.showDlg(new AuditForm(this, unitClass, unit), null);
        } else
        if (e.getSource() == btnClose)
        {
            dispose();
        } else
        if (e.getSource() == cbType)
        {
            // A type change rebuilds the unit list and fetches once; the flag stays raised during
            // the fetch call so no cbUnit event in that span triggers a second request.
            loadUnitComboBox();
            dontFetchUnitData = true;
            loadEventLog();
            dontFetchUnitData = false;
        } else
        if (e.getSource() == cbUnit) {
            // Remembering the unit lets loadUnitComboBox reselect it after a type switch; picking
            // the All entry keeps the previously remembered unit.
            if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem() instanceof BaseUnit)
                selectedUnit = (BaseUnit)cbUnit.getSelectedItem();
            if (!dontFetchUnitData)
                loadEventLog();
        } else
        if (e.getSource() == btnManual) {

            // With nothing selected the button does nothing, and with the "All ..." item the user
            // is asked to pick a unit. After a manual entry is stored, performEventLogManualEntry
            // reloads this log to show it.
            if (cbUnit.getSelectedItem() != null)
            {
                if (cbUnit.getSelectedItem() instanceof BaseUnit)
                {
                    BaseUnit unit = (BaseUnit)cbUnit.getSelectedItem();

                    MainForm.getInstance().performEventLogManualEntry(this, unit.getId());
                }
                else
                    JOptionPane.showMessageDialog(this, "Please select unit");
            }
        } else
        if (e.getSource() == btPrint)
        {
            // Printing uses the same options as the on-screen query, so the output follows the
            // current type, unit and period.
            ApplicationManager.writeHTMLInformation(
                    2,
                    0,
                    getCurrentSelectOptions()
            );
        }
    }


    /**
     * Turns combo state into query options: the All entry gives type 4 with the type combo's tag,
     * a unit gives type 3 with its id, and with no unit selected the category tag -1 gives 2, -2
     * gives 1 and anything else 0. The period's range is always set in milliseconds.
     */
    private EventLogSelectOptions getCurrentSelectOptions()
    {
        EventLogSelectOptions selectOptions = new EventLogSelectOptions();

        // The exact class comparison works because the All entry is the only String item
        // loadUnitComboBox adds.
        if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem().getClass() == String.class) {
            // "All ..." entry: select by unit type
            selectOptions.setSelectType(4);
            selectOptions.setUnitType(((CBItem)cbType.getSelectedItem()).getTag());
        } else {
            BaseUnit unit = (BaseUnit) cbUnit.getSelectedItem();

            if (unit != null) {
                selectOptions.setSelectType(3);
                selectOptions.setUnitId(unit.getId());
            } else {
                if (((CBItem) cbType.getSelectedItem()).getTag() == -1) {
                    selectOptions.setSelectType(2);
                } else
                if (((CBItem) cbType.getSelectedItem()).getTag() == -2) {
                    selectOptions.setSelectType(1);
                } else {
                    selectOptions.setSelectType(0);
                }
            }
        }

        selectOptions.setFrom(period.getCalFrom().getTimeInMillis());
        selectOptions.setTo(period.getCalTo().getTimeInMillis());

        return selectOptions;
    }

    /**
     * Refills the unit combo for the selected type with units of that class limited to the active
     * server's visible groups, sorted and preceded by an All entry; a fixed category has a null
     * class and gets an empty, disabled combo.
     */
    public void loadUnitComboBox()
    {
        List<BaseUnit> unitList = new ArrayList<BaseUnit>();
        Class unitClass = ((CBItem)cbType.getSelectedItem()).getUnitClass();

        if (unitClass != null) {
            unitList = ApplicationManager.getUnits(unitClass,
                    AppSettings.getActiveServerInfo().getVisibleGroups(), false);
        }

        // When the first unit is a SapUnit, both are keyed by lower-cased SID, a space and
        // lower-cased name; otherwise by lower-cased toString(), so the order ignores case.
        Collections.sort(unitList, new Comparator<BaseUnit>() {
            public int compare(BaseUnit o1, BaseUnit o2) {
                String s1;
                String s2;
                if (o1.getClass() == SapUnit.class)
                {
                    s1 = ((SapUnit)o1).getSID().toLowerCase()+" "+o1.getName().toLowerCase();
                    s2 = ((SapUnit)o2).getSID().toLowerCase()+" "+o2.getName().toLowerCase();
                } else
                {
                    s1 = o1.toString().toLowerCase();
                    s2 = o2.toString().toLowerCase();
                }

                return s1.compareTo(s2);
            }
        });

        dontFetchUnitData = true;

        cbUnit.removeAllItems();

        // Being added first, the All entry becomes the selection unless a unit matching
        // selectedUnit is found in the loop below.
        if (unitClass != null)
            cbUnit.addItem("All "+UnitClassesMetadata.getUnitTypesName(unitClass));

        for (BaseUnit unit : unitList) {
            cbUnit.addItem(unit);

            // Matching by name lets a unit object from the fresh list stand for the remembered
            // one; with duplicate names the last match wins.
            if (selectedUnit != null && unit.getName().equals(selectedUnit.getName()))
            {
                cbUnit.setSelectedItem(unit);
            }
        }

        // Disabled whenever the unit list is empty, which covers the fixed categories and also a
        // class with no visible units, though there the All entry is still present.
        cbUnit.setEnabled(unitList.size() > 0);

        dontFetchUnitData = false;
    }

    /**
     * Paints every cell with the shared text area so long text wraps; unselected rows get a
     * background from the entry's state and selected rows take the table's selection colours.
     */
    public static class EventLogTableCellRenderer extends DefaultTableCellRenderer
    {

        /**
         * Pale green, pale red, pale blue and yellow backgrounds, picked in getBackgroundColor by
         * codes 0 to 3.
         */
        private Color clr0 = new Color(230, 255, 230);
        private Color clr1 = new Color(255, 230, 230);
        private Color clr2 = new Color(230, 230, 255);
        private Color clr3 = new Color(255, 255, 10);

        /**
         * Entries without a unit id are green when their state is one of the four OK or
         * server-message states, red otherwise, and white when the message is null. Entries with a
         * unit id map OK to green, fail or condition to red, warning to yellow, user action to
         * blue and any other state to white.
         */
        public Color getBackgroundColor(EventLog el)
        {
            // 10 matches no case of the switch below and so yields white.
            int clr = 10;

            if (el.getUnitId() == null) {
                String msg = el.getMessage();

                if (msg != null) {
                    if (el.getState() == Constants.EVENTLOG_DAILY_MESSAGE_OK_STATE || el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE || el.getState() == Constants.EVENTLOG_WARNING_MESSAGE_OK_STATE || el.getState() == Constants.EVENTLOG_SERVER_MESSAGE)
                        clr = 0;
                    else
                        clr = 1;
                }
            } else
            {
                if (el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE)
                    clr = 0;
                else
                if (el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE || el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_CONDITION_STATE)
                    clr = 1;
                else
                if (el.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE)
                    clr = 3;
                else
                if (el.getState() == Constants.EVENTLOG_USER_ACTION_MESSAGE)
                    clr = 2;
            }

            switch (clr) {
                case 0:
                    return clr0;

                case 1:
                    return clr1;

                case 2:
                    return clr2;

                case 3:
                    return clr3;

                default:
                    return Color.white;
            }
        }

        /**
         * Converts the value to text and removes every occurrence of the characters in
         * Constants.$daily, $mail, $sms and $detail, joined into one regex character class; blank
         * text is returned without the replacement.
         */
        public String formatText(Object value)
        {
            String text = null;
            if (value.getClass() == String.class)
                text = (String) value;
            else
                text = String.valueOf(value);

            if (text != null) {
                if (text.trim().length() > 0) {
                    // strip the marker characters from the displayed text
                    try {
                        // Any exception from building or applying the pattern is swallowed, and
                        // the text is returned unchanged.
                        text = text.replaceAll("[" + Constants.$daily + "" +
                                Constants.$mail + Constants.$sms + "" +
                                Constants.$detail + "]", "");
                    } catch (Exception e) {
                    }
                }
            }

            return text;
        }

        /**
         * Calls the superclass first only to learn the table's selection colours, then returns the
         * shared text area instead of the label.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column)
        {
            Component parent = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus,
                    row, column);

            EventLogTableModel tm = (EventLogTableModel)table.getModel();

            tf.setText( formatText(value) );

            if (!isSelected) {
                // row is used directly as an index into the model's list, so view order must equal
                // model order.
                tf.setBackground(getBackgroundColor(tm.getEl().get(row)));
                tf.setForeground(Color.BLACK);
            } else
            {
                tf.setForeground(parent.getForeground());
                tf.setBackground(parent.getBackground());

            }

            return tf;

        }
    }

    /**
     * Renders unit-combo items as an opaque label; the All entry shows its own text and units show
     * the short form from formatText.
     */
    public static class EventLogComboBoxRenderer extends JLabel
            implements ListCellRenderer
    {
        public EventLogComboBoxRenderer()
        {
            setOpaque(true);
            setVerticalAlignment(CENTER);
        }

        /**
         * For a SapUnit, shows only the name when it equals the SID ignoring case, else SID and
         * name; for other units, only the name when it equals the IP ignoring case, else
         * toString().
         */
        public String formatText(Object value)
        {
            String text = null;
            if (value.getClass() == String.class)
                return value.toString();

            BaseUnit u = (BaseUnit)value;


            if (u.getClass() == SapUnit.class)
            {
                if (((SapUnit)u).getSID().equalsIgnoreCase(u.getName()))
                    text = u.getName();
                else
                    text = ((SapUnit)u).getSID()+" "+u.getName();
            } else
            {
                if (u.getName().equalsIgnoreCase(u.getIp()))
                    text = u.getName();
                else
                    text = u.toString();
            }

            return text;
        }

        @Override
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            // A null value returns the label as it was, keeping its previous text and colours.
            if (value == null)
                return this;
            setHorizontalTextPosition(LEFT);

            // Colours come from the current look and feel's ComboBox keys.
            setBackground(isSelected ? UIManager.getColor("ComboBox.selectionBackground") :
                    UIManager.getColor("ComboBox.background"));

            setForeground(isSelected ? UIManager.getColor("ComboBox.selectionForeground") :
                    UIManager.getColor("ComboBox.foreground"));

            setText(formatText(value));

            return this;
        }
    }

    /**
     * Requests entries for the current options asynchronously; the listener builds its model with
     * the options captured here, so the columns match the request even if the filters change
     * before the reply.
     */
    public void loadEventLog()
    {
        EventLogForm2 dialog = this;
        EventLogSelectOptions selectOptions = getCurrentSelectOptions();

        ApplicationManager.getEventLog(selectOptions, this, new PacketListener()
        {
            public void packetReceived(Packet p)
            {
                // A null packet means no reply was obtained.
                if (p == null)
                {
                    JOptionPane.showMessageDialog(dialog, "Unable to get the Event Log");
                } else {
                    try {
                        // The reply body is decompressed into the entry list; any exception here
                        // or below shows a generic error message.
                        List<EventLog> eventLog = (List<EventLog>) ClientThread.readGZippedObjects(p);

                        EventLogTableModel tm = new EventLogTableModel();
                        tm.setEventLog(eventLog, selectOptions);
                        tblLog.setModel(tm);

                        // A preferred width of 1000 on every column makes them share spare width
                        // evenly, while the model's minimum and, where not -1, maximum bound each
                        // one; for Server Events, Time is held at exactly 120 and Message gets at
                        // least 400.
                        for (int i = 0; i < tm.getColumnCount(); i++) {
                            tblLog.getColumnModel().getColumn(i).setPreferredWidth(1000);

                            tblLog.getColumnModel().getColumn(i).setMinWidth(tm.getColumnWidth(i));


                            if ( tm.getColumnMaxWidth(i) != -1)
                                tblLog.getColumnModel().getColumn(i).setMaxWidth(tm.getColumnMaxWidth(i));

                        }

                        // For select types 2, 1 and 0 the receiver text is rewritten in place, and
                        // the table shows the new text when it repaints. Newlines and commas
                        // become semicolons, repeated semicolons collapse, and the parts are
                        // joined by newlines, so "a, b\nc" becomes "a", " b" and "c" on three
                        // lines.
                        if (selectOptions.getSelectType() == 2 ||
                            selectOptions.getSelectType() == 1 ||
                            selectOptions.getSelectType() == 0) {
                            // put each receiver on its own line
                            for (EventLog anEventLog : eventLog) {
                                String toAddrs = anEventLog.getReceiver().trim();

                                toAddrs = toAddrs.replaceAll("\n", ";").replaceAll(",", ";");
                                while (toAddrs.indexOf(";;") != -1) toAddrs = toAddrs.replaceAll(";;", ";");

                                String[] toList = toAddrs.split(";");


                                StringBuilder sb = new StringBuilder();

                                for (int j =  0; j < toList.length; j++) {
                                    sb.append(toList[j] + ( j == toList.length -1 ? "" : "\n"));
                                }

                                anEventLog.setReceiver(sb.toString());

                            }
                        };

                        calcRowHeights();

                        // Exactly 1000 entries triggers the notice that only the last 1000 are
                        // shown; any other count shows nothing.
                        if (eventLog.size() == 1000) {
                            JOptionPane.showMessageDialog(dialog, "Only the last 1000 entries are shown!");
                        }
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "Error occured while fetching Event Log");
                    }
                }
            }
        });
    }

    /**
     * Builds a padded main panel holding a three-row panel with the filter row, the scrolling
     * table and the button row, and stores the components into the fields init uses.
     * createUIComponents runs first because the table must exist before it goes into the scroll
     * pane.
     */
    private void setupUI() {
        createUIComponents();
        JPanel mainPanel;
        mainPanel = new JPanel();
        contentPane = mainPanel;
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        JPanel contentPanel;
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // The content area gets a minimum and preferred height of 500 pixels, and its width is
        // left to the layout.
        mainPanel.add(contentPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 500), new Dimension(-1, 500), null, 0, false));
        JPanel filterPanel;
        filterPanel = new JPanel();
        // Filter row: type label and combo, unit label and combo, a growing spacer in column 4,
        // then the period label and picker, which pushes the period to the right edge.
        filterPanel.setLayout(new GridLayoutManager(1, 7, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPanel.add(filterPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        JLabel typeLabel;
        typeLabel = new JLabel();
        // Bold version of the label's current font at the same size; a null result leaves the font
        // as it is.
        Font typeLabelFont = getFont(null, Font.BOLD, -1, typeLabel.getFont());
        if (typeLabelFont != null) typeLabel.setFont(typeLabelFont);
        typeLabel.setText("Event Log Type");
        filterPanel.add(typeLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JComboBox typeComboBox;
        typeComboBox = new JComboBox();
        cbType = typeComboBox;
        typeComboBox.setModel(new DefaultComboBoxModel());
        filterPanel.add(typeComboBox, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JLabel unitLabel;
        unitLabel = new JLabel();
        Font unitLabelFont = getFont(null, Font.BOLD, -1, unitLabel.getFont());
        if (unitLabelFont != null) unitLabel.setFont(unitLabelFont);
        unitLabel.setText("Unit");
        filterPanel.add(unitLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JComboBox unitComboBox;
        unitComboBox = new JComboBox();
        cbUnit = unitComboBox;
        // The unit combo is fixed at 200 pixels wide so long unit names do not shift the row.
        filterPanel.add(unitComboBox, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, -1), new Dimension(200, -1), new Dimension(200, -1), 0, false));
        JLabel periodLabel;
        periodLabel = new JLabel();
        Font periodLabelFont = getFont(null, Font.BOLD, -1, periodLabel.getFont());
        if (periodLabelFont != null) periodLabel.setFont(periodLabelFont);
        periodLabel.setText("Period");
        filterPanel.add(periodLabel, new GridConstraints(0, 5, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JPeriodComponent periodComponent;
        periodComponent = new JPeriodComponent();
        period = periodComponent;
        filterPanel.add(periodComponent, new GridConstraints(0, 6, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(160, -1), new Dimension(160, -1), new Dimension(160, -1), 0, false));
        Spacer filterSpacer;
        filterSpacer = new Spacer();
        filterPanel.add(filterSpacer, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        JScrollPane scrollPane;
        scrollPane = new JScrollPane();
        // With no horizontal scroll bar, the columns are fitted to the viewport width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        contentPanel.add(scrollPane, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        // calcRowHeights later switches to AUTO_RESIZE_SUBSEQUENT_COLUMNS.
        tblLog.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tblLog.setPreferredScrollableViewportSize(new Dimension(-1, -1));
        scrollPane.setViewportView(tblLog);
        JPanel buttonPanel;
        buttonPanel = new JPanel();
        // Button row: Help, Print and Manual Entry at the left, a growing spacer, then Close at
        // the right.
        buttonPanel.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPanel.add(buttonPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        JButton printButton;
        printButton = new JButton();
        btPrint = printButton;
        printButton.setText("Print");
        buttonPanel.add(printButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JButton helpButton;
        helpButton = new JButton();
        btHelp = helpButton;
        helpButton.setText("Help");
        buttonPanel.add(helpButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JButton manualButton;
        manualButton = new JButton();
        btnManual = manualButton;
        manualButton.setText("Manual Entry");
        buttonPanel.add(manualButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        JButton closeButton;
        closeButton = new JButton();
        btnClose = closeButton;
        closeButton.setText("Close");
        buttonPanel.add(closeButton, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        Spacer buttonSpacer;
        buttonSpacer = new Spacer();
        buttonPanel.add(buttonSpacer, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
    }

    /**
     * Returns the content pane built by setupUI.
     */
    public JComponent $$$getRootComponent$$$()
    {
        return contentPane;
    }


    /**
     * Derives a font from currentFont: fontName is used only if it can display 'a' and '1', and a
     * negative style or size keeps the current value. Off macOS the font is obtained through
     * StyleContext, and the result is wrapped as a FontUIResource unless it already is one; a null
     * currentFont returns null.
     */
    private Font getFont(String fontName, int style, int size, Font currentFont) {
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
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac
                ? new Font(font.getFamily(), font.getStyle(), font.getSize())
                : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

}
