/*
 * Holds hours and a maximum response time, default 1 and 100, stored as "hours#maxResponseTime".
 */
package quarezo.common.parsers;

public class SapWorkloadParser {

  private int hours;
  private int maxResponseTime;
  public static final String SEPARATOR = "#";

  public int getHours() {
    return hours;
  }

  public void setHours(int hours) {
    this.hours = hours;
  }

  public int getMaxResponseTime() {
    return maxResponseTime;
  }

  public void setMaxResponseTime(int maxResponseTime) {
    this.maxResponseTime = maxResponseTime;
  }

  public SapWorkloadParser() {
    this.hours = 1;
    this.maxResponseTime = 100;
  }

  /**
   * Fields keep the defaults 1 and 100 when parsing fails.
   */
  public SapWorkloadParser(String dataString) {
    // Runs first so the defaults are in place before parsing.
    this();
    parseData(dataString);
  }

  public void set(int hours, int maxResponseTime) {
    this.hours = hours;
    this.maxResponseTime = maxResponseTime;
  }

  /**
   * The defaults give "1#100".
   */
  public String getDataString() {
    return hours + SEPARATOR + maxResponseTime;
  }

  /**
   * Needs exactly two parts: "2#150" sets hours 2 and maxResponseTime 150. A bad number leaves
   * both unchanged.
   */
  public void parseData(String dataString) {
    // A null string throws NullPointerException, which the constructor passes on.
    String[] parts = dataString.split(SEPARATOR);
    if (parts.length == 2) {
      try {
        // Kept in a local and assigned last, so a failure in either number changes neither field.
        int h = Integer.parseInt(parts[0]);
        maxResponseTime = Integer.parseInt(parts[1]);
        hours = h;
      } catch (Exception e) {
      }
    }
  }
}
