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

import javax.swing.ButtonGroup;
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

public class EventLogForm extends JDialogSP implements ActionListener {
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

    private final Font f;
    private boolean dontFetchUnitData;
    
    private static JTextArea tf = new JTextArea("");

    private BaseUnit selectedUnit;

    private static int defaultRowHeight = 16;

    private void createUIComponents() {
        tblLog = new JTable(new EventLogTableModel());
        defaultRowHeight = tblLog.getRowHeight() * 2 + 2;
        tblLog.setRowHeight(defaultRowHeight);
    }

    public static class EventLogTableModel extends AbstractTableModel {
        String[] columnsUnitType = new String[] {
            "Time",
            "Unit Name/Hostname/IP Address",
            "Message",
            "Status"
        };
        int[] widthUnitType = new int[] {
            120,
            130,
            230,
            50
        };
        int[] maxWidthUnitType = new int[] {
            120,
            -1,
            -1,
            50
        };

        String[] columnsUnit = new String[] {
            "Time",
            "Message/Action",
            "Status"
        };
        int[] widthUnit = new int[] {
            120,
            200,
            50
        };
        int[] maxWidthUnit = new int[] {
            120,
            -1,
            50
        };

        String[] columnsWarning = new String[] {
            "Time",
            "Receiver",
            "Message"
        };
        int[] widthWarning = new int[] {
            120,
            200,
            400
        };
        int[] maxWidthWarning = new int[] {
            120,
            -1,
            -1
        };

        String[] columnsServer = new String[] {
            "Time",
            "Message"
        };
        int[] widthServer = new int[] {
            120,
            400
        };
        int[] maxWidthServer = new int[] {
            120,
            -1
        };

        List<EventLog> el;
        EventLogSelectOptions selectOptions = new EventLogSelectOptions();

        // select types: 2 = warnings, 0 = server events, 4 = all units of a type, otherwise a single unit
        public int getColumnWidth(int col) {
            if (selectOptions.getSelectType() == 2) {
                return widthWarning[col];
            } else if (selectOptions.getSelectType() == 0) {
                return widthServer[col];
            } else if (selectOptions.getSelectType() == 4) {
                return widthUnitType[col];
            } else {
                return widthUnit[col];
            }
        }

        public int getColumnMaxWidth(int col) {
            if (selectOptions.getSelectType() == 2) {
                return maxWidthWarning[col];
            } else if (selectOptions.getSelectType() == 0) {
                return maxWidthServer[col];
            } else if (selectOptions.getSelectType() == 4) {
                return maxWidthUnitType[col];
            } else {
                return maxWidthUnit[col];
            }
        }

        @Override
        public String getColumnName(int col) {
            if (selectOptions.getSelectType() == 2) {
                return col >= 0 && col < columnsWarning.length ? columnsWarning[col] : "";
            } else if (selectOptions.getSelectType() == 0) {
                return col >= 0 && col < columnsServer.length ? columnsServer[col] : "";
            } else if (selectOptions.getSelectType() == 4) {
                return col >= 0 && col < columnsUnitType.length ? columnsUnitType[col] : "";
            } else {
                return col >= 0 && col < columnsUnit.length ? columnsUnit[col] : "";
            }
        }

        @Override
        public int getRowCount() {
            return el != null ? el.size() : 0;
        }

        @Override
        public int getColumnCount() {
            if (selectOptions.getSelectType() == 2) {
                return columnsWarning.length;
            } else if (selectOptions.getSelectType() == 0) {
                return columnsServer.length;
            } else if (selectOptions.getSelectType() == 4) {
                return columnsUnitType.length;
            } else {
                return columnsUnit.length;
            }
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (el == null)
                return null;

            if (row < el.size() && row >= 0) {
                EventLog e;
                e = el.get(row);
                if (selectOptions.getSelectType() == 2) {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());
                        case 1:
                            return e.getReceiver();
                        case 2:
                            return e.getMessage().trim();
                    }
                } else if (selectOptions.getSelectType() == 0) {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());
                        case 1:
                            return e.getMessage().trim();
                    }
                } else if (selectOptions.getSelectType() == 4) {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());
                        case 1:
                            return e.getUnitName() + "\n" + e.getUnitIp();
                        case 2:
                            return e.getMessage().trim();
                        case 3:
                            return e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE || e.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE ? "ON" :
                                    e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE ? "OFF" :
                                            "";
                    }
                } else {
                    switch (col) {
                        case 0:
                            return DateFormat.getDateTimeInstance().format(e.getEventTime());
                        case 1:
                            return e.getMessage().trim();
                        case 2:
                            return e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE || e.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE ? "ON" :
                                    e.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE ? "OFF" :
                                            "";
                    }
                }

            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setEventLog(List<EventLog> el, EventLogSelectOptions selectOptions) {
            this.el = el;
            this.selectOptions = selectOptions;
        }

        public List<EventLog> getEl() {
            return el;
        }
    }

    private static class CBItem {
        private Class unitClass;
        private String title;
        private int tag;

        private CBItem(Class unitClass, String title, int tag) {
            this.unitClass = unitClass;
            this.title = title;
            this.tag = tag;
        }

        public Class getUnitClass() {
            return unitClass;
        }

        public int getTag() {
            return tag;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public void init() {
        tf.setFont(f);
        tf.setLineWrap(true);

        Calendar cal = Calendar.getInstance();
        Date to = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, -30);
        Date from = cal.getTime();
        period.setPeriod(from, to, 1);
        period.setPsl(new PeriodSelectListener() {
            @Override
            public void onPeriodSelected(Date from, Date to, int type) {
                loadEventLog();
            }
        });

        setTitle(" Event Log");
        setContentPane(contentPane);
        setModal(true);

        int rights = ApplicationManager.getRights();
        for (Class cl : UnitClassesMetadata.classes) {
            if ((UnitClassesMetadata.getClassLicenseKey(cl) & rights) != 0) {
                cbType.addItem(new CBItem(cl, UnitClassesMetadata.getUnitTypesName(cl), UnitClassesMetadata.getUnitIndexByClass(cl)));
            }
        }

        // negative tags mark the log types that are not bound to a unit class
        cbType.addItem(new CBItem(null, "Alarms & Warnings", -1));
        cbType.addItem(new CBItem(null, "Daily Status Messages", -2));
        cbType.addItem(new CBItem(null, "Server Events", -3));

        btPrint.addActionListener(this);
        btnClose.addActionListener(this);
        contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btHelp.addActionListener(helpActionListener);
        contentPane.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btnManual.addActionListener(this);
        cbUnit.setRenderer(new EventLogComboBoxRenderer());

        tblLog.setDefaultRenderer(Object.class, new EventLogTableCellRenderer());
        tblLog.getSelectionModel().addListSelectionListener(e -> {
            tblLog.setRowHeight(defaultRowHeight);
            tblLog.setRowHeight(tblLog.getSelectedRow(), getRowHeight(tblLog, tblLog.getSelectedRow()));
        });

        tblLog.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                calcRowHeights();
            }

            @Override
            public void componentMoved(ComponentEvent e) { }

            @Override
            public void componentShown(ComponentEvent e) { }

            @Override
            public void componentHidden(ComponentEvent e) { }
        });

    }

    public EventLogForm(Window owner, BaseUnit u) {
        super(owner);
        setupUI();

        f = new Font("Arial", Font.PLAIN, 12);
        dontFetchUnitData = false;
        selectedUnit = null;

        helpActionListener = e -> HelpWnd.show("EventLog");

       init();

        selectedUnit = u;
        for (int i = 0; i < cbType.getItemCount(); i++) {
            CBItem it = (CBItem)cbType.getItemAt(i);
            if (it.getUnitClass() != null && it.getUnitClass() == u.getClass()) {
                cbType.setSelectedIndex(i);
                break;
            }
        }
        loadUnitComboBox();
        cbType.addActionListener(this);
        cbUnit.addActionListener(this);
    }

    private ActionListener helpActionListener;

    public EventLogForm(Window owner, int unitType) {
        super(owner);
        setupUI();

        f = new Font("Arial", Font.PLAIN, 12);
        dontFetchUnitData = false;
        selectedUnit = null;

        helpActionListener = e -> HelpWnd.show("EventLog");

        init();

        for (int i = 0; i < cbType.getItemCount(); i++) {
            CBItem it = (CBItem)cbType.getItemAt(i);
            if (it.getTag() == unitType) {
                cbType.setSelectedIndex(i);
                break;
            }
        }
        cbType.addActionListener(this);
        cbUnit.addActionListener(this);

        loadUnitComboBox();
    }

    private static int getRowHeight(JTable table, int row) {
        int height = defaultRowHeight;
        if (row < 0) {
            return height;
        }
        Object obj;

        TableModel tm = table.getModel();
        for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
            obj = tm.getValueAt(row, j);
            if (obj instanceof String)
                tf.setText((String) obj);
            else
                tf.setText(String.valueOf(obj));
            if (tf.getText().endsWith("\n")) {
                tf.setText(tf.getText().substring(0, tf.getText().length() - 1));
            }
            int w = table.getColumnModel().getColumn(j).getWidth();
            tf.setSize(w, 1000);
            int newHeight = (int)tf.getPreferredSize().getHeight();
            if (height < newHeight) {
                height = newHeight;
            }
        }
        return height;
    }

    private void calcRowHeights() {

        tblLog.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnAuditReport) {
            Class dc = ((CBItem) cbType.getSelectedItem()).getUnitClass();
            BaseUnit unit = null;
            if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem() instanceof BaseUnit) {
                unit = (BaseUnit) cbUnit.getSelectedItem();
            }
            MainForm.showDlg(new AuditForm(this, dc, unit), null);

        } else if (e.getSource() == btnClose) {
            dispose();
        } else if (e.getSource() == cbType) {
            loadUnitComboBox();
            dontFetchUnitData = true;
            loadEventLog();
            dontFetchUnitData = false;
        } else if (e.getSource() == cbUnit) {
            if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem() instanceof BaseUnit) {
                selectedUnit = (BaseUnit) cbUnit.getSelectedItem();
            }
            if (!dontFetchUnitData) {
                loadEventLog();
            }
        } else if (e.getSource() == btnManual) {
            if (cbUnit.getSelectedItem() != null) {
                if (cbUnit.getSelectedItem() instanceof BaseUnit) {
                    BaseUnit unit = (BaseUnit) cbUnit.getSelectedItem();
                    MainForm.getInstance().performEventLogManualEntry(this, unit.getId());
                    loadEventLog();
                } else {
                    JOptionPane.showMessageDialog(this, "Please select unit");
                }
            }
        } else if (e.getSource() == btPrint) {
            ApplicationManager.writeHTMLInformation(2, 0, getCurrentSelectOptions());

        }
    }

    private EventLogSelectOptions getCurrentSelectOptions() {
        EventLogSelectOptions elso = new EventLogSelectOptions();
        if (cbUnit.getSelectedItem() != null && cbUnit.getSelectedItem().getClass() == String.class) {
            // "All ..." entry: every unit of the selected type
            elso.setSelectType(4);
            elso.setUnitType(((CBItem)cbType.getSelectedItem()).getTag());
        } else {
            BaseUnit unit = (BaseUnit)cbUnit.getSelectedItem();
            if (unit != null) {
                elso.setSelectType(3);
                elso.setUnitId(unit.getId());
            } else if (((CBItem)cbType.getSelectedItem()).getTag() == -1) {
                elso.setSelectType(2);
            } else if (((CBItem)cbType.getSelectedItem()).getTag() == -2) {
                elso.setSelectType(1);
            } else {
                elso.setSelectType(0);
            }
        }
        elso.setFrom(period.getCalFrom().getTimeInMillis());
        elso.setTo(period.getCalTo().getTimeInMillis());
        return elso;
    }

    public void loadUnitComboBox() {
        List<BaseUnit> unitList = new ArrayList<BaseUnit>();
        Class cl = ((CBItem)cbType.getSelectedItem()).getUnitClass();
        if (cl != null) {
            unitList = ApplicationManager.getUnits(cl, AppSettings.getActiveServerInfo().getVisibleGroups(), false);
        }
        Collections.sort(unitList, new Comparator<BaseUnit>() {
            @Override
            public int compare(BaseUnit o1, BaseUnit o2) {
                String s1, s2;
                if (o1.getClass() == SapUnit.class) {
                    s1 = ((SapUnit)o1).getSID().toLowerCase() + " " + o1.getName().toLowerCase();
                    s2 = ((SapUnit)o2).getSID().toLowerCase() + " " + o2.getName().toLowerCase();
                } else {
                    s1 = o1.toString().toLowerCase();
                    s2 = o2.toString().toLowerCase();
                }
                return s1.compareTo(s2);
            }
        });
        dontFetchUnitData = true;
        cbUnit.removeAllItems();
        if (cl != null)
            cbUnit.addItem("All " + UnitClassesMetadata.getUnitTypesName(cl));
        for (BaseUnit unit : unitList) {
            cbUnit.addItem(unit);
            if (selectedUnit != null && unit.getName().equals(selectedUnit.getName())) {
                cbUnit.setSelectedItem(unit);
            }
        }
        cbUnit.setEnabled(unitList.size() > 0);
        dontFetchUnitData = false;
    }

    public static class EventLogTableCellRenderer extends DefaultTableCellRenderer {
        private Color clr0 = new Color(230,255,230);
        private Color clr1 = new Color(255,230,230);
        private Color clr2 = new Color(230,230,255);
        private Color clr3 = new Color(255,255,10);

        public Color getBackgroundColor(EventLog el) {
            int clr = 10;
            if (el.getUnitId() == null) {
                String msg = el.getMessage();
                if (msg != null) {
                    if (el.getState() == Constants.EVENTLOG_DAILY_MESSAGE_OK_STATE ||
                            el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE ||
                            el.getState() == Constants.EVENTLOG_WARNING_MESSAGE_OK_STATE ||
                            el.getState() == Constants.EVENTLOG_SERVER_MESSAGE) {
                        clr = 0;
                    } else {
                        clr = 1;
                    }
                }
            } else {
                if (el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_OK_STATE)
                    clr = 0;
                else if (el.getState() == Constants.EVENTLOG_UNIT_MESSAGE_FAIL_STATE)
                    clr = 1;
                else if (el.getState() == Constants.EVENTLOG_UNIT_WARNING_MESSAGE)
                    clr = 3;
                else if (el.getState() == Constants.EVENTLOG_USER_ACTION_MESSAGE)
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
            }
            return Color.white;
        }

        public String formatText(Object value) {
            String text;
            if (value.getClass() == String.class) {
                text = (String)value;
            } else {
                text = String.valueOf(value);
            }
            if (text != null && text.trim().length() > 0) {
                try {
                    text = text.replaceAll("[" + Constants.$daily + "" + Constants.$mail + "" + Constants.$sms + "" + Constants.$detail + "]", "");
                } catch (Exception e) {

                }
            }

            return text;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component parent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            EventLogTableModel tm = (EventLogTableModel)table.getModel();

            tf.setText(formatText(value));

            if (!isSelected) {
                tf.setBackground(getBackgroundColor(tm.getEl().get(row)));
                tf.setForeground(Color.BLACK);
            } else {
                tf.setForeground(parent.getForeground());
                tf.setBackground(parent.getBackground());
            }

            return tf;
        }
    }

    public static class EventLogComboBoxRenderer extends JLabel implements ListCellRenderer {
        public EventLogComboBoxRenderer() {
            setOpaque(true);
            setVerticalAlignment(CENTER);
        }

        public String formatText(Object value) {
            String text;
            if (value.getClass() == String.class) {
                text = value.toString();
            } else {
                BaseUnit u = (BaseUnit) value;
                if (u.getClass() == SapUnit.class) {
                    if (((SapUnit) u).getSID().equalsIgnoreCase(u.getName())) {
                        text = u.getName();
                    } else {
                        text = ((SapUnit) u).getSID() + " " + u.getName();
                    }
                } else {
                    if (u.getName().equalsIgnoreCase(u.getIp())) {
                        text = u.getName();
                    } else {
                        text = u.toString();
                    }
                }
            }

            return text;
        }

        @Override
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            if (value == null) return this;
            setHorizontalTextPosition(LEFT);
            setBackground(isSelected ? UIManager.getColor("ComboBox.selectionBackground") : UIManager.getColor("ComboBox.background"));
            setForeground(isSelected ? UIManager.getColor("ComboBox.selectionForeground") : UIManager.getColor("ComboBox.foreground"));
            setText(formatText(value));

            return this;
        }
    }

    public void loadEventLog() {
        final EventLogForm _this = this;

        final EventLogSelectOptions elso =  getCurrentSelectOptions();

        ApplicationManager.getEventLog(elso, this, new PacketListener() {
            @Override
            public void packetReceived(Packet p) {
                if (p == null) {
                    JOptionPane.showMessageDialog(_this, "Unable to get the Event Log");
                } else {
                    try {
                        List<EventLog> eventLog = (List<EventLog>)ClientThread.readGZippedObjects(p);
                        EventLogTableModel tm = new EventLogTableModel();
                        tm.setEventLog(eventLog, elso);
                        tblLog.setModel(tm);
                        for (int i = 0; i < tm.getColumnCount(); i++) {
                            tblLog.getColumnModel().getColumn(i).setPreferredWidth(1000);
                            tblLog.getColumnModel().getColumn(i).setMinWidth(tm.getColumnWidth(i));
                            if (tm.getColumnMaxWidth(i) != -1) {
                                tblLog.getColumnModel().getColumn(i).setMaxWidth(tm.getColumnMaxWidth(i));
                            }
                        }

                        // daily status, warnings and server events: one receiver per line
                        if (elso.getSelectType() == 1
                                || elso.getSelectType() == 2
                                || elso.getSelectType() == 0) {
                            for (EventLog anEventLog : eventLog) {
                                String toAddrs = anEventLog.getReceiver().trim();
                                toAddrs = toAddrs.replaceAll("\n", ";").replaceAll(",", ";");
                                while (toAddrs.indexOf(";;") != -1) {
                                    toAddrs = toAddrs.replaceAll(";;", ";");
                                }
                                String[] toList = toAddrs.split(";");
                                StringBuilder sb = new StringBuilder();
                                for (int j = 0; j < toList.length; j++) {
                                    sb.append(toList[j]).append(j == toList.length - 1 ? "" : "\n");
                                }
                                anEventLog.setReceiver(sb.toString());
                            }
                        }

                        calcRowHeights();

                        if (eventLog.size() == 1000) {
                            JOptionPane.showMessageDialog(_this, "Only the last 1000 entries are shown!");
                        }

                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "Error occured while fetching Event Log");
                    }
                }
            }
        });

    }

    public static void main(String[] args) {
        EventLogForm form = new EventLogForm(null, 0);
        form.setVisible(true);
    }
    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void setupUI() {
        createUIComponents();
        final JPanel panel1 = new JPanel();
        contentPane = panel1;
        panel1.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        panel1.setMinimumSize(new Dimension(-1, -1));
        panel1.setPreferredSize(new Dimension(-1, -1));
        final JScrollPane scrollPane1 = new JScrollPane();
        scrollPane1.setHorizontalScrollBarPolicy(31);
        panel1.add(scrollPane1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        tblLog.setAutoResizeMode(1);
        tblLog.setPreferredScrollableViewportSize(new Dimension(-1, -1));
        scrollPane1.setViewportView(tblLog);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 7, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        Font label1Font = this.findFont(null, Font.BOLD, -1, label1.getFont());
        if (label1Font != null) label1.setFont(label1Font);
        label1.setText("Event Log Type");
        panel2.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        cbType = new JComboBox();
        cbType.setModel(new DefaultComboBoxModel());
        panel2.add(cbType, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        Font label2Font = this.findFont(null, Font.BOLD, -1, label2.getFont());
        if (label2Font != null) label2.setFont(label2Font);
        label2.setText("Unit");
        panel2.add(label2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        cbUnit = new JComboBox();
        panel2.add(cbUnit, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, new Dimension(200, -1)));
        final JLabel label3 = new JLabel();
        Font label3Font = this.findFont(null, Font.BOLD, -1, label3.getFont());
        if (label3Font != null) label3.setFont(label3Font);
        label3.setText("Period");
        panel2.add(label3, new GridConstraints(0, 5, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        period = new JPeriodComponent();
        panel2.add(period, new GridConstraints(0, 6, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(160, -1), new Dimension(160, -1), new Dimension(160, -1)));
        final Spacer spacer1 = new Spacer();
        panel2.add(spacer1, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        btPrint = new JButton();
        btPrint.setText("Print");
        panel3.add(btPrint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel3.add(btHelp, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btnManual = new JButton();
        btnManual.setText("Manual Entry");
        panel3.add(btnManual, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        btnClose = new JButton();
        btnClose.setText("Close");
        panel3.add(btnClose, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel3.add(spacer2, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        new ButtonGroup();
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
    private Font findFont(String name, int style, int size, Font currentFont) {
        if (currentFont == null) return null;
        String resultName;
        if (name == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(name, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = name;
            } else {
                resultName = currentFont.getName();
            }
        }
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
        final Font result = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac") ? new Font(font.getFamily(), font.getStyle(), font.getSize()) : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return result instanceof FontUIResource ? result : new FontUIResource(result);
    }
}
