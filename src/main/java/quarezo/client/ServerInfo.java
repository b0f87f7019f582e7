/*
 * Describes one server landscape entry: title, host, port, per-unit-type page flags, LED view,
 * password, a visible group count and a main-window flag. getData turns it into a '#'-separated
 * string and the (int, String) constructor parses such a string back, which lets AppSettings store
 * each entry as one line of splandscape.ini. The id is not part of the string; AppSettings assigns
 * it when loading or adding entries.
 */
package quarezo.client;

public class ServerInfo {
    private int id;
    /**
     * Passed to String.split as a regular expression; "#" has no special meaning there.
     */
    private static String SEPARATOR = "#";

    private String title;
    private String ip;
    private String port;
    /**
     * Every page flag defaults to true, so flags absent from a short string leave those pages
     * visible.
     */
    private boolean showSap = true;
    private boolean showError = true;
    private boolean showSNMP = true;
    private boolean showFTP = true;
    private boolean showLog = true;
    private boolean showPing = true;
    private boolean showCCMS = true;
    private boolean showOSIS = true;
    private boolean showHTTP = true;
    private boolean ledView = false;
    private boolean showLandscapeInMain = false;
    private int visibleGroups=0;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShowLandscapeInMain() {
        return showLandscapeInMain;
    }

    public void setShowLandscapeInMain(boolean showLandscapeInMain) {
        this.showLandscapeInMain = showLandscapeInMain;
    }

    public int getVisibleGroups() {
        return visibleGroups;
    }

    public void setVisibleGroups(int visibleGroups) {
        this.visibleGroups = visibleGroups;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ServerInfo() {
    }

    /**
     * Fields beyond the array's length keep their defaults, e.g. "Main#srv1#8080" sets only title,
     * host and port. String.split drops trailing empty fields, so those also count as absent.
     */
    public ServerInfo(int id, String info) {
        this.id = id;
        String[] strings = info.split(SEPARATOR);
        if (strings.length > 0) {
            title = strings[0];
        }
        if (strings.length > 1) {
            ip = strings[1];
        }
        if (strings.length > 2) {
            port = strings[2];
        }
        // Fields 3 and 4 are not read. Field 5 is a digit string read by position: sap, ftp, ping,
        // log, snmp, error, ccms, osis, http. Any character other than '1' means false, e.g. "110"
        // hides only ping and leaves the rest true.
        if (strings.length > 5) {
            String show = strings[5].trim();
            if (show.length() > 0) {
                showSap = show.charAt(0) == '1';
            }
            if (show.length() > 1) {
                showFTP = show.charAt(1) == '1';
            }
            if (show.length() > 2) {
                showPing = show.charAt(2) == '1';
            }
            if (show.length() > 3) {
                showLog = show.charAt(3) == '1';
            }
            if (show.length() > 4) {
                showSNMP = show.charAt(4) == '1';
            }
            if (show.length() > 5) {
                showError = show.charAt(5) == '1';
            }
            if (show.length() > 6) {
                showCCMS = show.charAt(6) == '1';
            }
            if (show.length() > 7) {
                showOSIS = show.charAt(7) == '1';
            }
            if (show.length() > 8) {
                showHTTP = show.charAt(8) == '1';
            }
        }
        if (strings.length > 6) {
            // Only exactly "1" enables the LED view.
            ledView = "1".equals(strings[6]);
        }
        if(strings.length>7){
            // An empty middle field gives "" rather than null; getData writes a null password as
            // "", so null comes back as "".
            password= strings[7];
        }
        if(strings.length>8){
            // A non-numeric value is ignored and leaves the count at 0.
            try{
                visibleGroups=Integer.parseInt(strings[8]);
            } catch (Exception e){
            }
        }
        if(strings.length>9){
            showLandscapeInMain="1".equals(strings[9]);
        }
    }

    /**
     * 8080 when the port is null or not a number.
     */
    public int getPortInt() {
        try {
            return Integer.parseInt(port);
        } catch (Exception e) {
            return 8080;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Writes the fields in the order the constructor reads them: title, host, port, a fixed "5",
     * an empty field, nine flag digits, LED, password, visible groups and the main-window flag. A
     * null title or host is concatenated as the text "null" and reads back as that text. A value
     * containing '#' would split into extra fields on reading, so no value may contain it.
     */
    public String getData() {
        return title + SEPARATOR + ip + SEPARATOR + port + SEPARATOR + "5" + SEPARATOR + "" + SEPARATOR + ((showSap) ? "1" : "0") + ((showFTP) ? "1" : "0") + ((showPing) ? "1" : "0") +
                ((showLog) ? "1" : "0") + ((showSNMP) ? "1" : "0") + ((showError) ? "1" : "0") + ((showCCMS) ? "1" : "0") + ((showOSIS) ? "1" : "0") + ((showHTTP) ? "1" : "0") +
                SEPARATOR + ((ledView) ? "1" : "0") + SEPARATOR + ((password==null)?"":password) + SEPARATOR + visibleGroups+SEPARATOR + ((showLandscapeInMain) ? "1" : "0");
    }

    @Override
    public String toString() {
        // A missing or blank title falls back to ip:port for display.
        if (title == null || title.trim().length() == 0) {
            return ip + ":" + port;
        } else return title;
    }

    public boolean isShowSap() {
        return showSap;
    }

    public void setShowSap(boolean showSap) {
        this.showSap = showSap;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowCCMS(boolean showCCMS) {
        this.showCCMS = showCCMS;
    }

    public boolean isShowCCMS() {
        return showCCMS;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public boolean isShowSNMP() {
        return showSNMP;
    }

    public void setShowSNMP(boolean showSNMP) {
        this.showSNMP = showSNMP;
    }

    public boolean isShowFTP() {
        return showFTP;
    }

    public void setShowFTP(boolean showFTP) {
        this.showFTP = showFTP;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public boolean isShowPing() {
        return showPing;
    }

    public void setShowPing(boolean showPing) {
        this.showPing = showPing;
    }

    public boolean isLedView() {
        return ledView;
    }

    public void setLedView(boolean ledView) {
        this.ledView = ledView;
    }

    public boolean isShowOSIS() {
        return showOSIS;
    }

    public void setShowOSIS(boolean showOSIS) {
        this.showOSIS = showOSIS;
    }

    public boolean isShowHTTP() {
        return showHTTP;
    }

    public void setShowHTTP(boolean showHTTP) {
        this.showHTTP = showHTTP;
    }
}
