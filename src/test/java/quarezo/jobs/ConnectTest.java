/*
 * Connects, then checks the status label, one server parameter and a loaded customer list. It then
 * stops the server and starts a new StandInServer on the same port, waiting first for the service
 * to drop and then to come back.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.Param;
import quarezo.dialogs.MainForm;

/** Job 3: connecting loads everything, says so, and reconnects to a lost server. */
class ConnectTest {

    @Test
    void connectsLoadsAndReconnectsAfterTheServerIsLost() throws Exception {
        MainForm form = startConnected(0, 0);
        JLabel state = field(form, "lConnectionState");
        waitFor("status", () -> state.getText().equals("Connected to Stand-in"));
        assertEquals("090921", ApplicationManager.getServerParameter("SAPatrol3Version"));
        assertNotNull(ApplicationManager.getCustomers(false));

        // The port is read before stop so that the replacement server listens where the client
        // will try to reconnect.
        int port = server.getPort();
        server.stop();
        waitFor("disconnected", () -> !ApplicationManager.isServiceActive());
        server = new standin.StandInServer(port, "");
        server.start();
        waitFor("reconnected", ApplicationManager::isServiceActive);
    }
}
