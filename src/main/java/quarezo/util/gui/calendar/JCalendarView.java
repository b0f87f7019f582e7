/*
 * Paints a 7 by 7 grid for the month of the held date: row 0 holds weekday headers from Monday to
 * Sunday, and rows 1 to 6 hold day numbers. While painting, it records each drawn day's
 * millisecond timestamp in the dates table. A click is mapped to a cell, and that cell's
 * timestamp, or null for a header or blank cell, goes to the DateSelectListener. Clicks therefore
 * depend on the last paint; setDate clears the table, so until the next paint every click reports
 * null.
 */
package quarezo.util.gui.calendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Calendar drawing component
 */
public class JCalendarView extends JPanel implements MouseListener {

    private Calendar cal = Calendar.getInstance();
    private Color sundayColor = new Color(255, 200, 200);
    private Color normalColor = Color.white;
    private Color inactiveColor = new Color(200, 200, 200);
    private Color todayColor = new Color(255, 255, 100);
    /**
     * dates[row][column] is the timestamp of the day drawn in that cell, and 0 for header and
     * blank cells; only paintComponent fills it.
     */
    private long[][] dates = new long[7][7];
    /**
     * A listener must be set before the first click, because mouseClicked calls it without a null
     * check.
     */
    private DateSelectListener dsl;

    public void setDsl(DateSelectListener dsl) {
        this.dsl = dsl;
    }

    /**
     * Only the instant is copied, so later changes to the caller's Calendar do not affect this
     * view.
     */
    public void setDate(Calendar c) {

        // Clears the old month's timestamps until the next paint fills them in again.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                dates[i][j] = 0;
            }
        }
        cal.setTime(c.getTime());
        invalidate();
        repaint();
    }


    @Override
    public void mouseClicked(MouseEvent e) {
        int height = this.getHeight();
        int width = this.getWidth();
        // width / 7 is integer division before widening, so cells are whole pixels wide: a width
        // of 200 gives 28, which leaves a 4-pixel strip on the right where j becomes 7.
        double stepx = width / 7;
        double stepy = height / 7;
        int i = (int) (e.getY() / stepy);
        int j = (int) (e.getX() / stepx);
        // Rejects the leftover strips on the right and bottom edges, and any position outside the
        // grid.
        if (i >= 0 && i <= 6 && j >= 0 && j <= 6) {
            // A value of 0 marks a header or blank cell, which is reported as null.
            if (dates[i][j] > 0) {
                dsl.dateSelected(new Date(dates[i][j]));
            } else {
                dsl.dateSelected(null);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    public JCalendarView() {
        this.setPreferredSize(new Dimension(200, 150));
        this.setMinimumSize(new Dimension(200, 150));

        this.addMouseListener(this);
        // Starts on the current month.
        setDate(Calendar.getInstance());
        setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int height = this.getHeight();
        int width = this.getWidth();
        double stepx = width / 7;
        double stepy = height / 7;
        // Works on a copy, so stepping through the days does not move the held date.
        Calendar tmp = (Calendar) cal.clone();
        Calendar today = Calendar.getInstance();
        tmp.set(Calendar.DAY_OF_MONTH, 1);
        int offset = tmp.get(Calendar.DAY_OF_WEEK);
        // Converts DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first column: Monday 2 goes to
        // 0 and Sunday 1 goes to 6, and a month starting on Wednesday (4) begins in column 2.
        offset = offset == 1 ? 6 : offset - 2;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                String s = "";
                if (i == 0) {
                    switch (j) {
                        case 0:
                            s = "Mon";
                            break;
                        case 1:
                            s = "Tue";
                            break;
                        case 2:
                            s = "Wed";
                            break;
                        case 3:
                            s = "Thu";
                            break;
                        case 4:
                            s = "Fri";
                            break;
                        case 5:
                            s = "Sat";
                            break;
                        case 6:
                            s = "Sun";
                            break;
                    }
                }
                // The Sunday column is tinted; today's colour or the blank colour can override it
                // below.
                Color bkgnd = j == 6 ? sundayColor : normalColor;
                // Day cells are row 1 from the first weekday on, plus every cell of rows 2 to 6;
                // tmp moves one day per such cell, so after the month ends it is in the next month
                // and the check below blanks those cells.
                if (i == 1 && j >= offset || i > 1) {
                    s = String.valueOf(tmp.get(Calendar.DAY_OF_MONTH));
                    if (cal.get(Calendar.MONTH) != tmp.get(Calendar.MONTH)) {
                        s = "";
                    } else {
                        // Today is matched by year and day of year, so the time of day does not
                        // matter.
                        if (today.get(Calendar.YEAR) == tmp.get(Calendar.YEAR) &&
                                today.get(Calendar.DAY_OF_YEAR) == tmp.get(Calendar.DAY_OF_YEAR)) {
                            bkgnd = todayColor;
                        }
                    }
                }
                // Blank cells are the ones before the 1st and after the month's last day; they
                // turn grey and stay unclickable.
                if ("".equals(s)) {
                    bkgnd = inactiveColor;
                    dates[i][j] = 0;
                } else {
                    // Header cells are never given a timestamp, so clicks on them report null.
                    if (i > 0) {
                        // tmp was cloned from cal, so the stored timestamp keeps the held date's
                        // time of day.
                        dates[i][j] = tmp.getTimeInMillis();
                    }
                }
                g.setColor(bkgnd);
                g.fillRect((int) (j * stepx), (int) (i * stepy), (int) ((j + 1) * stepx), (int) ((i + 1) * stepy));
                g.setColor(Color.black);
                g.drawRect((int) (j * stepx), (int) (i * stepy), (int) ((j + 1) * stepx), (int) ((i + 1) * stepy));
                int w = g.getFontMetrics().stringWidth(s);
                int h = g.getFontMetrics().getHeight();
                // Centres the text horizontally by half the spare width and puts the baseline half
                // a font height below the cell's middle.
                g.drawString(s, (int) (j * stepx + (stepx - w) * 0.5), (int) (i * stepy + (stepy + h) * 0.5));
                if (i == 1 && j >= offset || i > 1) {
                    tmp.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        // Outlines the whole view just inside its edges.
        g.setColor(Color.black);
        g.drawRect(0, 0, width - 1, height - 1);
    }
}
