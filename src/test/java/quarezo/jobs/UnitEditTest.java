/*
 * Drives one connected main window through the three ways a unit form opens: a synthesized
 * double-click on the unit's table row, Enter delivered to the window's key listeners, and the
 * popup menu's "Edit Unit". An SNMP and a SAP unit are added first and replaced by the client's
 * copies, because those are the objects the server's answers update. Each form is closed through
 * press, and the checks after Cancel and OK compare the unit's fields before and after, waiting
 * wherever the change has to come back from the server.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import quarezo.client.ApplicationManager;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.SAPUnitForm;
import quarezo.dialogs.SNMPUnitForm;
import quarezo.util.gui.UnitTableModel;

/** Job 6: a unit opens in its type's form by double-click, Enter or "Edit Unit"; OK sends, Cancel does not. */
class UnitEditTest {

    /**
     * Clicks the button held in the named field, then blocks until the form is no longer showing,
     * so the next step reads the unit only after OK or Cancel has been handled.
     */
    private static void press(Window f, String button) {
        later(((JButton) field(f, button))::doClick);
        waitFor(f.getClass().getSimpleName() + " closed", () -> !f.isShowing());
    }

    @Test
    void editsAUnitFromDoubleClickEnterAndMenu() throws Exception {
        MainForm main = startConnected(65535, 100);
        SnmpUnit snmp = new SnmpUnit();
        snmp.setName("switch1");
        snmp.setIp("switch1/10.0.0.7");
        snmp.setPassword("public");
        ApplicationManager.addUnit(snmp);
        // The client's copy replaces the object that was sent; the later waits read fields such as
        // the password from this copy.
        snmp = unit(SnmpUnit.class, "switch1");
        SapUnit sap = new SapUnit();
        sap.setName("erp1");
        sap.setIp("erp1/10.0.0.8");
        sap.setSystemNumber("00");
        sap.setSID("PRD");
        sap.setPI2(250);
        ApplicationManager.addUnit(sap);
        sap = unit(SapUnit.class, "erp1");

        // Double-click on the unit's row opens its form; Cancel leaves the unit as it was.
        SnmpUnit listed = snmp;
        edt(() -> main.selectUnit(listed));
        JTable table = field(main, "unitTablePanel");
        later(() -> {
            int row = ((UnitTableModel) table.getModel()).getUnitList().indexOf(listed);
            Rectangle r = table.getCellRect(row, 0, true);
            // A press with click count 1 and then a release with click count 2, two pixels inside
            // the row's first cell, is dispatched so that it counts as a double-click on that row.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        SNMPUnitForm form = window(SNMPUnitForm.class);
        assertEquals("public", text(form, "textCommunity"));
        setText(form, "textCommunity", "cancelled");
        press(form, "buttonCancel");
        assertEquals("public", listed.getPassword());

        // Enter opens the selected unit again; OK sends the change, which comes back from the server.
        later(() -> {
            // Enter goes straight to each key listener of the main window, so no focus is needed;
            // the unit selected above is still the selection.
            for (KeyListener l : main.getKeyListeners())
                l.keyPressed(new KeyEvent(main, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
        form = window(SNMPUnitForm.class);
        assertEquals("public", text(form, "textCommunity"));
        setText(form, "textCommunity", "secret");
        press(form, "buttonOK");
        waitFor("community saved", () -> "secret".equals(listed.getPassword()));

        // "Edit Unit" from the popup menu opens a SAP unit in its form; what OK saved shows again.
        menu(sap, "Edit Unit");
        SAPUnitForm sapForm = window(SAPUnitForm.class);
        assertEquals("PRD", text(sapForm, "textSystemID"));
        setText(sapForm, "textSystemID", "QAS");
        press(sapForm, "buttonOK");
        SapUnit saved = sap;
        waitFor("SID saved", () -> "QAS".equals(saved.getSID()));
        // PI2 was set to 250 before the unit was added; an edit that changes only the SID must
        // leave it as it was.
        assertEquals(250, saved.getPI2(), "the unit keeps its composite power consumption");
        menu(sap, "Edit Unit");
        sapForm = window(SAPUnitForm.class);
        assertEquals("QAS", text(sapForm, "textSystemID"));
        press(sapForm, "buttonCancel");
    }
}
