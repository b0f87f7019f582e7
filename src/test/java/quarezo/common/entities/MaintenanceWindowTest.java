/*
 * Tests MaintenanceWindow.findNextActivePeriod and isActiveOn for daily, weekly, monthly and
 * yearly repeats. It also covers series limited by a count or an end date, and a window that
 * crosses midnight. Expected starts are compared as local wall-clock times, so the checks hold in
 * any default zone.
 */
package quarezo.common.entities;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

class MaintenanceWindowTest {

    /**
     * Turns a returned Date into wall-clock time in the system zone, the same zone the
     * LocalDateTime inputs are read in.
     */
    private static LocalDateTime local(java.util.Date d) {
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    @Test
    void dailyWindowNextPeriodIsTodayBeforeItStartsAndTomorrowAfter() {
        MaintenanceWindow mw = new MaintenanceWindow().setPeriod(MaintenanceWindow.DAILY)
                .setStart(LocalDate.of(2026, 1, 1)).setTimePeriod("22:00-02:00").setEveryDay(1).setUnitName("u");
        // At noon the evening window is still ahead, so the next period is today's, starting at
        // 22:00 and ending at 02:00 the following day.
        MaintenanceWindow next = mw.findNextActivePeriod(LocalDateTime.of(2026, 3, 10, 12, 0));
        assertEquals(LocalDateTime.of(2026, 3, 10, 22, 0), local(next.getStart()));
        assertEquals(LocalDateTime.of(2026, 3, 11, 2, 0), local(next.getEnd()), "a window past midnight ends the next day");
        assertEquals("u", next.getUnitName());
        // 01:00 the next morning lies inside the window that began at 22:00 the evening before;
        // 03:00 is after it ended.
        assertTrue(mw.isActiveOn(LocalDateTime.of(2026, 3, 11, 1, 0)));
        assertFalse(mw.isActiveOn(LocalDateTime.of(2026, 3, 11, 3, 0)));
    }

    @Test
    void weeklyWindowFindsTheNextListedWeekday() {
        // 2026-03-10 is a Tuesday; the window is on Mondays and Fridays.
        MaintenanceWindow mw = new MaintenanceWindow().setPeriod(MaintenanceWindow.WEEKLY)
                .setStart(LocalDate.of(2026, 1, 1)).setTimePeriod("08:00-09:00").setWeekDays("15").setEveryWeek(1);
        // From Tuesday noon, the Monday just past is not returned; the next listed weekday is
        // Friday, three days on.
        MaintenanceWindow next = mw.findNextActivePeriod(LocalDateTime.of(2026, 3, 10, 12, 0));
        assertEquals(LocalDateTime.of(2026, 3, 13, 8, 0), local(next.getStart()));
    }

    @Test
    void weeklyWindowWithoutWeekdaysNeverOccurs() {
        MaintenanceWindow mw = new MaintenanceWindow().setPeriod(MaintenanceWindow.WEEKLY)
                .setStart(LocalDate.of(2026, 1, 1)).setTimePeriod("08:00-09:00").setEveryWeek(1);
        // With no week days set, no occurrence can ever be found, so null is returned instead of a
        // period.
        assertNull(mw.findNextActivePeriod(LocalDateTime.of(2026, 3, 10, 12, 0)));
    }

    @Test
    void dailySeriesEndsAfterItsLastOccurrence() {
        MaintenanceWindow mw = new MaintenanceWindow().setPeriod(MaintenanceWindow.DAILY)
                .setStart(LocalDate.of(2026, 1, 1)).setTimePeriod("08:00-09:00").setEveryDay(1).setNumberOfOccurences(3);
        // Three daily occurrences from the 1st at 08:00 put the last one on the 3rd; at noon on
        // the 3rd it is over, so the series has nothing left.
        assertNull(mw.findNextActivePeriod(LocalDateTime.of(2026, 1, 3, 12, 0)));
    }

    @Test
    void endedWindowHasNoNextPeriod() {
        // No period type is set here. The end date bounds the search: a time well after it gives
        // null, while noon on the end day itself still yields a period.
        MaintenanceWindow mw = new MaintenanceWindow().setStart(LocalDate.of(2026, 1, 1)).setEnd(LocalDate.of(2026, 1, 2));
        assertNull(mw.findNextActivePeriod(LocalDateTime.of(2026, 3, 10, 12, 0)));
        assertNotNull(mw.findNextActivePeriod(LocalDateTime.of(2026, 1, 2, 12, 0)));
    }

    @Test
    void monthlyAndYearlyWindowsFindTheOccurrenceStillAheadInTheCurrentPeriod() {
        LocalDateTime now = LocalDateTime.of(2026, 3, 10, 12, 0);
        MaintenanceWindow monthly = new MaintenanceWindow().setPeriod(MaintenanceWindow.MONTHLY_ABSOLUTE)
                .setStart(LocalDate.of(2025, 1, 1)).setTimePeriod("08:00-09:00").setEveryMonth(1).setDay(15);
        // From noon on the 10th, the 15th of the same month is still ahead.
        assertEquals(LocalDateTime.of(2026, 3, 15, 8, 0), local(monthly.findNextActivePeriod(now).getStart()));
        // The third Monday of March 2026 is the 16th.
        MaintenanceWindow monthlyRelative = new MaintenanceWindow().setPeriod(MaintenanceWindow.MONTHLY_RELATIVE)
                .setStart(LocalDate.of(2025, 1, 1)).setTimePeriod("08:00-09:00").setEveryMonth(1)
                .setWeekDays("1").setWeekDay(1).setWeekDayOccurence(3);
        // The relative window is asked with the same time as the absolute one; setWeekDays and
        // setWeekDay both name Monday here.
        assertEquals(LocalDateTime.of(2026, 3, 16, 8, 0), local(monthlyRelative.findNextActivePeriod(now).getStart()));
        MaintenanceWindow yearly = new MaintenanceWindow().setPeriod(MaintenanceWindow.YEARLY_ABSOLUTE)
                .setStart(LocalDate.of(2025, 1, 1)).setTimePeriod("08:00-09:00").setEveryYear(1).setMonth(6).setDay(2);
        // Month 6, day 2 is still ahead in the current year, so no year is skipped.
        assertEquals(LocalDateTime.of(2026, 6, 2, 8, 0), local(yearly.findNextActivePeriod(now).getStart()));
        // The first Monday of June 2026 is the 1st.
        MaintenanceWindow yearlyRelative = new MaintenanceWindow().setPeriod(MaintenanceWindow.YEARLY_RELATIVE)
                .setStart(LocalDate.of(2025, 1, 1)).setTimePeriod("08:00-09:00").setEveryYear(1).setMonth(6)
                .setWeekDays("1").setWeekDay(1).setWeekDayOccurence(1);
        assertEquals(LocalDateTime.of(2026, 6, 1, 8, 0), local(yearlyRelative.findNextActivePeriod(now).getStart()));
    }

    @Test
    void monthlyWindowOnThe31stPassesOverShorterMonths() {
        MaintenanceWindow mw = new MaintenanceWindow().setPeriod(MaintenanceWindow.MONTHLY_ABSOLUTE)
                .setStart(LocalDate.of(2025, 1, 1)).setTimePeriod("08:00-09:00").setEveryMonth(1).setDay(31);
        // At noon on the 31st the 08:00 window has passed, and the next month has only 30 days, so
        // no period falls in it and the month after that is returned.
        assertEquals(LocalDateTime.of(2026, 5, 31, 8, 0), local(mw.findNextActivePeriod(LocalDateTime.of(2026, 3, 31, 12, 0)).getStart()));
        // From the 10th of that 30-day month the answer is the same, so a short month is skipped
        // rather than clamped to its last day.
        assertEquals(LocalDateTime.of(2026, 5, 31, 8, 0), local(mw.findNextActivePeriod(LocalDateTime.of(2026, 4, 10, 12, 0)).getStart()));
    }
}
