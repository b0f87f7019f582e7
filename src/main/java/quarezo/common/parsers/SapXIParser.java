/*
 * Holds only the ":::" separator; parsing does nothing and getDataString always returns an empty
 * string.
 */
package quarezo.common.parsers;

public class SapXIParser {

  public static final String SEPARATOR = ":::";

  public SapXIParser() {
  }

  public SapXIParser(String dataString) {
    parseData(dataString);
  }

  public String getDataString() {
    return "";
  }

  public void parseData(String dataString) {
  }
}
