package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.PingUnit;
import quarezo.dialogs.ChangeLogForm;
import quarezo.dialogs.MainForm;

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
        waitFor("both additions", () -> table.getRowCount() == 2);

        click(all, "Print");
        File printed = new File(home, "ServPatrol/ChangeLog.html");
        waitFor("printed log", () -> printed.exists());
        String html = Files.readString(printed.toPath());
        assertTrue(html.contains("alpha") && html.contains("beta"));

        pickDay(all, new Date(System.currentTimeMillis() - 86_400_000L));
        waitFor("an empty day", () -> table.getRowCount() == 0);
        edt(all::dispose);

        edt(() -> form.selectUnit(alpha));
        menu("Change Log");
        ChangeLogForm one = window(ChangeLogForm.class);
        JTable oneTable = field(one, "tblLog");
        waitFor("alpha's addition only", () -> oneTable.getRowCount() == 1 && "alpha".equals(oneTable.getValueAt(0, 3)));
        assertEquals("Add", edt(() -> oneTable.getValueAt(0, 0)));
        edt(one::dispose);
    }
}
