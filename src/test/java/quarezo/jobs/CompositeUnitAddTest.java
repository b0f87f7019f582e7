package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.Customer;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.UnitProperty;
import quarezo.dialogs.CCMSUnitForm;
import quarezo.dialogs.CompositeUnitForm;
import quarezo.dialogs.DBCheckUnitForm;
import quarezo.dialogs.ErrorLogUnitForm;
import quarezo.dialogs.FTPUnitForm;
import quarezo.dialogs.HTTPUnitForm;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.OSISUnitForm;
import quarezo.dialogs.PingUnitForm;
import quarezo.dialogs.helpers.HTTPTestRequestForm;
import quarezo.dialogs.helpers.SelectCustomersForm;
import quarezo.util.gui.UnitTableModel;

/** Job 5: a composite unit is added from the toolbar, each type edited in its own unit form. */
class CompositeUnitAddTest {
    private static MainForm main;

    @BeforeAll
    static void connect() throws Exception {
        main = startConnected(65535, 100);
    }

    /** Opens the Add Composite Unit form from the toolbar and fills in name, host and IP. */
    private static CompositeUnitForm addComposite(String name) {
        click(main, "Add Composite Unit");
        CompositeUnitForm cf = window(CompositeUnitForm.class);
        setText(cf, "textName", name);
        setText(cf, "textHost", "host1");
        setText(cf, "textIp", "10.0.0.5");
        return cf;
    }

    /** Ticks the type, which opens its unit form with the composite's name; fields are set there. */
    private static void tick(CompositeUnitForm cf, Class<?> unitClass, Class<? extends Window> formClass, String... fieldsAndValues) {
        // The type's button is found by its display name, so the type name from the metadata must
        // match the button text.
        click(cf, UnitClassesMetadata.getUnitTypeName(unitClass));
        Window f = window(formClass);
        // The type's form must open with the composite's name already in its server field.
        assertEquals(text(cf, "textName"), text(f, "textServer"));
        // Field names and values alternate, so the array length must be even; an odd length makes
        // the last i + 1 index out of bounds.
        for (int i = 0; i < fieldsAndValues.length; i += 2)
            setText(f, fieldsAndValues[i], fieldsAndValues[i + 1]);
        ok(f);
    }

    private static void ok(Window f) {
        // OK is clicked with later() because the form may be modal. The wait that follows fails
        // after 30 seconds if the form stays open, for example when it rejects its input.
        later(((JButton) field(f, "buttonOK"))::doClick);
        waitFor(f.getClass().getSimpleName() + " closed", () -> !f.isShowing());
    }

    /** The unit is listed in its tab and its form opens again from "Edit Unit" showing the field. */
    private static Window reopen(BaseUnit u, Class<? extends Window> formClass, String field, String expected) {
        // Selects the unit in its tab first, so the model read next belongs to that unit's tab.
        menu(u, "Edit Unit");
        UnitTableModel shown = (UnitTableModel) edt(() -> ((JTable) field(main, "unitTablePanel")).getModel());
        // Matched by id rather than name, because units of several types share one composite name.
        assertTrue(edt(() -> shown.getUnitList().stream().anyMatch(x -> x.getId().equals(u.getId()))), u + " in its tab");
        Window f = window(formClass);
        assertEquals(expected, text(f, field));
        return f;
    }

    private static void cancel(Window f) {
        later(((JButton) field(f, "buttonCancel"))::doClick);
        waitFor("closed", () -> !f.isShowing());
    }

    @Test
    void addsPingFtpErrorLogAndDbCheckThatOpenAgainWithWhatWasSaved() {
        UnitProperty category = new UnitProperty();
        category.setName("Production");
        ApplicationManager.updateServerObject(category);
        Customer customer = new Customer();
        customer.setName("ACME");
        ApplicationManager.updateServerObject(customer);
        // Both lists must hold exactly one entry, so the category combo and the customer selector
        // offer only these.
        waitFor("category and customer", () -> ApplicationManager.getUnitProperties(false).size() == 1
                && ApplicationManager.getCustomers(false).size() == 1);

        CompositeUnitForm cf = addComposite("web1");
        tick(cf, PingUnit.class, PingUnitForm.class, "textPorts", "80,443");
        tick(cf, FTPUnit.class, FTPUnitForm.class, "textUser", "ftpuser");
        tick(cf, LogUnit.class, ErrorLogUnitForm.class, "textFilePath", "/var/log/app.log");
        tick(cf, LogShipUnit.class, DBCheckUnitForm.class, "textPort", "1433");
        JComboBox<?> cbCategory = field(cf, "cbCategory");
        // Index 1 is expected to be Production, as the assertion after saving checks.
        edt(() -> cbCategory.setSelectedIndex(1));
        click(cf, "...");
        SelectCustomersForm customers = window(SelectCustomersForm.class);
        click(customers, "ACME");
        ok(customers);
        // OK on the composite form only after the customer selector has closed, so the customer
        // choice is saved with it.
        ok(cf);

        PingUnit ping = unit(PingUnit.class, "web1");
        // The form's host and IP fields are stored together as "host/IP".
        assertEquals("host1/10.0.0.5", ping.getIp());
        assertEquals("Production", ping.getCategory().getName());
        assertEquals("ftpuser", unit(FTPUnit.class, "web1").getUserId());
        edt(() -> main.selectUnit(ping));
        click(main, "Edit Composite Unit");
        CompositeUnitForm edit = window(CompositeUnitForm.class);
        JLabel shownCustomers = field(edit, "lCustomers");
        JComboBox<?> shownCategory = field(edit, "cbCategory");
        // Reopening the composite shows the chosen customer and category, so both were stored with
        // it.
        assertEquals("ACME", edt(() -> shownCustomers.getText()));
        assertEquals("Production", String.valueOf(edt(() -> shownCategory.getSelectedItem())));
        cancel(edit);
        // Each type is reopened from Edit Unit to confirm the value entered in its form was saved.
        cancel(reopen(ping, PingUnitForm.class, "textPorts", "80,443"));
        cancel(reopen(unit(FTPUnit.class, "web1"), FTPUnitForm.class, "textUser", "ftpuser"));
        cancel(reopen(unit(LogUnit.class, "web1"), ErrorLogUnitForm.class, "textFilePath", "/var/log/app.log"));
        cancel(reopen(unit(LogShipUnit.class, "web1"), DBCheckUnitForm.class, "textPort", "1433"));
    }

    @Test
    void addsCcmsHttpWithTwoRequestsAndOsisAndEditsThem() {
        CompositeUnitForm cf = addComposite("erp1");
        // Two field pairs are set in the CCMS form.
        tick(cf, CCMSUnit.class, CCMSUnitForm.class, "textSystemNumber", "00", "textSystemID", "PRD");
        tick(cf, HTTPUnit.class, HTTPUnitForm.class, "textRequest", "/index.html");
        // The mail button of a new unit's contact goes on to the mailer, though the unit is not saved yet.
        click(cf, UnitClassesMetadata.getUnitTypeName(OSISUnit.class));
        OSISUnitForm newOsis = window(OSISUnitForm.class);
        setText(newOsis, "eRP1EMail", "ops@example.com");
        JButton mail = field(newOsis, "btSendEMailRP1");
        // Clicked with edt(), not later(), so the test goes on only after the click handler has
        // returned.
        edt(() -> mail.doClick());
        setText(newOsis, "textSID", "OS1");
        ok(newOsis);
        ok(cf);

        Window http = reopen(unit(HTTPUnit.class, "erp1"), HTTPUnitForm.class, "textRequest", "/index.html");
        // Two requests are added, each through its own request form, after the one given when the
        // unit was added.
        for (String request : new String[] {"/a", "/b"}) {
            click(http, "Add");
            HTTPTestRequestForm rf = window(HTTPTestRequestForm.class);
            setText(rf, "request", request);
            ok(rf);
        }
        ok(http);
        http = reopen(unit(HTTPUnit.class, "erp1"), HTTPUnitForm.class, "textRequest", "/index.html");
        JList<?> requests = field(http, "lstRequests");
        // Polled because the list may fill after the form is shown. Two rows are expected, and the
        // second is "/b", so the added requests keep their order.
        waitFor("two requests", () -> requests.getModel().getSize() == 2);
        assertEquals("/b", String.valueOf(edt(() -> requests.getModel().getElementAt(1))));
        cancel(http);

        Window ccms = reopen(unit(CCMSUnit.class, "erp1"), CCMSUnitForm.class, "textSystemID", "PRD");
        setText(ccms, "textClient", "100");
        ok(ccms);
        CCMSUnit ccmsUnit = unit(CCMSUnit.class, "erp1");
        // Polls the listed unit until the server's echo carries the new client, before the form is
        // opened again.
        waitFor("client saved", () -> "100".equals(ccmsUnit.getClient()));
        cancel(reopen(unit(CCMSUnit.class, "erp1"), CCMSUnitForm.class, "textClient", "100"));

        Window osis = reopen(unit(OSISUnit.class, "erp1"), OSISUnitForm.class, "textSID", "OS1");
        setText(osis, "textSID", "OS2");
        ok(osis);
        OSISUnit osisUnit = unit(OSISUnit.class, "erp1");
        // Same check for the OSIS form: the SID changes from OS1 to OS2 and the unit must show OS2
        // before the form is reopened.
        waitFor("SID saved", () -> "OS2".equals(osisUnit.getSID()));
        cancel(reopen(unit(OSISUnit.class, "erp1"), OSISUnitForm.class, "textSID", "OS2"));
    }
}
