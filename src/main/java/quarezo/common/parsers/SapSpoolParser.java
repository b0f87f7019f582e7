/*
 * Stores nothing: parseData ignores its input and getDataString returns an empty string, so both
 * constructors give equivalent objects.
 */
package quarezo.common.parsers;

public class SapSpoolParser {

    public static final String SEPARATOR = ":::";

    //methods
    public SapSpoolParser() {
    }

    public SapSpoolParser(String str) {
        parseData(str);
    }

    public String getDataString() {
        return "";
    }

    //data string parsing routines
    public void parseData(String str) {

    }

}
