/*
 * Models a maintenance window that is either one fixed interval or a recurring schedule, chosen by
 * period. For a given moment, isActiveOn compares a fixed window against start and end. For a
 * recurring window it first requires the daily time slot in timePeriod to contain the moment,
 * moves back one day when the moment falls in the after-midnight part of a slot, applies the
 * occurrence limit and the date range, and then hands over to one date rule per period kind.
 * findNextActivePeriod uses the same rules to compute the next occurrence and returns it as a new
 * fixed window with concrete start and end, while toString renders either kind as text. All
 * conversions between Date and local values go through the system default time zone.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;

/**
 * Maintenance window. Note that every maintenance without period field
 * specified is treated as single occurrence maintenance window and its start
 * and end fields must be specified.
 * 
 * If period is non zero start, timePeriod and period must be specified.
 */
public class MaintenanceWindow implements Serializable {

    /**
     * Identifier; no logic reads it, and neither copy() nor findNextActivePeriod sets it on the
     * windows they build.
     */
    private Long id;

    /**
     * Passed unchanged into every window built by copy() and findNextActivePeriod; no scheduling
     * logic reads it.
     */
    private String unitName;

    /**
     * For a fixed window this is the inclusive start instant. For a recurring window only its date
     * in the system zone matters, as the anchor from which days, weeks, months or years are
     * counted. findNextActivePeriod dereferences it, so it must be set before that call.
     */
    private Date start;

    /**
     * For a fixed window this is the exclusive end instant. For a recurring window its date is the
     * last allowed day, counted as a whole day. When it is set, the numberOfOccurences limit is
     * not applied.
     */
    private Date end;

    /**
     * Passed through to derived windows without being interpreted.
     */
    private Boolean common;

    /**
     * Daily slot read as from = chars 0-4 and to = chars 6-10, for example "08:00-17:00". The
     * character at index 5 is ignored. Any length other than 11 makes isActiveTime false, so a
     * recurring window is then never active. Equal times mean the whole day, and a from later than
     * to means the slot crosses midnight.
     */
    private String timePeriod;

    /**
     * Weekday digits 1 (Monday) to 7 (Sunday), matched with contains, so "135" and "1,3,5" select
     * the same days; order and separators do not matter.
     */
    private String weekDays;

    /**
     * Passed through to derived windows without being interpreted.
     */
    private String reason;

    /**
     * One of the constants below; an unset int is 0, which is NOT_RECCURING. Any other value makes
     * isActiveOn false and leaves findNextActivePeriod with no candidate date.
     */
    private int period;

    /**
     * Step in days for DAILY. Values below 2 mean every day, and occurrence counting treats null
     * or 0 as a step of 1.
     */
    private Integer everyDay;

    /**
     * Step in weeks for WEEKLY, counted from the Monday of the start week. Values below 2 mean
     * every week.
     */
    private Integer everyWeek;

    /**
     * Step in months for both monthly kinds, counted from the first of the start month.
     */
    private Integer everyMonth;

    /**
     * Step in years for both yearly kinds, counted from January 1st of the start year.
     */
    private Integer everyYear;

    // can be 0=N/0-4=N-th of month or 5=last
    private Integer weekDayOccurence;

    // can be 1=Mon..5=Fri; 6=Sat; 7=Sun
    private Integer weekDay;

    // can be 1=Jan..12=Dec
    private Integer month;

    /**
     * Day of month for the absolute kinds. Matching compares it to the actual day, so 31 never
     * matches in shorter months.
     */
    private Integer day;

    /**
     * Occurrence limit for recurring windows; null or 0 means unlimited, and it is ignored
     * whenever end is set.
     */
    private Integer numberOfOccurences;

    /**
     * Index i names weekday digit i + 1, and toString reads it with weekDay - 1.
     */
    private final String[] WEEKDAYS = { "Mon", "Tue", "Wed", "Thu", "Fri",
            "Sat", "Sun" };

    /**
     * Index month - 1, read through getMonthName.
     */
    private final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /**
     * 0, so a new instance with no period set is treated as a fixed window.
     */
    public static final int NOT_RECCURING = 0;

    public static final int DAILY = 1;

    public static final int WEEKLY = 2;

    public static final int MONTHLY_ABSOLUTE = 3;

    public static final int MONTHLY_RELATIVE = 4;

    public static final int YEARLY_ABSOLUTE = 5;

    public static final int YEARLY_RELATIVE = 6;

    /**
     * Compute how many periodic occurrences passed for the MaintenanceWindow
     * from specified start date to specified end date.
     */
    private long getPassedOccurencesNumber(LocalDate startDate, LocalDate now) {
        // Picks the counting unit and step that match period; the two monthly kinds share one
        // pair, as do the two yearly kinds.
        ChronoUnit chronoUnit = null;
        Integer every = null;
        switch (period) {
        case DAILY:
            chronoUnit = ChronoUnit.DAYS;
            every = everyDay;
            break;
        case WEEKLY:
            chronoUnit = ChronoUnit.WEEKS;
            every = everyWeek;
            break;
        case MONTHLY_ABSOLUTE:
        case MONTHLY_RELATIVE:
            chronoUnit = ChronoUnit.MONTHS;
            every = everyMonth;
            break;
        case YEARLY_ABSOLUTE:
        case YEARLY_RELATIVE:
            chronoUnit = ChronoUnit.YEARS;
            every = everyYear;
            break;
        }

        // NOT_RECCURING, an unknown period or a null step yields 0, so canOccur never blocks in
        // those cases.
        if (chronoUnit == null || every == null) {
            return 0;
        }

        // A step of 0 is read as 1 so that the division below cannot divide by zero.
        if (every == 0) {
            every = 1;
        }

        // The whole units elapsed, divided by the step and rounded up, so a partly elapsed cycle
        // counts as passed. Example: DAILY, every 3, from Jan 1 to Jan 8 gives 7 days, 7/3 = 2.33,
        // which rounds up to 3.
        long interval = chronoUnit.between(startDate, now);
        return Math.round(Math.ceil(interval / (double) (every)));
    }

    /**
     * Returns true if maintenance can still occur.
     * 
     * It is always true in case of presence of end date or absence of number
     * of occurrences and has meaning only in case of periodic maintenance.
     * 
     * @param now
     *            ignored if period is non recurring
     * @param startDate
     *            ignored if period is non recurring
     */
    private boolean canOccur(LocalDate startDate, LocalDateTime now) {

        // An end date bounds the series instead of a count, and a null or zero count means
        // unlimited; either case allows the occurrence.
        if (end != null || numberOfOccurences == null
                || numberOfOccurences == 0) {
            return true;
        }
        // Continuing the example above: with numberOfOccurences 3, a result of 3 is not below 3,
        // so the window can no longer occur.
        return getPassedOccurencesNumber(startDate, now.toLocalDate()) < numberOfOccurences;
    }

    private boolean isActiveDaily(LocalDate startDate, LocalDateTime now) {

        // With a step of 2 or more, a day qualifies when the whole days from start-date midnight
        // to now are a multiple of the step. Example: every 3 from Jan 1 matches Jan 7 (6 days)
        // but not Jan 8.
        return startDate != null && everyDay == null || everyDay < 2 || ChronoUnit.DAYS
                .between(startDate.atStartOfDay(), now) % everyDay == 0;

    }

    private boolean isActiveWeekly(LocalDate startDate, LocalDateTime now) {
        // Counting from the Monday of the start week keeps every day of a counted week in the same
        // cycle. Example: start Wed 2024-01-03, everyWeek 2: Monday Jan 1 is the base, so Jan 15
        // is 2 weeks on and counted, while Jan 8 is not.
        if (startDate != null
                && (everyWeek == null
                        || everyWeek < 2
                        // weeks are counted from Monday
                        || (ChronoUnit.WEEKS.between(
                                startDate.with(DayOfWeek.MONDAY), now))
                                % everyWeek == 0)) {
            // getValue gives 1 for Monday to 7 for Sunday, the same digits that weekDays holds. A
            // null weekDays never matches.
            return weekDays != null && weekDays.contains(now.getDayOfWeek().getValue() + "");
        }
        return false;
    }

    private boolean isActiveMonthlyAbsolute(LocalDate startDate,
            LocalDateTime now) {
        // Both the day of month and the month step must match. Example: start Jan 20, everyMonth
        // 2, day 20: Mar 20 is 2 months from Jan 1 and matches, but Feb 20 does not.
        return (startDate != null && day != null && day == now.getDayOfMonth() &&
        // months are counted from beginning of the month
                (everyMonth == null || everyMonth < 2 || ChronoUnit.MONTHS
                        .between(startDate.with(TemporalAdjusters
                                .firstDayOfMonth()), now) % everyMonth == 0));
    }

    private boolean isActiveMonthlyRelative(LocalDate startDate,
            LocalDateTime now) {

        // The month step is counted as in the absolute case, and the weekday is taken from the
        // weekDays digits.
        if ((startDate != null && (everyMonth == null || everyMonth < 2 || ChronoUnit.MONTHS
                .between(
                        startDate.with(TemporalAdjusters.firstDayOfMonth()),
                        now)
                % everyMonth == 0))
                && weekDays.contains(now.getDayOfWeek().getValue() + "")) {

            // Which seven-day block of the month the day falls in: days 1-7 give 1 and days 15-21
            // give 3; for example, (15 - 1) / 7 + 1 = 3.
            int wdo = ((now.getDayOfMonth() - 1) / 7) + 1; // 1-5

            // The value 5 means the last such weekday, which holds when the same weekday a week
            // later is in another month. Example: the 25th of a 30-day month gives wdo 4, and +7
            // days leaves the month, so both 4 and 5 match.
            return weekDayOccurence != null && (wdo == weekDayOccurence
                    || (weekDayOccurence == 5 && // last
                    now.getMonth().getValue() != now
                            .plus(7, ChronoUnit.DAYS).getMonth().getValue()));
        }

        return false;
    }

    private boolean isActiveYearlyAbsolute(LocalDate startDate, LocalDateTime now) {
        // Day, month and year step must all match, and years are counted from January 1st of the
        // start year.
        return (startDate != null && day != null && day == now.getDayOfMonth()
                && month != null && month == now.getMonth().getValue() && (everyYear == null
                || everyYear < 2 || ChronoUnit.YEARS.between(
                startDate.with(TemporalAdjusters.firstDayOfYear()), now)
                % everyYear == 0));
    }

    private boolean isActiveYearlyRelative(LocalDate startDate,
            LocalDateTime now) {
        // Like the monthly relative rule, but it also requires month to match and counts whole
        // years for the step.
        if (startDate != null
                && month != null
                && month == now.getMonth().getValue()
                && (everyYear == null
                        || everyYear < 2
                        // years are counted from beginning of the year
                        || ChronoUnit.YEARS.between(
                                startDate.with(TemporalAdjusters
                                        .firstDayOfYear()), now)
                                % everyYear == 0)
                && weekDays != null
                && weekDays.contains(now.getDayOfWeek().getValue() + "")) {

            // Same block numbering as the monthly relative rule: 1 for days 1-7, up to 5 for days
            // 29-31.
            int wdo = ((now.getDayOfMonth() - 1) / 7) + 1; // 1-5

            return weekDayOccurence != null
                    && (wdo == weekDayOccurence || (weekDayOccurence == 5 && // last
                            now.getMonth().getValue() != now
                                    .plus(7, ChronoUnit.DAYS).getMonth()
                                    .getValue()));

        }
        return false;
    }

    private boolean isActiveTime(LocalDateTime now) {
        // The time is formatted as zero-padded "HH:MM", so plain string comparison orders times
        // correctly.
        if (timePeriod == null || timePeriod.length() != 11) {
            return false;
        }

        String curTime = formatTime(now);

        String fromTime = timePeriod.substring(0, 5);
        String toTime = timePeriod.substring(6, 11);

        // Example: "08:00-17:00" is active from 08:00 up to 16:59, and 17:00 is already outside.
        // For "22:00-06:00" the crossed-days branch is active from 22:00 to midnight and before
        // 06:00.
        if (fromTime.equals(toTime)) {
            // full day
            return true;
        } else if (fromTime.compareTo(toTime) <= 0) {
            // same day
            return !(curTime.compareTo(fromTime) < 0 || curTime
                    .compareTo(toTime) >= 0);
        } else {
            // crossed days
            return fromTime.compareTo(toTime) < 0 || curTime.compareTo(toTime) < 0
                    || curTime.compareTo(fromTime) >= 0;
        }
    }

    /**
     * Return true when part of the time period is for previous or next day.
     */
    private boolean isTimeshift(LocalDateTime now) {
        // A malformed slot never counts as shifted, matching isActiveTime.
        if (timePeriod == null || timePeriod.length() != 11) {
            return false;
        }

        String curTime = formatTime(now);
        String fromTime = timePeriod.substring(0, 5);
        String toTime = timePeriod.substring(6, 11);

        // True when the slot does not fit inside one day (from at or after to) and the moment lies
        // before to. Example: "22:00-06:00" at 03:00 is true, so the occurrence belongs to the
        // previous day. "08:00-08:00" at 07:00 is also true, while "00:00-00:00" never is.
        return fromTime.compareTo(toTime) >= 0 && curTime.compareTo(toTime) < 0;
    }

    /**
     * Returns true if time frame is currently active
     */
    public boolean isActive() {
        // Uses the system clock in the system default zone.
        return isActiveOn(LocalDateTime.now());
    }

    /**
     * Return true if time frame contains the specified time.
     */
    public boolean isActiveOn(LocalDateTime now) {

        // Either bound may be null, which leaves that side open; start is inclusive and end
        // exclusive.
        if (period == NOT_RECCURING) {
            return (start == null || start.toInstant()
                    .atZone(ZoneId.systemDefault()).toLocalDateTime()
                    .compareTo(now) <= 0)
                    && (end == null || end.toInstant()
                            .atZone(ZoneId.systemDefault()).toLocalDateTime()
                            .compareTo(now) > 0);
        }

        // Recurring rules compare only calendar dates; the time of day comes from timePeriod.
        LocalDate startDate = start == null ? null : start.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate();

        LocalDate endDate = end == null ? null : end.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate();

        // The time slot is checked first, so a moment outside the slot returns false whatever the
        // date rules say.
        if (isActiveTime(now)) {

            // Example: a Monday-only weekly window with "22:00-02:00" checked on Tuesday at 01:00
            // is evaluated as Monday 01:00, so the date rule sees Monday.
            if (isTimeshift(now)) {
                // assume that occurrence is bound to previous day and check
                // that rather actual day
                now = now.minus(1, ChronoUnit.DAYS);
            }

            // The occurrence limit is checked against the shifted date, so the after-midnight part
            // counts toward the day the slot began.
            if (!canOccur(startDate, now)) {
                // no more occurrences
                return false;
            }

            // The end date counts as a whole day: only moments strictly after the midnight that
            // follows it are out of range.
            if ((startDate != null && now.isBefore(startDate.atStartOfDay()))
                    || (endDate != null && now.isAfter(endDate.plusDays(1)
                            .atStartOfDay()))) {
                // not in range between start date and end date of the period
                return false;
            }

            // Each case returns, so only a period with no case here reaches the false below.
            switch (period) {
            case DAILY:
                return isActiveDaily(startDate, now);
            case WEEKLY:
                return isActiveWeekly(startDate, now);
            case MONTHLY_ABSOLUTE:
                return isActiveMonthlyAbsolute(startDate, now);
            case MONTHLY_RELATIVE:
                return isActiveMonthlyRelative(startDate, now);
            case YEARLY_ABSOLUTE:
                return isActiveYearlyAbsolute(startDate, now);
            case YEARLY_RELATIVE:
                return isActiveYearlyRelative(startDate, now);
            }
        }
        return false;
    }

    private String getMonthName(Integer month) {
        // An out-of-range or null month renders as an empty string rather than failing.
        return month == null || month < 1 || month > 12 ? "" : MONTHS[month - 1];
    }

    @Override
    public String toString() {

        // The text is "dd.MM.yyyy HH:MM - [dd.MM.yyyy ]HH:MM", and the end date is left out when
        // it equals the start date, for example "05.03.2024 22:00 - 06.03.2024 02:00".
        if (period == NOT_RECCURING) {
            String startDate = start == null ? "" : formatDate(start);
            String endDate = end == null ? "" : formatDate(end);
            String startTime = start == null ? "" : formatTime(start);
            String endTime = end == null ? "" : formatTime(end);

            return startDate
                    + " "
                    + startTime
                    + " - "
                    + ((endDate.equals(startDate)) ? "" : endDate + " ")
                    + endTime;
        }

        // Names are gathered in Monday-to-Sunday order whatever the order in weekDays, so "531"
        // renders as "Mon,Wed,Fri".
        String per = " ";
        StringBuilder wds = new StringBuilder();
        if (weekDays != null) {
            for (int i = 0; i < WEEKDAYS.length; i++) {
                if (weekDays.contains((i + 1) + "")) {
                    wds.append(wds.length() > 0 ? "," : "");
                    wds.append(WEEKDAYS[i]);
                }
            }
        }
        // A null step renders as "never". Example: WEEKLY, everyWeek 2, weekDays "13" renders as
        // "every 2 weeks on Mon,Wed".
        switch (period) {
        case DAILY:
            per = everyDay == null ? "never" : everyDay < 2 ? "everyday" :
            // at least two days
                    ("every " + everyDay + " days");
            break;
        case WEEKLY:
            per = everyWeek == null ? "never" : "every "
                    + (everyWeek < 2 ? "week" : (everyWeek + " weeks"))
                    + " on " + wds.toString() + "";
            break;
        case MONTHLY_ABSOLUTE:
            per = everyMonth == null ? "never" : "every "
                    + (everyMonth < 2 ? "month" : (everyMonth + " months"))
                    + " on " + day + " day";
            break;
        case MONTHLY_RELATIVE:
            per = everyMonth == null ? "never" : "every "
                    + (everyMonth < 2 ? "month" : (everyMonth + " months"))
                    + " on " + (weekDayOccurence < 5 ? weekDayOccurence : "last")
                    + " " + WEEKDAYS[weekDay - 1];
            break;
        case YEARLY_ABSOLUTE:
            // Day and month are zero-padded as dd.MM, so day 5 in month 3 gives "on 05.03".
            per = everyYear == null ? "never" : "every "
                    + (everyYear < 2 ? "year" : (everyYear + " years")) + " on "
                    + (day < 10 ? "0" : "") + day + "."
                    + (month < 10 ? "0" : "") + month;
            break;
        case YEARLY_RELATIVE:
            per = everyYear == null ? "never" : "every "
                    + (everyYear < 2 ? "year" : (everyYear + " years"))
                    + " on the " + (weekDayOccurence < 5 ? weekDayOccurence :
                            "last") + " " + WEEKDAYS[weekDay - 1] + " of " + getMonthName(month);
            break;
        }

        String occurences = "";

        // The count is shown only when no end date is set, the same case in which the limit
        // applies.
        if (end == null && numberOfOccurences != null
                && numberOfOccurences > 0) {

            occurences = " occuring " + numberOfOccurences + " times";
        }

        // A malformed slot renders both times as empty strings instead of throwing.
        String fromTime = timePeriod != null && timePeriod.length() == 11 ? timePeriod
                .substring(0, 5) : "";

        String toTime = timePeriod != null && timePeriod.length() == 11 ? timePeriod
                .substring(6, 11) : "";

        String startDateStr = start == null ? "" : formatDate(start.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate());

        String endDateStr = end == null ? "" : formatDate(end.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate());

        // When both dates are equal the date appears once. Otherwise from-time follows the start
        // date and to-time follows the end date. trim removes the padding left by empty parts.
        return (((startDateStr.equals(endDateStr)) ? (startDateStr + " "
                + fromTime + " - " + toTime + " ")
                : (startDateStr + " " + fromTime + " - " + endDateStr + " "
                        + toTime + " "))
                + per
                + occurences).trim();

    }

    /**
     * Converts through the system zone, then uses the same zero-padded layout that timePeriod
     * uses.
     */
    private String formatTime(Date time) {
        return formatTime(time.toInstant().atZone(ZoneId.systemDefault())
                .toLocalDateTime());
    }

    /**
     * Zero-padding keeps every result at five characters, so string comparisons against timePeriod
     * work.
     */
    private String formatTime(LocalDateTime time) {
        int h = time.getHour();
        int m = time.getMinute();
        return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
    }

    /**
     * The date is written as zero-padded dd.MM followed by the full year, for example
     * "05.03.2024".
     */
    private String formatDate(LocalDate date) {
        int d = date.getDayOfMonth();
        int m = date.getMonthValue();
        return (d < 10 ? "0" : "") + d + "." + (m < 10 ? "0" : "") + m + "."
                + date.getYear();
    }

    /**
     * Converts through the system zone before formatting, so the date shown is the local one.
     */
    private String formatDate(Date date) {
        return formatDate(date.toInstant().atZone(ZoneId.systemDefault())
                .toLocalDate());
    }

    /**
     * Find the next active maintenance date for this maintenance window.
     * 
     * @return null when it can not be found
     */
    public MaintenanceWindow findNextActivePeriod() {
        // Uses the system clock.
        return findNextActivePeriod(LocalDateTime.now());
    }

    /**
     * Maps a weekday digit character to DayOfWeek, from '1' as Monday to '7' as Sunday; any other
     * character gives null.
     */
    private DayOfWeek getWeekdayByIndex(char index) {
        switch (index) {
        case '1':
            return DayOfWeek.MONDAY;
        case '2':
            return DayOfWeek.TUESDAY;
        case '3':
            return DayOfWeek.WEDNESDAY;
        case '4':
            return DayOfWeek.THURSDAY;
        case '5':
            return DayOfWeek.FRIDAY;
        case '6':
            return DayOfWeek.SATURDAY;
        case '7':
            return DayOfWeek.SUNDAY;
        }
        return null;
    }

    /**
     * Find next date in month which is in this maintenance date. If the
     * algorithm does not discover proper weekday in the month, a null value is
     * returned. Assumes that now is first day of the month.
     * 
     * @param now
     *            threshold date, first date of some month, must contain proper
     *            weekday specifier
     * 
     * @return returns proper date or null if none was found
     */
    private LocalDate findNWeekdayInMonthDate(LocalDate now) {
        // for every of selected day of weeks
        for (int i = weekDays.length() - 1; i >= 0; i--) {
            DayOfWeek dow = null;
            try {
                // DayOfWeek.of throws for values outside 1..7, and unboxing a null weekDay throws
                // too; both are caught and leave dow null.
                dow = DayOfWeek.of(weekDay);
            } catch (Exception e) {
            }
            // if it is valid weekday
            if (dow != null) {
                // Example: now = 2024-03-01, weekDay 2 and occurrence 2 give the second Tuesday of
                // March, 2024-03-12. A date earlier than now is rejected, so the caller moves on
                // to a later month.
                if (weekDayOccurence < 5) {
                    LocalDate nextDate = now
                            .with(TemporalAdjusters.dayOfWeekInMonth(
                                    weekDayOccurence, dow));
                    if (nextDate.compareTo(now) >= 0) {
                        // the date must be equal to or after the now
                        return nextDate;
                    }
                } else if (weekDayOccurence == 5) {
                    // always valid
                    LocalDate nextDate = now
                            .with(TemporalAdjusters.lastInMonth(dow));

                    // This can still fail when now is past the last such weekday, for example a
                    // mid-month start.
                    if (nextDate.compareTo(now) >= 0) {
                        // the date must be equal to or after now
                        return nextDate;
                    }
                }
            }
        }

        // no appropriate date
        return null;
    }

    /**
     * Return first active day from dates and weekdays presented in this
     * MaintenanceWindow as weekDays.
     */
    private LocalDate findNextActiveWeekday(LocalDate from) {

        // The scan runs only from the weekday of from up to Sunday and never wraps. Example: from
        // a Thursday with weekDays "12" gives null.
        for (int i = from.getDayOfWeek().getValue(); i <= 7; i++) {
            if (weekDays.contains(i + "")) {
                return from;
            }
            from = from.plus(1, ChronoUnit.DAYS);
        }

        return null;
    }

    public MaintenanceWindow findNextActivePeriod(LocalDateTime now) {
        // start must be non-null here.
        LocalDate startDate = start.toInstant().atZone(ZoneId.systemDefault())
                .toLocalDate();
        LocalDate endDate = end == null ? null : end.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate();

        // Once the whole end date lies before now there is no next occurrence.
        if (endDate != null
                && endDate.plus(1, ChronoUnit.DAYS).atStartOfDay()
                        .compareTo(now) < 0) {
            return null; // no more possible occurrences
        }

        // A fixed window is returned as a copy of its own bounds; only the end-date check above
        // applies to it.
        if (period == NOT_RECCURING) {
            MaintenanceWindow result = new MaintenanceWindow();
            result.setPeriod(MaintenanceWindow.NOT_RECCURING);
            result.setCommon(common);
            result.setUnitName(unitName);
            result.setReason(reason);
            result.setStart(start);
            result.setEnd(end);
            return result;
        }

        // Before the series begins, searching from the start date keeps today's-time tests from
        // skipping the first day.
        if (startDate.atStartOfDay().compareTo(now) > 0) {
            // set to start date, timePeriod is relevant
            now = startDate.atStartOfDay();
        }

        // From here on timePeriod must be non-null and at least 11 characters long, because
        // substring throws otherwise.
        String curTime = formatTime(now);
        String fromTime = timePeriod.substring(0, 5);
        String toTime = timePeriod.substring(6, 11);

        LocalDate nextDate = null;
        boolean timeActive = isActiveTime(now);

        // The same one-day shift as in isActiveOn, so date rules judge the day on which the
        // running slot began.
        if (timeActive && isTimeshift(now)) {
            // prevent inactivity when starting/ending date ignore the next/prev
            // day activity
            now = now.minus(1, ChronoUnit.DAYS);
        }

        // Each case sets the date rule result for now and the step that the fallback search uses;
        // a null or 0 step counts as 1.
        ChronoUnit chronoUnit = ChronoUnit.DAYS;
        long every = 1;
        boolean dateActive = false;

        switch (period) {
        case MaintenanceWindow.DAILY:
            dateActive = isActiveDaily(startDate, now);
            chronoUnit = ChronoUnit.DAYS;
            every = everyDay == null || everyDay == 0 ? 1 : everyDay;
            break;
        case MaintenanceWindow.WEEKLY:
            dateActive = isActiveWeekly(startDate, now);
            chronoUnit = ChronoUnit.WEEKS;
            every = everyWeek == null || everyWeek == 0 ? 1 : everyWeek;
            break;
        case MaintenanceWindow.MONTHLY_ABSOLUTE:
            dateActive = isActiveMonthlyAbsolute(startDate, now);
            chronoUnit = ChronoUnit.MONTHS;
            every = everyMonth == null || everyMonth == 0 ? 1 : everyMonth;
            break;
        case MaintenanceWindow.MONTHLY_RELATIVE:
            dateActive = isActiveMonthlyRelative(startDate, now);
            chronoUnit = ChronoUnit.MONTHS;
            every = everyMonth == null || everyMonth == 0 ? 1 : everyMonth;
            break;
        case MaintenanceWindow.YEARLY_ABSOLUTE:
            dateActive = isActiveYearlyAbsolute(startDate, now);
            chronoUnit = ChronoUnit.YEARS;
            every = everyYear == null || everyYear == 0 ? 1 : everyYear;
            break;
        case MaintenanceWindow.YEARLY_RELATIVE:
            dateActive = isActiveYearlyRelative(startDate, now);
            chronoUnit = ChronoUnit.YEARS;
            every = everyYear == null || everyYear == 0 ? 1 : everyYear;
            break;
        }
        // Example: with slot 08:00-10:00 on a matching day, 07:30 or 09:00 picks today, while
        // 11:00 falls through to the search below.
        if (dateActive && (timeActive || curTime.compareTo(fromTime) <= 0)) {
            // actual date if date is right and time is not yet past
            nextDate = now.toLocalDate();
        }
        if (nextDate == null) {
            switch (period) {
            case MaintenanceWindow.DAILY: {

                // Whole days since the start date; interval / every gives the cycles already
                // begun.
                long interval = chronoUnit.between(startDate, now);

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // Moves ahead to the next multiple of the step. Example: start Jan 1, every 3, now
                // Jan 5: interval 4, rest 1, so the next date is Jan 7. When rest is 0 the jump is
                // a full step.
                long rest = interval % every;
                nextDate = now.toLocalDate().plus(every - rest, chronoUnit);
            }
                break;
            case MaintenanceWindow.WEEKLY:

                if (weekDays == null || "".equals(weekDays)) {
                    // user can decide not to define weekDays which results in
                    // an never happening maintenance window
                    return null;
                }

                // in other cases (in far future, per definition, maintenance
                // could happen on first active day)
                long interval = chronoUnit.between(
                        startDate.with(DayOfWeek.MONDAY), now);
                // rest 0 means now lies in a counted week.
                long rest = interval % every;

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // In a counted week, the remaining days of this week are tried first, starting
                // tomorrow, because today was already judged above.
                if (rest == 0) {
                    // try the rest of this week
                    nextDate = findNextActiveWeekday(now.plus(1,
                            ChronoUnit.DAYS).toLocalDate());

                }
                // Otherwise the search jumps to the Monday of the next counted week. With every 2
                // that is next Monday when rest is 1, and the Monday after that when rest is 0.
                if (nextDate == null) {
                    // whole week should be clear at this point
                    nextDate = findNextActiveWeekday(now
                            .with(DayOfWeek.MONDAY)
                            .plus((every - rest), ChronoUnit.WEEKS)
                            .toLocalDate());
                }
                break;
            case MaintenanceWindow.MONTHLY_ABSOLUTE:

                if (day == null || day < 0 || day > 31) {
                    // day must have some populated value 
                    return null;
                }

                // if it will be some new month, ignore current unused day in
                // current month 
                interval = chronoUnit.between(startDate.withDayOfMonth(1), now);
                // Months since the first of the start month; rest 0 marks a counted month.
                rest = interval % every;

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // This month is used while it is a counted month that has the day and the day is
                // still ahead. Otherwise the target month is found by stepping from the first of
                // the month. A counted month shorter than day has no occurrence and is passed over,
                // twelve times at most; when no counted month has the day there is none.
                if (rest == 0 && now.getDayOfMonth() < day
                        && day <= now.toLocalDate().lengthOfMonth()) {
                    // try this month with valid day value and valid time
                    nextDate = now.withDayOfMonth(day).toLocalDate();
                } else {
                    // next date should start from beginning of the month so
                    // that day should not overflow (can not to december 30.
                    // march if February was ommited)
                    LocalDate target = now.toLocalDate().withDayOfMonth(1)
                            .plus(every - rest, chronoUnit);
                    for (int i = 0; i < 12 && target.lengthOfMonth() < day; i++) {
                        target = target.plus(every, chronoUnit);
                    }
                    nextDate = target.lengthOfMonth() < day ? null : target.withDayOfMonth(day);
                }
                break;
            case MaintenanceWindow.MONTHLY_RELATIVE:
                if (weekDayOccurence == null || weekDayOccurence < 0
                        || weekDayOccurence > 5) {
                    // correct weekDayOccurences is 0 - 5
                    return null;
                }

                // Months since the first of the start month, as in the absolute case.
                interval = chronoUnit.between(startDate.withDayOfMonth(1), now);
                rest = interval % every;

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // In a counted month the search begins today; a candidate earlier than today comes
                // back null.
                if (rest == 0) {
                    nextDate = findNWeekdayInMonthDate(now.toLocalDate());
                }
                if (nextDate == null) {
                    // Starts from the first of the next counted month, where any n-th weekday is
                    // still ahead.
                    nextDate = findNWeekdayInMonthDate(now
                            .withDayOfMonth(1)
                            .plus((every - rest), ChronoUnit.MONTHS)
                            .toLocalDate());
                }

                break;
            case MaintenanceWindow.YEARLY_ABSOLUTE:
                if (day == null || day < 0 || day > 31 || month == null
                        || month < 0 || month > 12) {
                    // day must have some populated value 
                    return null;
                }

                // Years since January 1st of the start year; rest 0 marks a counted year.
                interval = chronoUnit.between(startDate.withDayOfYear(1), now);
                rest = interval % every;

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // This year is used while it is a counted year and the month and day are still
                // ahead. Otherwise the target is January 1st plus every - rest years, then month
                // and day are set.
                if (rest == 0
                        && (now.getMonthValue() < month || (now.getMonthValue() == month && now
                                .getDayOfMonth() < day))) {
                    nextDate = now.withMonth(month).withDayOfMonth(day)
                            .toLocalDate();
                }
                if (nextDate == null) {
                    // Moves to January 1st of the next counted year, then sets month and day.
                    nextDate = now.withDayOfYear(1)
                            .plus(every - rest, chronoUnit).withMonth(month)
                            .withDayOfMonth(day).toLocalDate();
                }

                break;
            case MaintenanceWindow.YEARLY_RELATIVE:
                if (weekDayOccurence == null || weekDayOccurence < 0
                        || weekDayOccurence > 5 || month == null || month < 0
                        || month > 12) {
                    // valid weekDayOccurences is 0 - 5 and month must have some
                    // value
                    return null;
                }

                // Years since January 1st of the start year, as in the absolute case.
                interval = chronoUnit.between(startDate.withDayOfYear(1), now);
                rest = interval % every;

                if (numberOfOccurences != null && numberOfOccurences > 0
                        && interval / every >= numberOfOccurences) {
                    return null; // no more occurrences
                }

                // In a counted year whose month has not yet passed, the search starts today if it
                // is in that month, otherwise from the first of the month.
                if (rest == 0 && now.getMonthValue() <= month) {
                    nextDate = findNWeekdayInMonthDate(now.getMonthValue() == month ? now.toLocalDate()
                            : now.toLocalDate().withMonth(month).withDayOfMonth(1));
                }

                if (nextDate == null) {
                    // Starts from the first of month in the next counted year.
                    nextDate = findNWeekdayInMonthDate(now.withDayOfYear(1)
                            .plus(every - rest, chronoUnit).withMonth(month)
                            .toLocalDate());
                }
                break;
            }
        }
        // A candidate after the end date is discarded, which makes the result null.
        if (nextDate != null
                && (endDate == null || nextDate.compareTo(endDate) <= 0)) {

            // This check uses the rounded-up count from getPassedOccurencesNumber and, like
            // canOccur, rejects once it reaches the limit. It applies only when no end date bounds
            // the series.
            if (endDate == null && numberOfOccurences != null
                    && numberOfOccurences > 0
                    && getPassedOccurencesNumber(startDate, nextDate) >= numberOfOccurences) {
                return null; // no more occurrences
            }

            // Start is midnight of nextDate in the system zone with from-time applied; if parsing
            // fails it stays at midnight.
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(Date.from(nextDate.atStartOfDay(
                    ZoneId.systemDefault()).toInstant()));

            try {
                startTime
                        .set(Calendar.HOUR_OF_DAY,
                                Integer.parseInt(fromTime.substring(0, 2)));
                startTime.set(Calendar.MINUTE,
                        Integer.parseInt(fromTime.substring(3, 5)));
            } catch (Exception e) {
                // impossible to match time
            }
            // End is built the same way from to-time.
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(Date.from(nextDate.atStartOfDay(
                    ZoneId.systemDefault()).toInstant()));
            try {
                endTime.set(Calendar.HOUR_OF_DAY,
                        Integer.parseInt(toTime.substring(0, 2)));
                endTime.set(Calendar.MINUTE,
                        Integer.parseInt(toTime.substring(3, 5)));
            } catch (Exception e) {
                // impossible to match time
            }
            // For a slot that crosses midnight, the end moves to the next day. Example:
            // "22:00-02:00" on Mar 5 yields Mar 5 22:00 to Mar 6 02:00.
            if (fromTime.compareTo(toTime) > 0) {
                // time shift
                endTime.add(Calendar.DAY_OF_YEAR, 1);
            }

            // The result is a fixed window that carries the pass-through fields; the schedule
            // fields stay unset.
            MaintenanceWindow result = new MaintenanceWindow();
            result.setCommon(common);
            result.setPeriod(MaintenanceWindow.NOT_RECCURING);
            result.setUnitName(unitName);
            result.setReason(reason);
            result.setStart(startTime.getTime());
            result.setEnd(endTime.getTime());
            return result;
        }
        return null;

    }

    public Long getId() {
        return id;
    }

    public MaintenanceWindow setId(Long id) {
        this.id = id;
        return this;
    }

    public String getUnitName() {
        return unitName;
    }

    public MaintenanceWindow setUnitName(String unitName) {
        this.unitName = unitName;
        return this;
    }

    public Date getStart() {
        return start;
    }

    public MaintenanceWindow setStart(Date start) {
        this.start = start;
        return this;
    }

    /**
     * Stores midnight of that date in the system zone.
     */
    public MaintenanceWindow setStart(LocalDate start) {
        this.start = Date.from(start.atStartOfDay()
                .atZone(ZoneId.systemDefault()).toInstant());
        return this;
    }

    /**
     * Interprets the value in the system zone.
     */
    public MaintenanceWindow setStart(LocalDateTime start) {
        this.start = Date.from(start.atZone(ZoneId.systemDefault()).toInstant());
        return this;
    }

    public Date getEnd() {
        return end;
    }

    public MaintenanceWindow setEnd(Date end) {
        this.end = end;
        return this;
    }

    /**
     * Stores midnight of that date, which for a fixed window is the exclusive end, so the window
     * ends as that day begins.
     */
    public MaintenanceWindow setEnd(LocalDate end) {
        this.end = Date.from(end.atStartOfDay().atZone(ZoneId.systemDefault())
                .toInstant());
        return this;
    }

    /**
     * Interprets the value in the system zone.
     */
    public MaintenanceWindow setEnd(LocalDateTime end) {
        this.end = Date.from(end.atZone(ZoneId.systemDefault()).toInstant());
        return this;
    }

    public Boolean getCommon() {
        return common;
    }

    public MaintenanceWindow setCommon(Boolean common) {
        this.common = common;
        return this;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public MaintenanceWindow setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
        return this;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public MaintenanceWindow setWeekDays(String weekDays) {
        this.weekDays = weekDays;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public MaintenanceWindow setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public MaintenanceWindow setPeriod(int period) {
        this.period = period;
        return this;
    }

    public Integer getEveryDay() {
        return everyDay;
    }

    public MaintenanceWindow setEveryDay(Integer everyDay) {
        this.everyDay = everyDay;
        return this;
    }

    public Integer getEveryWeek() {
        return everyWeek;
    }

    public MaintenanceWindow setEveryWeek(Integer everyWeek) {
        this.everyWeek = everyWeek;
        return this;
    }

    public Integer getEveryMonth() {
        return everyMonth;
    }

    public MaintenanceWindow setEveryMonth(Integer everyMonth) {
        this.everyMonth = everyMonth;
        return this;
    }

    public Integer getEveryYear() {
        return everyYear;
    }

    public MaintenanceWindow setEveryYear(Integer everyYear) {
        this.everyYear = everyYear;
        return this;
    }

    public Integer getWeekDayOccurence() {
        return weekDayOccurence;
    }

    public MaintenanceWindow setWeekDayOccurence(Integer weekDayOccurence) {
        this.weekDayOccurence = weekDayOccurence;
        return this;
    }

    public Integer getWeekDay() {
        return weekDay;
    }

    public MaintenanceWindow setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
        return this;
    }

    public Integer getMonth() {
        return month;
    }

    public MaintenanceWindow setMonth(Integer month) {
        this.month = month;
        return this;
    }

    public Integer getDay() {
        return day;
    }

    public MaintenanceWindow setDay(Integer day) {
        this.day = day;
        return this;
    }

    public Integer getNumberOfOccurences() {
        return numberOfOccurences;
    }

    public MaintenanceWindow setNumberOfOccurences(Integer numberOfOccurences) {
        this.numberOfOccurences = numberOfOccurences;
        return this;
    }

    public MaintenanceWindow copy() {

        // Copies every field except id. The setters assign references directly, so the copy shares
        // the same Date objects for start and end.
        return new MaintenanceWindow().setUnitName(unitName).setStart(start)
                .setEnd(end).setPeriod(period).setTimePeriod(timePeriod)
                .setWeekDays(weekDays).setReason(reason).setDay(day)
                .setMonth(month).setWeekDay(weekDay)
                .setWeekDayOccurence(weekDayOccurence)
                .setNumberOfOccurences(numberOfOccurences).setCommon(common)
                .setEveryYear(everyYear).setEveryMonth(everyMonth)
                .setEveryWeek(everyWeek).setEveryDay(everyDay);
    }

}
