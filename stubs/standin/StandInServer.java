/*
 * The stand-in for the monitoring server. It is not part of the client, and it checks no machine:
 * it speaks the client's packets, keeps in memory what clients send and answers from that
 * (see shared/standin-server.md and shared/protocol.md).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import quarezo.common.Packet;
import quarezo.common.PacketType;

/**
 * Listens on 127.0.0.1, runs one thread per connection and hands each packet to {@link Handler}.
 * Start it alone with {@code --port N} (default 9099) and {@code --password P} (default empty).
 */
public class StandInServer
{
    private static final int MAX_LOG_LINES = 10000;
    private static final String[] TYPE_NAMES = new String[256];

    static {
        for (Field f : PacketType.class.getFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class)
                    TYPE_NAMES[f.getInt(null) & 0xFF] = f.getName().replaceFirst("^PACKET_", "");
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private final int requestedPort;
    final String password;
    final Handler handler = new Handler(this);
    final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<String> log = new ArrayList<>();
    private volatile ServerSocket serverSocket;
    private Thread acceptThread;

    private volatile boolean licensed;
    private volatile int rights;
    private volatile int compositeUnits;
    final Map<Integer, byte[]> machineAnswers = new ConcurrentHashMap<>();
    final Map<Integer, String> machineRequests = new ConcurrentHashMap<>();

    public StandInServer(int port, String password)
    {
        this.requestedPort = port;
        this.password = password == null ? "" : password;
    }

    /** Opens the listening socket on 127.0.0.1 and returns once it listens. */
    public void start() throws IOException
    {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "stand-in accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort()
    {
        return serverSocket.getLocalPort();
    }

    public void stop()
    {
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections)
            c.close();
    }

    /**
     * The only way to give the stand-in a licence: with it, type 6 carries {@code rights} and
     * type 19 answers 1 while there are fewer distinct unit names than {@code compositeUnits}.
     */
    public void grantLicence(int rights, int compositeUnits)
    {
        this.rights = rights;
        this.compositeUnits = compositeUnits;
        this.licensed = true;
    }

    /**
     * What the monitored machine answers to a type that needs one (15, 17, 21, 22, 29, 35, 40, 42-45, 47, 48):
     * a text, or a list of the objects the client reads (CCMS_MTEs for 21, 22, 29). The stand-in then sends
     * it for that type instead of its no-machine error; like the licence, only a caller's own code sets it.
     */
    public void answerAsMachine(int type, Object answer)
    {
        machineAnswers.put(type, answer instanceof String ? Helpers.txt((String) answer) : objs((Collection<?>) answer));
    }

    /** The text of the last request of such a type (45: "guid|...;interface;reason"), or null. */
    public String lastMachineRequest(int type)
    {
        return machineRequests.get(type);
    }

    boolean isLicensed()
    {
        return licensed;
    }

    int getRights()
    {
        return rights;
    }

    int getCompositeUnits()
    {
        return compositeUnits;
    }

    private void acceptLoop()
    {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                connections.add(c);
                c.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed())
                    log("accept failed: " + e);
            }
        }
    }

    void log(String line)
    {
        String stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line;
        System.out.println(stamped);
        synchronized (log) {
            log.add(stamped);
            if (log.size() > MAX_LOG_LINES)
                log.remove(0);
        }
    }

    String logText()
    {
        synchronized (log) {
            return String.join("\n", log) + "\n";
        }
    }

    /** A server message (type 20) to every connected client, as a server tells its users something. */
    public void sendMessage(String text)
    {
        push(new Packet(PacketType.PACKET_MESSAGE, 0, text.getBytes()));
    }

    /** Sends a change to every connected, registered client. */
    void push(Packet p)
    {
        for (Connection c : connections)
            if (c.registered)
                c.send(p);
    }

    static byte[] objs(Collection<?> objects)
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                for (Object o : objects)
                    out.writeObject(o);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] obj(Object o)
    {
        return objs(Arrays.asList(o));
    }

    static byte[] gz(byte[] data)
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write(data);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads every object of one ObjectOutputStream (gzipped when asked) until its end. */
    static List<Object> read(byte[] data, boolean gzipped) throws IOException, ClassNotFoundException
    {
        List<Object> result = new ArrayList<>();
        if (data == null || data.length == 0)
            return result;
        InputStream in = new ByteArrayInputStream(data);
        if (gzipped)
            in = new GZIPInputStream(in);
        try (ObjectInputStream objects = new ObjectInputStream(in)) {
            while (true)
                result.add(objects.readObject());
        } catch (EOFException end) {
            return result;
        }
    }

    /** One client connection: reads packets, hands them to the handler, writes replies. */
    final class Connection extends Thread
    {
        final Socket socket;
        final Date since = new Date();
        volatile boolean registered;
        volatile String adminId = "";
        private OutputStream out;

        Connection(Socket socket)
        {
            super("stand-in " + socket.getRemoteSocketAddress());
            this.socket = socket;
            setDaemon(true);
        }

        String address()
        {
            return String.valueOf(socket.getRemoteSocketAddress());
        }

        @Override
        public void run()
        {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                byte[] buf = new byte[0];
                byte[] chunk = new byte[65536];
                int n;
                while ((n = in.read(chunk)) >= 0) {
                    buf = Arrays.copyOf(buf, buf.length + n);
                    System.arraycopy(chunk, 0, buf, buf.length - n, n);
                    while (true) {
                        Packet p = new Packet();
                        int used = p.readData(buf);
                        buf = Arrays.copyOfRange(buf, used, buf.length);
                        if (p.isAssembled()) {
                            log(address() + " type " + p.getType() + " " + TYPE_NAMES[p.getType()]
                                    + " param " + p.getParam() + " length " + p.getData().length);
                            try {
                                handler.handle(this, p);
                            } catch (Exception e) {
                                log(address() + " could not answer type " + p.getType() + ": " + e);
                            }
                        } else if (!p.isInvalid()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                if (!socket.isClosed())
                    log(address() + " connection ended: " + e);
            } finally {
                close();
            }
        }

        synchronized void send(Packet p)
        {
            try {
                out.write(p.toBytes());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close()
        {
            registered = false;
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        int port = 9099;
        String password = "";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i]))
                port = Integer.parseInt(args[i + 1]);
            else if ("--password".equals(args[i]))
                password = args[i + 1];
            else
                throw new IllegalArgumentException("unknown option " + args[i] + " (use --port N, --password P)");
        }
        StandInServer server = new StandInServer(port, password);
        server.start();
        server.log("stand-in for the monitoring server listening on 127.0.0.1:" + server.getPort());
        server.acceptThread.join();
    }
}
