package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;

/** Job 9: check one unit, several, from the toolbar, and all alert units of a class. */
class UnitCheckTest {

    /** Each check the stand-in gets adds one entry to the unit's state history. */
    private static int checks(BaseUnit unit) {
        return ApplicationManager.getHistoryValue(unit.getId(), null).size();
    }

    private static void waitForCheck(BaseUnit unit, int before) {
        waitFor(unit.getName() + " checked", () -> checks(unit) > before);
    }

    @Test
    void checksOneUnitSeveralAndAllAlertUnitsOfTheClass() throws Exception {
        MainForm form = startConnected(65535, 100);
        PingUnit a = addUnit(new PingUnit(), "alpha", "127.0.0.1");
        PingUnit b = addUnit(new PingUnit(), "beta", "127.0.0.1");
        JPanel progress = field(form, "pnlProgress");

        int a0 = checks(a), b0 = checks(b);
        select(a);
        menu("Check Unit");
        waitForCheck(a, a0);
        waitFor("checking panel hidden", () -> !progress.isVisible());

        select(a, b);
        menu("Check Units");
        waitForCheck(a, a0 + 1);
        waitForCheck(b, b0);

        select(b);
        click(form, "Check Unit");
        waitForCheck(b, b0 + 1);

        menu("Check All Alert Units");
        waitForCheck(a, a0 + 2);
        waitForCheck(b, b0 + 2);

        // In icon view with no lamp selected, Check Unit has nothing to check.
        iconViewWithNoLamp(form);
        AbstractButton check = find(form, AbstractButton.class, x -> "Check Unit".equals(x.getToolTipText()));
        edt(() -> check.doClick());
        assertFalse(edt(progress::isVisible));
    }
}
