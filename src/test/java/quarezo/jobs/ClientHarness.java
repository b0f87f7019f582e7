package quarezo.jobs;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import quarezo.client.ApplicationManager;
import quarezo.client.ServerInfo;
import quarezo.common.entities.BaseUnit;
import quarezo.dialogs.MainForm;
import quarezo.util.gui.LampList;
import quarezo.util.gui.calendar.JCalendarComponent;
import quarezo.util.gui.calendar.PeriodForm;
import standin.StandInServer;

/**
 * Runs the client as a user starts it, against the stand-in started in this JVM, with its
 * settings in a new temporary home. Each test class runs in a JVM of its own.
 */
public class ClientHarness {
    public static StandInServer server;
    public static File home;

    /** A new home and the stand-in on a free port; rights 0 leaves it unlicensed. */
    public static void startServer(String password, int rights, int compositeUnits) throws Exception {
        home = Files.createTempDirectory("quarezo").toFile();
        System.setProperty("user.home", home.getPath());
        server = new StandInServer(0, password);
        if (rights != 0)
            server.grantLicence(rights, compositeUnits);
        server.start();
    }

    /** Saved settings: the Administrator ID and one landscape pointing at the stand-in. */
    public static void saveSettings(String adminId, String password) throws Exception {
        File dir = new File(home, "ServPatrol");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "spclient.ini"))) {
            w.write("AdminID=" + adminId + "\nlastConnectionIndex=0\n");
        }
        ServerInfo si = new ServerInfo(0, "Stand-in#127.0.0.1#" + server.getPort());
        si.setPassword(password);
        try (FileWriter w = new FileWriter(new File(dir, "splandscape.ini"))) {
            w.write("ConnectionInfo=" + si.getData() + "\n");
        }
    }

    /** Starts the client from its main and waits until it has loaded everything from the server. */
    public static MainForm startConnected(int rights, int compositeUnits) throws Exception {
        startServer("", rights, compositeUnits);
        saveSettings("admin", "");
        MainForm.main(new String[0]);
        waitFor("connected", ApplicationManager::isServiceActive);
        return MainForm.getInstance();
    }

    /** Sends a new unit as the unit forms do and waits until the server's echo lists it; returns the listed unit. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseUnit> T addUnit(T unit, String name, String ip) {
        unit.setName(name);
        unit.setIp(ip);
        ApplicationManager.addUnit(unit);
        AtomicReference<BaseUnit> found = new AtomicReference<>();
        waitFor("unit " + name, () -> {
            for (BaseUnit u : ApplicationManager.getUnits(null, 0, true))
                if (name.equals(u.getName()))
                    found.set(u);
            return found.get() != null;
        });
        return (T) found.get();
    }

    /** Chooses a single day in the period picker ("...") of this dialog. */
    public static void pickDay(Container dialog, Date day) {
        click(dialog, "...");
        PeriodForm period = window(PeriodForm.class);
        JComboBox<?> type = field(period, "cbType");
        JCalendarComponent from = field(period, "calFrom");
        edt(() -> {
            type.setSelectedIndex(0);
            from.setDate(day);
        });
        click(period, "OK");
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            try {
                if (edt(condition::getAsBoolean))
                    return;
            } catch (RuntimeException e) {
                // not there yet
            }
            sleep(100);
        }
        fail("timed out waiting for " + what);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T edt(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    error.set(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (error.get() != null)
            throw error.get() instanceof RuntimeException ? (RuntimeException) error.get() : new RuntimeException(error.get());
        return result.get();
    }

    public static void edt(Runnable run) {
        edt(() -> {
            run.run();
            return null;
        });
    }

    /** Runs the action later on the event thread, for actions that open a modal dialog. */
    public static void later(Runnable run) {
        EventQueue.invokeLater(run);
    }

    /** The showing window of this class, waited for. */
    public static <T extends Window> T window(Class<T> cls) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(cls.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (cls.isInstance(w) && w.isShowing()) {
                    found.set(cls.cast(w));
                    return true;
                }
            return false;
        });
        return found.get();
    }

    /** The showing option pane's dialog, waited for. */
    public static JDialog message() {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor("a message", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class, p -> true).isEmpty()) {
                    found.set((JDialog) w);
                    return true;
                }
            return false;
        });
        return found.get();
    }

    /** The text of the showing message; the message is closed. */
    public static String closeMessage() {
        JDialog dialog = message();
        String text = edt(() -> String.valueOf(all(dialog, JOptionPane.class, p -> true).get(0).getMessage()));
        edt(dialog::dispose);
        return text;
    }

    public static <T extends Component> List<T> all(Container root, Class<T> cls, Predicate<T> match) {
        List<T> result = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (cls.isInstance(c) && match.test(cls.cast(c)))
                result.add(cls.cast(c));
            if (c instanceof Container)
                result.addAll(all((Container) c, cls, match));
        }
        return result;
    }

    public static <T extends Component> T find(Container root, Class<T> cls, Predicate<T> match) {
        List<T> list = edt(() -> all(root, cls, match));
        if (list.isEmpty())
            fail("no " + cls.getSimpleName() + " in " + root.getName());
        return list.get(0);
    }

    /** Clicks the button with this text or tooltip, later on the event thread. */
    public static void click(Container root, String textOrTip) {
        AbstractButton b = find(root, AbstractButton.class, x -> textOrTip.equals(x.getText()) || textOrTip.equals(x.getToolTipText()));
        later(b::doClick);
    }

    /** Switches the main window to icon view with no lamp selected. */
    public static void iconViewWithNoLamp(MainForm form) {
        click(form, "Icon View");
        LampList lamps = field(form, "unitLampList");
        waitFor("icon view", lamps::isShowing);
        edt(lamps::clearSelection);
    }

    /** Chooses the main window's popup-menu item with this label, later on the event thread. */
    public static void menu(String label) {
        MainForm form = MainForm.getInstance();
        Object items = field(form, "menuItems");
        for (Field f : items.getClass().getDeclaredFields()) {
            Object item = field(items, f.getName());
            if (item instanceof MenuItem && label.equals(((MenuItem) item).getLabel())) {
                later(() -> form.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
                return;
            }
        }
        fail("no menu item " + label);
    }

    /** The unit of this class and name once the server has sent it back with its id. */
    public static <T extends BaseUnit> T unit(Class<T> cls, String name) {
        AtomicReference<BaseUnit> found = new AtomicReference<>();
        waitFor(cls.getSimpleName() + " " + name, () -> {
            for (BaseUnit u : ApplicationManager.getUnits(cls, 0, true))
                if (name.equals(u.getName()) && u.getId() != null)
                    found.set(u);
            return found.get() != null;
        });
        return cls.cast(found.get());
    }

    /** Selects these units in the main window's table: the first with MainForm.selectUnit, then the others. */
    public static void select(BaseUnit... units) {
        MainForm form = MainForm.getInstance();
        waitFor("selected " + units[0].getName(), () -> {
            form.selectUnit(units[0]);
            return form.getSelectedUnits().equals(List.of(units[0]));
        });
        edt(() -> {
            List<BaseUnit> selected = field(form, "selectedUnits");
            for (int i = 1; i < units.length; i++)
                selected.add(units[i]);
        });
    }

    /** Selects the unit in its tab, as Search Unit does, then chooses this popup-menu item. */
    public static void menu(BaseUnit unit, String label) {
        edt(() -> MainForm.getInstance().selectUnit(unit));
        menu(label);
    }

    /** The text of the private text field of this name. */
    public static String text(Object owner, String name) {
        JTextComponent c = field(owner, name);
        return edt(() -> c.getText());
    }

    public static void setText(Object owner, String name, String text) {
        JTextComponent c = field(owner, name);
        edt(() -> c.setText(text));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            throw new NoSuchFieldException(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
