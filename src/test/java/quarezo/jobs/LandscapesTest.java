package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.client.AppSettings;
import quarezo.client.ApplicationManager;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.LandscapeForm;
import quarezo.dialogs.LandscapesForm;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;
import standin.StandInServer;

/** Job 2: landscapes are added, edited and deleted; their tabs show status and unit count; a tab connects. */
class LandscapesTest {

    /** Fills the showing landscape form; null leaves a field as it is. */
    static void fill(String title, Integer port, Boolean showInMain) {
        LandscapeForm form = window(LandscapeForm.class);
        // All the fields are set in one task on the event thread before OK is pressed.
        edt(() -> {
            if (title != null)
                ((JTextField) field(form, "textTitle")).setText(title);
            if (port != null) {
                ((JTextField) field(form, "textIp")).setText("127.0.0.1");
                ((JTextField) field(form, "textPort")).setText(String.valueOf(port));
            }
            if (showInMain != null)
                ((JCheckBox) field(form, "chShowInMain")).setSelected(showInMain);
        });
        click(form, "OK");
        // Waits until the form hides, so the caller's next step sees the updated list.
        waitFor("landscape form closed", () -> !form.isShowing());
    }

    @Test
    void managesLandscapesAndConnectsFromTheirTabs() throws Exception {
        MainForm main = startConnected(65535, 10);
        // Its actual port is read with getPort when the landscape is filled in.
        StandInServer second = new StandInServer(0, "");
        second.start();
        PingUnit failed = new PingUnit();
        failed.setName("failed");
        failed.setIp("host1/10.0.0.1");
        failed.setActive(true);
        ApplicationManager.addUnit(failed);

        click(main, "Landscapes");
        LandscapesForm landscapes = window(LandscapesForm.class);
        JList list = field(landscapes, "serverList");
        click(landscapes, "New");
        fill("Second", second.getPort(), null);
        click(landscapes, "New");
        // Port 1 gives a third landscape that exists only to be deleted.
        fill("Spare", 1, null);
        waitFor("three landscapes", () -> list.getModel().getSize() == 3);

        edt(() -> list.setSelectedIndex(1));
        click(landscapes, "Edit...");
        // Only the show-in-main flag changes; the title is checked to remain Second.
        fill(null, null, true);
        waitFor("edited", () -> AppSettings.getServerInfoList().get(1).isShowLandscapeInMain());
        assertEquals("Second", AppSettings.getServerInfoList().get(1).getTitle());

        // Index 2 is Spare, the landscape added last.
        edt(() -> list.setSelectedIndex(2));
        click(landscapes, "Delete");
        click(message(), "Yes");
        waitFor("deleted", () -> list.getModel().getSize() == 2);
        click(landscapes, "Close");

        JTabbedPane tabs = field(main, "landscapesTabs");
        waitFor("tab status", () -> tabs.getTabCount() == 2
                && tabs.getTitleAt(0).equals("Stand-in (1)") && tabs.getIconAt(0) == ClientConstants.imageUnreachableLED
                && tabs.getTitleAt(1).equals("Second (0)") && tabs.getIconAt(1) == ClientConstants.imageGoodLED);

        // Selecting the tab switches the connection; rights of 0 and no unit tabs show that the
        // second server has no licence.
        edt(() -> tabs.setSelectedIndex(1));
        JLabel state = field(main, "lConnectionState");
        JTabbedPane unitTabs = field(main, "unitsTab");
        waitFor("connected to the unlicensed second", () -> state.getText().equals("Connected to Second")
                && ApplicationManager.isServiceActive() && ApplicationManager.getRights() == 0 && unitTabs.getTabCount() == 0);

        // The second server asks for its instance ID.
        JDialog prompt = message();
        JTextField instanceId = find(prompt, JTextField.class, f -> true);
        edt(() -> instanceId.setText("QZ-2"));
        click(prompt, "OK");
        waitFor("instance ID given", () -> !prompt.isShowing());

        // Deleting the active landscape and closing the window by its close button connects to the first one left.
        click(main, "Landscapes");
        LandscapesForm again = window(LandscapesForm.class);
        JList left = field(again, "serverList");
        // Index 1 is Second again, the landscape that is connected at this point.
        edt(() -> left.setSelectedIndex(1));
        click(again, "Delete");
        click(message(), "Yes");
        waitFor("active landscape deleted", () -> left.getModel().getSize() == 1);
        // WINDOW_CLOSING is dispatched straight to the dialog's window listeners, as the title bar
        // button would send it, instead of pressing Close.
        later(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        waitFor("connected to the landscape left", () -> state.getText().equals("Connected to Stand-in")
                && ApplicationManager.isServiceActive());
    }
}
