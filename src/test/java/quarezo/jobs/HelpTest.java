package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import quarezo.common.Constants;
import quarezo.dialogs.LandscapesForm;
import quarezo.dialogs.MainForm;
import quarezo.util.ClientConstants;

/** Job 21: F1 and the Help buttons open the help window on their topic, usable beside a modal dialog. */
class HelpTest {

    /** The help window's page once it shows this topic. */
    private static JEditorPane helpPage(String topic) {
        JEditorPane[] page = new JEditorPane[1];
        waitFor("help on " + topic, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ClientConstants.APP_HELP.equals(((JDialog) w).getTitle())) {
                    page[0] = all((JDialog) w, JEditorPane.class, p -> true).get(0);
                    return page[0].getPage() != null && page[0].getPage().getPath().endsWith("/" + topic + ".html");
                }
            return false;
        });
        return page[0];
    }

    @Test
    void f1AndHelpButtonsShowTheirTopic() throws Exception {
        MainForm main = startConnected(Constants.LIC_PING_UNIT, 10);
        JTabbedPane tabs = field(main, "unitsTab");
        waitFor("the Ping tab", () -> tabs.getSelectedComponent() != null);
        KeyEvent f1 = new KeyEvent(main, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
        edt(() -> {
            for (KeyListener l : main.getKeyListeners())
                l.keyPressed(f1);
        });
        helpPage("PingPort");

        click(main, "Landscapes");
        LandscapesForm landscapes = window(LandscapesForm.class);
        click(landscapes, "Help");
        JEditorPane page = helpPage("Landscapes");

        // The help page takes a click while the modal Landscapes dialog is open.
        AtomicBoolean clicked = new AtomicBoolean();
        page.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                clicked.set(true);
            }
        });
        // Through the event queue, as a real click goes, so a blocked window's click is dropped.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        edt(() -> { });
        assertTrue(clicked.get(), "the help page is blocked by the modal dialog");
        assertTrue(landscapes.isShowing());
    }
}
