/*
 * Draws a time-series line chart of HistoryValue samples on a black panel, with value gridlines,
 * time gridlines and colouring by each sample's state code. setData must be called before
 * painting: it stores the list and derives the value range and the time window. paint uses these
 * to map every sample into the plot area inside the four axis offsets. paint draws, in order, the
 * connecting segments and hatched bands, the value ticks, the time gridlines with labels, the
 * corner date and time labels, the axes, and finally a dot for each sample that has a value.
 */
package quarezo.util.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import quarezo.common.entities.HistoryValue;

public class GraphCanvas extends JPanel {
    /**
     * Pixel margins between the panel edges and the plot area; the left and bottom margins hold
     * the value and time labels.
     */
    private static int LEFT_AXIS_OFFSET = 40;
    private static int BOTTOM_AXIS_OFFSET = 30;
    private static int RIGHT_AXIS_OFFSET = 30;
    private static int TOP_AXIS_OFFSET = 10;
    /**
     * The value axis gets this many labels and dashed lines, spaced evenly from minValue to
     * maxValue.
     */
    private static int VERTICAL_TICKS_COUNT = 5;
    private static int HORIZONTAL_TICKS_COUNT = 12;

    private List<HistoryValue> data = null;
    private Font font = new Font("Arial", Font.BOLD, 10);
    /**
     * Value range and time window derived by setData; paint maps values linearly between minValue
     * and maxValue and times between minDate and maxDate.
     */
    private Float minValue;
    private Float maxValue;
    private Date minDate;
    private Date maxDate;
    private SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd.MM");
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    /**
     * Hatch patterns made of 10-pixel black tiles with a diagonal line, tiled across the plot
     * height to mark spans with a missing value (red) or spans whose later sample has a state of 4
     * or more (gray).
     */
    private TexturePaint textureRed;
    private TexturePaint textureGray;
    /**
     * Suffix appended to every value-axis label, for example 25ms.
     */
    private String verticalUnits = "ms";

    public String getVerticalUnits() {
        return verticalUnits;
    }

    public void setVerticalUnits(String verticalUnits) {
        this.verticalUnits = verticalUnits;
    }

    /**
     * Stores data and recomputes the ranges; data must not be null, because it is iterated
     * directly. A non-null forced value bound replaces the computed one but is still rounded to a
     * multiple of 25 below. Forced dates override the window only at the very end, after the
     * fallbacks have run.
     */
    public void setData(List<HistoryValue> data, Float forceMinValue, Float forceMaxValue, Date forceMinDate, Date forceMaxDate) {
        this.data = data;
        minValue = forceMinValue;
        maxValue = forceMaxValue;
        minDate = null;
        maxDate = null;
        // Null values are ignored for the value range, but every sample's date counts toward the
        // time span.
        for(HistoryValue aData : data)
        {
            if(forceMinValue==null)                
                if (aData.getValue() != null && (minValue == null || minValue.compareTo(aData.getValue()) > 0))
                    minValue = aData.getValue();
            if(forceMaxValue==null)
                if (aData.getValue() != null && (maxValue == null || maxValue.compareTo(aData.getValue()) < 0))
                    maxValue = aData.getValue();
            if (minDate == null || minDate.compareTo(aData.getDate()) > 0)
                minDate = aData.getDate();
            if (maxDate == null || maxDate.compareTo(aData.getDate()) < 0)
                maxDate = aData.getDate();
        }
        // With no non-null values, or an empty list, the range starts as 0..0 and is widened
        // below.
        if(minValue==null || maxValue==null)
        {
            minValue = 0f;
            maxValue = 0f;
        }
        // A flat range is widened so that paint never divides by zero. For example, all values 5
        // gives 4..6, which the rounding turns into 0..25. All values 0.5 gives 0.5..1.5, because
        // the lower bound is only lowered when it is above 1.
        if(Math.abs(minValue-maxValue) < 0.01)
        {
            maxValue +=1f;
            if (minValue>1)
                minValue -=1f;
        }
        // round the value range outwards to multiples of 25
        if(maxValue<100.01 && maxValue>99.99)
            maxValue = 101f;
        else
            maxValue = (((int)(maxValue/25)) + (maxValue>0?1:0))*25f;
        // Worked examples: a maximum of 37 becomes (1+1)*25 = 50, a maximum of 50 becomes 75, and
        // exactly 100 becomes 101. A minimum of 37 becomes 25, and a minimum of -10 becomes
        // (0-1)*25 = -25.
        minValue = ((int)(minValue/25) + (minValue>-0.0001?0:-1))*25f;
        // With no samples the window falls back to the last 30 minutes; with all samples at one
        // timestamp it starts 30 minutes before that timestamp.
        if(minDate==null || maxDate.equals(minDate))
        {
            Calendar cal = Calendar.getInstance();
            if (minDate!=null) cal.setTime(minDate);
            cal.add(Calendar.MINUTE, -30);
            minDate = cal.getTime();
        }
        // The right edge is the current time rather than the latest sample date, so the graph runs
        // up to now unless forceMaxDate is given.
        maxDate = new Date();
        if(forceMaxDate!=null)
            maxDate = forceMaxDate;
        if(forceMinDate!=null)
            minDate = forceMinDate;
    }

    /**
     * Builds the two hatch textures used by paint; the white background never shows, because paint
     * fills the whole panel black.
     */
    public GraphCanvas() {
        setBackground(Color.WHITE);
        BufferedImage bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bufferedImage.createGraphics();

        g2.setColor(Color.black);
        g2.fillRect(0, 0, 10, 10);
        g2.setColor(Color.red);
        g2.drawLine(0, 0, 10, 10);
        textureRed = new TexturePaint(bufferedImage, new Rectangle2D.Double(0, 0, 10, 10));

        bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        g2 = bufferedImage.createGraphics();

        g2.setColor(Color.black);
        g2.fillRect(0, 0, 10, 10);
        g2.setColor(Color.gray);
        g2.drawLine(0, 0, 10, 10);
        textureGray = new TexturePaint(bufferedImage, new Rectangle2D.Double(0, 0, 10, 10));
    }

    @Override
    public void paint(Graphics g) {
        // The black fill that follows covers everything super.paint drew.
        super.paint(g);
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // An empty or unset list skips all chart drawing and shows only the No Data text at the
        // end.
        if (data != null && data.size() != 0) {
            int fieldWidth = getWidth() - LEFT_AXIS_OFFSET - RIGHT_AXIS_OFFSET;
            int fieldHeight = getHeight() - TOP_AXIS_OFFSET - BOTTOM_AXIS_OFFSET;
            float diff = (maxValue - minValue);
            long diffDate = (maxDate.getTime() - minDate.getTime());
            Calendar cal = Calendar.getInstance();
            g.setColor(Color.GREEN);
            // Walks consecutive pairs, so a single sample draws no segment and only gets its dot
            // later. x is linear in time over the window and y is linear in value over the range.
            // For example, with fieldHeight 200 and range 0..100, a value of 25 lands 50 pixels
            // above the bottom axis.
            for (int i = 0; i < data.size() - 1; i++) {
                // A null value is placed at minValue, the bottom axis; only its x position
                // matters, for the hatch band.
                float v1 = data.get(i).getValue() == null ? minValue : data.get(i).getValue();
                float v2 = data.get(i + 1).getValue() == null ? minValue : data.get(i + 1).getValue();
                long d1 = data.get(i).getDate().getTime();
                long d2 = data.get(i + 1).getDate().getTime();
                // Starts at the centre of the plot area and stays there when the time span or the
                // value range is zero.
                int x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                int x2 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                int y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                int y2 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                if (Math.abs(diffDate) > 0.0001) {
                    x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d1 - minDate.getTime()) / diffDate);
                    x2 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d2 - minDate.getTime()) / diffDate);
                }
                if (Math.abs(diff) > 0.0001) {
                    y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v1 - minValue) / diff);
                    y2 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v2 - minValue) / diff);
                }
                // A line is drawn only when both ends have values and states below 4. Its colour
                // blends along the segment from one end's colour to the other's: green for state
                // 0, red for any other state below 4.
                if (data.get(i).getValue() != null && data.get(i + 1).getValue() != null && data.get(i).getState() < 4 && data.get(i + 1).getState() < 4) {
                    ((Graphics2D) g).setPaint(null);
                    Color c1 = data.get(i).getState() == 0 ? Color.green : Color.red;
                    Color c2 = data.get(i + 1).getState() == 0 ? Color.green : Color.red;
                    BasicStroke stroke = new BasicStroke(2f);
                    ((Graphics2D) g).setStroke(stroke);
                    GradientPaint fgPaint = new GradientPaint(x1, y1, c1, x2, y2, c2);
                    ((Graphics2D) g).setPaint(fgPaint);
                    g.drawLine(x1, y1, x2, y2);
                }
                // Bands cover the full plot height from x1 to x2 and are chosen by the later
                // sample. The band is gray hatch when that sample's state is 4 or more; otherwise
                // it is red hatch when either sample of the pair lacks a value.
                if (data.get(i + 1).getState() >= 4) {
                    ((Graphics2D) g).setPaint(textureGray);
                    g.fillRect(x1, TOP_AXIS_OFFSET, x2 - x1, fieldHeight);
                } else {
                    if (data.get(i + 1).getValue() == null || (data.get(i).getValue() == null && data.get(i + 1).getValue() != null)) {
                        ((Graphics2D) g).setPaint(textureRed);
                        g.fillRect(x1, TOP_AXIS_OFFSET, x2 - x1, fieldHeight);
                    }
                }
            }
            // Labels split the range evenly: with range 0..100 the step is 25 and the labels read
            // 0, 25, 50, 75 and 100 plus the units. Labels are truncated to int, so a range of
            // 0..25 shows 0, 6, 12, 18 and 25.
            float stepValue = (maxValue - minValue) / (VERTICAL_TICKS_COUNT - 1);
            float stepY = ((float) fieldHeight) / (VERTICAL_TICKS_COUNT - 1);
            if (minValue != null) {
                for (int i = 0; i < VERTICAL_TICKS_COUNT; i++) {
                    int y = (int) (getHeight() - BOTTOM_AXIS_OFFSET - stepY * i);
                    g.setColor(Color.white);
                    g.drawString(String.valueOf((int) (minValue + stepValue * i))+verticalUnits, 5, y);
                    g.setColor(Color.cyan);
                    BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[]{5}, 0);
                    ((Graphics2D) g).setStroke(stroke);
                    g.drawLine(LEFT_AXIS_OFFSET - 1, y, getWidth() - RIGHT_AXIS_OFFSET, y);
                }
            }
            else
            {
                g.drawLine(LEFT_AXIS_OFFSET-2, TOP_AXIS_OFFSET+(int)(fieldHeight*0.5),LEFT_AXIS_OFFSET, TOP_AXIS_OFFSET+(int)(fieldHeight*0.5));
            }

            // The first time gridline is the first whole hour after minDate, for example 14:37:12
            // gives 15:00; milliseconds are left unchanged.
            cal.setTime(minDate);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, 1);

            // Later gridlines are spaced by time, about one per 50 pixels of panel width, and not
            // by whole hours. For example, width 500 and a 30-minute window give 1,800,000 / 10 =
            // 180,000 ms, a line every 3 minutes after the first hour mark. Math.max keeps the
            // divisor at 1 or more for panels narrower than 50 pixels.
            long step = (maxDate.getTime() - minDate.getTime()) / Math.max(1, getWidth() / 50);
            // Windows longer than 48 hours add a day.month row under the axis and push the time
            // labels one row lower.
            boolean writeDays = (maxDate.getTime() - minDate.getTime()) > 48.0 * 60 * 60 * 1000;


            while (cal.getTimeInMillis() < maxDate.getTime()) {
                int x = (int) (LEFT_AXIS_OFFSET + fieldWidth * (cal.getTimeInMillis() - minDate.getTime()) / diffDate);
                int y = getHeight() - BOTTOM_AXIS_OFFSET;
                g.setColor(Color.cyan);
                BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.0f, new float[]{5}, 0);
                ((Graphics2D) g).setStroke(stroke);
                g.drawLine(x, y + 2, x, TOP_AXIS_OFFSET);
                String val;
                // Steps under one hour show hour and minute; longer steps show only the hour.
                if (step < 3600.0 * 1000) {
                    val = hourMinuteFormat.format(cal.getTime());
                }
                else
                {
                    val = hourFormat.format(cal.getTime());
                }
                g.setColor(Color.white);
                // Centres the label on its gridline by subtracting half its measured width.
                g.drawString(val, x - (int) (g.getFontMetrics().getStringBounds(val, g).getWidth() / 2.0), y + g.getFontMetrics().getHeight() + 2+(writeDays?g.getFontMetrics().getHeight():0));
                if (writeDays) {
                    val =dayMonthFormat.format(cal.getTime());
                    g.drawString(val, x - (int) (g.getFontMetrics().getStringBounds(val, g).getWidth() / 2.0), y + g.getFontMetrics().getHeight() + 2);
                }
                cal.setTimeInMillis(cal.getTimeInMillis() + step);
            }
            String val = "";
            int x = 0;
            // The window start is labelled at the left panel edge and the window end right-aligned
            // at the right edge, on the same rows as the gridline labels.
            int y = getHeight() - BOTTOM_AXIS_OFFSET + g.getFontMetrics().getHeight() + 2;
            g.setColor(Color.white);
            if (writeDays) {
                val = dayMonthFormat.format(minDate);
                g.drawString(val, x, y);
                val = dayMonthFormat.format(maxDate);
                g.drawString(val, (int) (getWidth() - g.getFontMetrics().getStringBounds(val, g).getWidth()), y);
                y += g.getFontMetrics().getHeight();
            }
            val = hourMinuteFormat.format(minDate);
            g.drawString(val, x, y);
            val = hourMinuteFormat.format(maxDate);
            g.drawString(val, (int) (getWidth() - g.getFontMetrics().getStringBounds(val, g).getWidth()), y);
            ((Graphics2D) g).setStroke(new BasicStroke(1));
            g.setColor(Color.cyan);
            g.drawLine(LEFT_AXIS_OFFSET, TOP_AXIS_OFFSET, LEFT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // y left
            g.drawLine(getWidth() - RIGHT_AXIS_OFFSET, TOP_AXIS_OFFSET, getWidth() - RIGHT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // y right
            g.drawLine(LEFT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET, getWidth() - RIGHT_AXIS_OFFSET, getHeight() - BOTTOM_AXIS_OFFSET); // x bottom
            // Dots are drawn last so they sit on top of the lines, bands and axes; samples without
            // a value get no dot.
            for (HistoryValue aData : data) {
                if (aData.getValue() != null) {
                    float v1 = aData.getValue() == null ? minValue : aData.getValue();
                    long d1 = aData.getDate().getTime();
                    int x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * 0.5);
                    int y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * 0.5);
                    if (Math.abs(diffDate) > 0.0001) {
                        x1 = (int) (LEFT_AXIS_OFFSET + fieldWidth * (d1 - minDate.getTime()) / diffDate);
                    }
                    if (Math.abs(diff) > 0.0001)
                        y1 = (int) (getHeight() - BOTTOM_AXIS_OFFSET - fieldHeight * (v1 - minValue) / diff);
                    if (aData.getValue() != null) {
                        // Unlike the segment colouring, state 5 also counts as green here.
                        if (aData.getState() == 0 || aData.getState() == 5) g.setColor(Color.green);
                        else g.setColor(Color.red);
                        g.fillArc(x1 - 2, y1 - 2, 4, 4, 0, 360);
                    }
                }
            }
        } else {
            // Setting the baseline at the font ascent keeps the text inside the top-left corner.
            g.setColor(Color.white);
            g.drawString("No Data", 0, g.getFontMetrics().getAscent());
        }
    }
}
