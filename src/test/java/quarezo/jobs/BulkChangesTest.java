/*
 * Drives the running client through its Edit Units dialog, which changes several selected units at
 * once. The table helpers read each row's label from the checkbox that renders column 0, tick it,
 * and open the value cell's editor. A parameter's editor is a button, a text field or a checkbox.
 * Some of these open a modal dialog, so they are clicked with later() while the test goes on to
 * wait for that dialog. The test checks a database-check pair and an HTTP pair, then waits for the
 * server's echo to show each change on every unit.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.Customer;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.Param;
import quarezo.dialogs.helpers.BulkChangesForm;
import quarezo.dialogs.helpers.SelectCustomersForm;
import quarezo.util.gui.InputTextForm;
import quarezo.util.gui.SelectGroupsForm;

/** Job 10: bulk changes of several units, with the groups, customers and text dialogs. */
class BulkChangesTest {

    /** Ticks the parameter and returns its row. */
    private static int tick(JTable table, String parameter) {
        // Column 0 is read through its renderer, because the parameter's label is the text of the
        // JCheckBox drawn there. The first row whose label matches is ticked, and its index is
        // returned for the editor.
        return edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                Component c = table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
                if (c instanceof JCheckBox && parameter.equals(((JCheckBox) c).getText())) {
                    table.setValueAt(Boolean.TRUE, row, 0);
                    return row;
                }
            }
            // Thrown inside the event-thread call, so the test fails here when the dialog offers
            // no such parameter.
            throw new AssertionError("no parameter " + parameter);
        });
    }

    /** Ticks the parameter and starts editing its value, as a click on the value cell does. */
    private static Component edit(JTable table, String parameter) {
        int row = tick(table, parameter);
        return edt(() -> {
            // Editing column 1 creates the editor for this parameter's value, and the caller casts
            // it to the kind it expects.
            table.editCellAt(row, 1);
            return table.getEditorComponent();
        });
    }

    private static void clickOn(Component c) {
        // A synthetic click at (1,1) is posted with later() because the editor opens a modal
        // dialog, and a blocking event-thread call would not return until that dialog closed.
        later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void changesSeveralUnitsAtOnce() throws Exception {
        startConnected(65535, 100);
        // Two groups are sent as a server parameter, in the form id#name separated by '|'.
        ApplicationManager.updateServerObjects(List.of(new Param("unitGroups", "1#Prod|2#Test")));
        Customer acme = new Customer();
        acme.setName("ACME");
        ApplicationManager.updateServerObject(acme);
        LogShipUnit a = addUnit(new LogShipUnit(), "db1", "127.0.0.1");
        LogShipUnit b = addUnit(new LogShipUnit(), "db2", "127.0.0.1");
        // Waits until the customer is listed before reloading the parameters, so both the customer
        // and the groups are there when the dialog opens.
        waitFor("customer", () -> !ApplicationManager.getCustomers(false).isEmpty());
        ApplicationManager.reloadServerParameters();

        // Both units must be selected before Edit Units, since the dialog applies to the current
        // selection.
        select(a, b);
        menu("Edit Units");
        BulkChangesForm form = window(BulkChangesForm.class);
        JTable table = find(form, JTable.class, t -> true);

        // The script editor is a button that opens the text form modally, so it is clicked later.
        later(((AbstractButton) edit(table, "Generic SQL Script"))::doClick);
        InputTextForm text = window(InputTextForm.class);
        JTextArea script = find(text, JTextArea.class, x -> true);
        edt(() -> script.setText("select 1"));
        click(text, "OK");

        clickOn(edit(table, "Groups"));
        SelectGroupsForm groups = window(SelectGroupsForm.class);
        JList<?> list = find(groups, JList.class, x -> true);
        // The first row is selected, and its bounds are read on the event thread for the click
        // below.
        Rectangle prod = edt(() -> {
            list.setSelectedIndex(0);
            return list.getCellBounds(0, 0);
        });
        // The click lands 5 pixels inside the first cell's bounds, so it hits that row and not the
        // list's edge.
        later(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, prod.x + 5, prod.y + 5, 1, false, MouseEvent.BUTTON1)));
        click(groups, "OK");

        clickOn(edit(table, "Customers"));
        SelectCustomersForm customers = window(SelectCustomersForm.class);
        click(customers, "ACME");
        click(customers, "OK");

        // This editor is a text field; only the text is set, with no Enter, so the value stays in
        // the open editor.
        JTextField retries = (JTextField) edit(table, "Number of Retries");
        edt(() -> retries.setText("3"));
        // The last value is still being edited when OK is clicked.
        JCheckBox genericSql = (JCheckBox) edit(table, "Generic SQL Checking");
        edt(() -> genericSql.doClick());
        click(form, "OK");

        // Each unit is polled until all four values arrive. The group is expected to be id 2, the
        // script "select 1" and the retries 3.
        for (LogShipUnit u : List.of(a, b)) {
            waitFor(u.getName() + " changed", () -> u.getGenericSQLChecking() && "select 1".equals(u.getScript())
                    && u.getGroup() == 2 && u.getNor() == 3);
            assertEquals("ACME", ApplicationManager.getCompositeUnitCustomers(u.getName()).get(0).getName());
        }

        // Parameters ticked but never edited: the request takes the empty value shown, each unit keeps its protocol.
        HTTPUnit web1 = addUnit(new HTTPUnit(), "web1", "127.0.0.1");
        HTTPUnit web2 = addUnit(new HTTPUnit(), "web2", "127.0.0.1");
        select(web1, web2);
        menu("Edit Units");
        BulkChangesForm http = window(BulkChangesForm.class);
        JTable params = find(http, JTable.class, t -> true);
        // Ticked but not edited, so the values sent are those the table shows.
        tick(params, "Protocol");
        tick(params, "Request");
        JTextField port = (JTextField) edit(params, "Port");
        edt(() -> port.setText("8080"));
        click(http, "OK");
        for (HTTPUnit u : List.of(web1, web2))
            waitFor(u.getName() + " changed", () -> u.getPort() == 8080 && "http".equals(u.getProtocol()) && "".equals(u.getRequest()));
    }
}
