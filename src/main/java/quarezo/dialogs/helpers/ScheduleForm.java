/*
 * Modal Swing dialog for browsing and editing the schedules that ApplicationManager holds.
 * cbSchedule lists Schedule objects, and picking one runs loadSchedule, which copies its fields
 * into the radio buttons, spinners and masked text fields. Apply or OK runs updateCurrentSchedule,
 * which validates those widgets, writes them back into the same Schedule object and passes it to
 * ApplicationManager.addSchedule. manageEnable is the one place that enables or disables widgets;
 * change listeners on the mode radios and action events from the end-date radios rerun it. New
 * Schedule and Delete Current add or remove entries through ApplicationManager and keep the combo
 * in step. After the dialog closes, getResult and getSelectedSchedule report how it ended.
 */
package quarezo.dialogs.helpers;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.Schedule;
import quarezo.dialogs.JDialogSP;
import quarezo.util.gui.JMaskTextField;

/**
 * The form is its own ActionListener: actionPerformed branches on the event source for the
 * buttons, the schedule combo and the two end-date radios. The mode radios use a separate change
 * listener set up in the constructor.
 */
public class ScheduleForm extends JDialogSP implements ActionListener {
    /**
     * Root panel built in $$$setupUI$$$. It is installed as the content pane, carries the F1 and
     * Escape key bindings, and is returned by $$$getRootComponent$$$.
     */
    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    /**
     * Holds Schedule objects directly. Its selected item is the schedule that loading, applying
     * and deleting all work on, and a null selection disables every editing control in
     * manageEnable.
     */
    private JComboBox cbSchedule;
    private JButton btNew;
    private JButton btDelete;
    private JRadioButton rbOnce;
    private JRadioButton rbDaily;
    /**
     * The four interval spinners are built in createUIComponents with bounded number models before
     * $$$setupUI$$$ places them in the layout.
     */
    private JSpinner dailyInterval;
    private JRadioButton rbWeekly;
    private JSpinner weeklyInterval;
    private JRadioButton rbMonthly;
    private JSpinner monthlyInterval;
    private JCheckBox cbMon;
    private JCheckBox cbTue;
    private JCheckBox cbWed;
    private JCheckBox cbThu;
    private JCheckBox cbFri;
    private JCheckBox cbSat;
    private JCheckBox cbSun;
    private JRadioButton rbWeekInMonth;
    private JComboBox cbWeekNum;
    private JComboBox cbWeekDay;
    private JRadioButton rbDayInMonth;
    private JComboBox cbDayNum;
    /**
     * Date fields hold dd.MM.yy text as written by dateToStr and read back by strToDate; the time
     * fields hold HH:mm text for timeToStr and strToTime.
     */
    private JMaskTextField startDate;
    private JMaskTextField endDate;
    private JRadioButton rbOnceDaily;
    private JRadioButton rbRepeatDaily;
    private JMaskTextField dailyEndTime;
    private JMaskTextField dailyOnceTime;
    private JMaskTextField dailyStartTime;
    private JSpinner dailyMinuteInterval;
    private JMaskTextField onceStartDate;
    private JMaskTextField onceStartTime;
    private JPanel weekDaysPanel;
    private JPanel monthDaysPanel;
    private JPanel activePeriodPanel;
    private JPanel repeatingExecutionPanel;
    /**
     * These labels carry no data; manageEnable greys them out together with the inputs they sit
     * beside.
     */
    private JLabel lm1;
    private JLabel lm2;
    private JLabel ld2;
    private JLabel ld1;
    private JLabel ld3;
    private JButton applyButton;
    private JLabel lo1;
    private JLabel lsd;
    private JLabel ld;
    private JRadioButton rbEndDate;
    private JRadioButton rbNoEndDate;
    private JButton btHelp;
    /**
     * Set by setSelectedSchedule, replaced by the combo's current entry when OK succeeds, and
     * cleared to null by onCancel.
     */
    private Schedule selectedSchedule = null;
    /**
     * Starts at 1, which differs from JOptionPane.OK_OPTION (0). Only onOK changes it, so closing
     * by Cancel, Escape or the window button leaves 1.
     */
    private int result = 1;

    /**
     * Stores the argument and, when it is non-null, selects the first combo entry whose id has the
     * same long value. Ids are compared rather than instances, so a separate object for the same
     * stored schedule still matches. Selecting fires the combo's action event, which runs
     * loadSchedule through actionPerformed. If no entry matches, the combo keeps its current
     * selection but the field still holds the argument.
     */
    public void setSelectedSchedule(Schedule selectedSchedule) {
        this.selectedSchedule = selectedSchedule;

        if (selectedSchedule != null) {
            ComboBoxModel m = cbSchedule.getModel();
            for (int i = 0; i < m.getSize(); i++) {
                if (((Schedule) m.getElementAt(i)).getId().longValue() == selectedSchedule.getId().longValue()) {
                    cbSchedule.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    public Schedule getSelectedSchedule() {
        return selectedSchedule;
    }

    public int getResult() {
        return result;
    }

    /**
     * Reads the 24-hour hour and the minute in the default calendar and pads each to two digits.
     * For example, hour 9 and minute 5 give "09:05", which strToTime parses back to the same hour
     * and minute.
     */
    private String timeToStr(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        return ((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute;
    }

    /**
     * Builds day.month.year with two digits each. One is added to the month because Calendar.MONTH
     * counts from 0, and the year is cut to year % 100, so 2007 gives "07" and 9999 gives "99".
     * strToDate's two-digit pivot turns "07" back into 2007.
     */
    private String dateToStr(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        return ((day < 10) ? "0" : "") + day + "." + ((month < 10) ? "0" : "") + month + "." + (((year % 100) < 10) ? "0" : "") + year % 100;
    }

    /**
     * Parses d.MM.yy or d.MM.yyyy text written by dateToStr or typed by the user, giving that day
     * with hour, minute and second set to zero. Anything failing the pattern or the range check
     * returns null, which callers report as invalid input.
     */
    private Date strToDate(String str) {
        // The pattern must match the whole string: one or two day digits, exactly two month digits
        // and two to four year digits, split by literal dots. "5.03.07" passes and "05.3.07"
        // fails. Because only two dots can occur, indexOf and lastIndexOf find the two separators,
        // giving day 5, month index 3 - 1 = 2 and year 7.
        if (java.util.regex.Pattern.matches("\\d{1,2}[.]\\d{2}[.]\\d{2,4}", str)) {
            int day = Integer.valueOf(str.substring(0, str.indexOf(".")));
            int month = Integer.valueOf(str.substring(str.indexOf(".") + 1, str.lastIndexOf("."))) - 1;
            int year = Integer.valueOf(str.substring(str.lastIndexOf(".") + 1, str.length()));

            // Each part is range-checked on its own, so "32.01.07" or "10.13.07" returns null
            // before any Calendar is touched.
            if (day >= 1 && day <= 31 && month >= 0 && month <= 11 && year >= 0) {
                Calendar cal = Calendar.getInstance();
                // Two-digit years pivot at 80: 81..99 become 1981..1999, and 0..80 become
                // 2000..2080. A longer year is taken as written.
                cal.set((year > 99) ? year : (year > 80) ? (1900 + year) : (2000 + year), month, day, 0, 0, 0);
                return cal.getTime();
            }
        }
        return null;
    }

    /**
     * Accepts H:mm or HH:mm with hour 0..23 and minute 0..59. "7:30" gives hour 7 and minute 30;
     * "24:00" fails the range check and "7:5" fails the pattern, and both return null.
     */
    private Date strToTime(String str) {
        if (java.util.regex.Pattern.matches("\\d{1,2}[:]\\d{2}", str)) {
            int hour = Integer.valueOf(str.substring(0, str.indexOf(":")));
            int minute = Integer.valueOf(str.substring(str.indexOf(":") + 1, str.length()));

            if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                Calendar cal = Calendar.getInstance();
                // The year, month and day passed here are never read, because
                // updateCurrentSchedule takes only HOUR_OF_DAY and MINUTE from the returned Date.
                cal.set(0, 0, 0, hour, minute, 0);
                return cal.getTime();
            }
        }
        return null;
    }

    /**
     * Fills the widgets of every mode, not only the active one, so switching the mode radio
     * afterwards shows the stored values for that mode. A null schedule leaves every widget
     * unchanged.
     */
    private void loadSchedule(Schedule sch) {
        if (sch == null)
            return;

        // The schedule's start and end moments carry the time of day as well. The start time feeds
        // dailyStartTime here, and dailyOnceTime and onceStartTime below.
        if (sch.getStartDate() != null)
            dailyStartTime.setText(timeToStr(sch.getStartDate()));

        if (sch.getEndDate() != null)
            dailyEndTime.setText(timeToStr(sch.getEndDate()));

        // Keeps the spinner inside the 1..1440 bounds of its model. A stored 0, which means once a
        // day (see the check further down), is shown as 1 in the then-disabled spinner.
        if (sch.getDailyMinuteInterval() < 1)
            dailyMinuteInterval.setValue(1);
        else if (sch.getDailyMinuteInterval() > 1440)
            dailyMinuteInterval.setValue(1440);
        else
            dailyMinuteInterval.setValue(sch.getDailyMinuteInterval());

        dailyOnceTime.setText(timeToStr(sch.getStartDate()));
        startDate.setText(dateToStr(sch.getStartDate()));
        Calendar calEndDate = Calendar.getInstance(TimeZone.getDefault());
        calEndDate.setTime(sch.getEndDate());

        // year 9999 marks a schedule without an end date
        if (calEndDate.get(Calendar.YEAR) == 9999) {
            // With no end date, the end field gets the start date, so switching to End Date starts
            // from a real date rather than a "99" year.
            endDate.setText(dateToStr(sch.getStartDate()));
            rbNoEndDate.setSelected(true);
        }
        else {
            endDate.setText(dateToStr(sch.getEndDate()));
            rbEndDate.setSelected(true);
        }

        onceStartDate.setText(dateToStr(sch.getStartDate()));
        onceStartTime.setText(timeToStr(sch.getStartDate()));

        // The three interval spinners take the stored values without clamping, unlike the minute
        // interval above.
        dailyInterval.setValue(sch.getDailyInterval());
        weeklyInterval.setValue(sch.getWeeklyInterval());
        monthlyInterval.setValue(sch.getMonthlyInterval());
        int weekdays = sch.getWeeklyDays();

        // one bit per weekday: Sun = 2, Mon = 4, ... Sat = 128
        cbMon.setSelected((weekdays & 4) != 0);
        cbTue.setSelected((weekdays & 8) != 0);
        cbWed.setSelected((weekdays & 16) != 0);
        cbThu.setSelected((weekdays & 32) != 0);
        cbFri.setSelected((weekdays & 64) != 0);
        cbSat.setSelected((weekdays & 128) != 0);
        // Sunday is set last although its bit, 2, is the lowest. Each bit equals 1 shifted left by
        // that day's Calendar.DAY_OF_WEEK number: SUNDAY 1 gives 2, MONDAY 2 gives 4, SATURDAY 7
        // gives 128.
        cbSun.setSelected((weekdays & 2) != 0);
        // Maps the stored day 1..31 to combo index 0..30 and clamps outside values: 15 selects
        // index 14, 0 selects index 0 (day 1), and 40 selects index 30 (day 31).
        cbDayNum.setSelectedIndex((sch.getMonthlyDay() < 1) ? 0 : ((sch.getMonthlyDay() > 31) ? 30 : sch.getMonthlyDay() - 1));

        // The week number is loaded only when it is 1..5, so otherwise the combo keeps whatever
        // the previous schedule left there. Index 4 is "Last", so a stored 5 selects "Last".
        if (sch.getMonthlyWeekNumber() > 0 && sch.getMonthlyWeekNumber() <= 5)
            cbWeekNum.setSelectedIndex((sch.getMonthlyWeekNumber() < 1) ? 0 : ((sch.getMonthlyWeekNumber() > 5) ? 4 : sch.getMonthlyWeekNumber() - 1));
        // The model lists Sunday first, so stored 1..7 run Sunday..Saturday in the same order as
        // Calendar.DAY_OF_WEEK. Values below 1 clamp to Sunday and values above 7 clamp to
        // Saturday.
        cbWeekDay.setSelectedIndex((sch.getMonthlyWeekDay() < 1) ? 0 : ((sch.getMonthlyWeekDay() > 7) ? 6 : sch.getMonthlyWeekDay() - 1));

        // Selecting a mode radio fires its change listener, so manageEnable already runs for each
        // radio set here. In once mode the daily-interval radios keep their previous state.
        if (sch.getExecutionType() == Schedule.ET_ONCE) {
            rbOnce.setSelected(true);
        }
        else {
            // A minute interval of 0 is how once-a-day repetition is stored; updateCurrentSchedule
            // writes 0 whenever "once at" is chosen, so the two round-trip.
            if (sch.getDailyMinuteInterval() == 0)
                rbOnceDaily.setSelected(true);
            else
                rbRepeatDaily.setSelected(true);

            // Any execution type other than once, daily or weekly is shown as monthly. Within
            // monthly, anything other than ET_MONTHLY_AT_DAY is shown as week-in-month.
            if (sch.getExecutionType() == Schedule.ET_DAILY)
                rbDaily.setSelected(true);
            else if (sch.getExecutionType() == Schedule.ET_WEEKLY)
                rbWeekly.setSelected(true);
            else {
                rbMonthly.setSelected(true);

                if (sch.getExecutionType() == Schedule.ET_MONTHLY_AT_DAY)
                    rbDayInMonth.setSelected(true);
                else
                    rbWeekInMonth.setSelected(true);
            }
        }

        // The end-date radios are driven by action listeners, which setSelected does not fire, so
        // this call is what brings endDate's enabled state in line with rbEndDate/rbNoEndDate after loading.
        // The mode radios fire change listeners on their own.
        manageEnable();
    }

    /**
     * Validates the widgets for the chosen mode and writes them into the selected Schedule. It
     * returns null on success or when nothing is selected; otherwise it returns the first widget
     * whose content failed, which onApply focuses. Every check on the chosen path runs before any
     * setter is called on sch, so a failed check leaves the schedule unchanged.
     */
    private Component updateCurrentSchedule() {
        Schedule sch = (Schedule) cbSchedule.getSelectedItem();

        if (sch == null)
            return null;

        int interval = 0, minuteInterval = 0;
        // Every Date starts as the current moment, and values the chosen branch does not read keep
        // it. In once mode both end date and end time stay now. With "once at", the end time stays
        // now, so the stored end carries the current hour and minute.
        Date date = new Date(), dtEndTime = date, dtEndDate = date, dtStartDate = date, dtStartTime = date;

        // In once mode the time is checked before the date, so when both are bad, focus goes to
        // the time field.
        if (rbOnce.isSelected()) {
            dtStartTime = strToTime(onceStartTime.getText());

            if (dtStartTime == null)
                return onceStartTime;

            dtStartDate = strToDate(onceStartDate.getText());

            if (dtStartDate == null)
                return onceStartDate;

            sch.setExecutionType(Schedule.ET_ONCE);
        }
        else {
            dtStartDate = strToDate(startDate.getText());

            if (dtStartDate == null)
                return startDate;

            // No end date is stored as the current moment with its year set to 9999, the value
            // loadSchedule tests for.
            if (rbNoEndDate.isSelected()) {
                Calendar calEndDate = Calendar.getInstance();
                calEndDate.set(Calendar.YEAR, 9999);
                dtEndDate = calEndDate.getTime();
            }
            else {
                dtEndDate = strToDate(endDate.getText());

                if (dtEndDate == null)
                    return endDate;
            }

            // The "once at" branch leaves minuteInterval at 0, and that 0 is what the setters
            // below store.
            if (rbOnceDaily.isSelected())
                dtStartTime = strToTime(dailyOnceTime.getText());
            else {
                dtStartTime = strToTime(dailyStartTime.getText());
                dtEndTime = strToTime(dailyEndTime.getText());

                if (dtEndTime == null)
                    return dailyEndTime;

                // A value that is not an Integer throws ClassCastException, which the same catch
                // handles as an out-of-range value, so focus returns to the minute spinner.
                try {
                    minuteInterval = (Integer) dailyMinuteInterval.getValue();

                    if (minuteInterval < 1 || minuteInterval > 255)
                        throw new Exception();
                }
                catch (Exception e) {
                    return dailyMinuteInterval;
                }
            }

            // This checks the start time parsed by whichever branch ran above, and only after the
            // end-time and minute-interval checks have passed.
            if (dtStartTime == null)
                return dailyStartTime;

            if (rbDaily.isSelected()) {
                try {
                    // String.valueOf followed by parseInt accepts whatever number the spinner
                    // holds. Any value that does not read as an integer, or falls outside the
                    // range, sends focus back to the spinner.
                    interval = Integer.parseInt(String.valueOf(dailyInterval.getValue()));

                    if (interval < 1 || interval > 255)
                        throw new Exception();
                }
                catch (Exception e) {
                    return dailyInterval;
                }

                sch.setDailyInterval((byte) interval);
                sch.setDailyMinuteInterval(minuteInterval);
                sch.setExecutionType(Schedule.ET_DAILY);
            }
            else if (rbWeekly.isSelected()) {
                try {
                    interval = Integer.parseInt(String.valueOf(weeklyInterval.getValue()));

                    if (interval < 1 || interval > 365) {
                        throw new Exception();
                    }
                }
                catch (Exception e) {
                    return weeklyInterval;
                }

                // ORs the checkbox bits in the same layout loadSchedule reads. Monday and Friday
                // give 4 | 64 = 68, and with no box checked 0 is stored.
                byte weekDays = 0;

                if (cbMon.isSelected())
                    weekDays |= 4;
                if (cbTue.isSelected())
                    weekDays |= 8;
                if (cbWed.isSelected())
                    weekDays |= 16;
                if (cbThu.isSelected())
                    weekDays |= 32;
                if (cbFri.isSelected())
                    weekDays |= 64;
                if (cbSat.isSelected())
                    weekDays |= 128;
                if (cbSun.isSelected())
                    weekDays |= 2;

                sch.setDailyMinuteInterval(minuteInterval);
                sch.setWeeklyInterval((byte) interval);
                sch.setWeeklyDays(weekDays);
                sch.setExecutionType(Schedule.ET_WEEKLY);
            }
            else
            {
                try {
                    interval = Integer.parseInt(String.valueOf(monthlyInterval.getValue()));

                    if (interval < 1 || interval > 255)
                        throw new Exception();
                }
                catch (Exception e) {
                    return monthlyInterval;
                }

                // The combo index is one less than the stored number. Day "15" is at index 14 and
                // stores 15; "Last" is week index 4 and stores 5; "Sunday" is weekday index 0 and
                // stores 1.
                if (rbDayInMonth.isSelected()) {
                    sch.setMonthlyDay((byte) (cbDayNum.getSelectedIndex() + 1));
                    sch.setExecutionType(Schedule.ET_MONTHLY_AT_DAY);
                }
                else {
                    sch.setMonthlyWeekDay((byte) (cbWeekDay.getSelectedIndex() + 1));
                    sch.setMonthlyWeekNumber((byte) (cbWeekNum.getSelectedIndex() + 1));
                    sch.setExecutionType(Schedule.ET_MONTHLY_AT_WEEK);
                }

                sch.setMonthlyInterval((byte) interval);
                sch.setDailyMinuteInterval(minuteInterval);
            }
        }

        // Combines the date part of the parsed date with the hour and minute of the parsed time. A
        // start date with start time "14:30" becomes that day at 14:30, with seconds 0 from
        // strToDate. The end is built the same way; with no end date, the 9999 moment gets the end
        // time's hour and minute.
        Calendar stCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();

        stCal.setTime(dtStartDate);
        timeCal.setTime(dtStartTime);
        stCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        stCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        sch.setStartDate(stCal.getTime());

        endCal.setTime(dtEndDate);
        timeCal.setTime(dtEndTime);
        endCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        endCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        sch.setEndDate(endCal.getTime());

        // Repaints the combo so its shown entry is redrawn after the schedule's fields change.
        cbSchedule.repaint();
        // Passes the edited schedule to ApplicationManager.addSchedule, the same call New Schedule
        // uses to register a fresh one.
        ApplicationManager.addSchedule(sch);

        return null;
    }

    /**
     * Derives every widget's enabled state from the mode radios and from whether the combo has a
     * selection. With an empty combo, all schedule controls are off. It only reads selection state
     * and never changes it, so it can run any number of times, from listeners or directly.
     */
    private void manageEnable() {
        boolean sch = cbSchedule.getSelectedItem() != null;
        rbOnce.setEnabled(sch);
        rbDaily.setEnabled(sch);
        rbWeekly.setEnabled(sch);
        rbMonthly.setEnabled(sch);
        onceStartDate.setEnabled(rbOnce.isSelected() && sch);
        onceStartTime.setEnabled(rbOnce.isSelected() && sch);
        lo1.setEnabled(rbOnce.isSelected() && sch);
        ld.setEnabled(rbDaily.isSelected() && sch);
        dailyInterval.setEnabled(rbDaily.isSelected() && sch);
        weeklyInterval.setEnabled(rbWeekly.isSelected() && sch);
        monthlyInterval.setEnabled(rbMonthly.isSelected() && sch);
        cbMon.setEnabled(rbWeekly.isSelected() && sch);
        cbTue.setEnabled(rbWeekly.isSelected() && sch);
        cbWed.setEnabled(rbWeekly.isSelected() && sch);
        cbThu.setEnabled(rbWeekly.isSelected() && sch);
        cbFri.setEnabled(rbWeekly.isSelected() && sch);
        cbSat.setEnabled(rbWeekly.isSelected() && sch);
        cbSun.setEnabled(rbWeekly.isSelected() && sch);
        // The two month radios must get their enabled state before the lines below read isEnabled
        // on them; in another order, the month combos would follow the state from the previous
        // call.
        rbWeekInMonth.setEnabled(rbMonthly.isSelected() && sch);
        rbDayInMonth.setEnabled(rbMonthly.isSelected() && sch);
        lm1.setEnabled(rbMonthly.isSelected() && sch);
        lm2.setEnabled(rbMonthly.isSelected() && sch);
        cbWeekNum.setEnabled(rbWeekInMonth.isSelected() && rbWeekInMonth.isEnabled() && sch);
        cbWeekDay.setEnabled(rbWeekInMonth.isSelected() && rbWeekInMonth.isEnabled() && sch);
        cbDayNum.setEnabled(rbDayInMonth.isSelected() && rbDayInMonth.isEnabled() && sch);
        // Once mode turns off the Active Period and Daily Interval controls, since a single
        // execution uses only onceStartDate and onceStartTime.
        startDate.setEnabled(!rbOnce.isSelected() && sch);

        lsd.setEnabled(!rbOnce.isSelected() && sch);
        rbEndDate.setEnabled(!rbOnce.isSelected() && sch);
        rbNoEndDate.setEnabled(!rbOnce.isSelected() && sch);
        // The end date field is editable only while End Date is chosen. Its radios fire action
        // events, not handled by the change listener, which is why actionPerformed and
        // loadSchedule call this method.
        endDate.setEnabled(!rbOnce.isSelected() && sch && rbEndDate.isSelected());
        // The same ordering rule applies here: the daily radios are enabled first, then the time
        // fields and the minute spinner check rbOnceDaily.isEnabled and rbRepeatDaily.isEnabled.
        rbOnceDaily.setEnabled(!rbOnce.isSelected() && sch);
        rbRepeatDaily.setEnabled(!rbOnce.isSelected() && sch);
        dailyOnceTime.setEnabled(rbOnceDaily.isSelected() && rbOnceDaily.isEnabled() && sch);
        dailyStartTime.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
        dailyEndTime.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
        dailyMinuteInterval.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
        ld1.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
        ld2.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
        ld3.setEnabled(rbRepeatDaily.isSelected() && rbRepeatDaily.isEnabled() && sch);
    }

    /**
     * Every component field is null until $$$setupUI$$$ runs, so it has to come before any line
     * below that touches a field.
     */
    public ScheduleForm(Dialog owner) {
        super(owner);
        $$$setupUI$$$();

        setContentPane(contentPane);
        setModal(true);
        // Enter in any field triggers OK through the default button.
        getRootPane().setDefaultButton(buttonOK);

        // Closing from the title bar goes through onCancel, so selectedSchedule is cleared the
        // same way as with Cancel or Escape.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        // F1 anywhere inside the content pane and the Help button share one listener, which passes
        // "Schedule" to HelpWnd.show.
        ActionListener helpActionListener = e -> HelpWnd.show("Schedule");
        contentPane.registerKeyboardAction(helpActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        btHelp.addActionListener(helpActionListener);

        // Escape anywhere inside the content pane behaves like Cancel.
        contentPane.registerKeyboardAction(e -> onCancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // A ChangeListener fires on every change of the button model, including selection, so
        // enabling follows the mode radios whether the user or loadSchedule selects them.
        ChangeListener enableListener = e -> manageEnable();

        rbOnce.addChangeListener(enableListener);
        rbDaily.addChangeListener(enableListener);
        rbWeekly.addChangeListener(enableListener);
        rbMonthly.addChangeListener(enableListener);
        rbRepeatDaily.addChangeListener(enableListener);
        rbOnceDaily.addChangeListener(enableListener);
        rbWeekInMonth.addChangeListener(enableListener);
        rbDayInMonth.addChangeListener(enableListener);

        // The combo is filled before this form listens to it. The first item added becomes
        // selected automatically, but its values are not loaded into the fields until
        // setSelectedSchedule or a user choice fires the combo's action.
        for (Schedule aSch : ApplicationManager.getSchedules())
            cbSchedule.addItem(aSch);

        // The change listeners are already attached, so this selection runs manageEnable as well.
        rbOnce.setSelected(true);

        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        cbSchedule.addActionListener(this);
        btDelete.addActionListener(this);
        btNew.addActionListener(this);
        applyButton.addActionListener(this);
        rbNoEndDate.addActionListener(this);
        rbEndDate.addActionListener(this);
        // Final pass after all listeners are attached, which also sets endDate's state from the
        // end-date radios.
        manageEnable();
    }

    public void actionPerformed(ActionEvent e) {
        // End-date radio clicks only change which fields are editable, so refreshing the enabled
        // state is enough.
        if (e.getSource() == rbEndDate || e.getSource() == rbNoEndDate)
            manageEnable();
        else if (e.getSource() == buttonOK)
            onOK();
        else if (e.getSource() == buttonCancel)
            onCancel();
        else if (e.getSource() == cbSchedule)
            loadSchedule((Schedule) cbSchedule.getSelectedItem());
        else if (e.getSource() == applyButton)
            onApply();
        else if (e.getSource() == btNew) {
            // A new schedule starts as a single run at the current moment with a 9999 end (no end
            // date), all intervals 1 and minute interval 0, so it loads as "once at" if switched
            // to repeating.
            Schedule sch = new Schedule();
            sch.setExecutionType(Schedule.ET_ONCE);
            Date dt = new Date();
            sch.setStartDate(dt);
            Calendar calEndDate = Calendar.getInstance(TimeZone.getDefault());
            calEndDate.set(Calendar.YEAR, 9999);
            // Keeps the end-date radios consistent with the 9999 end set just below.
            rbNoEndDate.setSelected(true);
            sch.setEndDate(calEndDate.getTime());
            sch.setMonthlyInterval((byte) 1);
            sch.setDailyInterval((byte) 1);
            sch.setWeeklyInterval((byte) 1);
            sch.setDailyMinuteInterval(0);

            // The schedule joins the combo only when ApplicationManager accepts it. The explicit
            // loadSchedule refreshes the fields after the selection events have already run.
            if (ApplicationManager.addSchedule(sch)) {
                cbSchedule.addItem(sch);
                cbSchedule.setSelectedItem(sch);
                loadSchedule(sch);
            }
        }
        else if (e.getSource() == btDelete) {
            // A schedule with an id is deleted through ApplicationManager first and leaves the
            // combo only if that succeeds; an entry without an id is just removed from the combo.
            Schedule sch = (Schedule) cbSchedule.getSelectedItem();

            if (sch != null && sch.getId() != null) {
                if (ApplicationManager.deleteSchedule(sch.getId())) {
                    // Removing the selected entry moves the selection to a neighbour and fires the
                    // combo action. The explicit reload and the manageEnable below also cover the
                    // list becoming empty.
                    cbSchedule.removeItem(sch);
                    if (cbSchedule.getSelectedItem() != null)
                        loadSchedule((Schedule) cbSchedule.getSelectedItem());
                }
            }
            else
                cbSchedule.removeItem(sch);

            manageEnable();
        }
    }

    /**
     * Returns true when the dialog may close: either nothing is selected or the edits were
     * written. It returns false after showing an error message.
     */
    private boolean onApply() {
        Schedule sch = (Schedule) cbSchedule.getSelectedItem();

        if (sch == null)
            return true;

        // A schedule without an id is rejected with the communication error message before any
        // widget is read.
        if (sch.getId() == null) {
            JOptionPane.showMessageDialog(this, "Communication error : Unable to get response from the server", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        Component errorInput = updateCurrentSchedule();

        if (errorInput != null) {
            // The component is made focusable first so requestFocus can place the caret on the
            // field that failed before the message appears.
            errorInput.setFocusable(true);
            errorInput.requestFocus();
            JOptionPane.showMessageDialog(this, "Invalid input", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * The dialog stays open when onApply fails. Otherwise the current combo entry becomes the
     * selected schedule and result becomes OK_OPTION before dispose.
     */
    private void onOK() {
        if (onApply()) {
            selectedSchedule = (Schedule) cbSchedule.getSelectedItem();
            result = JOptionPane.OK_OPTION;
            dispose();
        }
    }

    /**
     * Cancelling does not undo an earlier Apply, whose schedule has already gone to
     * ApplicationManager.addSchedule. The result field is not changed here.
     */
    private void onCancel() {
        selectedSchedule = null;
        dispose();
    }

    /**
     * SpinnerNumberModel arguments are initial value, minimum, maximum and step: the day, week and
     * month intervals allow 1..255, and the minute interval allows 1..1440.
     */
    private void createUIComponents() {
        dailyInterval = new JSpinner(new SpinnerNumberModel(1, 1, 255, 1));
        weeklyInterval = new JSpinner(new SpinnerNumberModel(1, 1, 255, 1));
        monthlyInterval = new JSpinner(new SpinnerNumberModel(1, 1, 255, 1));
        dailyMinuteInterval = new JSpinner(new SpinnerNumberModel(1, 1, 1440, 1));
    }

    /**
     * Builds the whole component tree once, from the constructor, before any listener is attached.
     * The content pane has three rows: the schedule combo at row 0, the schedule editor at row 1
     * and the button bar at row 2.
     */
    private void $$$setupUI$$$() {
        createUIComponents();

        JPanel contentPanel = new JPanel();
        contentPane = contentPanel;
        // GridLayoutManager takes rows, columns, insets, horizontal and vertical gap, then two
        // same-size flags.
        contentPanel.setLayout(new GridLayoutManager(3, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));

        Container bottomBar = new JPanel();
        bottomBar.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // GridConstraints arguments are row, column, row span, column span, anchor, fill,
        // horizontal and vertical size policy, then minimum, preferred and maximum size.
        contentPanel.add(bottomBar, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        // The growing spacer in column 1 pushes Help to the left edge and the OK, Cancel and Apply
        // panel to the right edge.
        bottomBar.add(new Spacer(), new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));

        Container okCancelPanel = new JPanel();
        okCancelPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        bottomBar.add(okCancelPanel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        JButton okButton = new JButton();
        buttonOK = okButton;
        okButton.setText("OK");
        // OK, Cancel and Apply share a preferred width of 70 and keep a fixed height.
        okCancelPanel.add(okButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(70, -1), null));

        JButton cancelButton = new JButton();
        buttonCancel = cancelButton;
        cancelButton.setText("Cancel");
        okCancelPanel.add(cancelButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(70, -1), null));

        JButton applyBtn = new JButton();
        applyButton = applyBtn;
        applyBtn.setText("Apply");
        okCancelPanel.add(applyBtn, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(70, -1), null));

        JButton helpBtn = new JButton();
        btHelp = helpBtn;
        helpBtn.setText("Help");
        // Help is held at width 70 by equal minimum, preferred and maximum sizes.
        bottomBar.add(helpBtn, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(70, -1), new Dimension(70, -1), new Dimension(70, -1)));

        Container mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPanel.add(mainPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        Container schedulePanel = new JPanel();
        schedulePanel.setLayout(new GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // schedulePanel spans all four columns of mainPanel. Single Execution goes at row 0,
        // column 0, with New and Delete beside it, and Repeating Execution spans row 1.
        mainPanel.add(schedulePanel, new GridConstraints(0, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        JPanel singleExecutionPanel = new JPanel();
        singleExecutionPanel.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        schedulePanel.add(singleExecutionPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        singleExecutionPanel.setBorder(BorderFactory.createTitledBorder(null, "Single Execution", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JRadioButton onceButton = new JRadioButton();
        rbOnce = onceButton;
        // Once mode is the initial mode; the execution button group at the end makes it exclusive
        // with the three "Every" radios.
        onceButton.setSelected(true);
        onceButton.setText("at date");
        singleExecutionPanel.add(onceButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        singleExecutionPanel.add(new Spacer(), new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));

        JMaskTextField onceStartDateField = new JMaskTextField();
        onceStartDate = onceStartDateField;
        // The initial text matches strToDate's pattern; loadSchedule overwrites it once a schedule
        // is loaded.
        onceStartDateField.setText("01.01.01");
        singleExecutionPanel.add(onceStartDateField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(60, -1), new Dimension(60, -1), new Dimension(60, -1)));

        JLabel onceTimeLabel = new JLabel();
        lo1 = onceTimeLabel;
        onceTimeLabel.setText("time");
        singleExecutionPanel.add(onceTimeLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JMaskTextField onceStartTimeField = new JMaskTextField();
        onceStartTime = onceStartTimeField;
        singleExecutionPanel.add(onceStartTimeField, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(50, -1), new Dimension(50, -1), new Dimension(50, -1)));

        JPanel repeatingPanel = new JPanel();
        repeatingExecutionPanel = repeatingPanel;
        repeatingPanel.setLayout(new GridLayoutManager(5, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Disabling a JPanel does not disable its children in Swing; each child's state comes from
        // manageEnable.
        repeatingPanel.setEnabled(false);
        schedulePanel.add(repeatingPanel, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        repeatingPanel.setBorder(BorderFactory.createTitledBorder(null, "Repeating Execution", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JRadioButton dailyButton = new JRadioButton();
        rbDaily = dailyButton;
        dailyButton.setText("Every");
        repeatingPanel.add(dailyButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        repeatingPanel.add(new Spacer(), new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
        repeatingPanel.add(new Spacer(), new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        // dailyInterval already exists here because createUIComponents ran at the start of this
        // method.
        repeatingPanel.add(dailyInterval, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(49, 22), null));

        JLabel daysLabel = new JLabel();
        ld = daysLabel;
        daysLabel.setText("Days");
        repeatingPanel.add(daysLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JRadioButton weeklyButton = new JRadioButton();
        rbWeekly = weeklyButton;
        weeklyButton.setText("Every");
        repeatingPanel.add(weeklyButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        repeatingPanel.add(weeklyInterval, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_NORTHWEST, 0, GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(49, 22), null));

        JRadioButton monthlyButton = new JRadioButton();
        rbMonthly = monthlyButton;
        monthlyButton.setText("Every");
        repeatingPanel.add(monthlyButton, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        repeatingPanel.add(monthlyInterval, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(49, 22), null));

        // The weekday checkboxes are laid out in two rows: Mon, Tue and Wed, then Thu, Fri, Sat
        // and Sun.
        JPanel weekPanel = new JPanel();
        weekDaysPanel = weekPanel;
        weekPanel.setLayout(new GridLayoutManager(2, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        repeatingPanel.add(weekPanel, new GridConstraints(1, 2, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        weekPanel.setBorder(BorderFactory.createTitledBorder(null, "Weeks on", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JCheckBox monCheck = new JCheckBox();
        cbMon = monCheck;
        monCheck.setText("Mon");
        weekPanel.add(monCheck, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox tueCheck = new JCheckBox();
        cbTue = tueCheck;
        tueCheck.setText("Tue");
        weekPanel.add(tueCheck, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox wedCheck = new JCheckBox();
        cbWed = wedCheck;
        wedCheck.setText("Wed");
        weekPanel.add(wedCheck, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox thuCheck = new JCheckBox();
        cbThu = thuCheck;
        thuCheck.setText("Thu");
        weekPanel.add(thuCheck, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox friCheck = new JCheckBox();
        cbFri = friCheck;
        friCheck.setText("Fri");
        weekPanel.add(friCheck, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox satCheck = new JCheckBox();
        cbSat = satCheck;
        satCheck.setText("Sat");
        weekPanel.add(satCheck, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JCheckBox sunCheck = new JCheckBox();
        cbSun = sunCheck;
        sunCheck.setText("Sun");
        weekPanel.add(sunCheck, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel monthPanel = new JPanel();
        monthDaysPanel = monthPanel;
        monthPanel.setLayout(new GridLayoutManager(2, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // The month panel spans rows 2 and 3 and columns 2 and 3 of the repeating panel, beside
        // the monthly spinner.
        repeatingPanel.add(monthPanel, new GridConstraints(2, 2, 2, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        monthPanel.setBorder(BorderFactory.createTitledBorder(null, "Months", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JRadioButton weekInMonthButton = new JRadioButton();
        rbWeekInMonth = weekInMonthButton;
        weekInMonthButton.setText("on");
        monthPanel.add(weekInMonthButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        monthPanel.add(new Spacer(), new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));

        JComboBox weekNumCombo = new JComboBox();
        cbWeekNum = weekNumCombo;
        // Entry order gives indices 0..4, stored as 1..5 by updateCurrentSchedule.
        DefaultComboBoxModel weekNumModel = new DefaultComboBoxModel();
        weekNumModel.addElement("1st");
        weekNumModel.addElement("2nd");
        weekNumModel.addElement("3rd");
        weekNumModel.addElement("4th");
        weekNumModel.addElement("Last");
        weekNumCombo.setModel(weekNumModel);
        monthPanel.add(weekNumCombo, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(55, -1), new Dimension(55, 22), null));

        JLabel weekOnLabel = new JLabel();
        lm1 = weekOnLabel;
        weekOnLabel.setText("week on");
        monthPanel.add(weekOnLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JComboBox weekDayCombo = new JComboBox();
        cbWeekDay = weekDayCombo;
        // Sunday-first order: index 0 is Sunday and index 6 is Saturday, stored as index + 1.
        DefaultComboBoxModel weekDayModel = new DefaultComboBoxModel();
        weekDayModel.addElement("Sunday");
        weekDayModel.addElement("Monday");
        weekDayModel.addElement("Tuesday");
        weekDayModel.addElement("Wednesday");
        weekDayModel.addElement("Thursday");
        weekDayModel.addElement("Friday");
        weekDayModel.addElement("Saturday");
        weekDayCombo.setModel(weekDayModel);
        monthPanel.add(weekDayCombo, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(72, 22), null));

        JRadioButton dayInMonthButton = new JRadioButton();
        rbDayInMonth = dayInMonthButton;
        dayInMonthButton.setSelected(true);
        dayInMonthButton.setText("on");
        monthPanel.add(dayInMonthButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JComboBox dayNumCombo = new JComboBox();
        cbDayNum = dayNumCombo;
        // Thirty-one entries in order, so index i stands for day i + 1.
        DefaultComboBoxModel dayNumModel = new DefaultComboBoxModel();
        dayNumModel.addElement("1");
        dayNumModel.addElement("2");
        dayNumModel.addElement("3");
        dayNumModel.addElement("4");
        dayNumModel.addElement("5");
        dayNumModel.addElement("6");
        dayNumModel.addElement("7");
        dayNumModel.addElement("8");
        dayNumModel.addElement("9");
        dayNumModel.addElement("10");
        dayNumModel.addElement("11");
        dayNumModel.addElement("12");
        dayNumModel.addElement("13");
        dayNumModel.addElement("14");
        dayNumModel.addElement("15");
        dayNumModel.addElement("16");
        dayNumModel.addElement("17");
        dayNumModel.addElement("18");
        dayNumModel.addElement("19");
        dayNumModel.addElement("20");
        dayNumModel.addElement("21");
        dayNumModel.addElement("22");
        dayNumModel.addElement("23");
        dayNumModel.addElement("24");
        dayNumModel.addElement("25");
        dayNumModel.addElement("26");
        dayNumModel.addElement("27");
        dayNumModel.addElement("28");
        dayNumModel.addElement("29");
        dayNumModel.addElement("30");
        dayNumModel.addElement("31");
        dayNumCombo.setModel(dayNumModel);
        monthPanel.add(dayNumCombo, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(38, 22), null));

        JLabel dayLabel = new JLabel();
        lm2 = dayLabel;
        dayLabel.setText("day");
        monthPanel.add(dayLabel, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        // Active Period sits at row 4 on the left, and Daily Interval fills row 4 on the right.
        JPanel activePanel = new JPanel();
        activePeriodPanel = activePanel;
        activePanel.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        repeatingPanel.add(activePanel, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        activePanel.setBorder(BorderFactory.createTitledBorder(null, "Active Period", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JLabel startDateLabel = new JLabel();
        lsd = startDateLabel;
        startDateLabel.setText("Start Date");
        activePanel.add(startDateLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JMaskTextField startDateField = new JMaskTextField();
        startDate = startDateField;
        startDateField.setText("01.01.01");
        activePanel.add(startDateField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_NORTH, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(60, -1), new Dimension(60, -1), new Dimension(60, -1)));

        JMaskTextField endDateField = new JMaskTextField();
        endDate = endDateField;
        endDateField.setText("01.01.01");
        activePanel.add(endDateField, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_NORTH, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(60, -1), new Dimension(60, -1), new Dimension(60, -1)));

        JRadioButton endDateButton = new JRadioButton();
        rbEndDate = endDateButton;
        endDateButton.setText("End Date");
        activePanel.add(endDateButton, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JRadioButton noEndDateButton = new JRadioButton();
        rbNoEndDate = noEndDateButton;
        // No End Date is the initial choice, which leaves the end date field disabled after
        // manageEnable.
        noEndDateButton.setSelected(true);
        noEndDateButton.setText("No End Date");
        activePanel.add(noEndDateButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel dailyIntervalPanel = new JPanel();
        dailyIntervalPanel.setLayout(new GridLayoutManager(3, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        repeatingPanel.add(dailyIntervalPanel, new GridConstraints(4, 2, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        dailyIntervalPanel.setBorder(BorderFactory.createTitledBorder(null, "Daily Interval", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JRadioButton onceDailyButton = new JRadioButton();
        rbOnceDaily = onceDailyButton;
        // "once at" is the initial daily mode, which stores a minute interval of 0.
        onceDailyButton.setSelected(true);
        onceDailyButton.setText("once at");
        dailyIntervalPanel.add(onceDailyButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        dailyIntervalPanel.add(new Spacer(), new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));

        JMaskTextField dailyOnceTimeField = new JMaskTextField();
        dailyOnceTime = dailyOnceTimeField;
        dailyOnceTimeField.setText("00:00");
        dailyIntervalPanel.add(dailyOnceTimeField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(45, -1), new Dimension(45, -1), new Dimension(45, -1)));

        JRadioButton repeatDailyButton = new JRadioButton();
        rbRepeatDaily = repeatDailyButton;
        repeatDailyButton.setText("from");
        dailyIntervalPanel.add(repeatDailyButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JMaskTextField dailyStartTimeField = new JMaskTextField();
        dailyStartTime = dailyStartTimeField;
        dailyStartTimeField.setText("00:00");
        dailyIntervalPanel.add(dailyStartTimeField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(45, -1), new Dimension(45, -1), new Dimension(45, -1)));

        JLabel toLabel = new JLabel();
        ld1 = toLabel;
        toLabel.setText("to");
        dailyIntervalPanel.add(toLabel, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JMaskTextField dailyEndTimeField = new JMaskTextField();
        dailyEndTime = dailyEndTimeField;
        dailyEndTimeField.setText("00:00");
        dailyIntervalPanel.add(dailyEndTimeField, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(50, -1), new Dimension(50, -1), new Dimension(50, -1)));

        JLabel everyLabel = new JLabel();
        ld2 = everyLabel;
        everyLabel.setText("every");
        dailyIntervalPanel.add(everyLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_EAST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        // dailyMinuteInterval comes from createUIComponents with its 1..1440 model.
        dailyIntervalPanel.add(dailyMinuteInterval, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(49, 22), null));

        JLabel minutesLabel = new JLabel();
        ld3 = minutesLabel;
        minutesLabel.setText("minutes");
        dailyIntervalPanel.add(minutesLabel, new GridConstraints(2, 2, 1, 2, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JButton newButton = new JButton();
        btNew = newButton;
        newButton.setText("New Schedule");
        schedulePanel.add(newButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JButton deleteButton = new JButton();
        btDelete = deleteButton;
        deleteButton.setText("Delete Current");
        schedulePanel.add(deleteButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        Container descriptionPanel = new JPanel();
        descriptionPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPanel.add(descriptionPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setText("Description");
        descriptionPanel.add(descriptionLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, 0, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(63, 14), null));

        JComboBox scheduleCombo = new JComboBox();
        cbSchedule = scheduleCombo;
        descriptionPanel.add(scheduleCombo, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 16), null));

        // Four button groups make the radios in each set exclusive. Selecting one deselects the
        // other, and both changes reach the change listener or actionPerformed.
        ButtonGroup monthGroup = new ButtonGroup();
        monthGroup.add(weekInMonthButton);
        monthGroup.add(dayInMonthButton);
        ButtonGroup executionGroup = new ButtonGroup();
        executionGroup.add(onceButton);
        executionGroup.add(dailyButton);
        executionGroup.add(weeklyButton);
        executionGroup.add(monthlyButton);
        ButtonGroup dailyModeGroup = new ButtonGroup();
        dailyModeGroup.add(onceDailyButton);
        dailyModeGroup.add(repeatDailyButton);
        ButtonGroup endGroup = new ButtonGroup();
        endGroup.add(endDateButton);
        endGroup.add(noEndDateButton);
    }

    /** @noinspection ALL */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel that the constructor installs as the content pane.
        return contentPane;
    }
}
