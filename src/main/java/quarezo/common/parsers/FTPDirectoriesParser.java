/*
 * Converts between a pipe-separated list of comma-separated directory records and Directory
 * objects, filling in connection settings from an FTPUnit where the text leaves them out.
 * getDirectories reads the string and falls back to a single entry built from the unit when the
 * string is null or empty. setDirectories writes the list back and always emits nine fields per
 * entry, so reading the result again takes the full-record branch. Directory is a mutable holder
 * used in both directions, and a null protocol marks an entry whose connection settings are taken
 * from the unit at write time.
 */
package quarezo.common.parsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quarezo.common.entities.FTPUnit;

public class FTPDirectoriesParser {

    /**
     * Port and protocol follow the unit's SFTP flag: 22 and sftp when it is Boolean true,
     * otherwise 21 and ftp, and null counts as false. Each malformed entry is dropped on its own
     * instead of failing the whole call.
     */
    public static List<Directory> getDirectories(String directories, FTPUnit unit) {
        List<Directory> result = new ArrayList();
        if (directories == null || "".equals(directories)) {
            try {
                // The default entry has no path, option 0, time limit 1, and takes every
                // connection setting from the unit. If reading the unit throws, as it does for a
                // null unit, the exception is swallowed and the list is returned empty.
                result.add(new Directory(null, 0, 1, unit.getSftp() != null && unit.getSftp() ? 22 : 21, unit.getTimeout(), unit.getSftp() != null && unit.getSftp() ? "sftp" : "ftp", unit.getUserId(), unit.getPassword(), unit.getDirectoryCheck() != null && unit.getDirectoryCheck()));
            } catch (Exception e) {

            }
        } else {
            // The pipe and comma are wrapped in character classes because split takes a regular
            // expression, and a bare | would match the empty string between every character.
            String[] dirs = directories.split("[|]");
            for (String dir : dirs) {
                String[] params = dir.split("[,]");

                // Nine or more fields take every setting from the string. The folder check flag is
                // the last field, and a password holding commas spans the fields before it.
                if (params.length > 8) {
                    // For "/in,1,5,22,30,sftp,bob,a,b,1" there are ten fields, so the password
                    // becomes "a,b" and the folder check is on. A non-numeric number field throws,
                    // and only this entry is skipped.
                    try {
                        result.add(new Directory(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]),
                                Integer.parseInt(params[3]), Integer.parseInt(params[4]), params[5], params[6],
                                String.join(",", Arrays.copyOfRange(params, 7, params.length - 1)), "1".equals(params[params.length - 1])));

                    } catch (Exception e) {
                    }

                } else if (params.length > 2) {
                    // With three to eight fields, only the path, option and time limit come from
                    // the text and the rest come from the unit, so fields four to eight are
                    // ignored. Entries with fewer than three fields are skipped silently.
                    try {
                        result.add(new Directory(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]),
                                unit.getSftp() != null && unit.getSftp() ? 22 : 21, unit.getTimeout(),
                                unit.getSftp() != null && unit.getSftp() ? "sftp" : "ftp", unit.getUserId(), unit.getPassword(),
                                unit.getDirectoryCheck() != null && unit.getDirectoryCheck()));
                    } catch (Exception e) {
                    }
                }

            }
        }
        return result;
    }

    /**
     * An empty list gives an empty string. Fields are written in the order getDirectories reads
     * them, with the folder check written as "1" or "0".
     */
    public static String setDirectories(List<Directory> list, FTPUnit unit) {
        String result = "";
        for (Directory dir : list) {
            if (!"".equals(result)) {
                result += "|";
            }
            // An entry without a protocol takes port, timeout, protocol, user, password and folder
            // check from the unit, so the stored string keeps the unit's values as they are at the
            // time of writing.
            if (dir.getProtocol() == null) {
                result += dir.getPath() + "," + dir.getFolderCheckOption() + "," + dir.getTimeLimit() + "," +
                        (unit.getSftp() != null && unit.getSftp() ? "22" : "21") + "," + unit.getTimeout() + "," +
                        (unit.getSftp() != null && unit.getSftp() ? "sftp" : "ftp") + "," + unit.getUserId() + "," +
                        unit.getPassword() + "," + ((unit.getDirectoryCheck() != null && unit.getDirectoryCheck()) ? "1" : "0");

            } else {
                result += dir.getPath() + "," + dir.getFolderCheckOption() + "," + dir.getTimeLimit() + "," +
                        dir.getPort() + "," + dir.getTimeout() + "," + dir.getProtocol() + "," + dir.getUserId() + "," +
                        dir.getPassword() + "," + (dir.isFolderCheck() ? "1" : "0");
            }

        }
        return result;
    }

    public static class Directory {

        private String path;
        private int folderCheckOption;
        private int timeLimit;
        private int port;
        private int timeout;
        private String protocol;
        private String userId;
        private String password;
        private boolean folderCheck;

        public Directory() {
        }

        /**
         * Copies every field from the source. A null source leaves the defaults: null strings,
         * zeros and false.
         */
        public Directory(Directory d) {
            if (d != null) {
                this.path = d.path;
                this.folderCheckOption = d.folderCheckOption;
                this.timeLimit = d.timeLimit;
                this.port = d.port;
                this.timeout = d.timeout;
                this.protocol = d.protocol;
                this.userId = d.userId;
                this.password = d.password;
                this.folderCheck = d.folderCheck;
            }
        }

        public Directory(String path, int folderCheckOption, int timeLimit, int port, int timeout, String protocol, String userId, String password, boolean folderCheck) {
            this.path = path;
            this.folderCheckOption = folderCheckOption;
            this.timeLimit = timeLimit;
            this.port = port;
            this.timeout = timeout;
            this.protocol = protocol;
            this.userId = userId;
            this.password = password;
            this.folderCheck = folderCheck;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isFolderCheck() {
            return folderCheck;
        }

        public void setFolderCheck(boolean folderCheck) {
            this.folderCheck = folderCheck;
        }

        public int getFolderCheckOption() {
            return folderCheckOption;
        }

        public void setFolderCheckOption(int folderCheckOption) {
            this.folderCheckOption = folderCheckOption;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }
    }
}
