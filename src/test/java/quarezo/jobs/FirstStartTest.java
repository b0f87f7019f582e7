package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.client.AppSettings;
import quarezo.dialogs.LandscapesForm;
import quarezo.dialogs.MainForm;

/** Job 1: the first start asks for the Administrator ID, refuses an empty one, then opens Landscapes. */
class FirstStartTest {

    /**
     * Types into the first text field of the showing message dialog and confirms it.
     */
    private static void answer(String text) {
        JDialog prompt = message();
        JTextField field = find(prompt, JTextField.class, f -> true);
        edt(() -> field.setText(text));
        click(prompt, "OK");
    }

    @Test
    void asksForTheAdministratorIdThenOpensLandscapes() throws Exception {
        startServer("", 0, 0);
        MainForm.main(new String[0]);
        // A single space counts as no ID, so the client must refuse it.
        answer(" ");
        assertEquals("You cannot continue without specifying Administrator ID", closeMessage());
        answer("admin7");
        LandscapesForm landscapes = window(LandscapesForm.class);
        assertEquals("admin7", AppSettings.getLocalParameter("AdminID"));
        edt(landscapes::dispose);
    }

    @Test
    void savedLandscapesLoadWithoutTheClientSettingsFile() throws Exception {
        startServer("", 0, 0);
        saveSettings("admin", "");
        new File(home, "ServPatrol/" + AppSettings.SETTINGS_CLIENT_FILENAME).delete();
        AppSettings.loadLocalSettings();
        assertEquals("Stand-in", AppSettings.getServerInfoList().get(0).getTitle());
        // Clears the static landscape list so that this landscape does not carry over into other
        // tests in the same JVM.
        AppSettings.getServerInfoList().clear();
    }
}
