/*
 * Drives the Reports dialog of a connected client through each kind of report. The shared setup
 * gives the server a WS_PORT of 8181 and adds one active ping unit, web1, that every test relies
 * on. The show helper opens Reports from the toolbar, selects a report by its listed text and
 * presses Show. Web reports are checked by the URL in the message that appears. The audit, power
 * and availability reports are checked through the dialogs, fields and saved file they produce.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Desktop;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.Contact;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.Param;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.CommonUnitForm;
import quarezo.dialogs.CompositeUnitForm;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.ChooseObjectForm;
import quarezo.dialogs.helpers.HistoryValueForm;
import quarezo.dialogs.helpers.UnitAvailabilityForm;
import quarezo.dialogs.reports.AuditForm;
import quarezo.dialogs.reports.ReportView;
import quarezo.dialogs.reports.ReportsForm;
import quarezo.util.gui.calendar.PeriodForm;

/**
 * Job 19: the Reports list. Web reports go to the browser at the server's WS_PORT (the stand-in
 * serves no pages and this machine has no browser, so the message naming the page is what shows);
 * the audit report, the power consumption and the availability are client dialogs.
 */
class ReportsTest {
    /**
     * Main window shared by all tests in the class, so units added in one test stay visible to the
     * others.
     */
    static MainForm form;

    @BeforeAll
    static void start() throws Exception {
        // Opens the client already connected; every later call works on this window.
        form = startConnected(65535, 100);
        // the real server announces its web port among its parameters; the stand-in keeps a sent one
        ApplicationManager.updateServerObject(new Param("WS_PORT", "8181"));
        // web1 is looked up by name in the audit and power tests, and it is the first availability
        // row.
        PingUnit unit = new PingUnit();
        unit.setName("web1");
        unit.setIp("127.0.0.1");
        unit.setActive(true);
        ApplicationManager.addUnit(unit);
        // Setup waits until the parameter and the unit have come back through ApplicationManager,
        // since both are read later without waiting.
        waitFor("parameter and unit", () -> "8181".equals(ApplicationManager.getServerParameter("WS_PORT"))
                && ApplicationManager.getUnits(PingUnit.class, 0, true).size() == 1);
    }

    /** Opens Reports from the toolbar and shows the named report. */
    private static ReportsForm show(String report) {
        // Each call opens a fresh Reports window, which is why every test disposes the one it
        // gets.
        click(form, "Reports");
        ReportsForm reports = window(ReportsForm.class);
        JList<?> list = field(reports, "reportsList");
        // Selection runs on the event thread; it walks every entry and selects the one whose text
        // matches. If no entry matches, no index is set and Show acts on whatever was selected
        // before.
        edt(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (report.equals(String.valueOf(list.getModel().getElementAt(i))))
                    list.setSelectedIndex(i);
        });
        click(reports, "Show");
        return reports;
    }

    @Test
    void webReportsOpenTheServersPagesInTheBrowser() {
        // Where a browser can open the page, no message appears to read the URL from, so the test
        // is skipped.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "a browser would open the page");
        // Port 8181 comes from the WS_PORT set in start, and the guid comes from the connected
        // session.
        String page = "http://127.0.0.1:8181/unitsReport.do?guid=" + ApplicationManager.getGuid() + "&adminId=admin";

        ReportsForm reports = show("Units List");
        // The message carries the page URL on its second line.
        assertEquals(page, closeMessage().split("\n")[1]);

        // The person report needs a contact, and its URL ends with that contact's server-assigned
        // id.
        Contact person = new Contact();
        person.setName("Ann Person");
        ApplicationManager.updateServerObject(person);
        waitFor("the contact", () -> ApplicationManager.getContacts(false).size() == 1);
        long id = ApplicationManager.getContacts(false).get(0).getId();
        show("Responsibilities of a Person Report");
        ChooseObjectForm chooser = window(ChooseObjectForm.class);
        // The contact just added is the only one, so index 0 is that person.
        edt(() -> ((JList<?>) field(chooser, "objectList")).setSelectedIndex(0));
        click(chooser, "OK");
        assertEquals(page + "&personResponsibility=true&withContacts=true&contactId=" + id, closeMessage().split("\n")[1]);
        edt(reports::dispose);
    }

    @Test
    void auditReportIsShownAndSaved() throws Exception {
        ReportsForm reports = show("Audit Report");
        AuditForm audit = window(AuditForm.class);
        // The unit boxes stay disabled until Selected units is chosen, which the assertFalse
        // before the click confirms.
        JCheckBox web1 = find(audit, JCheckBox.class, b -> b.getText().contains("web1"));
        assertFalse(edt(web1::isEnabled));
        click(audit, "Selected units");
        waitFor("the units to choose from", web1::isEnabled);
        edt(() -> web1.setSelected(true));
        click(audit, "Show");
        ReportView view = window(ReportView.class);
        String html = field(view, "html");
        // The report's HTML has to name web1 and the admin who added it, and the pane has to hold
        // a non-empty document.
        assertTrue(html.contains("web1") && html.contains("Added by admin"), html);
        assertTrue(edt(() -> ((JEditorPane) field(view, "reportPane")).getDocument().getLength() > 0));

        File saved = new File(home, "audit.html");
        click(view, "Save as...");
        AtomicReference<JFileChooser> found = new AtomicReference<>();
        // The save dialog is found by scanning showing JDialogs for one holding a JFileChooser,
        // because nothing returns it directly; waitFor repeats the scan until one appears.
        waitFor("the file chooser", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JFileChooser.class, c -> true).isEmpty())
                    found.set(all((JDialog) w, JFileChooser.class, c -> true).get(0));
            return found.get() != null;
        });
        JFileChooser chooser = found.get();
        // Setting the file and approving on the event thread acts as the user picking a name and
        // pressing Save.
        edt(() -> {
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
        });
        waitFor("the saved report", saved::exists);
        // The saved file must match the shown HTML exactly, character for character.
        assertEquals(html, Files.readString(saved.toPath()));
        edt(() -> {
            view.dispose();
            audit.dispose();
            reports.dispose();
        });
    }

    /** Sets the unit's power consumption in its composite unit form, ticking the further parts. */
    private static void power(BaseUnit unit, int watts, Class<?>... parts) {
        // The composite form is reached through the unit's popup menu.
        menu(unit, "Edit Composite Unit");
        CompositeUnitForm cf = window(CompositeUnitForm.class);
        edt(() -> ((JSpinner) field(cf, "spPower")).setValue(watts));
        for (Class<?> part : parts) {
            // Each listed part type is ticked by its type name, and its form opens at once. OK is
            // pressed through later, and the loop waits for that form to close before ticking the
            // next part.
            click(cf, UnitClassesMetadata.getUnitTypeName(part));
            CommonUnitForm f = window(CommonUnitForm.class);
            later(((JButton) field(f, "buttonOK"))::doClick);
            waitFor("the part's form closed", () -> !f.isShowing());
        }
        // The composite form itself is confirmed only after all parts are done.
        click(cf, "OK");
        waitFor("the form closed", () -> !cf.isShowing());
    }

    @Test
    void powerConsumptionAndAvailability() {
        // web1 gets a second part that shares its power, so web1 still counts once
        power(unit(PingUnit.class, "web1"), 120, FTPUnit.class);
        // The FTP part is looked up under web1, the composite's own name.
        unit(FTPUnit.class, "web1");
        // web2 uses power with no parts, so it gets only the 80 W.
        power(addUnit(new PingUnit(), "web2", "127.0.0.2"), 80);
        ReportsForm reports = show("Power Consumption Report");
        // The period form is accepted with its default span.
        click(window(PeriodForm.class), "OK");
        HistoryValueForm chart = window(HistoryValueForm.class);
        // The title total is 120 + 80 = 200 W. web1's FTP part adds nothing, because it shares
        // web1's power.
        assertEquals(" Total Power Consumption of Landscape (200 W)", edt(chart::getTitle));
        List<HistoryValue> data = field(field(chart, "graph"), "data");
        // The series rises to 120 while only web1 counts and ends at 200 once web2 joins.
        assertEquals(List.of(0f, 120f, 120f, 120f, 200f), data.stream().map(HistoryValue::getValue).toList());
        edt(chart::dispose);
        // over two years the time ticks are more than 24 days apart, and the chart still draws
        click(reports, "Show");
        PeriodForm period = window(PeriodForm.class);
        // 730 days spans about two years.
        edt(() -> ((JSpinner) field(period, "spDays")).setValue(730));
        click(period, "OK");
        // The timeout covers both finding the chart and painting it, so a draw that never ends
        // fails the test instead of blocking it.
        HistoryValueForm twoYears = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            HistoryValueForm shown = window(HistoryValueForm.class);
            JPanel graph = field(shown, "graph");
            // The graph is painted into an off-screen image of its own size, which runs its
            // drawing code without a screen.
            graph.paint(new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
            return shown;
        });
        edt(twoYears::dispose);

        show("Availability Report");
        UnitAvailabilityForm availability = window(UnitAvailabilityForm.class);
        click(availability, "Select All");
        click(availability, "Show");
        JTable table = field(availability, "table");
        // The three rows are web1, its FTP part and web2.
        waitFor("a row for each unit", () -> table.getRowCount() == 3);
        assertTrue(String.valueOf(edt(() -> table.getValueAt(0, 0))).startsWith("web1"));
        // The second column is a number followed by a space and a percent sign, with either a dot
        // or a comma allowed as separator.
        assertTrue(String.valueOf(edt(() -> table.getValueAt(0, 1))).matches("[0-9.,]+ %"));
        edt(() -> {
            availability.dispose();
            reports.dispose();
        });
    }
}
