package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.JList;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.dialogs.LandscapeForm;
import quarezo.dialogs.LandscapesForm;
import quarezo.dialogs.MainForm;
import standin.StandInServer;

/** Job 3: a wrong server password is refused with its message; once corrected, a lost server is reconnected. */
class WrongPasswordTest {

    @Test
    void wrongPasswordShowsItsMessageAndTheCorrectedOneReconnects() throws Exception {
        startServer("secret", 0, 0);
        saveSettings("admin", "guess");
        MainForm.main(new String[0]);
        assertTrue(closeMessage().contains("Password for the ServPatrol Server is incorrect"));
        assertFalse(ApplicationManager.isServiceActive());

        click(MainForm.getInstance(), "Landscapes");
        LandscapesForm landscapes = window(LandscapesForm.class);
        JList<?> list = field(landscapes, "serverList");
        edt(() -> list.setSelectedIndex(0));
        click(landscapes, "Edit...");
        LandscapeForm landscape = window(LandscapeForm.class);
        edt(() -> ((JPasswordField) field(landscape, "textPassword")).setText("secret"));
        click(landscape, "OK");
        waitFor("landscape form closed", () -> !landscape.isShowing());
        edt(() -> list.setSelectedIndex(0));
        click(landscapes, "Connect");
        waitFor("connected", ApplicationManager::isServiceActive);

        // The new server must use the same port and the corrected password, or the client's stored
        // landscape could not reach it.
        int port = server.getPort();
        server.stop();
        waitFor("disconnected", () -> !ApplicationManager.isServiceActive());
        server = new StandInServer(port, "secret");
        server.start();
        waitFor("reconnected", ApplicationManager::isServiceActive);
    }
}
