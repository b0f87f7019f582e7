/*
 * Shows one date in a label, with a small button that opens a CalendarForm popup just below it,
 * seeded with the held date. When the popup reports a non-null date, the component stores it,
 * rewrites the label and then tells the optional DateListener. The Calendar field is the single
 * store of the selected date. The month flag changes only the label format (month and year instead
 * of day, month and year); the stored day and time stay as they are.
 */
package quarezo.util.gui.calendar;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Component, which opens calendar for date selection
 */
public class JCalendarComponent extends JComponent implements ActionListener {

    private JButton btnSelectDate = new JButton("...");
    private JLabel lDate = new JLabel();
    private JPanel root;

    public DateListener getDateListener() {
        return dateListener;
    }

    public void setDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * To be broadcasted, when date is selected
     */
    public interface DateListener {
        /**
         * Takes no argument and runs after the new date is stored, so a listener reads the value
         * through getDate().
         */
        void onDateChosen();
    }

    /**
     * Holds the selected date and time; the constructor sets it to the current moment.
     */
    private Calendar cal = Calendar.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfm = new SimpleDateFormat("MMMM yyyy");
    /**
     * When true, the label shows only month and year, although the full date is kept.
     */
    private boolean month = false;
    private Window owner = null;
    private DateListener dateListener;

    public Date getDate() {
        return cal.getTime();
    }

    public boolean isMonth() {
        return month;
    }

    public void setMonth(boolean month) {
        this.month = month;
        // Re-applies the held date so the label switches format at once.
        setDate(cal.getTime());
    }

    public void setDate(Date dt) {
        cal.setTime(dt);
        if (month) {
            lDate.setText(sdfm.format(cal.getTime()));
        } else {
            lDate.setText(sdf.format(cal.getTime()));
        }
    }

    /**
     * Only the button and label are switched; the component's own enabled state is left as it is.
     */
    public void setEnabled(boolean b) {
        btnSelectDate.setEnabled(b);
        lDate.setEnabled(b);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The popup is built on a later turn of the event queue, after the current click has been
        // handled.
        EventQueue.invokeLater(() -> {
            CalendarForm cf = new CalendarForm((Window) getTopLevelAncestor());
            Point pt = btnSelectDate.getLocationOnScreen();
            // Puts the popup's corner just under the button on screen; the -1 sizes are replaced
            // by pack() below.
            cf.setBounds(pt.x, pt.y + btnSelectDate.getHeight(), -1, -1);
            cf.setAlwaysOnTop(true);
            cf.setUndecorated(true);
            cf.setDate(cal.getTime());
            // A null date leaves the stored date and label untouched, and no listener is told.
            cf.setDsl(dt -> {
                if (dt != null) {
                    setDate(dt);
                    if (dateListener != null) {
                        dateListener.onDateChosen();
                    }
                }
            });
            cf.pack();
            cf.setVisible(true);
        });
    }

    @Override
    public void setLayout(LayoutManager mgr) {
        super.setLayout(mgr);
    }

    @Override
    public LayoutManager getLayout() {
        return super.getLayout();
    }

    public JCalendarComponent() {
        // One row: the label stretches in both directions and the button stays a fixed 20 by 20
        // pixels.
        setLayout(new GridLayoutManager(1, 2, new Insets(2, 2, 2, 2), -1, -1));
        add(lDate, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        add(btnSelectDate, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        btnSelectDate.setMinimumSize(new Dimension(20, 20));
        btnSelectDate.setPreferredSize(new Dimension(20, 20));
        btnSelectDate.setMaximumSize(new Dimension(20, 20));

        btnSelectDate.addActionListener(this);
        // Starts with the current date and time.
        setDate(new Date());

    }
}
