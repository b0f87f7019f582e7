package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import quarezo.dialogs.LandscapesForm;
import quarezo.dialogs.MainForm;

/** Job 2: a landscape deleted while its tab's status is still awaited leaves the main window alone. */
class LandscapeDeletedWhileProbedTest {

    @Test
    void aLateStatusOfADeletedLandscapeIsDropped() throws Exception {
        MainForm main = startConnected(0, 0);
        try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(30000);
            click(main, "Landscapes");
            LandscapesForm landscapes = window(LandscapesForm.class);
            click(landscapes, "New");
            LandscapesTest.fill("Slow", slow.getLocalPort(), true);
            click(landscapes, "Close");
            Socket probe = slow.accept(); // the Slow tab's status request, not answered yet

            click(main, "Landscapes");
            LandscapesForm again = window(LandscapesForm.class);
            JList list = field(again, "serverList");
            edt(() -> list.setSelectedIndex(1));
            click(again, "Delete");
            click(message(), "Yes");
            click(again, "Close");
            JTabbedPane tabs = field(main, "landscapesTabs");
            waitFor("Slow's tab removed", () -> tabs.getTabCount() == 1);

            probe.shutdownOutput(); // the status comes back empty
            while (probe.getInputStream().read() >= 0)
                ; // until the client has read it and closed
            sleep(300);
            edt(() -> { });
            assertTrue(MainForm.getInstance() == main && main.isDisplayable(), "the main window was disposed and built anew");
            assertEquals("Stand-in", edt(() -> tabs.getTitleAt(0)).replaceAll(" \\(.*", ""));
        }
    }
}
