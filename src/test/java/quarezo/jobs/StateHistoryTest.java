/*
 * Opens a running unit's State History and reads the chart's samples and time window through its
 * fields. A unit added in STATE_OK gives one sample drawn at the ON level. Replacing the data with
 * a sample two hours old shows that the chart's start date moves back far enough to include it.
 */
package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.*;
import static quarezo.jobs.ClientHarness.*;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.PingUnit;
import quarezo.dialogs.MainForm;
import quarezo.dialogs.helpers.HistoryValueForm;
import quarezo.util.gui.GraphCanvas2State;

/** Job 15: a unit's state history is drawn as an on/off chart. */
class StateHistoryTest {

    @Test
    void stateHistoryShowsARunningUnitAsOn() throws Exception {
        MainForm form = startConnected(65535, 100);
        PingUnit up = new PingUnit();
        // The state is set before the unit is added, so its first history entry is already OK.
        up.setState(BaseUnit.STATE_OK);
        PingUnit alpha = addUnit(up, "alpha", "10.0.0.1");

        edt(() -> form.selectUnit(alpha));
        menu("State History");
        HistoryValueForm history = window(HistoryValueForm.class);
        GraphCanvas2State chart = field(history, "stateGraph");
        List<HistoryValue> samples = field(chart, "data");
        assertEquals(1, samples.size());
        assertEquals(BaseUnit.STATE_OK, samples.get(0).getState());
        // ON is drawn at a value of 1 or more.
        assertTrue(samples.get(0).getValue() >= 1, "a running unit is drawn at ON");

        // a state unchanged for two hours is still inside the chart's window
        Date twoHoursAgo = new Date(System.currentTimeMillis() - 2 * 3600 * 1000);
        // setData replaces the samples and recomputes minDate, which is read straight after.
        edt(() -> history.setData(List.of(new HistoryValue(twoHoursAgo, 1f, BaseUnit.STATE_OK))));
        Date windowStart = field(chart, "minDate");
        assertTrue(windowStart.before(twoHoursAgo), "window starts " + windowStart);
        edt(history::dispose);
    }
}
