/*
 * Opens the change log for all units, prints it, narrows it by period, and then opens it for one
 * unit. The number of table rows shows what the log holds after each step. The two additions made
 * at the start are the only changes, so a period from yesterday still lists both, and yesterday
 * alone lists none. Period changes go through the "..." button and the period form, whose type
 * index 3 gives a From-To period and index 0 a single day.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.PingUnit;
import quarezo.dialogs.ChangeLogForm;
import quarezo.dialogs.MainForm;
import quarezo.util.gui.calendar.JCalendarComponent;
import quarezo.util.gui.calendar.JPeriodComponent;
import quarezo.util.gui.calendar.PeriodForm;

/** Job 14: the change log of all units or of one unit, for a period, printed. */
class ChangeLogTest {

    @Test
    void changeLogOfAllUnitsAndOfOneUnitForAPeriodAndPrinted() throws Exception {
        MainForm form = startConnected(65535, 100);
        PingUnit alpha = addUnit(new PingUnit(), "alpha", "10.0.0.1");
        addUnit(new PingUnit(), "beta", "10.0.0.2");

        click(form, "Change Log");
        ChangeLogForm all = window(ChangeLogForm.class);
        JTable table = field(all, "tblLog");
        // Adding alpha and beta are two changes, so the log of all units has two rows.
        waitFor("both additions", () -> table.getRowCount() == 2);

        click(all, "Print");
        // The printed log is written as HTML under the temporary home, in ServPatrol/print, and
        // its contents are checked for both unit names.
        File printed = new File(home, "ServPatrol/print/ChangeLog.html");
        waitFor("printed log", () -> printed.exists());
        String html = Files.readString(printed.toPath());
        assertTrue(html.contains("alpha") && html.contains("beta"));

        // A From-To period keeps the "..." button in sight, so the period can be changed again.
        Date yesterday = new Date(System.currentTimeMillis() - 86_400_000L);
        click(all, "...");
        PeriodForm range = window(PeriodForm.class);
        edt(() -> {
            ((JComboBox<?>) field(range, "cbType")).setSelectedIndex(3);
            ((JCalendarComponent) field(range, "calFrom")).setDate(yesterday);
        });
        click(range, "OK");
        JPeriodComponent period = field(all, "period");
        AbstractButton button = find(period, AbstractButton.class, b -> true);
        // A period starting yesterday still includes both of today's additions, so the count stays
        // at 2.
        waitFor("a From-To period", () -> period.getType() == 3 && table.getRowCount() == 2);
        // The button's right edge must lie within the period component's width, which means it is
        // not cut off.
        assertTrue(edt(() -> button.getX() + button.getWidth() <= period.getWidth()));

        // A single day, yesterday, holds none of the changes made during the test, so the table
        // empties.
        pickDay(all, yesterday);
        waitFor("an empty day", () -> table.getRowCount() == 0);
        edt(all::dispose);

        // Selecting alpha first makes the Change Log menu item show only that unit.
        edt(() -> form.selectUnit(alpha));
        menu("Change Log");
        ChangeLogForm one = window(ChangeLogForm.class);
        JTable oneTable = field(one, "tblLog");
        // Column 3 holds the unit name and column 0 the action, so the one row is alpha's Add.
        waitFor("alpha's addition only", () -> oneTable.getRowCount() == 1 && "alpha".equals(oneTable.getValueAt(0, 3)));
        assertEquals("Add", edt(() -> oneTable.getValueAt(0, 0)));
        edt(one::dispose);
    }
}
