/*
 * Tests the IP range scanner. A range is scanned for typed ports, listing one row per address;
 * ticked rows are added as ping units under the typed names. A badly ordered range and an add over
 * the licence are refused. scan fills the two text fields and presses Scan, and unit finds an
 * added ping unit by name.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.ScannerForm;

/** Job 18: Scan IP Range lists each address; the ticked ones become Ping & Port units. */
class ScannerTest {
    /**
     * One main window is shared by both tests.
     */
    static MainForm form;

    @BeforeAll
    static void start() throws Exception {
        form = startConnected(65535, 100);
    }

    /** Scans the range for the ports as typed in the scanner; returns the result table. */
    private static JTable scan(ScannerForm scanner, String range, String ports) {
        // Range and ports are typed on the event thread, so Scan sees the whole text.
        edt(() -> {
            ((JTextField) field(scanner, "tfRange")).setText(range);
            ((JTextField) field(scanner, "tfPorts")).setText(ports);
        });
        click(scanner, "Scan");
        // The table is returned at once, before the scan fills it, so callers wait for their row
        // count.
        return field(scanner, "tblResult");
    }

    /**
     * Returns null when no ping unit has that name, which the licence test asserts.
     */
    private static PingUnit unit(String name) {
        for (BaseUnit u : ApplicationManager.getUnits(PingUnit.class, 0, true))
            if (name.equals(u.getName()))
                return (PingUnit) u;
        return null;
    }

    @Test
    void scansARangeAndAddsTheTickedAddressAsAUnit() {
        click(form, "Scan IP Range");
        ScannerForm scanner = window(ScannerForm.class);
        String port = String.valueOf(server.getPort());
        JTable table = scan(scanner, "127.0.0.1-2", port + ",1");
        waitFor("two addresses", () -> table.getRowCount() == 2);
        assertEquals("127.0.0.2", edt(() -> table.getValueAt(1, 1)));
        assertEquals(port, edt(() -> table.getValueAt(0, 2)));
        assertEquals("", edt(() -> table.getValueAt(1, 2)));

        edt(() -> {
            // Column 0 ticks the row and column 7 names the unit to add.
            table.setValueAt(true, 0, 0);
            table.setValueAt("scanned", 0, 7);
        });
        click(scanner, "Add Units");
        assertEquals("1 unit(s) added", closeMessage());
        waitFor("the unit", () -> unit("scanned") != null);
        assertEquals(port, unit("scanned").getPorts());
        // endsWith allows text in front of the address in the stored IP.
        assertTrue(unit("scanned").getIp().endsWith("127.0.0.1"));

        scan(scanner, "127.0.0.1", port);
        String pingUnits = UnitClassesMetadata.getUnitTypeName(PingUnit.class);
        // Rescanning an address that already has a unit shows the ping unit type name in column 6.
        waitFor("the existing unit shown", () -> table.getRowCount() == 1 && pingUnits.equals(table.getValueAt(0, 6)));
        click(scanner, "Close");
    }

    @Test
    void refusesABadRangeAndUnitsBeyondTheLicence() {
        click(form, "Scan IP Range");
        ScannerForm scanner = window(ScannerForm.class);
        // A range whose end is lower than its start, as in 5 to 3, is refused with a hint.
        JTable table = scan(scanner, "127.0.0.5-3", "");
        assertEquals("Please enter an address or a range such as 192.168.0.1-20", closeMessage());

        // With this grant, adding even one unit is refused. The finally block restores the grant
        // from start so the other test still works.
        server.grantLicence(65535, 0);
        try {
            scan(scanner, "127.0.0.1", "");
            waitFor("the address", () -> table.getRowCount() == 1);
            edt(() -> {
                table.setValueAt(true, 0, 0);
                table.setValueAt("beyond", 0, 7);
            });
            click(scanner, "Add Units");
            assertEquals("Composite unit limit exceeded", closeMessage());
            assertNull(unit("beyond"));
        } finally {
            server.grantLicence(65535, 100);
        }
        click(scanner, "Close");
    }
}
