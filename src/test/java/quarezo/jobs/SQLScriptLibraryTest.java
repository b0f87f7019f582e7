/*
 * Works through the SQL script library of a log-shipping unit: it adds a script, reopens the
 * library to find it stored, renames it and deletes it. The names helper turns the template list
 * into one comparable string.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.Template;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.SQLScriptTemplatesForm;

/** Job 17: the SQL script library of the DB-check tab lists, adds, edits and deletes scripts. */
class SQLScriptLibraryTest {

    /** The listed script names, comma separated; read on the event thread. */
    private static String names(JList<?> list) {
        // Each element is cast to Template, so the list must hold only templates. An empty list
        // gives an empty string, which the final wait relies on.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getModel().getSize(); i++)
            sb.append(i > 0 ? "," : "").append(((Template) list.getModel().getElementAt(i)).getName());
        return sb.toString();
    }

    @Test
    void scriptLibraryListsAddsEditsAndDeletes() throws Exception {
        MainForm form = startConnected(65535, 100);
        LogShipUnit db = addUnit(new LogShipUnit(), "db1", "10.0.1.1");
        // The library is reached from the menu for the selected unit, so the unit is selected
        // first.
        edt(() -> form.selectUnit(db));

        menu("SQL Script Library");
        SQLScriptTemplatesForm library = window(SQLScriptTemplatesForm.class);
        JTextField name = field(library, "textName");
        JTextArea script = field(library, "taScript");
        edt(() -> {
            name.setText("Row count");
            script.setText("SELECT COUNT(*) FROM t");
        });
        click(library, "Save");
        JList<?> list = field(library, "lstTemplates");
        // After saving, the new script must be both listed and selected.
        waitFor("the new script", () -> "Row count".equals(names(list)) && list.getSelectedIndex() == 0);
        click(library, "Close");

        // Reopening shows that the script was stored, not just kept in the closed dialog.
        menu("SQL Script Library");
        SQLScriptTemplatesForm again = window(SQLScriptTemplatesForm.class);
        JList<?> stored = field(again, "lstTemplates");
        waitFor("the stored script", () -> "Row count".equals(names(stored)));
        edt(() -> stored.setSelectedIndex(0));
        JTextField storedName = field(again, "textName");
        JTextArea storedScript = field(again, "taScript");
        assertEquals("SELECT COUNT(*) FROM t", edt(() -> storedScript.getText()));
        edt(() -> storedName.setText("Row count v2"));
        click(again, "Save");
        // Saving under a new name leaves a single entry that carries the new name, not a second
        // script.
        waitFor("the renamed script", () -> "Row count v2".equals(names(stored)));

        click(again, "Delete");
        // Delete asks for confirmation before the list empties.
        click(message(), "Yes");
        waitFor("an empty library", () -> names(stored).isEmpty());
        click(again, "Close");
    }
}
