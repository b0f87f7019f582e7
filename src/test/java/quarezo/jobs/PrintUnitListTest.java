package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Desktop;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.Param;
import quarezo.dialogs.MainForm;
import quarezo.util.gui.UnitTableModel;

/**
 * Job 23: "Unit List to HTML" and "Get SAP free spaces and memory" open the server's web report
 * in the browser at its WS_PORT, the unit list sorted as the table is. The stand-in serves no
 * pages and this machine has no browser, so the message naming the page is what shows.
 */
class PrintUnitListTest {

    @Test
    void unitListAndSapFreeSpaceOpenTheServersPages() throws Exception {
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "a browser would open the page");
        MainForm form = startConnected(65535, 100);
        // the real server announces its web port among its parameters; the stand-in keeps a sent one
        ApplicationManager.updateServerObject(new Param("WS_PORT", "8181"));
        waitFor("the web port", () -> "8181".equals(ApplicationManager.getServerParameter("WS_PORT")));
        JTable table = field(form, "unitTablePanel");
        UnitTableModel model = (UnitTableModel) table.getModel();
        edt(() -> {
            model.setSortColumn(1);
            model.setSortColumn(1);
        });
        String sortColumn = edt(() -> model.getSortedColumn().getId());
        int filterType = UnitClassesMetadata.getUnitIndexByClass(field(form, "activeUnitClass"));

        menu("Unit List to HTML");
        assertEquals("http://127.0.0.1:8181/unitsReport.do?adminId=admin&guid=" + ApplicationManager.getGuid()
                + "&filterType=" + filterType + "&sortColumn=" + sortColumn + "&desc=true&redOnTop=false", closeMessage().split("\n")[1]);

        menu("Get SAP free spaces and memory");
        assertEquals("http://127.0.0.1:8181/freeSpacesReport.do?adminId=admin", closeMessage().split("\n")[1]);
    }
}
