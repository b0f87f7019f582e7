/*
 * Keeps an ordered list of free-space entries, one per disk, and converts it to and from a
 * '#'-separated string. Each entry's toString writes six fields: disk, total, free, monitoring
 * flag, percent flag, and the two thresholds joined by ';'. getDataString appends a '#' after each
 * entry, and parseEntries reads the string back in groups of six. Index-based access and removal
 * ignore out-of-range indexes instead of throwing.
 */
package quarezo.common.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SapFreeSpaceParser {

    // entries: disk, total, free, monitoring, percent, threshold1, threshold2
    private List data = new ArrayList();

    /**
     * This is an inner, non-static class, so entries are created through a parser instance, as add
     * and parseEntries do.
     */
    public class SapFreeSpaceEntry {

        public static final String SEPARATOR = "#";
        private String disk = "";
        private int total = 0;
        private int free = 0;
        private boolean monitoring = false;
        private boolean percent = false;
        private int threshold1, threshold2;

        public SapFreeSpaceEntry(String disk, int total, int free, boolean monitoring, boolean percent, int threshold1, int threshold2) {
            this.disk = disk;
            this.total = total;
            this.free = free;
            this.monitoring = monitoring;
            this.percent = percent;
            this.threshold1 = threshold1;
            this.threshold2 = threshold2;
        }

        //methods
        @Override
        public String toString() {
            // For example, disk "C" with 100 total, 40 free, monitoring on, percent off and
            // thresholds 10 and 5 gives C#100#40#1#0#10;5.
            return "" + disk + SEPARATOR + total + SEPARATOR + free + SEPARATOR + ((monitoring) ? "1" : "0") + SEPARATOR + ((percent) ? "1" : "0") + SEPARATOR + threshold1 + ';' + threshold2;
        }

        public String getDisk() {
            return disk;
        }

        public void setDisk(String disk) {
            this.disk = disk;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public boolean isMonitoring() {
            return monitoring;
        }

        public void setMonitoring(boolean monitoring) {
            this.monitoring = monitoring;
        }

        public boolean isPercent() {
            return percent;
        }

        public void setPercent(boolean percent) {
            this.percent = percent;
        }

        public int getThreshold1() {
            return threshold1;
        }

        public void setThreshold1(int threshold1) {
            this.threshold1 = threshold1;
        }

        public int getThreshold2() {
            return threshold2;
        }

        public void setThreshold2(int threshold2) {
            this.threshold2 = threshold2;
        }

    }

    //methods
    public SapFreeSpaceParser() {
    }

    public SapFreeSpaceParser(String str) {
        data = parseEntries(str);
    }

    public void remove(int index) {
        if ((index < 0) || (index >= data.size())) {
            return;
        }
        data.remove(index);
    }

    public void add(String disk, int total, int free, boolean monitoring, boolean percent, int threshold1, int threshold2) {
        data.add(new SapFreeSpaceEntry(disk, total, free, monitoring, percent, threshold1, threshold2));
    }

    /**
     * A linear search that returns the first entry with an equal disk name, or null when none
     * matches.
     */
    public SapFreeSpaceEntry find(String disk) {
        for (Iterator it = data.iterator(); it.hasNext();) {
            Object aData = it.next();
            if (((SapFreeSpaceEntry) aData).getDisk().equals(disk)) {
                return (SapFreeSpaceEntry) aData;
            }

        }
        return null;
    }

    public int size() {
        return data.size();
    }

    public SapFreeSpaceEntry get(int i) {
        if ((i < 0) || (i >= data.size())) {
            return null;
        }
        return (SapFreeSpaceEntry) data.get(i);
    }

    /**
     * The '#' left after the last entry does no harm when parsing, because split drops trailing
     * empty strings.
     */
    public String getDataString() {
        String result = "";
        for (Iterator it = data.iterator(); it.hasNext();) {
            Object aData = it.next();
            result += aData + SapFreeSpaceEntry.SEPARATOR;
        }
        return result;
    }

    /**
     * Returns an empty list for null input or for a field count that is not a multiple of six, so
     * a single missing field discards every entry. A parse error partway through keeps the entries
     * read before it.
     */
    public List parseEntries(String str) {
        ArrayList list = new ArrayList();
        if (str == null) {
            return list;
        }
        try {
            String[] strings = str.split(SapFreeSpaceEntry.SEPARATOR);
            if ((strings.length % 6) != 0) {
                return list;
            }
            // Once the modulo check has passed, this only rejects zero fields, as for the input
            // "#", which split turns into an empty array.
            if (strings.length < 2) {
                return list;
            }
            for (int i = 0; i < strings.length; i = i + 6) {
                String disk = strings[i];
                int total = Integer.parseInt(strings[i + 1]);
                int free = Integer.parseInt(strings[i + 2]);
                boolean monitoring = strings[i + 3].equals("1");
                boolean percent = strings[i + 4].equals("1");
                // A missing second threshold stays 0, so "10" gives thresholds 10 and 0.
                String[] thresholds = strings[i + 5].split(";");
                int threshold1 = 0, threshold2 = 0;
                if (thresholds.length > 0) {
                    threshold1 = Integer.parseInt(thresholds[0]);
                }
                if (thresholds.length > 1) {
                    threshold2 = Integer.parseInt(thresholds[1]);
                }
                // When both thresholds are zero, monitoring is forced off whatever the stored flag
                // says.
                if ((threshold1 == 0) && (threshold2 == 0)) {
                    monitoring = false;
                }
                list.add(new SapFreeSpaceEntry(disk, total, free, monitoring, percent, threshold1, threshold2));
            }
        } catch (Exception e) {
        }
        return list;
    }

}
