/*
 * Both tests share one connected main form and two ping units, made once in start. The first
 * writes a manual entry for alpha and finds it in alpha's log. It then prints that log to an HTML
 * file, switches to the whole class, picks yesterday to empty the table, and reopens the class log
 * from the toolbar. The second opens beta's log, checks that an empty entry is refused, and sees a
 * new entry appear in the log that is already open.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.common.entities.PingUnit;
import quarezo.dialogs.EventLogForm2;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.EventLogManualEntryForm;

/** Job 13: the event log of a unit or a unit class (period, filter, print) and manual entries. */
class EventLogTest {
    static MainForm form;
    static PingUnit alpha, beta;

    @BeforeAll
    static void start() throws Exception {
        form = startConnected(65535, 100);
        alpha = addUnit(new PingUnit(), "alpha", "10.0.0.1");
        beta = addUnit(new PingUnit(), "beta", "10.0.0.2");
    }

    /**
     * The caller opens the manual entry form first, from a menu or a button; this fills its
     * description and confirms it.
     */
    private static void writeEntry(String text) {
        EventLogManualEntryForm entry = window(EventLogManualEntryForm.class);
        JTextArea area = field(entry, "taDescription");
        edt(() -> area.setText(text));
        click(entry, "OK");
    }

    /** True when a row of the table has a cell in this column starting with the text. */
    private static boolean shows(JTable table, int col, String text) {
        // Only the start of each cell is compared, so a longer text still matches; a table with no
        // rows gives false.
        for (int row = 0; row < table.getRowCount(); row++)
            if (String.valueOf(table.getValueAt(row, col)).startsWith(text))
                return true;
        return false;
    }

    @Test
    void eventLogOfAUnitAndOfItsClassWithPeriodFilterAndPrint() throws Exception {
        edt(() -> form.selectUnit(alpha));
        menu("Manual EventLog Entry");
        writeEntry("Disk replaced");

        menu("Event Log");
        EventLogForm2 log = window(EventLogForm2.class);
        JTable table = field(log, "tblLog");
        // In a single unit's log column 1 carries the entry text, while the class log opened from
        // the toolbar carries it in column 2.
        waitFor("alpha's entry", () -> shows(table, 1, "Disk replaced"));

        click(log, "Print");
        File printed = new File(home, "ServPatrol/print/eventlog.html");
        waitFor("printed log", () -> printed.exists());
        assertTrue(Files.readString(printed.toPath()).contains("Disk replaced"));

        JComboBox<?> unit = field(log, "cbUnit");
        edt(() -> unit.setSelectedItem("All Ping & Port"));
        // The class view is recognised by its fourth column and by the unit name alpha in column
        // 1, where the unit view shows entry text.
        waitFor("the class's log", () -> table.getColumnCount() == 4 && shows(table, 1, "alpha"));

        // 86,400,000 ms is one day, so this picks yesterday, a day that holds none of the entries
        // these tests made.
        pickDay(log, new Date(System.currentTimeMillis() - 86_400_000L));
        waitFor("an empty day", () -> table.getRowCount() == 0);
        edt(log::dispose);

        click(form, "Event Log");
        EventLogForm2 classLog = window(EventLogForm2.class);
        JTable classTable = field(classLog, "tblLog");
        waitFor("the class's log from the toolbar", () -> shows(classTable, 2, "Disk replaced"));
        edt(classLog::dispose);
    }

    @Test
    void manualEntryFromTheEventLogShowsAtOnceAndAnEmptyOneIsRefused() {
        edt(() -> form.selectUnit(beta));
        menu("Event Log");
        EventLogForm2 log = window(EventLogForm2.class);
        JTable table = field(log, "tblLog");
        // Waits for the model to hold a loaded log rather than for rows, because beta has no
        // entries and zero rows would also be true before loading.
        waitFor("beta's empty log", () -> ((EventLogForm2.EventLogTableModel) table.getModel()).getEl() != null);

        click(log, "Manual Entry");
        // OK with nothing typed must bring the refusal message and leave the entry form open, so
        // writeEntry can still fill it.
        click(window(EventLogManualEntryForm.class), "OK");
        assertEquals("Please enter a description.", closeMessage());
        writeEntry("Fan swapped");
        waitFor("the new entry", () -> shows(table, 1, "Fan swapped"));
        edt(log::dispose);
    }
}
