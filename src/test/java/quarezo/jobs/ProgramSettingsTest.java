/*
 * The first test opens Program Settings and checks the server information, the clients and the
 * server log. It changes one local and one server setting, adds master data entries, an alarm plan
 * and a daily status subscription, and saves with OK. It then reopens the dialog to check that all
 * of it was kept, and opens a ping unit form from a composite unit form to see the new plan and
 * contact offered. The second builds a FileViewer directly from UTF-16 bytes with a byte order
 * mark, in both byte orders. Helpers find tabs, option panes and lists by type and title.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Container;
import java.awt.Window;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.client.AppSettings;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.AppSettingsDialog;
import quarezo.dialogs.CompositeUnitForm;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.PingUnitForm;
import quarezo.dialogs.helpers.FileViewer;

/**
 * Job 20: Program Settings shows what the server holds, keeps what is changed there, and the
 * unit forms offer the new alarm plan and contact.
 */
class ProgramSettingsTest {

    @Test
    void settingsShowTheServerKeepChangesAndFeedTheUnitForms() throws Exception {
        MainForm form = startConnected(65535, 10);
        AppSettingsDialog dialog = open(form);

        tab(dialog, "Server Information");
        JTextArea info = field(dialog, "taInfo"), clients = field(dialog, "taClients");
        // The server information must report this JVM's Java version.
        assertTrue(edt(() -> info.getText()).contains("Java version: " + System.getProperty("java.version")));
        assertTrue(edt(() -> clients.getText()).contains("AdminID: admin"));
        click(dialog, "Server Log...");
        FileViewer log = window(FileViewer.class);
        JTable lines = find(log, JTable.class, t -> true);
        // Scans column 0 of the log viewer for the line of a type 1 REGISTRATION.
        assertTrue(edt(() -> {
            for (int i = 0; i < lines.getRowCount(); i++)
                if (String.valueOf(lines.getValueAt(i, 0)).contains("type 1 REGISTRATION"))
                    return true;
            return false;
        }));
        edt(log::dispose);

        // Both maps lead from a setting key to its editor; each cast follows the editor type that
        // key uses.
        Map<String, JComponent> local = field(dialog, "localFields"), server = field(dialog, "serverFields");
        edt(() -> ((JCheckBox) local.get(AppSettings.RED_UNITS_ON_TOP)).setSelected(true));
        edt(() -> ((JTextField) server.get(AppSettings.QUAREZO_ID_PARAM)).setText("QZ-1"));

        // Users are entered as first and last name but listed as one name, which is the text add
        // waits for.
        add(dialog, "Users", "Ida Lund", "Ida", "Lund");
        add(dialog, "Users", "Olle Svensson", "Olle", "Svensson");
        add(dialog, "User Groups", "Ops", "Ops");
        // A contact gets its name in the first field and 555-1 in the second.
        add(dialog, "Contacts", "Anna Berg", "Anna Berg", "555-1");
        add(dialog, "Customers", "Acme", "Acme");
        add(dialog, "Unit Properties", "Production", "Production");

        Container plans = tab(dialog, "Alarm Plans");
        // New... opens an option pane without a list, which pane(false) finds.
        click(plans, "New...");
        JDialog plan = pane(false);
        JTextField title = find(plan, JTextField.class, f -> true);
        edt(() -> title.setText("Night"));
        // Positions 0 and 2 of the choice list are the user Ida Lund and the group Ops, as the
        // reopened plan shows.
        subscribe(plan, 0, 2);
        JTable step1 = find(plan, JTable.class, t -> true);
        // Column 2 of the first subscriber row is set to true; on reopening, Ida Lund keeps true
        // and Ops stays false.
        edt(() -> step1.setValueAt(true, 0, 2));
        click(plan, "OK");
        waitFor("the plan listed", () -> listed(plans).contains("Night"));

        // Position 1 is Olle Svensson, who must then be the first row of the reopened Daily Status
        // table.
        subscribe(tab(dialog, "Daily Status"), 1);
        click(dialog, "OK");
        waitFor("settings closed", () -> !dialog.isShowing());

        // A fresh dialog after OK, so its values come from what was saved.
        AppSettingsDialog again = open(form);
        Map<String, JComponent> local2 = field(again, "localFields"), server2 = field(again, "serverFields");
        assertTrue(edt(() -> ((JCheckBox) local2.get(AppSettings.RED_UNITS_ON_TOP)).isSelected()));
        assertEquals("QZ-1", edt(() -> ((JTextField) server2.get(AppSettings.QUAREZO_ID_PARAM)).getText()));
        assertEquals(List.of("Anna Berg"), shown(again, "Contacts"));
        assertEquals(List.of("Acme"), shown(again, "Customers"));
        assertEquals(List.of("Production"), shown(again, "Unit Properties"));
        assertEquals(List.of("Ida Lund", "Olle Svensson"), shown(again, "Users"));
        JTable daily = find(tab(again, "Daily Status"), JTable.class, t -> true);
        assertEquals("Olle Svensson", edt(() -> daily.getValueAt(0, 0)));

        Container plans2 = tab(again, "Alarm Plans");
        JList<?> planList = find(plans2, JList.class, l -> true);
        edt(() -> planList.setSelectedIndex(0));
        click(plans2, "Edit...");
        JDialog kept = pane(false);
        JTable subscribers = find(kept, JTable.class, t -> true);
        assertEquals(List.of("Ida Lund", true, "Ops", false), edt(() -> Arrays.asList(subscribers.getValueAt(0, 0),
                subscribers.getValueAt(0, 2), subscribers.getValueAt(1, 0), subscribers.getValueAt(1, 2))));
        click(kept, "Cancel");
        click(again, "Cancel");
        waitFor("settings closed", () -> !again.isShowing());

        click(form, "Add Composite Unit");
        CompositeUnitForm composite = window(CompositeUnitForm.class);
        AbstractButton[] edits = field(composite, "btEdit");
        // The Edit buttons follow the order of UnitClassesMetadata.classes, so PingUnit's index
        // there picks its button; later lets this thread go on to wait for the unit form.
        later(edits[Arrays.asList(UnitClassesMetadata.classes).indexOf(PingUnit.class)]::doClick);
        PingUnitForm unitForm = window(PingUnitForm.class);
        // Item 1 of each combo box is expected to be the new entry: the plan Night and the contact
        // Anna Berg.
        assertEquals("Night", String.valueOf(edt(() -> ((JComboBox<?>) field(unitForm, "cbAP")).getItemAt(1))));
        assertEquals("Anna Berg", String.valueOf(edt(() -> ((JComboBox<?>) field(unitForm, "cbRP1")).getItemAt(1))));
        click(unitForm, "Cancel");
        click(composite, "Cancel");
    }

    @Test
    void aServerLogInUtf16ShowsEveryLineWhole() {
        // Both UTF-16 byte orders are tried, each with its own encoding of the mark.
        for (Charset charset : List.of(StandardCharsets.UTF_16LE, StandardCharsets.UTF_16BE)) {
            // The text starts with U+FEFF, which becomes the byte order mark in either encoding,
            // and has an empty middle line.
            FileViewer log = edt(() -> new FileViewer("\uFEFFstarted\n\nstopped".getBytes(charset), " Server Log"));
            JTable lines = find(log, JTable.class, t -> true);
            // The empty line must stay a row of its own, and the first row must be "started" with
            // no mark left in it.
            assertEquals(List.of("started", "", "stopped"), edt(() -> {
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < lines.getRowCount(); i++)
                    rows.add(lines.getValueAt(i, 0));
                return rows;
            }), charset.name());
            edt(log::dispose);
        }
    }

    private static AppSettingsDialog open(MainForm form) {
        click(form, "Program Settings");
        return window(AppSettingsDialog.class);
    }

    /** Selects the (top-level or Master Data) tab with this title and returns its panel. */
    private static Container tab(AppSettingsDialog dialog, String title) {
        // Finds the tabbed pane, top-level or nested, that has a tab with this title; the dialog's
        // tabs field is the top-level one.
        JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
        JTabbedPane top = field(dialog, "tabs");
        return edt(() -> {
            // For a nested tab the top pane switches to Master Data first, so that the nested tab
            // can show.
            top.setSelectedIndex(tabs == top ? top.indexOfTab(title) : top.indexOfTab("Master Data"));
            tabs.setSelectedIndex(tabs.indexOfTab(title));
            return (Container) tabs.getSelectedComponent();
        });
    }

    /** Adds an entry with New... on a Master Data list and waits until the list shows it. */
    private static void add(AppSettingsDialog dialog, String list, String shown, String... fields) {
        // The given values fill the pane's text fields in component-tree order; any further fields
        // stay as they are.
        Container data = tab(dialog, list);
        click(data, "New...");
        JDialog pane = pane(false);
        List<JTextField> texts = edt(() -> all(pane, JTextField.class, f -> true));
        edt(() -> {
            for (int i = 0; i < fields.length; i++)
                texts.get(i).setText(fields[i]);
        });
        click(pane, "OK");
        waitFor(shown + " listed", () -> listed(data).contains(shown));
    }

    /** Adds the users and groups at these positions with the "Add Users/Groups..." button. */
    private static void subscribe(Container owner, int... indices) {
        click(owner, "Add Users/Groups...");
        // The pane that holds a list is the users and groups choice.
        JDialog choice = pane(true);
        JList<?> list = find(choice, JList.class, l -> true);
        // All the given positions are selected together in one call.
        edt(() -> list.setSelectedIndices(indices));
        click(choice, "OK");
        waitFor("choice closed", () -> !choice.isShowing());
    }

    /** The showing option pane with (or without) a list in it. */
    private static JDialog pane(boolean withList) {
        // The AtomicReference carries the dialog found inside the lambda out to the caller.
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor("an option pane", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class, p -> true).isEmpty()
                        && all((JDialog) w, JList.class, l -> true).isEmpty() != withList) {
                    found.set((JDialog) w);
                    return true;
                }
            return false;
        });
        return found.get();
    }

    private static List<String> shown(AppSettingsDialog dialog, String list) {
        Container data = tab(dialog, list);
        return edt(() -> listed(data));
    }

    /** The entries of a data list; called on the event thread. */
    private static List<String> listed(Container data) {
        // Takes the first JList in the panel.
        JList<?> list = all(data, JList.class, l -> true).get(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            names.add(String.valueOf(list.getModel().getElementAt(i)));
        return names;
    }
}
