package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.dialogs.MainForm;

/** Job 3: a wrong server password is refused with its message. */
class WrongPasswordTest {

    @Test
    void wrongPasswordShowsItsMessageAndStaysDisconnected() throws Exception {
        startServer("secret", 0, 0);
        saveSettings("admin", "guess");
        MainForm.main(new String[0]);
        assertTrue(closeMessage().contains("Password for the ServPatrol Server is incorrect"));
        assertFalse(ApplicationManager.isServiceActive());
    }
}
