package quarezo.common.parsers;

import java.util.ArrayList;
import java.util.List;

import quarezo.common.entities.LogShipUnit;

public class DBUnitSQLEntryParser {

    public List<DBUnitSQLEntry> read(LogShipUnit unit) {
        List<DBUnitSQLEntry> result = new ArrayList();
        try {
            String[] entries = unit.getPS3().split("\u0001");
            for (String entryText : entries) {
                String[] fields = entryText.split("\u0002", 6);
                DBUnitSQLEntry entry = new DBUnitSQLEntry();
                entry.setActive("true".equals(fields[0]));
                entry.setScriptId(Long.parseLong(fields[1]));
                entry.setSubstitutions(fields[2]);
                entry.setStatus(fields[3]);
                entry.setDescription(fields[4]);
                result.add(entry);
            }
        } catch (Exception nfe) {

        }
        return result;
    }

    public void set(LogShipUnit unit, List<DBUnitSQLEntry> entries) {
        StringBuilder sb = new StringBuilder();
        for (DBUnitSQLEntry e : entries) {
            if (sb.length() > 0) {
                sb.append("\u0001");
            }
            sb.append(e.isActive() ? "true" : "false").append("\u0002");
            sb.append(e.getScriptId()).append("\u0002");
            sb.append(e.getSubstitutions()).append("\u0002");
            sb.append((e.getStatus() == null) ? "" : e.getStatus()).append("\u0002");
            sb.append((e.getDescription() == null) ? "" : e.getDescription().replace("\u0002", "")).append("\u0002");
        }
        unit.setPS3(sb.toString());
    }

    public static class DBUnitSQLEntry {

        private boolean active;
        private String substitutions;
        private long scriptId;
        private String status;
        private String description;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DBUnitSQLEntry that = (DBUnitSQLEntry) o;

            if (active != that.active) {
                return false;
            }
            if (scriptId != that.scriptId) {
                return false;
            }
            return substitutions != null ? substitutions.equals(that.substitutions) : that.substitutions == null;

        }

        @Override
        public int hashCode() {
            int result = (active ? 1 : 0);
            result = 31 * result + (substitutions != null ? substitutions.hashCode() : 0);
            result = 31 * result + (int) (scriptId ^ (scriptId >>> 32));
            return result;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getSubstitutions() {
            return substitutions;
        }

        public void setSubstitutions(String substitutions) {
            this.substitutions = substitutions;
        }

        public long getScriptId() {
            return scriptId;
        }

        public void setScriptId(long scriptId) {
            this.scriptId = scriptId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
