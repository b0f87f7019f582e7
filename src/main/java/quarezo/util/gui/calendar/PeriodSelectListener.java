package quarezo.util.gui.calendar;

import java.util.Date;

/**
 * Told of a chosen period. type: 0 single day, 1 last days, 2 month, 3 from-to.
 */
public interface PeriodSelectListener {
	void onPeriodSelected(Date from, Date to, int type);
}
