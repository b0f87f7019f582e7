/*
 * Edits one maintenance window in a modal dialog and, on OK, builds a new MaintenanceWindow from
 * the controls. The constructors build the controls and fill them from the given window, or from
 * defaults when several units are chosen. updateControls shows only the rows that the selected
 * recurrence needs, and runs again whenever the recurrence or the end-date box changes. onOK
 * checks the input, fills only the fields of the chosen recurrence and sets result to 0; the
 * caller then reads getResult and getMaintenanceWindow. Cancel, Escape and closing the window
 * leave result at 1 and the window null.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

import quarezo.common.Constants;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.dialogs.JDialogSP;
import quarezo.util.ClientConstants;
import quarezo.util.gui.calendar.JCalendarComponent;

/**
 * Edits one maintenance window: a single period from start to end, or a recurring one with its
 * daily time span, repetition rule and series range.
 */
public class MaintenanceWindowForm extends JDialogSP {
    /**
     * Indexed by the recurrence index, which is also the stored period and the value compared with
     * the MaintenanceWindow type constants, so the order of these entries must match those
     * constants.
     */
    private static final String[] PERIODS = {"Once", "Daily", "Weekly", "Monthly on a day", "Monthly on a weekday", "Yearly on a date", "Yearly on a weekday"};
    /**
     * Unit label shown after the Every spinner, indexed by the same recurrence index; the entry
     * for Once is empty because the recurrence panel is hidden then.
     */
    private static final String[] EVERY_UNITS = {"", "day(s)", "week(s)", "month(s)", "month(s)", "year(s)", "year(s)"};
    /**
     * Monday first: box or entry i is stored as i + 1, so Monday is 1 and Sunday 7.
     */
    private static final String[] WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Entry i is stored as occurrence i + 1, so "last" is 5.
     */
    private static final String[] OCCURENCES = {"first", "second", "third", "fourth", "last"};
    /**
     * Entry i is stored as month i + 1, and the index also matches the zero-based Calendar.MONTH
     * used for the default.
     */
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btHelp;
    private JLabel lUnit;
    private JCheckBox chCommon;
    private JTextField tfReason;
    private JComboBox<String> cbPeriod;
    private JCalendarComponent startDate;
    private JCalendarComponent endDate;
    private JCheckBox chEndDate;
    private JSpinner spFrom;
    private JSpinner spTo;
    private JPanel pnlRecurrence;
    private JSpinner spEvery;
    private JLabel lEveryUnit;
    private JLabel lWeekDays;
    private JPanel pnlWeekDays;
    /**
     * One box per entry of WEEKDAYS, created in $$$setupUI$$$.
     */
    private JCheckBox[] chWeekDays = new JCheckBox[7];
    private JLabel lDay;
    private JSpinner spDay;
    private JLabel lMonth;
    private JComboBox<String> cbMonth;
    private JLabel lWeekDay;
    private JComboBox<String> cbOccurence;
    private JComboBox<String> cbWeekDay;
    private JLabel lOccurences;
    private JSpinner spOccurences;
    private JLabel lOccurencesHint;

    /**
     * 0 after a valid OK, 1 otherwise; callers check it before reading getMaintenanceWindow.
     */
    private int result = 1;
    /**
     * Recurrence index shown at the last updateControls call, or -1 before the first call; it is
     * used to detect a change away from Once.
     */
    private int shownType = -1;
    /**
     * Formats and parses the two halves of the daily span, which is stored as two such times
     * joined by a dash, 11 characters in all.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Carried with unitName into the window built by onOK; both stay null in the constructor for
     * several units.
     */
    private Long id;
    private String unitName;
    /**
     * Built by onOK; null until a valid OK.
     */
    private MaintenanceWindow maintenanceWindow;

    /**
     * Edits an existing window; $$$setupUI$$$ has to run first because it creates lUnit and every
     * control that init and loadWindow fill.
     */
    public MaintenanceWindowForm(Window owner, MaintenanceWindow mw) {
        super(owner);
        $$$setupUI$$$();
        id = mw.getId();
        unitName = mw.getUnitName();
        lUnit.setText(unitName);
        init(mw);
    }

    /**
     * Starts a new window for the given units: the label shows the single name, or the count, such
     * as "3 selected units" for three names, with all names in the tooltip; unitName stays null,
     * so the built window carries no unit.
     */
    public MaintenanceWindowForm(Window owner, List<String> unitNames) {
        super(owner);
        $$$setupUI$$$();
        lUnit.setText(unitNames.size() == 1 ? unitNames.get(0) : unitNames.size() + " selected units");
        lUnit.setToolTipText(String.join(", ", unitNames));
        init(new MaintenanceWindow());
    }

    public int getResult() {
        return result;
    }

    public MaintenanceWindow getMaintenanceWindow() {
        return maintenanceWindow;
    }

    private void init(MaintenanceWindow mw) {
        setTitle(" Maintenance Window");
        setIconImage(ClientConstants.imageApp.getImage());
        setContentPane(contentPane);
        setModal(true);
        // Enter triggers OK.
        getRootPane().setDefaultButton(buttonOK);

        buttonOK.addActionListener(e -> onOK());
        buttonCancel.addActionListener(e -> onCancel());

        // Closing through the frame goes to onCancel instead of hiding the dialog directly.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        // F1 anywhere in the dialog and the Help button open the same help topic.
        ActionListener helpActionListener = e -> HelpWnd.show("MaintenanceWindows");
        contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btHelp.addActionListener(helpActionListener);
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // The stored values are loaded before the two listeners below are attached, so setting the
        // recurrence and the end-date box does not run updateControls on half-filled controls; the
        // explicit call afterwards lays the dialog out once.
        loadWindow(mw);
        cbPeriod.addActionListener(e -> updateControls());
        chEndDate.addActionListener(e -> updateControls());
        updateControls();
    }

    /**
     * Fills every control, including those of recurrences other than the stored one, so switching
     * the recurrence shows usable values.
     */
    private void loadWindow(MaintenanceWindow mw) {
        // Defaults for a new window: start now and end one hour later, both cut to the minute; for
        // example, 14:37:52 gives 14:37 and 15:37.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Date start = mw.getStart() != null ? mw.getStart() : now.getTime();
        now.add(Calendar.HOUR_OF_DAY, 1);
        Date end = mw.getEnd() != null ? mw.getEnd() : now.getTime();

        chCommon.setSelected(Boolean.TRUE.equals(mw.getCommon()));
        tfReason.setText(mw.getReason() == null ? "" : mw.getReason());
        cbPeriod.setSelectedIndex(mw.getPeriod());
        startDate.setDate(start);
        endDate.setDate(end);
        // The box is ticked only when an end is stored; updateControls forces it on for Once.
        chEndDate.setSelected(mw.getEnd() != null);
        // The time spinners take the whole start and end dates, but only their hour and minute are
        // shown and used later.
        spFrom.setValue(start);
        spTo.setValue(end);
        String tp = mw.getTimePeriod();
        // A stored span such as "08:00-10:30" splits into "08:00" (characters 0 to 5) and "10:30"
        // (6 to 11) and overrides those times; any other length or a parse error keeps the start
        // and end times.
        if (tp != null && tp.length() == 11) {
            try {
                spFrom.setValue(timeFormat.parse(tp.substring(0, 5)));
                spTo.setValue(timeFormat.parse(tp.substring(6, 11)));
            } catch (Exception e) {
                // keep the times of start and end
            }
        }

        // The first of the four interval fields that is set; a missing or non-positive value
        // leaves the spinner at its initial 1.
        Integer every = mw.getEveryDay() != null ? mw.getEveryDay() : mw.getEveryWeek() != null ? mw.getEveryWeek()
                : mw.getEveryMonth() != null ? mw.getEveryMonth() : mw.getEveryYear();
        if (every != null && every > 0) spEvery.setValue(every);
        for (int i = 0; i < 7; i++) {
            // The stored week days are a string of digits; for example, "135" ticks Monday,
            // Wednesday and Friday.
            chWeekDays[i].setSelected(mw.getWeekDays() != null && mw.getWeekDays().contains(String.valueOf(i + 1)));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        // Without a stored day, the start's day of month is used, capped at 28, so the 31st gives
        // 28.
        spDay.setValue(mw.getDay() != null ? mw.getDay() : Math.min(cal.get(Calendar.DAY_OF_MONTH), 28));
        cbMonth.setSelectedIndex(mw.getMonth() != null ? mw.getMonth() - 1 : cal.get(Calendar.MONTH));
        // Occurrence and weekday keep the combo's first entry when they are not stored.
        if (mw.getWeekDayOccurence() != null && mw.getWeekDayOccurence() >= 1) cbOccurence.setSelectedIndex(mw.getWeekDayOccurence() - 1);
        if (mw.getWeekDay() != null) cbWeekDay.setSelectedIndex(mw.getWeekDay() - 1);
        if (mw.getNumberOfOccurences() != null) spOccurences.setValue(mw.getNumberOfOccurences());
    }

    /**
     * Shows only the rows that the selected recurrence uses, then calls pack so the dialog resizes
     * to them.
     */
    private void updateControls() {
        int type = cbPeriod.getSelectedIndex();
        boolean once = type == MaintenanceWindow.NOT_RECCURING;
        pnlRecurrence.setVisible(!once);
        // Once always needs an end, so the box is forced on; leaving Once clears it, so a
        // recurring window starts without an end date and shows the occurrences row. At the first
        // call shownType is -1, so the loaded state is kept.
        if (once) chEndDate.setSelected(true);
        else if (shownType == MaintenanceWindow.NOT_RECCURING) chEndDate.setSelected(false);
        shownType = type;
        chEndDate.setEnabled(!once);
        // The end date can only be edited while the box is ticked.
        endDate.setEnabled(chEndDate.isSelected());
        lEveryUnit.setText(EVERY_UNITS[type]);
        boolean weekly = type == MaintenanceWindow.WEEKLY;
        lWeekDays.setVisible(weekly);
        pnlWeekDays.setVisible(weekly);
        boolean day = type == MaintenanceWindow.MONTHLY_ABSOLUTE || type == MaintenanceWindow.YEARLY_ABSOLUTE;
        lDay.setVisible(day);
        spDay.setVisible(day);
        boolean month = type == MaintenanceWindow.YEARLY_ABSOLUTE || type == MaintenanceWindow.YEARLY_RELATIVE;
        lMonth.setVisible(month);
        cbMonth.setVisible(month);
        boolean weekDay = type == MaintenanceWindow.MONTHLY_RELATIVE || type == MaintenanceWindow.YEARLY_RELATIVE;
        lWeekDay.setVisible(weekDay);
        cbOccurence.setVisible(weekDay);
        cbWeekDay.setVisible(weekDay);
        // Occurrences limit the series only when it has no end date, which matches onOK, where the
        // count is dropped when an end is set.
        boolean occurences = !chEndDate.isSelected();
        lOccurences.setVisible(occurences);
        spOccurences.setVisible(occurences);
        lOccurencesHint.setVisible(occurences);
        pack();
    }

    /**
     * The day of date at the hour and minute of time, or at midnight when time is null.
     */
    private static Date join(Date date, Date time) {
        // Hour and minute are read from time first, then the same calendar is moved to date, so
        // the day of time is ignored; for example, date at 17:42 and time at 09:15 give that date
        // at 09:15:00.000, in the default time zone.
        Calendar c = Calendar.getInstance();
        int hour = 0;
        int minute = 0;
        if (time != null) {
            c.setTime(time);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Builds a new window from the controls instead of changing the loaded one; any failed check
     * shows a warning and returns, leaving the dialog open and result at 1.
     */
    private void onOK() {
        int type = cbPeriod.getSelectedIndex();
        MaintenanceWindow mw = new MaintenanceWindow().setId(id).setUnitName(unitName)
                .setCommon(chCommon.isSelected()).setReason(tfReason.getText().trim()).setPeriod(type);
        Date from = (Date) spFrom.getValue();
        Date to = (Date) spTo.getValue();
        if (type == MaintenanceWindow.NOT_RECCURING) {
            // A single period takes its times from the spinners; the end must be strictly later,
            // so an equal start and end are refused.
            mw.setStart(join(startDate.getDate(), from)).setEnd(join(endDate.getDate(), to));
            if (!mw.getEnd().after(mw.getStart())) {
                JOptionPane.showMessageDialog(this, "The end must be after the start", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                return;
            }
        } else {
            // A recurring window keeps only the days of its start and end, at midnight; the daily
            // times go into the time span instead.
            mw.setStart(join(startDate.getDate(), null));
            mw.setEnd(chEndDate.isSelected() ? join(endDate.getDate(), null) : null);
            // Only an end before the start is refused, so a start and end on the same day are
            // accepted.
            if (mw.getEnd() != null && mw.getEnd().before(mw.getStart())) {
                JOptionPane.showMessageDialog(this, "The end date must not be before the start date", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // For example, From 22:00 and To 02:00 give "22:00-02:00"; the two times are not
            // compared here.
            mw.setTimePeriod(timeFormat.format(from) + "-" + timeFormat.format(to));
            int occurences = (Integer) spOccurences.getValue();
            // 0 means no limit and is stored as null, as is any count when an end date is set; 5
            // with no end date is stored as 5.
            mw.setNumberOfOccurences(mw.getEnd() == null && occurences > 0 ? occurences : null);
            Integer every = (Integer) spEvery.getValue();
            int day = (Integer) spDay.getValue();
            int month = cbMonth.getSelectedIndex() + 1;
            // Index + 1, so Monday is 1, matching the digits of the weekly case.
            Integer weekDay = cbWeekDay.getSelectedIndex() + 1;
            // Only the fields of the chosen recurrence are set; the others keep whatever the new
            // MaintenanceWindow holds.
            switch (type) {
                case MaintenanceWindow.DAILY:
                    mw.setEveryDay(every);
                    break;
                case MaintenanceWindow.WEEKLY:
                    StringBuilder weekDays = new StringBuilder();
                    for (int i = 0; i < 7; i++) {
                        // Digits come in Monday-to-Sunday order; for example, Monday and Thursday
                        // give "14".
                        if (chWeekDays[i].isSelected()) weekDays.append(i + 1);
                    }
                    if (weekDays.length() == 0) {
                        JOptionPane.showMessageDialog(this, "Please choose at least one weekday", Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    mw.setEveryWeek(every).setWeekDays(weekDays.toString());
                    break;
                case MaintenanceWindow.MONTHLY_ABSOLUTE:
                case MaintenanceWindow.YEARLY_ABSOLUTE:
                    // Monthly days are capped at 28, a day every month has; yearly days use the
                    // shortest length of the chosen month: February gives 28, April 30 and January
                    // 31, so day 30 in February is refused.
                    int maxDay = type == MaintenanceWindow.MONTHLY_ABSOLUTE ? 28 : Month.of(month).minLength();
                    if (day > maxDay) {
                        JOptionPane.showMessageDialog(this, "The day must be between 1 and " + maxDay, Constants.APPNAME, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    mw.setDay(day);
                    if (type == MaintenanceWindow.MONTHLY_ABSOLUTE) mw.setEveryMonth(every);
                    else mw.setEveryYear(every).setMonth(month);
                    break;
                default:
                    // The default branch serves the relative recurrences; for example, "last
                    // Friday" gives occurrence 5 and weekday 5, and the weekday digit is also
                    // stored as the week-day string.
                    mw.setWeekDayOccurence(cbOccurence.getSelectedIndex() + 1).setWeekDay(weekDay).setWeekDays(String.valueOf(weekDay));
                    if (type == MaintenanceWindow.MONTHLY_RELATIVE) mw.setEveryMonth(every);
                    else mw.setEveryYear(every).setMonth(month);
            }
        }
        // Set only after every check has passed.
        maintenanceWindow = mw;
        result = 0;
        dispose();
    }

    /**
     * result stays 1 and maintenanceWindow stays null.
     */
    private void onCancel() {
        dispose();
    }

    /**
     * Creates the controls that need a custom model; $$$setupUI$$$ calls this first, before it
     * adds them to the panels.
     */
    private void createUIComponents() {
        // SpinnerDateModel holds a full Date; the editor shows only hour and minute, and only
        // those are read later.
        spFrom = new JSpinner(new SpinnerDateModel());
        spFrom.setEditor(new JSpinner.DateEditor(spFrom, "HH:mm"));
        spTo = new JSpinner(new SpinnerDateModel());
        spTo.setEditor(new JSpinner.DateEditor(spTo, "HH:mm"));
        // Interval from 1 to 999, starting at 1.
        spEvery = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
        // Day from 1 to 31; onOK applies the tighter limit of the chosen recurrence.
        spDay = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
        // Occurrence count from 0 to 9999, where 0 means no limit.
        spOccurences = new JSpinner(new SpinnerNumberModel(0, 0, 9999, 1));
    }

    /**
     * Lays the dialog out in three rows: the common fields, the recurrence panel and the buttons.
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(5, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Unit");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        lUnit = new JLabel();
        panel1.add(lUnit, new GridConstraints(0, 1, 1, 2, 8, 0, 0, 0, null, null, null));
        chCommon = new JCheckBox();
        chCommon.setText("Common (all units)");
        panel1.add(chCommon, new GridConstraints(0, 3, 1, 1, 8, 0, 3, 0, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Reason");
        panel1.add(label2, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        tfReason = new JTextField();
        panel1.add(tfReason, new GridConstraints(1, 1, 1, 3, 8, 1, 6, 0, null, new Dimension(300, -1), null));
        final JLabel label3 = new JLabel();
        label3.setText("Recurrence");
        panel1.add(label3, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbPeriod = new JComboBox<>(PERIODS);
        panel1.add(cbPeriod, new GridConstraints(2, 1, 1, 3, 8, 1, 2, 0, null, null, null));
        final JLabel label4 = new JLabel();
        label4.setText("Start date");
        panel1.add(label4, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        startDate = new JCalendarComponent();
        panel1.add(startDate, new GridConstraints(3, 1, 1, 1, 8, 1, 3, 0, new Dimension(110, -1), null, null));
        final JLabel label5 = new JLabel();
        label5.setText("From");
        panel1.add(label5, new GridConstraints(3, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        panel1.add(spFrom, new GridConstraints(3, 3, 1, 1, 8, 1, 2, 0, new Dimension(60, -1), null, null));
        chEndDate = new JCheckBox();
        chEndDate.setText("End date");
        panel1.add(chEndDate, new GridConstraints(4, 0, 1, 1, 8, 0, 3, 0, null, null, null));
        endDate = new JCalendarComponent();
        panel1.add(endDate, new GridConstraints(4, 1, 1, 1, 8, 1, 3, 0, new Dimension(110, -1), null, null));
        final JLabel label6 = new JLabel();
        label6.setText("To");
        panel1.add(label6, new GridConstraints(4, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        panel1.add(spTo, new GridConstraints(4, 3, 1, 1, 8, 1, 2, 0, new Dimension(60, -1), null, null));

        // Six rows: interval, week days, day, weekday occurrence, month and occurrences;
        // updateControls hides the rows the recurrence does not use.
        pnlRecurrence = new JPanel();
        pnlRecurrence.setLayout(new GridLayoutManager(6, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(pnlRecurrence, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        final JLabel label7 = new JLabel();
        label7.setText("Every");
        pnlRecurrence.add(label7, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlRecurrence.add(spEvery, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, new Dimension(60, -1), null, null));
        lEveryUnit = new JLabel();
        pnlRecurrence.add(lEveryUnit, new GridConstraints(0, 2, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlRecurrence.add(new Spacer(), new GridConstraints(0, 3, 1, 1, 0, 1, 6, 1, null, null, null));
        lWeekDays = new JLabel();
        lWeekDays.setText("On");
        pnlRecurrence.add(lWeekDays, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlWeekDays = new JPanel();
        pnlWeekDays.setLayout(new GridLayoutManager(1, 7, new Insets(0, 0, 0, 0), -1, -1, false, false));
        pnlRecurrence.add(pnlWeekDays, new GridConstraints(1, 1, 1, 3, 8, 0, 3, 3, null, null, null));
        for (int i = 0; i < 7; i++) {
            chWeekDays[i] = new JCheckBox();
            // Boxes are labelled with the first three letters, such as "Mon".
            chWeekDays[i].setText(WEEKDAYS[i].substring(0, 3));
            pnlWeekDays.add(chWeekDays[i], new GridConstraints(0, i, 1, 1, 8, 0, 3, 0, null, null, null));
        }
        lDay = new JLabel();
        lDay.setText("Day");
        pnlRecurrence.add(lDay, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlRecurrence.add(spDay, new GridConstraints(2, 1, 1, 1, 8, 1, 2, 0, new Dimension(60, -1), null, null));
        lWeekDay = new JLabel();
        lWeekDay.setText("On the");
        pnlRecurrence.add(lWeekDay, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbOccurence = new JComboBox<>(OCCURENCES);
        pnlRecurrence.add(cbOccurence, new GridConstraints(3, 1, 1, 1, 8, 1, 2, 0, null, null, null));
        cbWeekDay = new JComboBox<>(WEEKDAYS);
        pnlRecurrence.add(cbWeekDay, new GridConstraints(3, 2, 1, 1, 8, 1, 2, 0, null, null, null));
        lMonth = new JLabel();
        lMonth.setText("Month");
        pnlRecurrence.add(lMonth, new GridConstraints(4, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        cbMonth = new JComboBox<>(MONTHS);
        pnlRecurrence.add(cbMonth, new GridConstraints(4, 1, 1, 2, 8, 1, 2, 0, null, null, null));
        lOccurences = new JLabel();
        lOccurences.setText("Occurrences");
        pnlRecurrence.add(lOccurences, new GridConstraints(5, 0, 1, 1, 8, 0, 0, 0, null, null, null));
        pnlRecurrence.add(spOccurences, new GridConstraints(5, 1, 1, 1, 8, 1, 2, 0, new Dimension(60, -1), null, null));
        lOccurencesHint = new JLabel();
        lOccurencesHint.setText("(0 = no limit)");
        pnlRecurrence.add(lOccurencesHint, new GridConstraints(5, 2, 1, 1, 8, 0, 0, 0, null, null, null));

        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel2, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 1, null, null, null));
        btHelp = new JButton();
        btHelp.setText("Help");
        panel2.add(btHelp, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null));
        panel2.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 6, 1, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 3, 1, 1, 0, 1, 3, 0, null, null, null));
    }

    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }
}
