/*
 * Shows a date period in a label, with a button that opens a PeriodForm just below it, seeded with
 * the current bounds and type. On selection, setPeriod stores the period: it widens the start to
 * 00:00:00.000 and the end to 23:59:59.999, then picks the label text by type. After that, the
 * optional PeriodSelectListener gets the form's values as they were passed in. main shows the
 * component alone in a modal dialog.
 */
package quarezo.util.gui.calendar;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Period select component
 */
public class JPeriodComponent extends JComponent implements ActionListener {

    private JButton btnSelectDate = new JButton("...");
    private JLabel lDate = new JLabel();
    private Calendar calFrom = Calendar.getInstance();
    private Calendar calTo = Calendar.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfm = new SimpleDateFormat("MMMM yyyy");
    /**
     * Holds one of the type codes listed in setPeriod; any other value stores the dates but leaves
     * the label text unchanged.
     */
    private int type;
    private PeriodSelectListener psl;

    public int getType() {
        return type;
    }

    public void setPsl(PeriodSelectListener psl) {
        this.psl = psl;
    }

    /**
     * Returns the live field, so a caller's changes alter the stored bound without updating the
     * label.
     */
    public Calendar getCalFrom() {
        return calFrom;
    }

    public Calendar getCalTo() {
        return calTo;
    }


    /**
     * The bounds are not reordered or checked; a start later than the end is stored as given.
     */
    public void setPeriod(Date from, Date to, int type) {
        calFrom.setTime(from);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MILLISECOND, 0);

        calTo.setTime(to);
        // Moving the end to its last millisecond makes the period include the whole final day.
        calTo.set(Calendar.HOUR_OF_DAY, 23);
        calTo.set(Calendar.MINUTE, 59);
        calTo.set(Calendar.SECOND, 59);
        calTo.set(Calendar.MILLISECOND, 999);

        this.type = type;


        // type: 0 - single day, 1 - last N days, 2 - month, 3 - from-to period
        if (type == 0) {
            lDate.setText(sdf.format(calFrom.getTime()));
        } else if (type == 1) {
            // The span in local time, with each end's daylight-saving offset added, falls just
            // short of whole days, so division truncates and 1 is added. Same day: 86,399,999 ms
            // gives 0 + 1 = 1. Day 1 to day 7 gives 6 + 1 = 7.
            int dayscnt = (int) ((calTo.getTimeInMillis() + calTo.get(Calendar.DST_OFFSET) - calFrom.getTimeInMillis() - calFrom.get(Calendar.DST_OFFSET)) / 24 / 3600 / 1000) + 1;
            lDate.setText("Last " + dayscnt + " days");
        } else if (type == 2) {
            // Month type shows only the start's month and year.
            lDate.setText(sdfm.format(calFrom.getTime()));
        } else if (type == 3) {
            // Both ends are shown in day format, joined by a hyphen.
            lDate.setText(sdf.format(calFrom.getTime()) + "-" + sdf.format(calTo.getTime()));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        EventQueue.invokeLater(() -> {
            // The form receives the normalised bounds, not the values the listener was last given.
            PeriodForm pf = new PeriodForm(calFrom.getTime(), calTo.getTime(), type);
            Point pt = btnSelectDate.getLocationOnScreen();
            pf.setBounds(pt.x, pt.y + btnSelectDate.getHeight(), -1, -1);

            // The lambda's type parameter hides the field; setPeriod runs first, so the listener
            // already sees the new bounds through getCalFrom and getCalTo.
            pf.setPsl((from, to, type) -> {
                setPeriod(from, to, type);
                if (psl != null) {
                    psl.onPeriodSelected(from, to, type);
                }
            });
            pf.pack();
            pf.setVisible(true);
        });
    }

    public JPeriodComponent() {
        // One row: the label stretches and the button stays a fixed 20 by 20 pixels.
        setLayout(new GridLayoutManager(1, 2, new Insets(2, 2, 2, 2), -1, -1));
        add(lDate, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        add(btnSelectDate, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        btnSelectDate.setMinimumSize(new Dimension(20, 20));
        btnSelectDate.setPreferredSize(new Dimension(20, 20));
        btnSelectDate.setMaximumSize(new Dimension(20, 20));
        // A long range may shorten the label, but never push the button out of sight.
        lDate.setMinimumSize(new Dimension(0, 20));

        btnSelectDate.addActionListener(this);
        // Starts as today, single-day type.
        setPeriod(new Date(), new Date(), 0);

    }


    public static void main(String[] args) {
        JDialog dlg = new JDialog();
        JPanel pnl = new JPanel();
        dlg.add(pnl);
        // Being modal, setVisible blocks until the dialog closes, and only then does the program
        // exit.
        dlg.setModal(true);
        dlg.setContentPane(pnl);
        pnl.add(new JPeriodComponent());
        dlg.pack();
        dlg.setVisible(true);

        System.exit(0);

    }
}
