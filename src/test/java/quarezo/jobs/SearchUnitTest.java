/*
 * Checks both ways of finding a unit from the main window. The Search Unit dialog, opened by F3 or
 * the menu, selects the unit matching an address or part of a name and switches to its tab. Typing
 * into the window jumps to the row whose sorted column starts with the typed text and shows a hint
 * window. keys calls the window's key listeners directly with synthetic events.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;
import static quarezo.jobs.UnitTabsTest.addPing;
import static quarezo.jobs.UnitTabsTest.clickHeader;
import static quarezo.jobs.UnitTabsTest.names;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.common.Constants;
import quarezo.common.entities.BaseUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.HintSearchForm;
import quarezo.dialogs.helpers.SearchUnitForm;
import quarezo.util.gui.UnitTableModel;

/** Job 11: Search Unit (F3 or the menu) selects the unit found; typing jumps to a row of the sorted column. */
class SearchUnitTest {

    /** Presses a key, or with VK_UNDEFINED types the text, on the main window as the user does. */
    private static void keys(MainForm main, int code, String text) {
        // Listeners are called directly on the event thread, without posting events to the queue.
        // With VK_UNDEFINED no press is sent, and an empty text sends no typed keys.
        edt(() -> {
            for (KeyListener l : main.getKeyListeners()) {
                if (code != KeyEvent.VK_UNDEFINED)
                    l.keyPressed(new KeyEvent(main, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
                for (char c : text.toCharArray())
                    l.keyTyped(new KeyEvent(main, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    /**
     * The dialog's only text field receives the search text, and the method returns only once the
     * dialog has closed.
     */
    private static void searchAndSelect(String text) {
        SearchUnitForm search = window(SearchUnitForm.class);
        JTextField field = find(search, JTextField.class, f -> true);
        edt(() -> field.setText(text));
        click(search, "Select");
        waitFor("search closed", () -> !search.isShowing());
    }

    @Test
    void searchSelectsTheUnitAndTypingJumpsToTheMatchingRow() throws Exception {
        // The licence flags allow ping and SAP units, so two unit tabs exist.
        MainForm main = startConnected(Constants.LIC_PING_UNIT | Constants.LIC_SAP_UNIT, 10);
        addPing("beta", "h2/10.0.0.2");
        addPing("alpha", "h3/10.0.0.3");
        addPing("gamma", "h1/10.0.0.1");
        JTabbedPane tabs = field(main, "unitsTab");
        List<BaseUnit> selected = field(main, "selectedUnits");
        // The SAP tab, index 0, is showing before any search.
        waitFor("SAP tab", () -> tabs.getSelectedIndex() == 0);

        keys(main, KeyEvent.VK_F3, "");
        searchAndSelect("10.0.0.1");
        waitFor("gamma selected on its tab", () -> tabs.getSelectedIndex() == 1 && names(selected).equals(List.of("gamma")));

        menu("Search Unit");
        // Part of a name is enough: "alp" finds alpha.
        searchAndSelect("alp");
        waitFor("alpha selected", () -> names(selected).equals(List.of("alpha")));

        JTable table = field(main, "unitTablePanel");
        UnitTableModel model = (UnitTableModel) table.getModel();
        clickHeader(table, "Host Name", MouseEvent.BUTTON1);
        // Sorting on host name orders h1, h2, h3, which gives gamma, beta, alpha.
        waitFor("sorted by host", () -> names(model.getUnitList()).equals(List.of("gamma", "beta", "alpha")));
        // Typing "h2" jumps to the row whose host starts with it, which is beta.
        keys(main, KeyEvent.VK_UNDEFINED, "h2");
        waitFor("beta selected", () -> names(selected).equals(List.of("beta")));
        assertTrue(window(HintSearchForm.class).isShowing());
    }
}
