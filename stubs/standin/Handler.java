/*
 * The stand-in for the monitoring server. It is not part of the client, and it checks no machine:
 * this class keeps in memory what clients send and answers each packet from that.
 */
package standin;

import static standin.Helpers.*;
import static standin.StandInServer.gz;
import static standin.StandInServer.obj;
import static standin.StandInServer.objs;
import static standin.StandInServer.read;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import quarezo.common.AuditParameters;
import quarezo.common.EventLogSelectOptions;
import quarezo.common.FileData;
import quarezo.common.Packet;
import quarezo.common.ScanIPData;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMS_MTE;
import quarezo.common.entities.ChangeLog;
import quarezo.common.entities.ChangeLogFilter;
import quarezo.common.entities.Contact;
import quarezo.common.entities.Customer;
import quarezo.common.entities.DailySubscribers;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.common.entities.OID;
import quarezo.common.entities.Param;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.Schedule;
import quarezo.common.entities.Template;
import quarezo.common.entities.UnitProperty;
import quarezo.common.entities.User;
import quarezo.common.entities.UserGroup;

/** The stand-in's memory and its answer to every packet type. All state is guarded by this object. */
final class Handler
{
    static final String NO_MACHINE = "ERROR - No monitored machine answers the stand-in server.";
    static final String NO_MAIL = "ERROR - The stand-in server sends no mail or SMS, so nothing was tested.";
    /** Parameters the stand-in works out itself; a Param of these names sent by a client is ignored. */
    private static final Set<String> OWN_PARAMS = Set.of("rights", "SAPatrol3Version", "java.version",
            "ServPatrolUpTime", "maxHeapSize", "FreeMemory", "ThreadsCnt");
    private static final Map<Integer, Class<?>> DELETES_PUSHED = Map.of(10, Schedule.class, 11, AlarmPlan.class,
            27, Contact.class, 53, UnitProperty.class, 59, Customer.class);
    private static final String[] ACTIONS = { "Added", "Changed", "Deleted" };
    private static final byte[] NOTHING = new byte[0];

    private final StandInServer server;
    private final long started = System.currentTimeMillis();
    private long nextId = 1;
    private final Map<Long, BaseUnit> units = new TreeMap<>();
    private final Map<Class<?>, Map<Long, Object>> objects = new HashMap<>();
    private final Map<Class<?>, Object> singles = new HashMap<>();
    private final Map<String, Param> params = new LinkedHashMap<>();
    private final List<EventLog> eventLog = new ArrayList<>();
    private final List<ChangeLog> changeLog = new ArrayList<>();
    /** By unit id and history name; "" is the state history. */
    private final Map<List<Object>, List<HistoryValue>> history = new HashMap<>();
    private final Map<String, List<OID>> oidPatterns = new LinkedHashMap<>();
    private final Map<String, List<CCMS_MTE>> ccmsTemplates = new LinkedHashMap<>();
    private final Map<String, List<Long>> unitCustomers = new HashMap<>();
    private final Map<Long, List<Object>> httpRequests = new HashMap<>();
    private final Map<Long, List<Object>> ccmsNodes = new HashMap<>();
    private final Map<String, FileData> mibs = new HashMap<>();
    private List<MaintenanceWindow> windows = new ArrayList<>();

    Handler(StandInServer server)
    {
        this.server = server;
    }

    void handle(StandInServer.Connection c, Packet p) throws Exception
    {
        int type = p.getType();
        if (!c.registered && type != 1 && type != 68 && type != 70)
            return;
        if (type == 49) {
            c.send(new Packet(49, 0, obj(scan((ScanIPData) first(p.getData())))));
            return;
        }
        synchronized (this) {
            dispatch(c, type, p.getParam(), p.getData());
        }
        if (type == 70)
            c.close();
    }

    private void dispatch(StandInServer.Connection c, int type, long param, byte[] data) throws Exception
    {
        switch (type) {
            case 1: register(c, data); break;
            case 2: for (Object o : read(data, false)) store(c, o); break;
            case 3: reply(c, 3, gz(objs(units.values()))); break;
            case 4: reply(c, 4, objs(list(Schedule.class))); break;
            case 5: reply(c, 5, objs(list(AlarmPlan.class))); break;
            case 6: reply(c, 6, objs(params())); break;
            case 7: reply(c, 7, gz(objs(eventLog((EventLogSelectOptions) first(data))))); break;
            case 8: check(units.get(param)); break;
            case 9: deleteUnit(c, param); break;
            case 10: case 11: case 27: case 53: case 59:
                remove(DELETES_PUSHED.get(type), param);
                server.push(new Packet(type, param));
                break;
            case 12: eventLog.removeIf(e -> e.getId() != null && e.getId() == param); break;
            case 13: reply(c, 13, txt(NO_MAIL)); break;
            case 14: reply(c, 14, txt(sapInfo(param))); break;
            case 15: case 17: case 21: case 22: case 29: case 35: case 40: case 42: case 43: case 44:
            case 45: case 47: case 48:
                server.machineRequests.put(type, text(data));
                reply(c, type, server.machineAnswers.getOrDefault(type, txt(NO_MACHINE)));
                break;
            case 16: reply(c, 16, txt(clients())); break;
            case 18: acknowledge(c, param, text(data)); break;
            case 19: c.send(new Packet(19, canAddCompositeUnit() ? 1 : 0)); break;
            case 23: reply(c, 23, objs(ccmsNodes.getOrDefault(param, List.of()))); break;
            case 24: ccmsNodes.put(param, read(data, false)); reply(c, 24, NOTHING); break;
            case 25: reply(c, 25, objs(List.of())); break;
            case 26: {
                AuditParameters ap = (AuditParameters) first(data);
                ap.setHtml(auditHtml(ap));
                reply(c, 26, obj(ap));
                break;
            }
            case 28: reply(c, 28, objs(list(Contact.class))); break;
            case 30: reply(c, 30, txt(server.logText())); break;
            case 31: addEvent((EventLog) first(data)); reply(c, 31, NOTHING); break;
            case 32: hide(c, param, text(data)); break;
            case 33: {
                ChangeLogFilter filter = (ChangeLogFilter) first(data);
                filter.setChangeLogs(changeLog(filter));
                reply(c, 33, obj(filter));
                break;
            }
            case 34:
                for (BaseUnit u : units.values())
                    if (UnitClassesMetadata.getUnitIndexByClass(u.getClass()) == param && u.isFailedState())
                        check(u);
                break;
            case 36: reply(c, 36, gz(objs(mibTree()))); break;
            case 37: reply(c, 37, objs(flatten(oidPatterns))); break;
            case 38:
                for (Object o : read(data, false))
                    oidPatterns.computeIfAbsent(((OID) o).getPatternName(), k -> new ArrayList<>()).clear();
                for (Object o : read(data, false))
                    oidPatterns.get(((OID) o).getPatternName()).add((OID) o);
                break;
            case 39: oidPatterns.remove(text(data)); break;
            case 41: reply(c, 41, objs(history(param, text(data)))); break;
            case 50: case 74: reply(c, type, objs(list(Template.class))); break;
            case 51: remove(Template.class, param); reply(c, 51, NOTHING); break;
            case 52: reply(c, 52, objs(list(UnitProperty.class))); break;
            case 54: {
                FileData file = (FileData) read(data, true).get(0);
                mibs.put(file.getFileName(), file);
                reply(c, 54, NOTHING);
                break;
            }
            case 55: mibs.remove(text(data)); reply(c, 55, NOTHING); break;
            case 56: reply(c, 56, objs(flatten(ccmsTemplates))); break;
            case 57:
                for (Object o : read(data, false))
                    ccmsTemplates.computeIfAbsent(templateName((CCMS_MTE) o), k -> new ArrayList<>()).clear();
                for (Object o : read(data, false))
                    ccmsTemplates.get(templateName((CCMS_MTE) o)).add((CCMS_MTE) o);
                break;
            case 58: ccmsTemplates.remove(text(data)); break;
            case 60: reply(c, 60, objs(list(Customer.class))); break;
            case 61: reply(c, 61, objs(compositeUnitCustomers(new String(data, StandardCharsets.UTF_8)))); break;
            case 62: {
                String[] fields = new String(data, StandardCharsets.UTF_8).split("\t");
                List<Long> ids = new ArrayList<>();
                for (int i = 1; i < fields.length; i++)
                    ids.add(Long.valueOf(fields[i].trim()));
                unitCustomers.put(fields[0], ids);
                break;
            }
            case 63: reply(c, 63, objs(list(User.class))); break;
            case 64: remove(User.class, param); break;
            case 66: httpRequests.put(param, read(data, false)); break;
            case 67: reply(c, 67, objs(httpRequests.getOrDefault(param, List.of()))); break;
            case 68: reply(c, 68, objs(maintenanceWindows((MaintenanceWindow) first(data)))); break;
            case 69: {
                List<MaintenanceWindow> sent = new ArrayList<>();
                for (Object o : read(data, false)) {
                    MaintenanceWindow w = (MaintenanceWindow) o;
                    if (w.getId() == null)
                        w.setId(newId());
                    sent.add(w);
                }
                windows = sent;
                reply(c, 69, NOTHING);
                break;
            }
            case 70: c.send(new Packet(70, units.size(), new byte[] { landscapeStatus() })); break;
            case 71: reply(c, 71, objs(list(UserGroup.class))); break;
            case 72: remove(UserGroup.class, param); break;
            case 73: {
                Object daily = singles.get(DailySubscribers.class);
                if (daily == null) {
                    DailySubscribers empty = new DailySubscribers();
                    empty.setSubscribers(new ArrayList<>());
                    daily = empty;
                }
                reply(c, 73, obj(daily));
                break;
            }
            default: break; // 0, 20, 46 are never sent; 65 needs no answer, changes are pushed as they happen
        }
    }

    private void register(StandInServer.Connection c, byte[] data)
    {
        String s = text(data);
        int bar = s.lastIndexOf('|');
        if (!server.password.equals(bar < 0 ? s : s.substring(0, bar))) {
            c.registered = false;
            c.send(new Packet(1, 4));
            return;
        }
        c.adminId = bar < 0 ? "" : s.substring(bar + 1);
        c.registered = true;
        c.send(new Packet(1, 0, txt(UUID.randomUUID().toString())));
    }

    private void store(StandInServer.Connection c, Object o) throws Exception
    {
        if (o instanceof Param) {
            Param p = (Param) o;
            if (p.getName() == null || OWN_PARAMS.contains(p.getName()))
                return;
            params.put(p.getName(), p);
        } else if (o instanceof BaseUnit) {
            BaseUnit u = (BaseUnit) o;
            BaseUnit old = u.getId() == null ? null : units.get(u.getId());
            u.setId(u.getId() == null ? newId() : seen(u.getId()));
            if (u.isDeleted()) {
                units.remove(u.getId());
                unitChanged(c, u, 2, "Unit deleted");
            } else {
                units.put(u.getId(), u);
                unitChanged(c, u, old == null ? 0 : 1, old == null ? "Unit added" : describeChange(old, u));
            }
        } else {
            Method getId = method(o, "getId");
            Method setId = method(o, "setId", Long.class);
            if (getId == null || setId == null) {
                singles.put(o.getClass(), o);
            } else {
                Long id = (Long) getId.invoke(o);
                id = id == null ? newId() : seen(id);
                setId.invoke(o, id);
                objects.computeIfAbsent(o.getClass(), k -> new TreeMap<>()).put(id, o);
            }
        }
        server.push(new Packet(2, 0, obj(o)));
    }

    private void deleteUnit(StandInServer.Connection c, long id)
    {
        BaseUnit u = units.remove(id);
        if (u != null)
            unitChanged(c, u, 2, "Unit deleted");
        server.push(new Packet(9, id));
    }

    private void unitChanged(StandInServer.Connection c, BaseUnit u, int action, String description)
    {
        ChangeLog entry = new ChangeLog();
        entry.setId(newId());
        entry.setActionType(action);
        entry.setAdminId(c.adminId);
        entry.setUnitId(u.getId());
        entry.setUnitName(u.getName());
        entry.setUnitHost(u.getIp());
        entry.setUnitType(UnitClassesMetadata.getUnitIndexByClass(u.getClass()));
        entry.setActionTime(new Date());
        entry.setDescription(description);
        changeLog.add(entry);
        addHistory(u);
        // the parts of one composite unit share its name and its power, so each name counts once
        Map<String, Integer> power = new HashMap<>();
        for (BaseUnit k : units.values())
            power.put(k.getName(), k.getPI2() == null ? 0 : k.getPI2());
        int watts = power.values().stream().mapToInt(Integer::intValue).sum();
        history.computeIfAbsent(List.of(-1L, "POWER_CONSUMPTION"), k -> new ArrayList<>())
                .add(new HistoryValue(new Date(), (float) watts, BaseUnit.STATE_OK));
    }

    private void addHistory(BaseUnit u)
    {
        // The state chart draws a value of 1 or more as ON (up) and below 1 as OFF.
        history.computeIfAbsent(List.of(u.getId(), ""), k -> new ArrayList<>())
                .add(new HistoryValue(new Date(), u.getState() == BaseUnit.STATE_OK ? 1f : 0f, u.getState()));
    }

    /** Nothing is checked: the stored unit is pushed back unchanged. */
    private void check(BaseUnit u)
    {
        if (u == null)
            return;
        addHistory(u);
        server.push(new Packet(2, 0, obj(u)));
    }

    private void acknowledge(StandInServer.Connection c, long param, String reason)
    {
        BaseUnit u = units.get(Math.abs(param));
        if (u == null)
            return;
        u.setAcknowledged(param > 0);
        if (param > 0)
            u.setLastAcknowledgeTime(new Date());
        userAction(c, u, param > 0 ? "Acknowledged" : "Acknowledgement removed", reason);
    }

    private void hide(StandInServer.Connection c, long id, String data)
    {
        BaseUnit u = units.get(id);
        if (u == null)
            return;
        u.setHidden(data.startsWith("1"));
        userAction(c, u, u.isHidden() ? "Hidden" : "Unhidden", data.substring(data.indexOf('|') + 1));
    }

    private void userAction(StandInServer.Connection c, BaseUnit u, String what, String reason)
    {
        EventLog e = new EventLog(u.getId(), what + (c.adminId.isEmpty() ? "" : " by " + c.adminId) + ": " + reason);
        e.setState(u.getState());
        addEvent(e);
        server.push(new Packet(2, 0, obj(u)));
    }

    private void addEvent(EventLog e)
    {
        e.setId(newId());
        e.setEventTime(new Date());
        BaseUnit u = e.getUnitId() == null ? null : units.get(e.getUnitId());
        if (u != null) {
            e.setUnitName(u.getName());
            e.setUnitIp(u.getIp());
        }
        eventLog.add(e);
    }

    /** Newest first, at most 1000. Select type 1 (daily status) finds nothing: the stand-in sends none. */
    private List<EventLog> eventLog(EventLogSelectOptions o)
    {
        List<EventLog> result = new ArrayList<>();
        for (int i = eventLog.size() - 1; i >= 0 && result.size() < 1000; i--) {
            EventLog e = eventLog.get(i);
            long t = e.getEventTime().getTime();
            if ((o.getFrom() != 0 && t < o.getFrom()) || (o.getTo() != 0 && t > o.getTo()))
                continue;
            BaseUnit u = e.getUnitId() == null ? null : units.get(e.getUnitId());
            boolean match;
            switch (o.getSelectType()) {
                case 0: match = e.getUnitId() == null; break;
                case 2: match = e.getReceiver() != null && !e.getReceiver().isEmpty(); break;
                case 3: match = e.getUnitId() != null && e.getUnitId().equals(o.getUnitId()); break;
                case 4: match = u != null && UnitClassesMetadata.getUnitIndexByClass(u.getClass()) == o.getUnitType(); break;
                default: match = false;
            }
            if (match)
                result.add(e);
        }
        return result;
    }

    private List<ChangeLog> changeLog(ChangeLogFilter f)
    {
        Date from = f.getFromTime() == null ? null : f.getFromTime().getTime();
        Date to = f.getToTime() == null ? null : f.getToTime().getTime();
        List<ChangeLog> result = new ArrayList<>();
        for (int i = changeLog.size() - 1; i >= 0; i--) {
            ChangeLog l = changeLog.get(i);
            if (within(l.getActionTime(), from, to) && (f.getUnitId() == null || f.getUnitId().equals(l.getUnitId())))
                result.add(l);
        }
        return result;
    }

    /**
     * Data is "", "name", or "name\u0001yyyyMMdd HH:mm:ss\u0001yyyyMMdd HH:mm:ss"; kept are the state
     * history ("") and the landscape's POWER_CONSUMPTION (unit -1). The period is to the second, so its
     * last second counts whole.
     */
    private List<HistoryValue> history(long unitId, String data) throws ParseException
    {
        String[] parts = data.split("\u0001", -1);
        Date from = parts.length > 1 ? date(parts[1]) : null;
        Date to = parts.length > 2 && !parts[2].isEmpty() ? new Date(date(parts[2]).getTime() + 999) : null;
        List<HistoryValue> result = new ArrayList<>();
        for (HistoryValue h : history.getOrDefault(List.of(unitId, parts[0]), List.of()))
            if (within(h.getDate(), from, to))
                result.add(h);
        return result;
    }

    private List<MaintenanceWindow> maintenanceWindows(MaintenanceWindow filter)
    {
        List<MaintenanceWindow> result = new ArrayList<>();
        for (MaintenanceWindow w : windows) {
            if (filter != null && filter.getUnitName() != null && !filter.getUnitName().equals(w.getUnitName()))
                continue;
            try {
                if (filter == null || filter.getStart() == null
                        || w.isActiveOn(LocalDateTime.ofInstant(filter.getStart().toInstant(), ZoneId.systemDefault())))
                    result.add(w);
            } catch (RuntimeException incomplete) {
                // a window whose data the class cannot judge does not match
            }
        }
        return result;
    }

    private List<Param> params()
    {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("SAPatrol3Version", "090921");
        for (Class<?> k : UnitClassesMetadata.classes)
            all.put(k.getSimpleName() + "_ACT", "1");
        for (Param p : params.values())
            all.put(p.getName(), p.getValue());
        Runtime rt = Runtime.getRuntime();
        long s = (System.currentTimeMillis() - started) / 1000;
        all.put("java.version", System.getProperty("java.version"));
        all.put("ServPatrolUpTime", String.format("%d d %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
        all.put("maxHeapSize", rt.maxMemory() / (1024 * 1024) + " MB");
        all.put("FreeMemory", rt.freeMemory() / (1024 * 1024) + " MB");
        all.put("ThreadsCnt", String.valueOf(Thread.activeCount()));
        if (server.isLicensed())
            all.put("rights", String.valueOf(server.getRights()));
        List<Param> result = new ArrayList<>();
        all.forEach((name, value) -> result.add(new Param(name, value)));
        return result;
    }

    private boolean canAddCompositeUnit()
    {
        Set<String> names = new HashSet<>();
        for (BaseUnit u : units.values())
            names.add(u.getName());
        return server.isLicensed() && names.size() < server.getCompositeUnits();
    }

    /** 4 if an active unit failed unacknowledged, else 3 if one is acknowledged, else 1 if one warns, else 0. */
    private byte landscapeStatus()
    {
        boolean failed = false, acknowledged = false, warning = false;
        for (BaseUnit u : units.values()) {
            if (!u.isActive())
                continue;
            failed |= u.isFailedState() && !u.isAcknowledged();
            acknowledged |= u.isAcknowledged();
            warning |= u.isWarning();
        }
        return (byte) (failed ? 4 : acknowledged ? 3 : warning ? 1 : 0);
    }

    private String sapInfo(long id)
    {
        BaseUnit u = units.get(id);
        if (!(u instanceof SapUnit))
            return "ERROR - The stand-in server has no SAP system unit with id " + id + ".";
        SapUnit s = (SapUnit) u;
        return "Stored connection data (the stand-in asks no SAP system)\n"
                + "Name: " + s.getName() + "\nHost/IP: " + s.getIp() + "\nSID: " + s.getSID()
                + "\nSystem number: " + s.getSystemNumber() + "\nClient: " + s.getClient()
                + "\nRouter: " + s.getRouter() + "\nUser: " + s.getUserId() + "\n";
    }

    /**
     * The stand-in reads no MIB, so the tree it answers only names the uploaded files, one node each
     * under a root, with no OIDs; with none uploaded it answers no tree. The MIB chooser can then show
     * an upload and select it for removal.
     */
    private List<OID> mibTree()
    {
        if (mibs.isEmpty())
            return List.of();
        OID root = new OID("MIBs", null, null, null);
        for (String name : new TreeSet<>(mibs.keySet()))
            root.getChildren().add(new OID(name, "Uploaded MIB file (the stand-in lists no OIDs from it)", null, null));
        return List.of(root);
    }

    private String clients()
    {
        StringBuilder sb = new StringBuilder();
        for (StandInServer.Connection k : server.connections)
            if (k.registered)
                sb.append(k.address()).append("  AdminID: ").append(k.adminId)
                        .append("  since ").append(format(k.since)).append('\n');
        return sb.toString();
    }

    private List<Customer> compositeUnitCustomers(String name)
    {
        List<Customer> result = new ArrayList<>();
        for (Long id : unitCustomers.getOrDefault(name, List.of())) {
            Object customer = objects.getOrDefault(Customer.class, Map.of()).get(id);
            if (customer != null)
                result.add((Customer) customer);
        }
        return result;
    }

    private String auditHtml(AuditParameters ap)
    {
        Set<Long> ids = new LinkedHashSet<>();
        if (ap.isAllUnits() || ap.isWholeClass()) {
            for (BaseUnit u : units.values())
                if (ap.isAllUnits() || u.getClass() == ap.getUnitClass())
                    ids.add(u.getId());
        } else if (ap.getUnitIds() != null) {
            ids.addAll(ap.getUnitIds());
        }
        Date from = ap.getFromDate(), to = ap.getToDate();
        StringBuilder h = new StringBuilder("<html><body><h2>Audit report</h2><p>Period: ")
                .append(from == null ? "open" : format(from)).append(" - ").append(to == null ? "open" : format(to)).append("</p>");
        for (Long id : ids) {
            BaseUnit u = units.get(id);
            List<Object[]> rows = new ArrayList<>();
            for (EventLog e : eventLog)
                if (id.equals(e.getUnitId()) && within(e.getEventTime(), from, to))
                    rows.add(new Object[] { e.getEventTime(), e.getMessage() });
            for (ChangeLog l : changeLog)
                if (id.equals(l.getUnitId()) && within(l.getActionTime(), from, to))
                    rows.add(new Object[] { l.getActionTime(), ACTIONS[Math.min(l.getActionType(), 2)] + " by "
                            + l.getAdminId() + ": " + l.getDescription() });
            rows.sort(Comparator.comparing(r -> (Date) r[0]));
            h.append("<h3>").append(escape(u != null ? u.toString() : "Unit " + id)).append("</h3>")
                    .append("<table border=\"1\"><tr><th>Time</th><th>Entry</th></tr>");
            if (rows.isEmpty())
                h.append("<tr><td colspan=\"2\">No entries in this period</td></tr>");
            for (Object[] r : rows)
                h.append("<tr><td>").append(format((Date) r[0])).append("</td><td>").append(escape(String.valueOf(r[1]))).append("</td></tr>");
            h.append("</table>");
        }
        return h.append("</body></html>").toString();
    }

    private List<Object> list(Class<?> kind)
    {
        return new ArrayList<>(objects.getOrDefault(kind, Map.of()).values());
    }

    private void remove(Class<?> kind, long id)
    {
        Map<Long, Object> stored = objects.get(kind);
        if (stored != null)
            stored.remove(id);
    }

    private long newId()
    {
        return nextId++;
    }

    /** Keeps ids the client brings from elsewhere from being handed out again. */
    private long seen(long id)
    {
        nextId = Math.max(nextId, id + 1);
        return id;
    }

    private static void reply(StandInServer.Connection c, int type, byte[] data)
    {
        c.send(new Packet(type, 0, data));
    }
}
