/*
 * Draws an on/off timeline of HistoryValue samples: each value is reduced to ON (1 or more) or OFF
 * (below 1, or null) and plotted on two fixed levels. setData must run before painting; it stores
 * the list and derives a time window that ends at the current time, while the value range stays
 * fixed. paint joins consecutive samples with lines coloured by state, then adds hourly gridlines
 * with labels, corner time labels, a four-sided frame and a dot for each sample.
 */
package quarezo.util.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import quarezo.common.entities.HistoryValue;

public class GraphCanvas2State extends JPanel
{
    /**
     * Pixel margins between the panel edges and the plot area.
     */
    private static int LEFT_AXIS_OFFSET = 40;
    private static int BOTTOM_AXIS_OFFSET = 30;
    private static int RIGHT_AXIS_OFFSET = 30;
    private static int TOP_AXIS_OFFSET = 10;

    private List<HistoryValue> data = null;
    private Font font = new Font("Arial", Font.BOLD, 10);
    /**
     * setData fixes the range at -1..101, so the OFF level (0) and the ON level (100) sit just
     * inside the bottom and top of the plot area.
     */
    private Float minValue;
    private Float maxValue = 100f;
    private Date minDate;
    private Date maxDate;
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * data must not be null, because it is iterated directly. No bounds can be forced, and the
     * values never affect the range.
     */
    public void setData(List<HistoryValue> data) {
        this.data = data;
        minValue = -1f;
        maxValue = 101f;
        minDate = null;
        maxDate = null;
        // Only dates are scanned, and every sample counts toward the time span, with or without a
        // value.
        for(HistoryValue aData : data)
        {
            if (minDate == null || minDate.compareTo(aData.getDate()) > 0)
                minDate = aData.getDate();
            if (maxDate == null || maxDate.compareTo(aData.getDate()) < 0)
                maxDate = aData.getDate();
        }
        // With no samples the window falls back to the last 30 minutes; with all samples at one
        // timestamp it starts 30 minutes before that timestamp.
        if(minDate==null || maxDate.equals(minDate))
        {
            Calendar cal = Calendar.getInstance();
            if (minDate!=null) cal.setTime(minDate);
            cal.add(Calendar.MINUTE,-30);
            minDate = cal.getTime();
        }
        // The window always ends at the current time, not at the latest sample.
        maxDate = new Date();
    }

    public GraphCanvas2State() {
        // The white background never shows, because paint fills the whole panel black.
        setBackground(Color.WHITE);
        BufferedImage bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bufferedImage.createGraphics();

        g2.setColor(Color.black);
        g2.fillRect(0, 0, 10, 10);
        g2.setColor(Color.red);
        g2.drawLine(0, 0, 10, 10);

        bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        g2 = bufferedImage.createGraphics();

        g2.setColor(Color.black);
        g2.fillRect(0, 0, 10, 10);
        g2.setColor(Color.gray);
        g2.drawLine(0, 0, 10, 10);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // An empty or unset list draws only the No Data text.
        if (data != null && data.size() != 0) {
            int fieldWidth = getWidth() - LEFT_AXIS_OFFSET - RIGHT_AXIS_OFFSET;
            int fieldHeight = getHeight() - TOP_AXIS_OFFSET - BOTTOM_AXIS_OFFSET;
            // Matches the fixed -1..101 range, so y = bottom - fieldHeight * (v + 1) / 102. With
            // fieldHeight 204, OFF (0) sits 2 pixels above the bottom axis and ON (100) sits 202
            // pixels above it.
            float diff = 102f;
            long diffDate = (maxDate.getTime() - minDate.getTime());
            Calendar cal = Calendar.getInstance();
            g.setColor(Color.GREEN);
            for (int i = 0; i < data.size() - 1; i++) {
                // Values of 1 or more count as ON (100); values below 1 and null count as OFF (0).
                // A missing value is therefore drawn at the OFF level rather than as a gap.
                float v1 = data.get(i).getValue() == null ? 0 : (data.get(i).getValue()< 1?0:100);
                float v2 = data.get(i + 1).getValue() == null ? 0 : (data.get(i + 1).getValue()< 1?0:100);
                long d1 = data.get(i).getDate().getTime();
                long d2 = data.get(i + 1).getDate().getTime();
                int x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                int x2 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                int y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                int y2 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                // x is linear in time over the window and falls back to the plot centre when the
                // window is zero.
                if (Math.abs(diffDate) > 0.0001) {
                    x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d1 - minDate.getTime()) / diffDate);
                    x2 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d2 - minDate.getTime()) / diffDate);
                }
                if (Math.abs(diff) > 0.0001) {
                    y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v1 - minValue) / diff);
                    y2 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v2 - minValue) / diff);
                }
                // A 3-pixel line is drawn only when both samples have states below 4. Its colour
                // blends from green for state 0 to red for any other state below 4.
                if (data.get(i).getState() < 4 && data.get(i + 1).getState() < 4) {
                    ((Graphics2D) g).setPaint(null);
                    Color c1 = data.get(i).getState() == 0 ? Color.green : Color.red;
                    Color c2 = data.get(i + 1).getState() == 0 ? Color.green : Color.red;
                    BasicStroke stroke = new BasicStroke(3f);
                    ((Graphics2D) g).setStroke(stroke);
                    GradientPaint fgPaint = new GradientPaint(x1, y1, c1, x2, y2, c2);
                    ((Graphics2D) g).setPaint(fgPaint);
                    g.drawLine(x1, y1, x2, y2);
                }
            }
            g.setColor(Color.green);
            // Labels the two levels, with the ON baseline at the top of the plot area and the OFF
            // baseline on the bottom axis.
            g.drawString("ON",5,TOP_AXIS_OFFSET);
            g.setColor(Color.red);
            g.drawString("OFF",5, getHeight() - BOTTOM_AXIS_OFFSET);

            // Gridlines start at the first whole hour after minDate and repeat every hour,
            // labelled with the hour only. The spacing does not depend on panel width, so a long
            // window gets one line per hour.
            cal.setTime(minDate);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            cal.add(Calendar.HOUR_OF_DAY,1);

            while(cal.getTimeInMillis()<maxDate.getTime()) {
                int x = (int) (LEFT_AXIS_OFFSET + fieldWidth * (cal.getTimeInMillis() - minDate.getTime()) / diffDate);
                int y = getHeight() - BOTTOM_AXIS_OFFSET ;
                g.setColor(Color.cyan);
                BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[]{5}, 0);
                ((Graphics2D)g).setStroke(stroke);
                g.drawLine(x, y+2, x, TOP_AXIS_OFFSET);
                String val = hourFormat.format(cal.getTime());

                // Shifts the label left by half its measured width so that it is centred on the
                // gridline.
                x = (int)(x-g.getFontMetrics().getStringBounds(val,g).getWidth()/2.0);
                g.setColor(Color.white);
                g.drawString(val, x, y +g.getFontMetrics().getHeight()+2);
                cal.add(Calendar.HOUR_OF_DAY,1);
            }

            // The window start is labelled at the left panel edge and the window end right-aligned
            // at the right edge, one row below the axis.
            String val = hourMinuteFormat.format(minDate);
            int x = 0;
            int y = getHeight() - BOTTOM_AXIS_OFFSET + g.getFontMetrics().getHeight()+2;
            g.setColor(Color.white);
            g.drawString(val, x, y);
            val = hourMinuteFormat.format(maxDate);
            x = (int) (getWidth()-g.getFontMetrics().getStringBounds(val,g).getWidth());
            g.setColor(Color.white);
            g.drawString(val, x, y);

            ((Graphics2D)g).setStroke(new BasicStroke(1));
            g.setColor(Color.cyan);
            g.drawLine(LEFT_AXIS_OFFSET, TOP_AXIS_OFFSET, LEFT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // y left
            g.drawLine(getWidth()-RIGHT_AXIS_OFFSET, TOP_AXIS_OFFSET, getWidth()-RIGHT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // y right
            g.drawLine(LEFT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET,  getWidth()-RIGHT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // x bottom
            // The top line closes the frame along the ON side of the plot.
            g.drawLine(LEFT_AXIS_OFFSET, TOP_AXIS_OFFSET,  getWidth()-RIGHT_AXIS_OFFSET, TOP_AXIS_OFFSET); // x top

            // Every sample gets a dot, including those with a null value, which sit on the OFF
            // level.
            for(HistoryValue aData : data)
            {
                float v1 = aData.getValue() == null ? 0 : (aData.getValue()< 1?0:100);
                long d1 = aData.getDate().getTime();
                int x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                int y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                if (Math.abs(diffDate) > 0.0001) {
                    x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d1 - minDate.getTime()) / diffDate);
                }
                if (Math.abs(diff) > 0.0001)
                    y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v1 - minValue) / diff);
                // State 0 or 5 gives a green dot and any other state a red one, whatever the
                // ON/OFF value.
                if(aData.getState()==0 || aData.getState()==5) g.setColor(Color.green);
                else g.setColor(Color.red);
                g.fillArc(x1-2,y1-2,4,4,0,360);
            }
        }
        else
        {
            g.setColor(Color.white);
            // Setting the baseline at the font ascent keeps the text inside the top-left corner.
            g.drawString("No Data",0,g.getFontMetrics().getAscent());
        }
    }
}
