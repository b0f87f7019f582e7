/*
 * Drives the connected main window through the unit tabs. It starts with two licensed unit classes
 * and checks the tab titles, then adds three ping units. It checks name and host sorting in the
 * table, then hides and moves columns through the dialog that a right-click on the header opens.
 * It switches to icon view and checks that a hidden unit is left out until the "Show hidden units"
 * setting is turned on.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.AppSettingsDialog;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.ColumnsOrderForm;
import quarezo.util.gui.LampList;
import quarezo.util.gui.UnitTableModel;

/** Job 4: a tab per licensed class, table and icon view, sorting, column order, hidden units. */
class UnitTabsTest {

    /**
     * Adds an active ping unit and returns the instance held in the client's unit list, not the
     * local object, so the caller gets the id that the server assigned.
     */
    static PingUnit addPing(String name, String address) {
        PingUnit unit = new PingUnit();
        unit.setName(name);
        unit.setIp(address);
        unit.setActive(true);
        ApplicationManager.addUnit(unit);
        // Waiting first is needed because the lookup below would throw NoSuchElementException if
        // the unit had not yet arrived.
        waitFor(name, () -> ApplicationManager.getUnits(PingUnit.class, 0, true).stream().anyMatch(u -> name.equals(u.getName())));
        return (PingUnit) ApplicationManager.getUnits(PingUnit.class, 0, true).stream().filter(u -> name.equals(u.getName())).findFirst().get();
    }

    /**
     * Keeps list order, so comparing with List.of checks the sort order as well as the content.
     */
    static List<String> names(List<BaseUnit> units) {
        List<String> names = new ArrayList<>();
        units.forEach(u -> names.add(u.getName()));
        return names;
    }

    /** Clicks the table header on the column with this name. */
    static void clickHeader(JTable table, String column, int button) {
        JTableHeader header = table.getTableHeader();
        // The header rectangle is read on the event thread, and the click lands at its centre.
        Rectangle r = edt(() -> header.getHeaderRect(header.getColumnModel().getColumnIndex(column)));
        // Marked as a popup trigger only for BUTTON3, so a right-click opens the column dialog
        // rather than sorting. The click is queued, not awaited, so callers wait for its effect.
        later(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + r.width / 2, r.y + r.height / 2, 1, button == MouseEvent.BUTTON3, button)));
    }

    /**
     * Uses view indices, so moved and hidden columns show here as the user sees them.
     */
    static List<String> headers(JTable table) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++)
            names.add(table.getColumnName(i));
        return names;
    }

    @Test
    void showsLicensedClassesInTableAndIconViewSortedOrderedAndFiltered() throws Exception {
        MainForm main = startConnected(Constants.LIC_PING_UNIT | Constants.LIC_SAP_UNIT, 10);
        JTabbedPane tabs = field(main, "unitsTab");
        waitFor("licensed tabs", () -> tabs.getTabCount() == 2);
        assertEquals("SAP Systems", tabs.getTitleAt(0));
        assertEquals("Ping & Port", tabs.getTitleAt(1));

        // Hosts run opposite to names: gamma is h1, beta is h2 and alpha is h3. Sorting by host
        // therefore reverses the name order and makes the sort visible.
        addPing("beta", "h2/10.0.0.2");
        addPing("alpha", "h3/10.0.0.3");
        BaseUnit gamma = addPing("gamma", "h1/10.0.0.1");
        edt(() -> tabs.setSelectedIndex(1));

        JTable table = field(main, "unitTablePanel");
        UnitTableModel model = (UnitTableModel) table.getModel();
        waitFor("table sorted by name", () -> names(model.getUnitList()).equals(List.of("alpha", "beta", "gamma")));
        clickHeader(table, "Host Name", MouseEvent.BUTTON1);
        // The first click sorts ascending by host (h1 gamma, h2 beta, h3 alpha), and the second
        // reverses it back to alpha, beta, gamma.
        waitFor("sorted by host", () -> names(model.getUnitList()).equals(List.of("gamma", "beta", "alpha")));
        clickHeader(table, "Host Name", MouseEvent.BUTTON1);
        waitFor("sorted by host, descending", () -> names(model.getUnitList()).equals(List.of("alpha", "beta", "gamma")));

        clickHeader(table, "Host Name", MouseEvent.BUTTON3);
        ColumnsOrderForm order = window(ColumnsOrderForm.class);
        JTable columns = find(order, JTable.class, t -> true);
        edt(() -> {
            // Row 1 is Groups and column 2 its hidden flag; row 3 is IP Address. Moving it up once
            // puts it before Host Name.
            columns.setValueAt(true, 1, 2); // Groups hidden
            columns.setRowSelectionInterval(3, 3); // IP Address
        });
        click(order, "Up");
        click(order, "OK");
        waitFor("columns reordered", () -> headers(table).subList(0, 2).equals(List.of("IP Address", "Host Name")));
        assertFalse(edt(() -> headers(table)).contains("Groups"));

        click(main, "Icon View");
        LampList lamps = field(main, "unitLampList");
        // One lamp per ping unit.
        waitFor("icon view", () -> lamps.isShowing() && lamps.getModel().getSize() == 3);

        // Hiding runs through the server, which flags the unit and sends it back, so the lamp
        // count drops to 2.
        ApplicationManager.hideUnit(gamma.getId(), true, "not needed");
        waitFor("hidden unit left out", () -> lamps.getModel().getSize() == 2);
        click(main, "Program Settings");
        AppSettingsDialog settings = window(AppSettingsDialog.class);
        JCheckBox showHidden = find(settings, JCheckBox.class, c -> "Show hidden units".equals(c.getText()));
        edt(() -> showHidden.setSelected(true));
        click(settings, "OK");
        waitFor("hidden unit shown", () -> lamps.getModel().getSize() == 3);
    }
}
