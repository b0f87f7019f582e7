/*
 * The stand-in for the monitoring server. It is not part of the client, and it checks no machine:
 * these are the small helpers of its Handler (text, dates, the port probe of packet 49).
 */
package standin;

import static standin.StandInServer.read;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import quarezo.common.ScanIPData;
import quarezo.common.entities.CCMS_MTE;

final class Helpers
{
    private Helpers()
    {
    }

    /** Names the fields that differ, e.g. "Changed: ip, timeout". */
    static String describeChange(Object before, Object after)
    {
        List<String> changed = new ArrayList<>();
        for (Class<?> k = after.getClass(); k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || "lastUpdate".equals(f.getName()))
                    continue;
                try {
                    f.setAccessible(true);
                    Object a = f.get(before);
                    Object b = f.get(after);
                    if (!Objects.equals(a, b) && !String.valueOf(a).equals(String.valueOf(b)))
                        changed.add(f.getName());
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    changed.add(f.getName());
                }
            }
        }
        return changed.isEmpty() ? "Saved without changes" : "Changed: " + String.join(", ", changed);
    }

    /** Tries a TCP connect to each asked port of the asked address only. */
    static ScanIPData scan(ScanIPData d)
    {
        if (d == null || d.getIp() == null)
            return d;
        List<String> open = new ArrayList<>();
        for (String part : String.valueOf(d.getPorts()).split("[^0-9-]+")) {
            String[] range = part.split("-");
            int first, last;
            try {
                first = Integer.parseInt(range[0]);
                last = range.length > 1 ? Integer.parseInt(range[1]) : first;
            } catch (NumberFormatException e) {
                continue;
            }
            for (int port = Math.max(first, 1); port <= Math.min(last, 65535); port++) {
                try (Socket s = new Socket()) {
                    s.connect(new InetSocketAddress(d.getIp(), port), 300);
                    open.add(String.valueOf(port));
                } catch (IOException closed) {
                    // not open
                }
            }
        }
        d.setOpenTCPIP(String.join(",", open));
        try {
            d.setResolvedName(InetAddress.getByName(d.getIp()).getCanonicalHostName());
        } catch (IOException unresolved) {
            d.setResolvedName("");
        }
        return d;
    }

    /** CCMS_MTE has no name field: a CCMS template's name travels in its MTEs' color field (as CCMSUnitForm sends it). */
    static String templateName(CCMS_MTE mte)
    {
        return mte.getColor();
    }

    static <T> List<T> flatten(Map<String, List<T>> groups)
    {
        List<T> result = new ArrayList<>();
        groups.values().forEach(result::addAll);
        return result;
    }

    static Method method(Object o, String name, Class<?>... types)
    {
        try {
            return o.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static Object first(byte[] data) throws IOException, ClassNotFoundException
    {
        List<Object> all = read(data, false);
        return all.isEmpty() ? null : all.get(0);
    }

    static boolean within(Date t, Date from, Date to)
    {
        return t != null && (from == null || !t.before(from)) && (to == null || !t.after(to));
    }

    static Date date(String s) throws ParseException
    {
        return s.isEmpty() ? null : new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(s);
    }

    static String format(Date d)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] txt(String s)
    {
        return s.getBytes();
    }

    static String text(byte[] data)
    {
        return new String(data);
    }
}
