/*
 * Reads and writes line-based text about interfaces and their errors. parseErrors turns KEY=value
 * lines into OSISError objects, and each object's type code decides both its category predicates
 * and the wording of toString. getDate rebuilds a timestamp from a year, a day of the year and a
 * time of day. OSISInterface records which protocols an interface sends and receives and which
 * error flags are set. interfacesToString and parseInterfaces convert a list of interfaces to and
 * from one semicolon-separated line each, and they agree on the position of every field they both
 * use.
 */
package quarezo.common.parsers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OSISErrorsParser {

    /**
     * Type codes are 0 system, 1 receive, 2 send, 3 process, 4 send or receive, -1 missing file,
     * -2 missing process, -3 receive protocol, -4 send protocol and -100 version. Each predicate
     * below tests exactly one code.
     */
    public static class OSISError {

        private String guid;
        private String time;
        private int type;
        private int year;
        private int day;
        private String iface;
        private String description;
        private String protocol;

        public String getIface() {
            return iface;
        }

        public void setIface(String iface) {
            this.iface = iface;
        }

        @Override
        public String toString() {
            // Missing-file and missing-process entries print only their description. Any other
            // entry prints the interface (left out for system errors), the date, the category
            // label, the protocol and the description. A type code not listed in the switch leaves
            // the label empty, and because each label already ends in a space, a second space
            // follows it.
            if (isMissingFile()) {
                return "Missing file " + description;
            }
            if (isMissingProcess()) {
                return "Missing process " + description;
            }
            String errorType = "";
            switch (type) {
                case 0:
                    errorType = "SYSTEM ";
                    break;
                case 1:
                    errorType = "RECEIVE ";
                    break;
                case 2:
                    errorType = "SEND ";
                    break;
                case 3:
                    errorType = "PROCESS ";
                    break;
                case 4:
                    errorType = "SEND OR RECEIVE ";
                    break;
            }
            return ((type != 0) ? iface : "") + " " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(getDate()) + " " + errorType + " " + protocol + " " + getDescription();
        }

        public String getGuid() {
            return guid;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getYear() {
            return year;
        }

        public int getDay() {
            return day;
        }

        public String getDescription() {
            return description;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * The time string is parsed as HH:mm:ss, and then the year and day of year are
         * overwritten, so the result joins both parts. For example, day 32 with time 14:05:00
         * gives the first day of the second month at that time in the stored year. If parsing
         * fails, for example on a null time, the exception is swallowed and the current time of
         * day is kept.
         */
        public Date getDate() {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            try {
                cal.setTime(sdf.parse(time));
            } catch (Exception e) {

            }
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.DAY_OF_YEAR, day);
            return cal.getTime();
        }

        public boolean isSend() {
            return type == 2;
        }

        public boolean isReceive() {
            return type == 1;
        }

        public boolean isSystem() {
            return type == 0;
        }

        public boolean isProcess() {
            return type == 3;
        }

        public boolean isReceiveOrSend() {
            return type == 4;
        }

        public boolean isMissingFile() {
            return type == -1;
        }

        public boolean isMissingProcess() {
            return type == -2;
        }

        public boolean isReceiveProtocol() {
            return type == -3;
        }

        public boolean isSendProtocol() {
            return type == -4;
        }

        public boolean isVersion() {
            return type == -100;
        }

        /**
         * parseErrors uses this constructor for MISSING_FILE (-1) and MISSING_PROCESS (-2) lines.
         * The guid, interface, time and protocol stay null, and the year and day stay 0.
         */
        public OSISError(String description, int type) {
            this.type = type;
            this.description = description;
        }

        /**
         * Builds a protocol marker: receive gives type -3 and anything else gives -4. The
         * description stays null.
         */
        public OSISError(String protocol, boolean receive) {
            if (receive) {
                type = -3;
            } else {
                type = -4;
            }
            this.protocol = protocol;
        }

        public OSISError(String version) {
            this.description = version;
            this.type = -100;
        }

        /**
         * The argument order matches the field order of an ERROR line, so parseErrors can pass the
         * split fields straight through.
         */
        public OSISError(String guid, String iface, int year, int day, String time, int type, String protocol, String description) {
            this.guid = guid;
            this.iface = iface;
            this.time = time;
            this.type = type;
            this.year = year;
            this.day = day;
            this.description = description;
            this.protocol = protocol;
        }
    }

    /**
     * The protocol strings start empty rather than null, so a default instance writes empty fields
     * instead of the text "null".
     */
    public static class OSISInterface implements Serializable {

        private String name;
        private String sendProtocols = "";
        private String failedSendProtocols = "";
        private String receiveProtocols = "";
        private String failedReceiveProtocols = "";
        private boolean processingErrors = false;
        private boolean sendErrors = false;
        private boolean receiveErrors = false;
        private boolean systemErrors = false;

        public String getFailedSendProtocols() {
            return failedSendProtocols;
        }

        public void setFailedSendProtocols(String failedSendProtocols) {
            this.failedSendProtocols = failedSendProtocols;
        }

        public String getFailedReceiveProtocols() {
            return failedReceiveProtocols;
        }

        public void setFailedReceiveProtocols(String failedReceiveProtocols) {
            this.failedReceiveProtocols = failedReceiveProtocols;
        }

        public boolean isProcessingErrors() {
            return processingErrors;
        }

        public void setProcessingErrors(boolean processingErrors) {
            this.processingErrors = processingErrors;
        }

        public boolean isSendErrors() {
            return sendErrors;
        }

        public void setSendErrors(boolean sendErrors) {
            this.sendErrors = sendErrors;
        }

        public boolean isReceiveErrors() {
            return receiveErrors;
        }

        public void setReceiveErrors(boolean receiveErrors) {
            this.receiveErrors = receiveErrors;
        }

        public boolean isSystemErrors() {
            return systemErrors;
        }

        public void setSystemErrors(boolean systemErrors) {
            this.systemErrors = systemErrors;
        }

        @Override
        public String toString() {
            return name;

        }

        public OSISInterface() {

        }

        public OSISInterface(String name, String sendProtocols, String receiveProtocols) {
            this.name = name;
            this.sendProtocols = sendProtocols;
            this.receiveProtocols = receiveProtocols;

        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSendProtocols() {
            return sendProtocols;
        }

        public void setSendProtocols(String sendProtocols) {
            this.sendProtocols = sendProtocols;
        }

        public String getReceiveProtocols() {
            return receiveProtocols;
        }

        public void setReceiveProtocols(String receiveProtocols) {
            this.receiveProtocols = receiveProtocols;
        }

    }

    /**
     * Each line is split on '=', and only the MISSING_FILE, MISSING_PROCESS and ERROR keys produce
     * entries; every other line is ignored. Nothing is caught here, so a null input, a known key
     * with no '=', or a non-numeric number field throws and no list is returned.
     */
    public static List<OSISError> parseErrors(String errors) throws Exception {
        List<OSISError> result = new ArrayList();
        for (String s : errors.split("[\n]")) {
            String[] keyval = s.split("[=]");
            if ("MISSING_FILE".equals(keyval[0])) {
                result.add(new OSISError(keyval[1], -1));
            } else if ("MISSING_PROCESS".equals(keyval[0])) {
                result.add(new OSISError(keyval[1], -2));
            } else if ("ERROR".equals(keyval[0])) {
                // ERROR values are guid;interface;year;day;time;type;protocol;description. The
                // limit of 8 keeps later semicolons inside the description, so "a;b;1;2;t;3;p;x;y"
                // yields the description "x;y".
                String[] data = keyval[1].split("[;]", 8);
                result.add(new OSISError(data[0], data[1], Integer.parseInt(data[2]), Integer.parseInt(data[3]), data[4], Integer.parseInt(data[5]), data[6], data[7]));
            }
        }
        return result;
    }

    /**
     * Each interface becomes one line of eleven semicolon-terminated fields: name, send and
     * receive protocols, four error flags as 1 or 0, two fields that are always 0, and then the
     * failed send and receive protocols. Null protocol strings are written as empty fields.
     */
    public static String interfacesToString(List<OSISInterface> ifaces) {
        StringBuilder sb = new StringBuilder();
        for (OSISInterface iface : ifaces) {
            sb.append(iface.getName()).append(";").append(iface.getSendProtocols() == null ? "" : iface.getSendProtocols()).append(";").append(iface.getReceiveProtocols() == null ? "" : iface.getReceiveProtocols()).append(";").
                    append(iface.isSendErrors() ? "1;" : "0;").
                    append(iface.isReceiveErrors() ? "1;" : "0;").
                    append(iface.isProcessingErrors() ? "1;" : "0;").
                    append(iface.isSystemErrors() ? "1;" : "0;").append("0;").append("0;").append(iface.getFailedSendProtocols() == null ? "" : iface.getFailedSendProtocols()).append(";").
                    append(iface.getFailedReceiveProtocols() == null ? "" : iface.getFailedReceiveProtocols()).append(";").append("\n");
        }
        return sb.toString();
    }

    /**
     * Reads the layout that interfacesToString writes, by position, and skips fields 7 and 8.
     * Because split drops trailing empty strings, a line whose last fields are empty comes out
     * shorter, and the length checks leave those properties at their defaults.
     */
    public static List<OSISInterface> parseInterfaces(String interfaces) throws Exception {
        List<OSISInterface> result = new ArrayList<OSISInterface>();
        for (String s : interfaces.split("[\n]")) {
            // Blank lines are skipped. The trim is used only for this test, so the name keeps any
            // surrounding spaces.
            if (!"".equals(s.trim())) {
                String[] data = s.split("[;]");
                // A line made only of semicolons, such as ";;;", splits into zero fields, and this
                // check skips it instead of failing on data[0].
                if (data.length >= 1) {
                    OSISInterface oi = new OSISInterface();
                    oi.setName(data[0]);
                    if (data.length > 1) {
                        oi.setSendProtocols(data[1]);
                    }
                    if (data.length > 2) {
                        oi.setReceiveProtocols(data[2]);
                    }
                    oi.setSendErrors(data.length > 3 && "1".equals(data[3]));
                    oi.setReceiveErrors(data.length > 4 && "1".equals(data[4]));
                    oi.setProcessingErrors(data.length > 5 && "1".equals(data[5]));
                    oi.setSystemErrors(data.length > 6 && "1".equals(data[6]));

                    if (data.length > 9) {
                        oi.setFailedSendProtocols(data[9]);
                    }
                    if (data.length > 10) {
                        oi.setFailedReceiveProtocols(data[10]);
                    }

                    result.add(oi);
                }
            }

        }
        return result;
    }

}
