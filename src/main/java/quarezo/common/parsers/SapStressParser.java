/*
 * Keeps a list of stress-test entries, each a url, thread count, max delay and warm-up time, and
 * turns that list to and from one string in which fields are joined by "::". The string
 * constructor replaces the list through parseEntries, which reads the split parts in groups of
 * four. getDataString writes each entry's toString followed by "::". String.split drops the
 * trailing empty part, so that output parses back as long as no url is empty or contains "::".
 */
package quarezo.common.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SapStressParser {

  /**
   * Raw list that only ever holds SapStressEntry objects, which find and get cast back.
   */
  private List data = new ArrayList();

  public SapStressParser() {
  }

  public SapStressParser(String dataString) {
    this.data = parseEntries(dataString);
  }

  public void clear() {
    this.data.clear();
  }

  public void add(String url, int threadCnt, int maxDelay, int warmUpTime) {
    this.data.add(new SapStressEntry(url, threadCnt, maxDelay, warmUpTime));
  }

  /**
   * Linear scan where the first match wins when urls repeat; returns null when none match.
   */
  public SapStressEntry find(String url) {
    Iterator it = this.data.iterator();
    while (it.hasNext()) {
      Object item = it.next();
      if (((SapStressEntry) item).getUrl().equals(url)) {
        return (SapStressEntry) item;
      }
    }
    return null;
  }

  public int size() {
    return this.data.size();
  }

  public SapStressEntry get(int i) {
    // An out-of-range index gives null instead of throwing.
    if (i < 0 || i >= this.data.size()) {
      return null;
    }
    return (SapStressEntry) this.data.get(i);
  }

  /**
   * One entry ("a", 2, 5, 10) gives "a::2::5::10::".
   */
  public String getDataString() {
    String result = "";
    for (int i = 0; i < this.data.size(); i++) {
      result += this.data.get(i) + SapStressEntry.SEPARATOR;
    }

    return result;
  }

  /**
   * Builds a new list and leaves data untouched; null input gives an empty list.
   */
  public List parseEntries(String dataString) {
    ArrayList list = new ArrayList();
    if (dataString == null) {
      return list;
    }

    String[] strings = dataString.split(SapStressEntry.SEPARATOR);
    // A part count that is not a multiple of four rejects the whole string, e.g. "a::2::5" gives
    // three parts and an empty list.
    if (strings.length % 4 != 0) {
      return list;
    }

    if (strings.length < 2) {
      return list;
    }

    for (int i = 0; i < strings.length; i += 4) {
      // A group with a non-integer number is skipped while the other groups are kept.
      try {
        String url = strings[i];
        int threadCnt = Integer.parseInt(strings[i + 1]);
        int maxDelay = Integer.parseInt(strings[i + 2]);
        int warmUpTime = Integer.parseInt(strings[i + 3]);
        list.add(new SapStressEntry(url, threadCnt, maxDelay, warmUpTime));
      } catch (Exception e) {
      }
    }

    return list;
  }

  /**
   * Inner class, so each entry needs an enclosing parser instance.
   */
  public class SapStressEntry {

    private String url = "";
    private int threadCnt = 0;
    private int maxDelay = 0;
    private int warmUpTime = 0;
    public static final String SEPARATOR = "::";

    public SapStressEntry(String url, int threadCnt, int maxDelay, int warmUpTime) {
      this.url = url;
      this.threadCnt = threadCnt;
      this.maxDelay = maxDelay;
      this.warmUpTime = warmUpTime;
    }

    /**
     * @return the warmUpTime
     */
    public int getWarmUpTime() {
      return warmUpTime;
    }

    /**
     * @param warmUpTime the warmUpTime to set
     */
    public void setWarmUpTime(int warmUpTime) {
      this.warmUpTime = warmUpTime;
    }

    @Override
    public String toString() {
      // No trailing separator here; getDataString appends it.
      return url + SEPARATOR + threadCnt + SEPARATOR + maxDelay + SEPARATOR + warmUpTime;
    }

    /**
     * @return the url
     */
    public String getUrl() {
      return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
      this.url = url;
    }

    /**
     * @return the threadCnt
     */
    public int getThreadCnt() {
      return threadCnt;
    }

    /**
     * @param threadCnt the threadCnt to set
     */
    public void setThreadCnt(int threadCnt) {
      this.threadCnt = threadCnt;
    }

    /**
     * @return the maxDelay
     */
    public int getMaxDelay() {
      return maxDelay;
    }

    /**
     * @param maxDelay the maxDelay to set
     */
    public void setMaxDelay(int maxDelay) {
      this.maxDelay = maxDelay;
    }
  }
}
