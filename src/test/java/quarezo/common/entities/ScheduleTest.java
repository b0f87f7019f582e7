/*
 * Tests that Schedule.isRunTime counts its intervals in local time. Every-other-day and
 * every-other-week runs are checked in zones where UTC days differ or summer time starts. Weekly
 * and monthly schedules whose interval is left at zero are checked as well. Each schedule ends at
 * the close of the year, so the end date never decides a result.
 */
package quarezo.common.entities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class ScheduleTest {

    /**
     * Builds an epoch time from a 1-based month in the default zone current at call time, so
     * inside inZone the test zone applies; clear drops the seconds and milliseconds.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static Schedule schedule(byte type, long start) {
        Schedule s = new Schedule();
        s.setExecutionType(type);
        s.setStartDate(new Date(start));
        s.setEndDate(new Date(at(2026, 12, 31, 23, 0)));
        return s;
    }

    /** Runs the checks with this default time zone, then restores the old one. */
    private static void inZone(String id, Runnable checks) {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            checks.run();
        } finally {
            // Restored in finally so that a failed check cannot leave the zone changed for other
            // tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void dailyIntervalCountsLocalDays() {
        inZone("GMT+03:00", () -> {
            // Every two days, hourly from 02:00; 02:00 local is still the previous day in UTC.
            Schedule s = schedule(Schedule.ET_DAILY, at(2026, 1, 1, 2, 0));
            s.setDailyInterval((byte) 2);
            s.setDailyMinuteInterval(60);
            // The third day is two days after the start, so it runs at 04:00, while the second day
            // is the off day. Counting in UTC would place the start on the day before and give the
            // opposite answers.
            assertTrue(s.isRunTime(at(2026, 1, 3, 4, 0)));
            assertFalse(s.isRunTime(at(2026, 1, 2, 4, 0)));
        });
    }

    @Test
    void weeklyIntervalCountsLocalWeeksAcrossSummerTime() {
        inZone("Europe/Berlin", () -> {
            // Every two weeks on Monday at 01:30; summer time starts on 29 March 2026.
            Schedule s = schedule(Schedule.ET_WEEKLY, at(2026, 3, 16, 1, 30));
            s.setWeeklyInterval((byte) 2);
            s.setWeeklyDays((byte) (1 << Calendar.MONDAY));
            // Two weeks after the start still runs, even though the clocks moved forward in
            // between and shortened that span by an hour; one week after is the off week.
            assertTrue(s.isRunTime(at(2026, 3, 30, 1, 30)));
            assertFalse(s.isRunTime(at(2026, 3, 23, 1, 30)));
        });
    }

    @Test
    void zeroWeeklyOrMonthlyIntervalDisablesTheScheduleAsADailyOne() {
        // Neither the weekly nor the monthly interval is set, leaving it at zero; such schedules
        // must never report a run time.
        Schedule weekly = schedule(Schedule.ET_WEEKLY, at(2026, 3, 2, 8, 0));
        weekly.setWeeklyDays((byte) (1 << Calendar.MONDAY));
        assertFalse(weekly.isRunTime(at(2026, 3, 9, 8, 0)));
        Schedule monthly = schedule(Schedule.ET_MONTHLY_AT_DAY, at(2026, 3, 2, 8, 0));
        monthly.setMonthlyDay((byte) 2);
        assertFalse(monthly.isRunTime(at(2026, 4, 2, 8, 0)));
    }
}
