package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.lang.reflect.Method;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.Constants;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;

/**
 * Job 22, as far as Xvfb reaches it: a unit that goes down raises the acoustic alarm when it is
 * switched on, the tray colour follows the units, and a server message is shown. Xvfb has no system tray, so the colour is
 * read from the icon the main window would give the tray.
 */
class UnitDownAlarmTest {

    private static ImageIcon trayIcon(MainForm main) throws Exception {
        Method m = MainForm.class.getDeclaredMethod("getActualTrayIcon");
        m.setAccessible(true);
        return (ImageIcon) m.invoke(main);
    }

    private static BaseUnit cached(String name) {
        return ApplicationManager.getUnits(PingUnit.class, 0, true).stream().filter(u -> name.equals(u.getName())).findFirst().orElse(null);
    }

    @Test
    void aUnitGoingDownSoundsTheAlarmAndTurnsTheTrayRed() throws Exception {
        MainForm main = startConnected(Constants.LIC_PING_UNIT, 10);
        PingUnit unit = new PingUnit();
        unit.setName("web");
        unit.setIp("web/10.0.0.5");
        unit.setActive(true);
        unit.setState(BaseUnit.STATE_OK);
        ApplicationManager.addUnit(unit);
        waitFor("unit up", () -> cached("web") != null);
        assertSame(ClientConstants.greenTrayIcon, edt(() -> trayIcon(main)));

        unit.setId(cached("web").getId());
        unit.setState(BaseUnit.STATE_UNREACHABLE);
        ApplicationManager.addUnit(unit);
        waitFor("unit down", () -> cached("web").getState() == BaseUnit.STATE_UNREACHABLE);
        assertTrue(ApplicationManager.isNeedAcousticAlarm(), "the alarm waits while the acoustic alarm is off");
        assertSame(ClientConstants.redTrayIcon, edt(() -> trayIcon(main)));

        AppSettings.putLocalParameter("acousticAlarm", "1");
        waitFor("alarm sounded", () -> !ApplicationManager.isNeedAcousticAlarm());

        ApplicationManager.acknowledgeUnit(unit.getId(), "seen");
        waitFor("acknowledged", () -> cached("web").isAcknowledged());
        assertSame(ClientConstants.orangeTrayIcon, edt(() -> trayIcon(main)));

        server.sendMessage("Maintenance tonight");
        assertEquals("Maintenance tonight", closeMessage());
    }
}
