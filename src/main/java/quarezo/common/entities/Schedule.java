/*
 * Holds a run pattern and answers, for any instant, whether it falls on that pattern. isRunTime
 * first filters by calendar pattern (one date, every N days, every N weeks on chosen weekdays, or
 * every N months on a day or on a weekday of a given week) and then passes the surviving day to a
 * minute-level time-of-day test built from the start and end dates. All calendar work uses the JVM
 * default time zone and locale through Calendar.getInstance, so results shift if those change.
 * toString renders the same fields as a short summary, and copy transfers every field but the id.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Schedule implements Serializable {    
    
    /**
     * Values for executionType; isRunTime sends every value other than 0, 1 and 2 through the
     * monthly branch, where 3 and 4 pick the day-of-month or week-of-month rule.
     */
    public static final byte ET_ONCE = 0;
    public static final byte ET_DAILY = 1;
    public static final byte ET_WEEKLY = 2;
    public static final byte ET_MONTHLY_AT_DAY = 3;
    public static final byte ET_MONTHLY_AT_WEEK = 4;
    
    /**
     * Values for monthlyWeekNumber; 1 to 4 are compared with Calendar.WEEK_OF_MONTH directly,
     * while 5 means the last seven days of the month rather than a fifth week.
     */
    public static final byte WEEK_1 = 1;
    public static final byte WEEK_2 = 2;
    public static final byte WEEK_3 = 3;
    public static final byte WEEK_4 = 4;
    public static final byte WEEK_LAST = 5;
    
    /**
     * Null until the schedule is given an id; copy leaves it untouched.
     */
    private Long id = null;
    
    // Execution profile options
    
    // Execution type: once (at startExecutionDate), daily (every dailyInterval days), weekly 
    //(every weeklyInterval weeks on days weeklyDays), 
    //monthly at day monthlyDay (monthlyInterval) OR 
    //monthly at given week of month (monthlyInterval)
    
    private byte executionType = 0;
    
    // Daily interval for schedule
    private byte dailyInterval = 0;
    /**
     * Minutes between runs inside the daily window from the start time to the end time; 0 means a
     * single run at the start time.
     */
    private int dailyMinuteInterval = 0;
    
    // Weekly interval for schedule
    private byte weeklyInterval = 0;    
    // Weekly days bit mask for schedule, one bit per day: 1 << Calendar.DAY_OF_WEEK
    private byte weeklyDays = 0;    
    
    /**
     * monthlyDay is a day of month counted from 1; monthlyWeekDay is a Calendar.DAY_OF_WEEK value
     * where Sunday is 1; monthlyWeekNumber uses the WEEK_ constants.
     */
    private byte monthlyInterval = 0;
    private byte monthlyDay = 0;
    private byte monthlyWeekDay = 0;
    private byte monthlyWeekNumber = 0;
    
    // Start date & time
    private Date startDate = new Date(0);
    
    // End date & time
    private Date endDate = new Date(0);
    
    /**
     * Time-of-day test applied after the calendar pattern matches. Only hour and minute of
     * startDate and endDate count, and seconds of checkTime are ignored, so any instant within a
     * matching minute passes. With no minute interval it matches just the start minute; otherwise
     * the check minute must lie in the inclusive start-to-end window and sit a whole number of
     * intervals after the start.
     */
    private boolean isRunTimeAtDay(Calendar checkTime) {
        Calendar _startTime = Calendar.getInstance();
        _startTime.setTimeInMillis(startDate.getTime());
        Calendar _endTime = Calendar.getInstance();
        _endTime.setTimeInMillis(endDate.getTime());
        
        if (dailyMinuteInterval == 0)
            return checkTime.get(Calendar.HOUR_OF_DAY) == _startTime.get(Calendar.HOUR_OF_DAY) && 
                checkTime.get(Calendar.MINUTE) == _startTime.get(Calendar.MINUTE);
        else
        {
            // Example: start 08:00, end 10:00, interval 30. At 09:30 the offset is 570 - 480 = 90,
            // divisible by 30, so true; at 09:45 it is 105, so false. If the end time of day is
            // earlier than the start, no minute passes the window test.
            int minutesFromCheckPeriod = checkTime.get(Calendar.HOUR_OF_DAY) * 60 + checkTime.get(Calendar.MINUTE);
            int minutesFromStartPeriod = _startTime.get(Calendar.HOUR_OF_DAY) * 60 
                    + _startTime.get(Calendar.MINUTE);
            
            
            if ( minutesFromCheckPeriod <= _endTime.get(Calendar.HOUR_OF_DAY) * 60 + _endTime.get(Calendar.MINUTE) 
                    && minutesFromCheckPeriod >= _startTime.get(Calendar.HOUR_OF_DAY) * 60 + _startTime.get(Calendar.MINUTE))
            {                                                                               
                return (minutesFromCheckPeriod - minutesFromStartPeriod) % dailyMinuteInterval == 0;
            }
            else
                return false;
        }
            
    }
    
    // Truncates a timestamp to the start of its local day, as local time counted from the epoch
    private long stripTime(long time)
    {
        long millisInDay = 24 * 3600 * 1000L;
        // Adding the zone offset for that instant, daylight saving included, makes the modulo cut
        // at local midnight rather than UTC midnight.
        time += TimeZone.getDefault().getOffset(time);
        return (time - time % millisInDay);
    }
    
    // Check if current time is part of schedule
    public boolean isRunTime(long time) {
        // Both calendars use the default zone, as stripTime does, so field reads and day
        // arithmetic agree.
        Calendar checkTime = Calendar.getInstance();
        checkTime.setTimeInMillis(time);
        
        Calendar startExecutionDate = Calendar.getInstance();
        startExecutionDate.setTimeInMillis(startDate.getTime());                      
        
        // A one-off schedule matches only its exact start minute; it skips the start/end range
        // test and ignores dailyMinuteInterval and endDate.
        if (executionType == ET_ONCE) {                                    
              
            return checkTime.get(Calendar.YEAR) == startExecutionDate.get(Calendar.YEAR) && 
                checkTime.get(Calendar.MONTH) == startExecutionDate.get(Calendar.MONTH) &&
                checkTime.get(Calendar.DAY_OF_MONTH) == startExecutionDate.get(Calendar.DAY_OF_MONTH)      
                && checkTime.get(Calendar.HOUR_OF_DAY) == startExecutionDate.get(Calendar.HOUR_OF_DAY) &&
                checkTime.get(Calendar.MINUTE) == startExecutionDate.get(Calendar.MINUTE);
        } 
        else {
            // Recurring schedules are bounded by both dates inclusively; with the default end of
            // epoch 0 every recurring check returns false until an end date is set.
            if (time > endDate.getTime() || time < startDate.getTime())
                return false;
            long millisInDay = 24 * 3600 * 1000L;
            if (executionType == ET_DAILY) {
                
                // dailyInterval is a signed byte, so zero or negative values turn the schedule off
                // instead of reaching the modulo.
                if (dailyInterval <= 0)
                    return false;
                
                // Days are counted between local day starts. dailyInterval 3 runs on days 0,
                // 3, 6 and so on after the start day.
                long daysFromPeriodStart = (stripTime(time)  - stripTime(startDate.getTime()) ) / millisInDay;
                if (daysFromPeriodStart % dailyInterval != 0)
                    return false;
            } 
            else if (executionType == ET_WEEKLY) {
                // Maps Calendar days to a Monday-based index, Monday 0 through Saturday 5 and
                // Sunday (Calendar value 1) to 6, so weeks here start on Monday whatever the
                // locale.
                long startPeriodWeekDay = startExecutionDate.get(Calendar.DAY_OF_WEEK) == 
                        Calendar.SUNDAY ? 6 : startExecutionDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
                
                long checkPeriodWeekDay = checkTime.get(Calendar.DAY_OF_WEEK) == 
                        Calendar.SUNDAY ? 6 : checkTime.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
                
                // Truncates to the local day and steps back to that week's Monday, so both instants
                // are compared by their week starts.
                long startPeriodFirstWeekDay = stripTime(startDate.getTime()) - millisInDay * startPeriodWeekDay;
                long checkTimeFirstWeekDay = stripTime(time) - millisInDay * checkPeriodWeekDay;
                
                // weeklyInterval 2 runs in weeks 0, 2, 4 and so on after the start week. An interval of
                // 0 disables the schedule, as it does a daily one.
                long weeksFromPeriodStart = (checkTimeFirstWeekDay  - startPeriodFirstWeekDay) / (millisInDay * 7);
                
                if (weeklyInterval == 0 || weeksFromPeriodStart % weeklyInterval != 0)
                    return false;
                else {
                    // The mask uses bit 1 << DAY_OF_WEEK, bits 1 (Sunday) to 7 (Saturday); Monday
                    // plus Friday is 4 + 64 = 68. Bit 7 makes the byte negative, and sign
                    // extension keeps that bit set in the int test.
                    int dow = checkTime.get(Calendar.DAY_OF_WEEK);
                    if ((weeklyDays & (1 << dow)) == 0)
                        return false;
                    
                }
            }
            else {
                // Months are numbered as year*12 + month. Only divisibility is tested, so the sign
                // of the difference does not matter. A March start with interval 3 runs in March,
                // June, September and December. An interval of 0 disables the schedule, as it does a daily one.
                long checkMonthIndex = checkTime.get(Calendar.YEAR) * 12 + 
                        checkTime.get(Calendar.MONTH);
                long startMonthIndex = startExecutionDate.get(Calendar.YEAR) * 12 + 
                        startExecutionDate.get(Calendar.MONTH);
                long monthsFromPeriodStart = checkMonthIndex - startMonthIndex;
                if (monthlyInterval == 0 || monthsFromPeriodStart % monthlyInterval != 0)
                    return false;
                else if (executionType == ET_MONTHLY_AT_DAY) {                
                    // The day of month is compared directly, so a monthlyDay of 31 never matches
                    // in shorter months and 0 never matches.
                    if (checkTime.get(Calendar.DAY_OF_MONTH) != monthlyDay)
                        return false;
                } else if (executionType == ET_MONTHLY_AT_WEEK) {
                    
                    // Week numbers outside 1 to 5 disable the schedule.
                    if (monthlyWeekNumber < WEEK_1 || monthlyWeekNumber > WEEK_LAST)
                        return false;
                    
                    if (monthlyWeekNumber < WEEK_LAST) {                                            
                        // WEEK_OF_MONTH counts calendar rows using the default locale's week
                        // rules, so week 1 can be a partial week without the wanted weekday. With
                        // Sunday-first weeks where week 1 may hold one day, a month starting on
                        // Friday has its first Monday in week 2.
                        if ( checkTime.get(Calendar.WEEK_OF_MONTH) != monthlyWeekNumber &&
                                monthlyWeekNumber != WEEK_LAST )
                            return false;                       
                            
                        if (monthlyWeekDay != checkTime.get(Calendar.DAY_OF_WEEK))
                            return false;
                    }
                    else {
                        if (monthlyWeekDay != checkTime.get(Calendar.DAY_OF_WEEK))
                            return false;                               
                        
                        // The last occurrence of a weekday is the one in the final seven days: in
                        // a 31-day month only days 25 to 31 pass, since 31 - 24 = 7 fails.
                        int lastDayInMonth = checkTime.getActualMaximum(Calendar.DAY_OF_MONTH);
                        int checkDayInMonth = checkTime.get(Calendar.DAY_OF_MONTH);
                        
                        if (lastDayInMonth - checkDayInMonth >= 7)
                            return false;
                    }
                }                
            }
            
            // Every recurring type that survives its calendar test ends at the time-of-day check.
            return isRunTimeAtDay(checkTime);
            
            
        }
    }

    public byte getExecutionType() {
        return executionType;
    }

    public void setExecutionType(byte executionType) {
        this.executionType = executionType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }       
    
    public int getDailyMinuteInterval() {
        return dailyMinuteInterval;
    }

    public void setDailyMinuteInterval(int dailyMinuteInterval) {
        this.dailyMinuteInterval = dailyMinuteInterval;
    }

    public byte getDailyInterval() {
        return dailyInterval;
    }

    public void setDailyInterval(byte dailyInterval) {
        this.dailyInterval = dailyInterval;
    }

    public byte getWeeklyInterval() {
        return weeklyInterval;
    }


    public void setWeeklyInterval(byte weeklyInterval) {
        this.weeklyInterval = weeklyInterval;
    }

    public byte getWeeklyDays() {
        return weeklyDays;
    }

    public void setWeeklyDays(byte weeklyDays) {
        this.weeklyDays = weeklyDays;
    }

    public byte getMonthlyInterval() {
        return monthlyInterval;
    }

    public void setMonthlyInterval(byte monthlyInterval) {
        this.monthlyInterval = monthlyInterval;
    }

    public byte getMonthlyDay() {
        return monthlyDay;
    }

    public void setMonthlyDay(byte monthlyDay) {
        this.monthlyDay = monthlyDay;
    }

    public byte getMonthlyWeekDay() {
        return monthlyWeekDay;
    }

    public void setMonthlyWeekDay(byte monthlyWeekDay) {
        this.monthlyWeekDay = monthlyWeekDay;
    }

    public byte getMonthlyWeekNumber() {
        return monthlyWeekNumber;
    }

    public void setMonthlyWeekNumber(byte monthlyWeekNumber) {
        this.monthlyWeekNumber = monthlyWeekNumber;
    }
   
    
    /**
     * Lists the set bits Monday first and Sunday last, comma separated, whatever their bit order;
     * an empty mask gives an empty string.
     */
    private String getWeeklyDaysDescription() {
        String res = "";                 
               
        if ((weeklyDays & 1 << Calendar.MONDAY) != 0)
            res = "Mon";
        
        if ((weeklyDays & 1 << Calendar.TUESDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Tue";    
        
        if ((weeklyDays & 1 << Calendar.WEDNESDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Wed";    
        
        if ((weeklyDays & 1 << Calendar.THURSDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Thu";                      
       
        if ((weeklyDays & 1 << Calendar.FRIDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Fri";
        
        if ((weeklyDays & 1 << Calendar.SATURDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Sat";
        
        if ((weeklyDays & 1 << Calendar.SUNDAY) != 0)
            res += (res.length() == 0 ? "" : ",") + "Sun";
        
        return res;
    }
    
    /**
     * Hours are not zero-padded but minutes are. With no minute interval it yields " at 8:05";
     * with interval 30 from 8:00 to 10:00 it yields " [8:00-10:00] every 30min". The leading space
     * is part of the result.
     */
    private String getDailyTimeDescription() { 
        
        Calendar startCal = Calendar.getInstance(TimeZone.getDefault());
        Calendar endCal = Calendar.getInstance(TimeZone.getDefault());
        startCal.setTime(startDate);
        endCal.setTime(endDate);
        
        int h1 = startCal.get(Calendar.HOUR_OF_DAY);
        int m1 = startCal.get(Calendar.MINUTE);
        
        int h2 = endCal.get(Calendar.HOUR_OF_DAY);
        int m2 = endCal.get(Calendar.MINUTE);
        
        String timeFrom = h1 + ":" + (m1 < 10 ? "0" : "") + m1;
        String timeTo = h2 + ":" + (m2 < 10 ? "0" : "") + m2;
        
        return dailyMinuteInterval == 0 ? " at " + timeFrom : " [" + timeFrom + "-" + timeTo + "] every " 
                + dailyMinuteInterval + "min";
    }
    
    /**
     * Turns a Calendar.DAY_OF_WEEK value into two letters; anything outside 1 to 7 gives an empty
     * string.
     */
    private static String getWeekDaySignature(int day)
    {
        switch (day) {
            case Calendar.SUNDAY:
                return "Su";
            case Calendar.MONDAY:
                return "Mo";
            case Calendar.TUESDAY:
                return "Tu";
            case Calendar.WEDNESDAY:
                return "We";     
            case Calendar.THURSDAY:
                return "Th";
            case Calendar.FRIDAY:
                return "Fr";     
            case Calendar.SATURDAY:
                return "Sa";
            default:
                return "";
        }
    }
    
    /**
     * Chooses one wording per execution type; the once form formats the date in the default
     * locale's short style. Any type above 4 falls to the last branch and reads as the
     * week-of-month form, where a week number of 5 or more prints as last.
     */
    @Override
    public String toString() {
        
        if (executionType == ET_ONCE)
            return "Once at " + DateFormat.getDateInstance(DateFormat.SHORT).format(startDate) + getDailyTimeDescription();
        else
        if (executionType == ET_DAILY)
            return "Every " + dailyInterval + " days " + getDailyTimeDescription();
        else 
        if (executionType == ET_WEEKLY)                
            return "Every " + weeklyInterval + " weeks on " + getWeeklyDaysDescription() + " " + getDailyTimeDescription();
        else
            if (executionType == ET_MONTHLY_AT_DAY)
                return "Every " + monthlyInterval + " months on " + monthlyDay + " " + getDailyTimeDescription();
            else
                return "Every " + monthlyInterval + " months on " + 
                    (monthlyWeekNumber < WEEK_LAST ? String.valueOf(monthlyWeekNumber) : "last" ) 
                        + " week on " + getWeekDaySignature(monthlyWeekDay) + " " + getDailyTimeDescription();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Copies every schedule field except id from src to dst. The two Date objects are shared, not
     * cloned, so changing one Date instance later shows through both schedules.
     */
    public static void copy(Schedule dst,Schedule src)
    {
        dst.setDailyInterval(src.getDailyInterval());
        dst.setDailyMinuteInterval(src.getDailyMinuteInterval());
        dst.setEndDate(src.getEndDate());
        dst.setExecutionType(src.getExecutionType());
        dst.setMonthlyDay(src.getMonthlyDay());
        dst.setMonthlyInterval(src.getMonthlyInterval());
        dst.setMonthlyWeekDay(src.getMonthlyWeekDay());
        dst.setMonthlyWeekNumber(src.getMonthlyWeekNumber());
        dst.setStartDate(src.getStartDate());
        dst.setWeeklyDays(src.getWeeklyDays());
        dst.setWeeklyInterval(src.getWeeklyInterval());
    }
    
    
}
