/*
 * The tests run in @Order sequence and build on each other. The first stores one window for beta
 * and gamma together and one for delta alone. The second adds alpha's window and edits it. The
 * third relies on delta's window from the first. Stored windows are read back from
 * ApplicationManager and the notice from the form's panel, while table selection is driven by
 * synthetic mouse presses.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.MaintenanceWindowForm;
import quarezo.dialogs.helpers.MaintenanceWindowsForm;
import quarezo.util.gui.LampList;
import quarezo.util.gui.UnitTableModel;

/** Job 16: maintenance windows for one unit, several units or all, and the "MW" notice. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MaintenanceWindowsTest {
    static MainForm form;
    static PingUnit alpha, beta, gamma, delta;

    @BeforeAll
    static void start() throws Exception {
        form = startConnected(65535, 100);
        alpha = addUnit(new PingUnit(), "alpha", "10.0.0.1");
        beta = addUnit(new PingUnit(), "beta", "10.0.0.2");
        gamma = addUnit(new PingUnit(), "gamma", "10.0.0.3");
        delta = addUnit(new PingUnit(), "delta", "10.0.0.4");
    }

    /** Fills the reason of the showing window form (it starts now and lasts an hour) and presses OK. */
    private static void saveWindow(String reason) {
        MaintenanceWindowForm window = window(MaintenanceWindowForm.class);
        JTextField field = field(window, "tfReason");
        edt(() -> field.setText(reason));
        click(window, "OK");
    }

    /**
     * Turns each stored window into "unit: reason", in the order the manager returns them, passing
     * a new MaintenanceWindow as the argument.
     */
    private static List<String> stored() {
        List<String> result = new ArrayList<>();
        for (MaintenanceWindow w : ApplicationManager.getMaintenanceWindows(new MaintenanceWindow()))
            result.add(w.getUnitName() + ": " + w.getReason());
        return result;
    }

    /**
     * The panel is looked up on each call, so this can be polled by waitFor as a condition.
     */
    private static boolean notice() {
        JPanel panel = field(form, "maintenanceWindowActiveNotificatorPanel");
        return panel.isVisible();
    }

    /** A ctrl-press on the unit's table row, as a user adds a unit to the selection. */
    private static void ctrlSelect(PingUnit unit) {
        JTable table = field(form, "unitTablePanel");
        edt(() -> {
            // The row comes from the model's unit list, whose order the pressed view row has to
            // match.
            int row = ((UnitTableModel) table.getModel()).getUnitList().indexOf(unit);
            Rectangle r = table.getCellRect(row, 0, true);
            // The table's UI treats a ctrl press as toggling that row while keeping the other
            // selected rows; the point lies 2 pixels inside the cell.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.CTRL_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    @Order(1)
    void addingForSeveralUnitsOrAnotherUnitKeepsTheStoredWindows() {
        // Beta is selected first and gamma added with ctrl, so the window is saved for both units.
        edt(() -> form.selectUnit(beta));
        ctrlSelect(gamma);
        menu("Add Maintenance Window");
        saveWindow("Rack move");
        waitFor("the MW notice", MaintenanceWindowsTest::notice);
        // One window is stored for each selected unit, each with the same reason.
        assertEquals(List.of("beta: Rack move", "gamma: Rack move"), stored());
        // Both copies start at the same minute; each unit shows its own as its next window.
        JTable table = field(form, "unitTablePanel");
        waitFor("beta's and gamma's next window", () -> {
            UnitTableModel model = (UnitTableModel) table.getModel();
            // A non-empty cell in the next-window column means that unit's row shows a window.
            int nmw = model.getNextMaintenanceWindowColumnIndex();
            return !"".equals(model.getValueAt(beta, nmw, true)) && !"".equals(model.getValueAt(gamma, nmw, true));
        });

        edt(() -> form.selectUnit(delta));
        menu("Add Maintenance Window");
        saveWindow("Disk swap");
        // Adding for delta alone must keep the two stored windows, so the count goes from two to
        // three.
        waitFor("three windows", () -> stored().size() == 3);
        assertEquals(List.of("beta: Rack move", "gamma: Rack move", "delta: Disk swap"), stored());

        ctrlSelect(beta); // with two units selected, the notice opens the windows of all units
        JLabel mw = field(form, "maintenanceWindowActiveNotificator");
        // The click is dispatched straight to the MW label; the list that opens should hold all
        // three stored windows.
        edt(() -> mw.dispatchEvent(new MouseEvent(mw, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
        MaintenanceWindowsForm all = window(MaintenanceWindowsForm.class);
        JTable list = field(all, "tblWindows");
        assertEquals(3, (int) edt(list::getRowCount));
        click(all, "Cancel");
    }

    @Test
    @Order(2)
    void aUnitsWindowIsAddedListedAndEdited() {
        // Alpha has no windows yet, so its list has exactly one row after this.
        edt(() -> form.selectUnit(alpha));
        menu("Add Maintenance Window");
        saveWindow("Patch day");
        waitFor("the MW notice", MaintenanceWindowsTest::notice);
        // The count before editing; the edit must replace the window, not add a second one.
        int count = stored().size();

        menu("Maintenance Windows");
        MaintenanceWindowsForm list = window(MaintenanceWindowsForm.class);
        JTable table = field(list, "tblWindows");
        // Column 2 holds the reason; the lambda gives null unless there is exactly one row, so a
        // wrong count fails the assertion.
        assertEquals("Patch day", edt(() -> table.getRowCount() == 1 ? table.getValueAt(0, 2) : null));
        edt(() -> table.setRowSelectionInterval(0, 0));
        click(list, "Edit...");
        saveWindow("Kernel patch");
        // The list table shows the edit at once; OK then stores it, as the next wait checks.
        waitFor("the edited window", () -> "Kernel patch".equals(table.getValueAt(0, 2)));
        click(list, "OK");
        waitFor("the edit stored", () -> stored().contains("alpha: Kernel patch"));
        // An unchanged count shows that the edit replaced alpha's window rather than adding one.
        assertEquals(count, stored().size());
    }

    @Test
    @Order(3)
    void theIconViewUsesTheClickedLampNotTheTablesSelection() {
        // The table selection is beta and gamma, so pressing delta's lamp tests that the clicked
        // lamp wins over the selection.
        select(beta, gamma);
        click(form, "Icon View");
        LampList lamps = field(form, "unitLampList");
        // Four lamps, one for each unit made in start.
        waitFor("the lamps", () -> lamps.isShowing() && lamps.getModel().getSize() == 4);
        edt(() -> {
            // index stays -1 if no lamp is named delta.
            int index = -1;
            for (int i = 0; i < lamps.getModel().getSize(); i++)
                if ("delta".equals(((BaseUnit) lamps.getModel().getElementAt(i)).getName()))
                    index = i;
            Rectangle r = lamps.getCellBounds(index, index);
            // A right-button press on delta's lamp, as a user opens its menu.
            lamps.dispatchEvent(new MouseEvent(lamps, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3));
        });
        menu("Maintenance Windows");
        MaintenanceWindowsForm list = window(MaintenanceWindowsForm.class);
        JTable table = field(list, "tblWindows");
        // Only delta's window from the first test, Disk swap, may be listed.
        assertEquals(List.of("Disk swap"), edt(() -> {
            List<Object> reasons = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++)
                reasons.add(table.getValueAt(i, 2));
            return reasons;
        }));
        click(list, "Cancel");

        menu("Add Maintenance Window");
        MaintenanceWindowForm add = window(MaintenanceWindowForm.class);
        // The add form must name delta as its unit.
        assertTrue(edt(() -> ((JLabel) field(add, "lUnit")).getText()).contains("delta"));
        click(add, "Cancel");
    }
}
