/*
 * Starts the client connected with both startConnected arguments zero and picks Add Unit. It
 * expects the limit message, compared in lower case, and no CompositeUnitForm left among the
 * windows afterwards.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.awt.Window;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import quarezo.dialogs.CompositeUnitForm;

/** Job 5, error path: an unlicensed server refuses to add a unit. */
class CompositeUnitRefusedTest {

    @Test
    void anUnlicensedServerRefusesToAddAUnit() throws Exception {
        startConnected(0, 0);
        menu("Add Unit");
        assertEquals("composite unit limit exceeded", closeMessage().toLowerCase());
        assertTrue(edt(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof CompositeUnitForm)));
    }
}
