package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.CompositeUnitForm;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.ActionReasonForm;

/** Job 7: a composite unit is edited, copied, deactivated and deleted as a whole. */
class CompositeUnitActionsTest {

    private static void ok(Window f) {
        later(((JButton) field(f, "buttonOK"))::doClick);
        waitFor(f.getClass().getSimpleName() + " closed", () -> !f.isShowing());
    }

    private static void add(BaseUnit u) {
        u.setName("web1");
        u.setIp("host1/10.0.0.5");
        u.setActive(true);
        ApplicationManager.addUnit(u);
    }

    @Test
    void editsCopiesDeactivatesAndDeletesACompositeUnit() throws Exception {
        MainForm main = startConnected(65535, 100);
        add(new PingUnit());
        add(new FTPUnit());
        PingUnit ping = unit(PingUnit.class, "web1");
        FTPUnit ftp = unit(FTPUnit.class, "web1");

        // Edit Composite Unit (toolbar) shows both types; a new host goes to both units.
        edt(() -> main.selectUnit(ping));
        click(main, "Edit Composite Unit");
        CompositeUnitForm cf = window(CompositeUnitForm.class);
        assertEquals(2, (int) edt(() -> all(cf, JCheckBox.class, JCheckBox::isSelected).size()));
        setText(cf, "textHost", "host2");
        ok(cf);
        waitFor("new host", () -> "host2/10.0.0.5".equals(ping.getIp()) && "host2/10.0.0.5".equals(ftp.getIp()));

        // Copy Composite Unit: the copy under a new name is a second pair of units.
        menu(ping, "Copy Composite Unit");
        CompositeUnitForm copy = window(CompositeUnitForm.class);
        assertEquals("web1", text(copy, "textName"));
        setText(copy, "textName", "web2");
        ok(copy);
        PingUnit ping2 = unit(PingUnit.class, "web2");
        FTPUnit ftp2 = unit(FTPUnit.class, "web2");
        assertNotEquals(ping.getId(), ping2.getId());

        // Deactivate Composite Unit asks, then takes a reason; both units of the copy go inactive.
        menu(ping2, "Deactivate Composite Unit");
        click(message(), "Yes");
        ActionReasonForm reason = window(ActionReasonForm.class);
        setText(reason, "taDescription", "maintenance");
        ok(reason);
        waitFor("copy inactive", () -> !ping2.isActive() && !ftp2.isActive());
        assertEquals("maintenance", ftp2.getWarningDescr());
        assertTrue(ping.isActive());

        // Delete Composite Unit asks, then removes both units of the copy only.
        menu(ping2, "Delete Composite Unit");
        click(message(), "Yes");
        waitFor("copy deleted", () -> ApplicationManager.getCompositeUnitSubUnits(ping2).size() == 0);
        assertEquals(2, ApplicationManager.getCompositeUnitSubUnits(ping).size());
    }
}
