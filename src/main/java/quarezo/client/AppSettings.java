/*
 * Keeps client settings in static state: a map of local string parameters, a list of ServerInfo
 * landscape entries, and the index of the active entry in that list. loadLocalSettings reads
 * spclient.ini as key=value lines into the map and splandscape.ini into the list, then restores
 * the active index. saveLocalSettings and saveLandscapes write the same files back. All files live
 * in the directory from ApplicationManager.getSaveDirectory, which also holds the column layout
 * and scan mask files. Lookups for the active server's location, port and page visibility go
 * through the index and fall back to "", 8080 or false when it is out of range.
 */
package quarezo.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;
import quarezo.util.Logger;
import quarezo.util.gui.UnitTableModel.Column;

public class AppSettings {
    public static final String QUAREZO_ID_PARAM = "QuarezoID";
    public static final String SERVER_VERSION = "SAPatrol3Version";
    public static final String SERVER_JVM_VERSION = "java.version";
    public static final String SERVER_UPTIME = "ServPatrolUpTime";
    public static final String SERVER_JVM_MEMORY = "maxHeapSize";
    public static final String SERVER_JVM_FREE_MEMORY = "FreeMemory";
    public static final String SERVER_THREADS = "ThreadsCnt";
    public static final String SERVER_LICENSOR = "licensor";
    public static final String SERVER_LICENSE_ERROR = "lerror";
    public static final String SERVER_PHYSICAL_IMPLEMENTATION = "PHYSIMPL";
    public static final String SERVER_LIC_USER = "licensedUser";
    public static final String SERVER_EXPIRE_DATE = "expireDate";
    public static final String SERVER_HARDWARE_CODE = "hardwareCode";
    public static final String SERVER_RIGHTS = "hardwareCode";
    public static final String MAX_NUMBER_OF_COMPOSITE_UNITS = "compositeUnitsCount";
    public static final String MAXIMUM_ALLOWED_UNIT_CHECKING_THREADS = "MaxCheckingThreads";
    public static final String VALUE_HISTORY_PERIOD = "valueHistoryPeriod";
    public static final String SERVER_UNIT_GROUPS = "unitGroups";
    public static final String ALARMING_OFF_UNTIL = "AlarmingOffUntil";

    public static final String MAIL_SMTP_PARAM = "MailSmtp";
    public static final String MAIL_AUTH_PARAM = "MailAuth";
    public static final String MAIL_PASS_PARAM = "MailPass";
    public static final String MAIL_SENDER_PARAM = "MailSender";

    public static final String MAIL_SMTP_PARAM2 = "MailSmtp2";
    public static final String MAIL_AUTH_PARAM2 = "MailAuth2";
    public static final String MAIL_PASS_PARAM2 = "MailPass2";
    public static final String MAIL_SENDER_PARAM2 = "MailSender2";

    public static final String MAIL_SUBJECT_PARAM = "MailSubject";
    public static final String MAIL_PORT = "MailPort";
    public static final String MAIL_PORT2 = "MailPort2";


    public static final String USE_PROXY = "UseProxy";
    public static final String PROXY_SERVER = "ProxyServer";
    public static final String PROXY_PORT = "ProxyPort";
    public static final String PROXY_LOGIN = "ProxyLogin";
    public static final String PROXY_PASSWORD = "ProxyPassword";

    public static final String SMS_SMTP_PARAM = "SmsServer";
    public static final String SMS_AUTH_PARAM = "SmsAuth";
    public static final String SMS_PASS_PARAM = "SmsPass";
    public static final String SMS_SENDER_PARAM = "SmsSender";

    public static final String SMS_SMTP_PARAM2 = "SmsServer2";
    public static final String SMS_AUTH_PARAM2 = "SmsAuth2";
    public static final String SMS_PASS_PARAM2 = "SmsPass2";
    public static final String SMS_SENDER_PARAM2 = "SmsSender2";

    public static final String SMS_SUBJECT_PARAM = "SmsSubject";
    public static final String SMS_PORT = "SmsPort";
    public static final String SMS_PORT2 = "SmsPort2";
    public static final String SMS_TLS1 = "SmsTLS1";
    public static final String SMS_TLS2 = "SmsTLS2";
    public static final String MAIL_TLS1 = "MailTLS1";
    public static final String MAIL_TLS2 = "MailTLS2";

    public static final String STATUS_MAIL = "StatusMail";
    public static final String STATUS_SMS = "StatusSms";
    public static final String STATUS_COMMAND = "StatusCommand";

    public static final String SMB_DOMAIN_PARAM = "SmbDomain";
    public static final String SMB_USER_PARAM = "SmbUser";
    public static final String SMB_PASS_PARAM = "SmbPass";

    public static final String SETTINGS_CLIENT_FILENAME = "spclient.ini";
    public static final String SETTINGS_LANDSCAPE_FILENAME = "splandscape.ini";
    public static final String SETTINGS_COLUMNS = "spcolumns.ini";
    public static final String SCAN_MASK = "scanmask.ini";

    public static final String CLIENT_REFRESH = "refresh";
    public static final String SERVER_TIMEOUT = "serviceTimeout";
    public static final String SERVICE_LOCATION = "serviceLocation";
    public static final String SERVICE_PORT = "servicePort";
    public static final String LIST_VIEW = "view";
    public static final String SORT_LIST = "sort";
    public static final String MINIMIZE_TO_TRAY = "minimizeToTray";
    public static final String SHOW_HIDDEN_UNITS = "showHiddenUnits";
    public static final String HIGHLIGHT_UNITS_WITH_CONTACT_DEFICIT = "highlightUnitsWithContactDeficit";
    public static final String RED_UNITS_ON_TOP = "redUnitsOnTop";
    public static final String YELLOW_TABS = "yellowTabs";
    public static final String ACOUSTIC_ALARM = "acousticAlarm";
    public static final String SERVER_INFO = "ConnectionInfo";
    public static final String LAST_CONNECTION_INDEX = "lastConnectionIndex";
    public static final String TEXT_TEMPLATE = "textTemplate";
    public static final String LAUNCHER_PATH = "launcherPath";
    public static final String LAUNCHER_LOGIN = "launcherLogin";
    public static final String LAUNCHER_PASSWORD = "launcherPassword";
    public static final String LAUNCHER_LANG = "launcherLang";
    public static final String LAUNCHER_TRAN = "launcherTransaction";
    public static final String LAUNCHER_CLIENT = "launcherClient";
    public static final String ADMINISTRATOR_ID = "AdminID";

    public static final String DOM_PROTOCOL = "DOMProtocol";
    public static final String DOM_PORT = "DOMPort";

    public static final String AUTO_RESIZE_COLUMNS = "autoresizeColumns";

    /**
     * Filled from spclient.ini and by putLocalParameter; getLocalParameter turns a missing key
     * into "".
     */
    private static Map<String, String> localParams = new HashMap<String, String>();
    /**
     * Entries in file order; connectionIndex is a position in this list, not a ServerInfo id.
     */
    private static List<ServerInfo> serverInfoList = new ArrayList<ServerInfo>();
    /**
     * -1 means no index chosen yet; loadLocalSettings restores the saved index only while the
     * value is still -1.
     */
    private static int connectionIndex = -1;

    /**
     * False when there is no active server.
     */
    public static boolean isLedView() {
        ServerInfo info = AppSettings.getActiveServerInfo();
        return info != null && info.isLedView();
    }

    /**
     * Only the exact text "1" counts as true, so a missing key ("") means hidden units are not
     * shown.
     */
    public static boolean isShowHiddenUnits() {
        return "1".equals(AppSettings.getLocalParameter(SHOW_HIDDEN_UNITS));
    }

    /**
     * Picks the active server's flag for the given unit class: LogUnit reads isShowError and
     * LogShipUnit reads isShowLog. Any other class, or no active server, gives false.
     */
    public static boolean isPageVisible(Class unitClass) {
        ServerInfo info = AppSettings.getActiveServerInfo();
        if (info == null) {
            return false;
        }
        if (unitClass == SapUnit.class) {
            return info.isShowSap();
        }
        if (unitClass == PingUnit.class) {
            return info.isShowPing();
        }
        if (unitClass == FTPUnit.class) {
            return info.isShowFTP();
        }
        if (unitClass == LogUnit.class) {
            return info.isShowError();
        }
        if (unitClass == LogShipUnit.class) {
            return info.isShowLog();
        }
        if (unitClass == CCMSUnit.class) {
            return info.isShowCCMS();
        }
        if (unitClass == SnmpUnit.class) {
            return info.isShowSNMP();
        }
        if (unitClass == OSISUnit.class) {
            return info.isShowOSIS();
        }
        if (unitClass == HTTPUnit.class) {
            return info.isShowHTTP();
        }
        return false;
    }

    /**
     * Returns the live list, so changes made by callers are what saveLandscapes writes and what
     * connectionIndex points into.
     */
    public static List<ServerInfo> getServerInfoList() {
        return serverInfoList;
    }

    /**
     * Out-of-range values are ignored and the previous index stays.
     */
    public static void setConnectionIndex(final int ci) {
        if (ci >= 0 && ci < serverInfoList.size()) {
            connectionIndex = ci;
        }
    }

    public static int getConnectionIndex() {
        return connectionIndex;
    }

    /**
     * Gives the new entry an id one above the largest present, e.g. ids 0, 1 and 4 give 5; an
     * empty list gives 1.
     */
    public static void addServerInfo(ServerInfo nsi) {
        int maxid = 0;
        for (ServerInfo si : serverInfoList) {
            if (si.getId() > maxid) {
                maxid = si.getId();
            }
        }
        nsi.setId(maxid + 1);
        serverInfoList.add(nsi);
    }

    /**
     * ServerInfo defines no equals, so only the same instance is found; otherwise the index is
     * unchanged.
     */
    public static void setActiveServer(ServerInfo si) {
        if (serverInfoList.contains(si)) {
            connectionIndex = serverInfoList.indexOf(si);
        }
    }

    /**
     * Scans the whole list, so if ids repeat the last match wins; an unknown id leaves the index
     * unchanged.
     */
    public static void setActiveServer(int id) {
        for (int i = 0; i < serverInfoList.size(); i++) {
            if (serverInfoList.get(i).getId() == id) {
                connectionIndex = i;
            }
        }
    }

    /**
     * First entry with that id, or null.
     */
    public static ServerInfo getServerInfoByID(int id) {
        for (ServerInfo si : serverInfoList) {
            if (si.getId() == id) {
                return si;
            }
        }
        return null;
    }

    public static ServerInfo getActiveServerInfo() {
        if (connectionIndex >= 0 && connectionIndex < serverInfoList.size()) {
            return serverInfoList.get(connectionIndex);
        }
        return null;
    }

    public static String getServerLocation() {
        if (connectionIndex >= 0 && connectionIndex < serverInfoList.size()) {
            return serverInfoList.get(connectionIndex).getIp();
        } else {
            return "";
        }
    }

    /**
     * 8080 when no server is active or its port text does not parse, e.g. "80a".
     */
    public static int getServerPort() {
        if (connectionIndex >= 0 && connectionIndex < serverInfoList.size()) {
            try {
                return Integer.parseInt(serverInfoList.get(connectionIndex).getPort());
            } catch (Exception e) {
                return 8080;
            }
        } else {
            return 8080;
        }
    }

    public static String getLocalParameter(String paramName) {
        Set keys = localParams.keySet();
        if (keys.contains(paramName)) {
            return localParams.get(paramName);
        } else return "";
    }

    public static void putLocalParameter(String key, String value) {
        localParams.put(key, value);
    }

    /**
     * Reads lines of the form classIndex_columnId_position=flags, e.g. "2_name_3=fh" makes column
     * "name" of the unit class at index 2 fixed, hidden and third in position. After reading, each
     * list is sorted by position. Any exception, such as a missing file, a non-numeric part or a
     * class absent from the map, ends the load and is logged; columns already updated keep their
     * new values, and no list is sorted.
     */
    public static void loadColumns(Map<Class, List<Column>> columnsMap) {
        BufferedReader br = null;
        try {
            String path = ApplicationManager.getSaveDirectory();

            File f = new File(path + "/" + SETTINGS_COLUMNS);
            br = new BufferedReader(new FileReader(f));
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();

                int i = line.indexOf("=");
                if (i < 0) {
                    continue;
                }
                String key = line.substring(0, i);
                String value = line.substring(i + 1);

                // The first underscore ends the class index; the id runs to the next underscore,
                // and the rest must parse as the position.
                i = key.indexOf("_");
                if (i < 0) {
                    continue;
                }

                int unitClassIndex = Integer.parseInt(key.substring(0, i));
                String id = key.substring(i + 1);

                i = id.indexOf("_");
                if (i < 0) {
                    continue;
                }
                int pos = Integer.parseInt(id.substring(i + 1));
                id = id.substring(0, i);

                Class c = UnitClassesMetadata.getUnitClassByIndex(unitClassIndex);
                List<Column> columns = columnsMap.get(c);
                for (Column column : columns) {
                    if (column.getId().equals(id)) {
                        // Flags are found by containment, so their order does not matter and an
                        // empty value clears both.
                        column.setFixed(value.contains("f"));
                        column.setHidden(value.contains("h"));
                        column.setPosition(pos);
                    }
                }
            }
            br.close();
            // Sorts each list in place so its order matches the stored positions.
            for (Class c : columnsMap.keySet()) {
                List<Column> columns = columnsMap.get(c);
                columns.sort(Comparator.comparing(Column::getPosition));
            }
        } catch (Exception e) {
            try { if (br != null) br.close(); } catch (Exception ex) {}
            Logger.error("Unable to load columns", e);
        }
    }

    /**
     * Writes the format loadColumns reads, replacing the file; mkdir creates only the last
     * directory level.
     */
    public static void saveColumns(Map<Class, List<Column>> columnsMap) {
        try {
            String path = ApplicationManager.getSaveDirectory();

            new File(path).mkdir();
            File f = new File(path + "/" + SETTINGS_COLUMNS);
            FileWriter fw = new FileWriter(f);
            for (Class c : columnsMap.keySet()) {
                int index = UnitClassesMetadata.getUnitIndexByClass(c);
                for (Column column : columnsMap.get(c)) {
                    // E.g. class index 2, column "name", position 3, fixed and not hidden gives
                    // "2_name_3=f".
                    fw.write(index + "_" + column.getId() + "_" + column.getPosition() + "=" + ((column.isFixed()) ? "f" : "")+ ((column.isHidden())?"h":"") + "\n");
                }
            }
            fw.close();
        } catch (Exception e) {
            Logger.error("Unable to save columns", e);
        }
    }

    /**
     * Replaces the file with the mask exactly as given, with no line break added.
     */
    public static void saveScanMask(String mask) {
        try {
            String path = ApplicationManager.getSaveDirectory();

            new File(path).mkdir();
            File f = new File(path + "/" + SCAN_MASK);
            FileWriter fw = new FileWriter(f);
            fw.write(mask);
            fw.close();
        } catch (Exception e) {
            Logger.error("Unable to save columns", e);
        }
    }

    /**
     * Only the first line is read; an empty file gives null, and any failure such as a missing
     * file gives "".
     */
    public static String loadScanMask() {
        try {
            String path = ApplicationManager.getSaveDirectory();

            File f = new File(path + "/" + SCAN_MASK);
            BufferedReader br = new BufferedReader(new FileReader(f));
            String mask = br.readLine();
            br.close();
            return mask;
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * One ConnectionInfo line per entry in list order, so positions after reloading match
     * connectionIndex; ids are not written, and loading numbers entries from 0.
     */
    public static void saveLandscapes() {
        try {
            String path = ApplicationManager.getSaveDirectory();

            new File(path).mkdir();
            File f = new File(path + "/" + SETTINGS_LANDSCAPE_FILENAME);
            FileWriter fw = new FileWriter(f);
            for (ServerInfo item : serverInfoList) {
                fw.write(SERVER_INFO + "=" + item.getData() + "\n");
            }
            fw.close();
        } catch (Exception e) {
            Logger.error("Unable to save landscapes", e);
        }
    }

    /**
     * Writes every map entry, then the current connectionIndex under lastConnectionIndex. If the
     * map already holds that key, both lines are written, and loading keeps the later one because
     * each put replaces the earlier value.
     */
    public static void saveLocalSettings() {
        try {
            String path = ApplicationManager.getSaveDirectory();

            new File(path).mkdir();
            File f = new File(path + "/" + SETTINGS_CLIENT_FILENAME);
            FileWriter fw = new FileWriter(f);
            for (String key : localParams.keySet()) {
                fw.write(key + "=" + localParams.get(key) + "\n");
            }
            // No trailing line break; readLine still returns this last line.
            fw.write(LAST_CONNECTION_INDEX + "=" + connectionIndex);
            fw.close();
        } catch (Exception e) {
            Logger.error("Unable to save settings", e);
        }
    }

    /**
     * Adds to the map without clearing it, then replaces the server list from the landscape file.
     * If the landscape file is missing, the exception is caught, the tray default is set, the
     * error is logged and the list stays as it was. The saved index is restored afterwards in
     * every case.
     */
    public static void loadLocalSettings() {
        try {
            String path = ApplicationManager.getSaveDirectory();

            File f = new File(path + "/" + SETTINGS_CLIENT_FILENAME);
            // A missing client settings file reads as empty, with the tray default that a failed
            // load gives, so the landscapes below still load.
            if (!f.exists()) AppSettings.putLocalParameter(MINIMIZE_TO_TRAY, "1");
            BufferedReader br = new BufferedReader(f.exists() ? new FileReader(f) : new StringReader(""));
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines without '=' are skipped.
                if ("".equals(line) || line.indexOf("=") == -1) {
                    continue;
                }
                // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
                String key = line.substring(0, line.indexOf("="));
                String value = line.substring(line.indexOf("=") + 1);

                // A repeated key replaces the earlier value.
                localParams.put(key, value);
            }
            br.close();


            f = new File(path + "/" + SETTINGS_LANDSCAPE_FILENAME);
            // The file is opened before the list is cleared, so a missing file leaves the current
            // entries untouched.
            br = new BufferedReader(new FileReader(f));
            serverInfoList.clear();
            // Ids start at 0 and follow line order, so each id equals the entry's position.
            int id = 0;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if ("".equals(line) || line.indexOf("=") == -1) {
                    continue;
                }
                String key = line.substring(0, line.indexOf("="));
                String value = line.substring(line.indexOf("=") + 1);

                // Every line containing '=' becomes an entry, whatever its key.
                serverInfoList.add(new ServerInfo(id++, value));
            }
            br.close();
        } catch (Exception e) {
            // Reached by a failure in either file; map entries read before the failure stay.
            AppSettings.putLocalParameter(MINIMIZE_TO_TRAY, "1");
            Logger.error("Unable to load landscapes", e);
        }
        if (connectionIndex == -1) {
            try {
                // An absent key passes null to parseInt, which throws, giving index 0; with an
                // empty list, getActiveServerInfo then still returns null.
                connectionIndex = Integer.parseInt(localParams.get(LAST_CONNECTION_INDEX));
            } catch (Exception e) {
                connectionIndex = 0;
            }
        }
    }
}
