/*
 * Callback that receives a picked date, or null for none.
 */
package quarezo.util.gui.calendar;

import java.util.Date;

public interface DateSelectListener {
    void dateSelected(Date timestamp);
}
