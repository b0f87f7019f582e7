/*
 * Runs each popup-menu action on one selected unit and on two at once, then checks a deletion from
 * the table. The reason helper fills the reason form each action opens; Delete asks only for a yes
 * or no. Checks go through the unit objects, the server's unit list and the table model.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.ActionReasonForm;
import quarezo.util.gui.UnitTableModel;

/** Job 8: delete, activate / deactivate, acknowledge, hide one unit or several, from the popup menu. */
class UnitActionsTest {

    /**
     * The main window is shared, so units from one test stay present in the other.
     */
    static MainForm form;

    @BeforeAll
    static void connect() throws Exception {
        form = startConnected(65535, 100);
    }

    /**
     * Units are created active so that Deactivate has an effect.
     */
    private static PingUnit activeUnit(String name) {
        PingUnit unit = new PingUnit();
        unit.setActive(true);
        return addUnit(unit, name, "127.0.0.1");
    }

    /** Fills the reason form; with minutes, the deactivation is for that time frame. */
    private static void reason(String text, Integer minutes) {
        // The form's only text area, spinner and permanently box are found by type or label.
        ActionReasonForm dialog = window(ActionReasonForm.class);
        JTextArea area = find(dialog, JTextArea.class, a -> true);
        JCheckBox permanently = find(dialog, JCheckBox.class, c -> "permanently".equals(c.getText()));
        JSpinner spinner = find(dialog, JSpinner.class, s -> true);
        edt(() -> {
            area.setText(text);
            if (minutes != null) {
                // Clicking permanently toggles it off, so the spinner's minutes apply; without
                // minutes the box is left as it is.
                permanently.doClick();
                spinner.setValue(minutes);
            }
        });
        click(dialog, "OK");
    }

    @Test
    void actsOnOneUnitAndOnSeveralWithAReason() {
        PingUnit a = activeUnit("alpha");
        PingUnit b = activeUnit("beta");

        select(a);
        menu("Acknowledge");
        reason("seen", null);
        waitFor("acknowledged", a::isAcknowledged);
        menu("Deacknowledge");
        reason("not yet", null);
        waitFor("acknowledgement removed", () -> !a.isAcknowledged());

        menu("Deactivate");
        reason("maintenance", 60);
        waitFor("deactivated", () -> !a.isActive());
        // A timed deactivation sets getPB3 to true and getPI1 to the 60 minutes given, and keeps
        // the reason as the warning text.
        assertTrue(a.getPB3());
        assertEquals(60, a.getPI1());
        assertEquals("maintenance", a.getWarningDescr());
        menu("Activate");
        reason("done", null);
        waitFor("activated", a::isActive);

        menu("Hide Unit");
        reason("not needed", null);
        waitFor("hidden", a::isHidden);
        menu("Unhide Unit");
        reason("needed again", null);
        waitFor("unhidden", () -> !a.isHidden());

        // With two units selected, the menu items take their plural names.
        select(a, b);
        menu("Acknowledge Units");
        reason("both seen", null);
        waitFor("both acknowledged", () -> a.isAcknowledged() && b.isAcknowledged());
        menu("Deactivate Units");
        reason("night", 30);
        waitFor("both deactivated", () -> !a.isActive() && !b.isActive() && b.getPB3());
        menu("Activate Units");
        reason("morning", null);
        waitFor("both activated", () -> a.isActive() && b.isActive());
        menu("Delete Units");
        // Delete opens a confirmation, not a reason form.
        click(message(), "Yes");
        waitFor("both deleted", () -> !ApplicationManager.getUnits(PingUnit.class, 0, true).contains(a)
                && !ApplicationManager.getUnits(PingUnit.class, 0, true).contains(b));
    }

    @Test
    void aDeletedUnitLeavesTheList() {
        PingUnit c = activeUnit("gamma");
        JTable table = field(form, "unitTablePanel");
        select(c);
        assertTrue(((UnitTableModel) table.getModel()).getUnitList().contains(c));
        menu("Delete Unit");
        click(message(), "Yes");
        waitFor("gone from the list", () -> !ApplicationManager.getUnits(PingUnit.class, 0, true).contains(c)
                && !((UnitTableModel) table.getModel()).getUnitList().contains(c));
        // Deleting the selected unit also clears the selection.
        assertTrue(form.getSelectedUnits().isEmpty());

        // The toolbar's Check Unit then has no unit to wait for.
        JPanel progress = field(form, "pnlProgress");
        click(form, "Check Unit");
        // An empty task on the event thread runs after the click's queued work, so visibility is
        // read afterwards.
        edt(() -> {});
        assertFalse(edt(progress::isVisible));

        // In icon view with no lamp selected, Delete Unit has nothing to delete and asks nothing.
        iconViewWithNoLamp(form);
        AbstractButton delete = find(form, AbstractButton.class, x -> "Delete Unit".equals(x.getToolTipText()));
        // With no lamp selected, Delete Unit shows no dialog, so the next click can go straight to
        // Table View.
        edt(() -> delete.doClick());
        click(form, "Table View");
        waitFor("table view", table::isShowing);
    }
}
