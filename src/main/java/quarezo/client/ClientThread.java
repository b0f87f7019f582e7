package quarezo.client;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import quarezo.common.AuditParameters;
import quarezo.common.EventLogSelectOptions;
import quarezo.common.FileData;
import quarezo.common.Packet;
import quarezo.common.PacketType;
import quarezo.common.ScanIPData;
import quarezo.common.SocketEventListener;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMS_MTE;
import quarezo.common.entities.ChangeLogFilter;
import quarezo.common.entities.Contact;
import quarezo.common.entities.Customer;
import quarezo.common.entities.DailySubscribers;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.HTTPTestRequest;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.common.entities.OID;
import quarezo.common.entities.Param;
import quarezo.common.entities.Schedule;
import quarezo.common.entities.Template;
import quarezo.common.entities.UnitProperty;
import quarezo.common.entities.User;
import quarezo.common.entities.UserGroup;
import quarezo.util.ClientConstants;
import quarezo.util.Logger;
import quarezo.util.PacketListener;

public class ClientThread extends Thread {

    private Socket sock;
    private InputStream is;
    private OutputStream os;
    private String address;
    private int port;
    private Date lastDataArriveTime = new Date();
    public static SocketEventListener eventListener;
    private static boolean connecting = false;
    private static final List<AsyncPacketListener> asyncPacketListeners = new ArrayList<AsyncPacketListener>();
    private static final List<Packet> packets = new ArrayList<Packet>();

    private static Thread packetAnalyzer = new PacketAnalyzer() {

        @Override
        public void run() {
            this.setName("Packet Analyzer");
            while (true) {
                try {
                    Packet packet = null;
                    synchronized (packets) {
                        if(packets.size() > 0) {
                            packet = packets.get(0);
                            packets.remove(0);
                        }
                    }
                    final Packet p = packet;
                    synchronized (asyncPacketListeners) {
                        // a packet answers the oldest request of its type
                        int oldest = -1;
                        for (int i = asyncPacketListeners.size() - 1; packet != null && i >= 0; i--) {
                            if (asyncPacketListeners.get(i).getType() == packet.getType()) oldest = i;
                        }
                        for (int i = asyncPacketListeners.size() - 1; i >= 0; i--) {
                            final AsyncPacketListener apl = asyncPacketListeners.get(i);
                            if (System.currentTimeMillis() - apl.getStartTime() > 1000 && apl.getParent() != null) {
                                if (apl.getWaiter() == null) {
                                    JDialog waiter = apl.getParent() instanceof JFrame ? new JDialog((JFrame)apl.getParent()) :
                                        new JDialog((JDialog)apl.getParent());
                                    waiter.setResizable(false);
                                    waiter.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                                    waiter.setTitle("Receiving Data...");
                                    waiter.setModal(true);
                                    JPanel pnl = new JPanel();
                                    waiter.getContentPane().add(pnl);
                                    JProgressBar jpb = new JProgressBar(0, 119);
                                    jpb.setOpaque(false);
                                    jpb.setString("Retrieving system information, please wait...");
                                    jpb.setStringPainted(true);
                                    jpb.setValue(0);                                    
                                    pnl.add(jpb);
                                    JButton btCancel = new JButton("Cancel");
                                    btCancel.addActionListener(e -> waiter.dispose());
                                    pnl.add(btCancel);
                                    apl.setWaiter(waiter);
                                    apl.setJpb(jpb);
                                    waiter.pack();
                                    waiter.setLocationRelativeTo(apl.getParent());
                                    EventQueue.invokeLater(() -> waiter.setVisible(true));
                                }
                                else if (!apl.getWaiter().isDisplayable()) {
                                    asyncPacketListeners.remove(i);
                                    continue;
                                }
                                else {
                                    EventQueue.invokeLater(() -> {
                                        apl.getJpb().setValue((int)((System.currentTimeMillis() - apl.getStartTime()) / 1000));
                                    });
                                }
                            }
                            if (apl.getWaiter() != null && !ApplicationManager.isServiceActive()) {
                                apl.getWaiter().setVisible(false);
                                apl.setWaiter(null);
                                asyncPacketListeners.remove(i);
                                apl.setFinished(true);
                                EventQueue.invokeLater(() -> {
                                    apl.getPl().packetReceived(null);
                                });
                            }
                            else if (i == oldest) {
                                asyncPacketListeners.remove(i);
                                if (apl.getPl() != null) {
                                    EventQueue.invokeLater(() -> {
                                        if (apl.getWaiter() != null) {
                                            apl.getWaiter().setVisible(false);
                                        }
                                        apl.getPl().packetReceived(p);
                                    });
                                }
                                else {
                                    apl.setResult(packet);
                                    apl.setFinished(true);
                                }
                            }
                            else if (System.currentTimeMillis() - apl.getStartTime() > ClientConstants.MAX_SYNCHRO_WAIT_TIME) {
                                asyncPacketListeners.remove(i);
                                if (apl.getWaiter() != null) {
                                    apl.getWaiter().setVisible(false);
                                }
                                apl.setWaiter(null);
                                EventQueue.invokeLater(() -> {
                                    if (apl.getPl() != null) {
                                        apl.getPl().packetReceived(null);
                                    }
                                });
                                apl.setFinished(true);
                            }
                        }
                    }
                    if(packet != null) {
                        eventListener.onData(packet);
                    }
                    ClientThread.sleep(100);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
    };

    private AsyncPacketListener addAsyncPacketListener(Packet p, Window parent, PacketListener pl) {
        AsyncPacketListener apl = new AsyncPacketListener();
        apl.setParent(parent);
        apl.setType(p.getType());
        apl.setPl(pl);
        synchronized (asyncPacketListeners) {
            asyncPacketListeners.add(apl);
        }
        write(p.toBytes());
        return apl;
    }

    public void getJavascriptEvaluate(String script, Window parent, PacketListener pl) {
        try {
            addAsyncPacketListener(new Packet(PacketType.PACKET_EVALUATE_JAVASCRIPT, 0, script.getBytes("UTF-8")), parent, pl);
        }
        catch (Exception e) {
        }
    }

    public void getGenericSQLResult(long unitId ,String script, Window parent, PacketListener pl) {
        try {
            addAsyncPacketListener(new Packet(PacketType.PACKET_EVALUATE_SQL, unitId, script.getBytes("UTF-8")), parent, pl);
        }
        catch (Exception e) {
        }
    }

    public void sendRegistration(String adminId, String password) {
        String data = password + "|" + adminId;
        write(new Packet(PacketType.PACKET_REGISTRATION, Integer.valueOf("090921"), data.getBytes()).toBytes());
    }

    public void setEventListener(SocketEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private byte[] objectToArray(Object object) {
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            result = baos.toByteArray();
            oos.close();
            baos.close();
        } catch (Exception e) {
            Logger.error("Exception in quarezo.client thread while writing object to byte array : ", e);
        }
        return result;
    }
    
    public static int[] getLandscapeStatus(ServerInfo si) {
        try (Socket s = new Socket(si.getIp(), si.getPortInt())) {
            s.setSoTimeout(5000);
            s.getOutputStream().write(new Packet(PacketType.PACKET_GET_LANDSCAPE_INFO, 0L, new byte[0]).toBytes());
            InputStream is =  s.getInputStream();
            int ch = is.read();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int i = 0; i < 100 && ch >= 0; i++, ch = is.read()) baos.write(ch);
            s.getOutputStream().close();
            is.close();
            s.close();
            Packet p = new Packet();
            p.readData(baos.toByteArray());
            if (!p.isAssembled() || p.isInvalid()) return null;
            return new int[] {p.getData()[0], (int)p.getParam()};
        }
        catch (Exception e) {}
        return null;
    }
        
    
    private byte[] objectListToArray(List objects) {
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            for (Object obj : objects)
                oos.writeObject(obj);
            result = baos.toByteArray();
            oos.close();
            baos.close();
        } catch (Exception e) {
            Logger.error("Exception in quarezo.client thread while writing objects to byte array : ", e);
        }
        return result;
    }

    public void updateServerObject(Object obj) {
        byte[] bytes = objectToArray(obj);
        if (bytes != null) {
            write(new Packet(PacketType.PACKET_OBJECT, 0, bytes).toBytes());
        }
    }

    public void checkAllFailed(long unitType) {
        write(new Packet(PacketType.PACKET_CHECK_ALL_FAILED, unitType, new byte[0]).toBytes());
    }

    public List<MaintenanceWindow> getMaintenanceWindows(MaintenanceWindow mw) {
        Packet p = getSynchroResponse(new Packet(PacketType.PACKET_GET_MAINTENANCE_WINDOWS, 0, this.objectToArray(mw)));
        return readObjects(p);
    }

    public void getMaintenanceWindowsAsync(MaintenanceWindow mw, Window parent, PacketListener pl) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_MAINTENANCE_WINDOWS, 0, this.objectToArray(mw)), parent, pl);
    }

    public void setMaintenanceWindows(List<MaintenanceWindow> mw) {
        getSynchroResponse(new Packet(PacketType.PACKET_SET_MAINTENANCE_WINDOWS, 0, this.objectListToArray(mw)));
    }

    public void updateServerObjects(List objList) {
        byte[] bytes = objectListToArray(objList);
        if (bytes != null) {
            write(new Packet(PacketType.PACKET_OBJECT, 0, bytes).toBytes());
        }
    }

    public void deleteUnit(long unitID) {
        write(new Packet(PacketType.PACKET_DELETE_UNIT, unitID).toBytes());
    }

    public List<Customer> getCompositeUnitCustomers(String compositeUnitName) {
        try {
            Packet p = getSynchroResponse(new Packet(PacketType.PACKET_GET_UNIT_CUSTOMERS, 0, compositeUnitName.getBytes("UTF-8")));
            return readObjects(p);
        }
        catch (Exception ex) {
            return new ArrayList<Customer>();
        }
    }

    public void setCompositeUnitCustomers(String compositeUnitName, List<Customer> customers) {
        String s = compositeUnitName;
        for (Customer c : customers) {
            s += "\t" + c.getId();
        }
        try {
            write(new Packet(PacketType.PACKET_SET_UNIT_CUSTOMERS, 0, s.getBytes("UTF-8")).toBytes());
        }
        catch (Exception ex) {
        }
    }

    public void deleteServerObject(Class clazz, long id) {
        if (clazz == Template.class) {
            getSynchroResponse(new Packet(PacketType.PACKET_DELETE_TEMPLATE, id));
        }
        else {
            int pType = 0;
            if (clazz == AlarmPlan.class)
                pType = PacketType.PACKET_DELETE_ALARMPLAN;
            if (clazz == Schedule.class)
                pType = PacketType.PACKET_DELETE_SCHEDULE;
            if (clazz == EventLog.class)
                pType = PacketType.PACKET_DELETE_EVENTLOG;
            if (clazz == Contact.class)
                pType = PacketType.PACKET_DELETE_CONTACT;
            if (clazz == Customer.class)
                pType = PacketType.PACKET_DELETE_CUSTOMER;
            if (clazz == User.class)
                pType = PacketType.PACKET_DELETE_USER;
            if (clazz == UserGroup.class)
                pType = PacketType.PACKET_DELETE_USERGROUP;
            if (clazz == Template.class)
                pType = PacketType.PACKET_DELETE_TEMPLATE;
            if (clazz == UnitProperty.class)
                pType = PacketType.PACKET_DELETE_UNIT_PROPERTY;
            write(new Packet(pType, id).toBytes());
        }
    }

    public void deleteOIDPattern(String patternName) {
        write(new Packet(PacketType.PACKET_DELETE_OID_PATTERN, 0L, patternName.getBytes()).toBytes());
    }

    public void saveOIDPattern(List<OID> oids) {
        write(new Packet(PacketType.PACKET_SAVE_OID_PATTERN, 0L, objectListToArray(oids)).toBytes());
    }

    public List<OID> getOIDPatterns() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_OID_PATTERNS, 0L));
        if (resPacket != null)
            return readObjectsWithClassCheck(resPacket, OID.class);
        else
            return new ArrayList<OID>();
    }

    public void deleteCCMSTemplate(String templateName) {
        write(new Packet(PacketType.PACKET_DELETE_CCMS_TEMPLATE, 0L, templateName.getBytes()).toBytes());
    }

    public void saveCCMSTemplate(List<CCMS_MTE> mtes) {
        write(new Packet(PacketType.PACKET_SAVE_CCMS_TEMPLATE, 0L, objectListToArray(mtes)).toBytes());
    }

    public List<CCMS_MTE> getCCMSTemplates() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_CCMS_TEMPLATES, 0L));
        if (resPacket != null)
            return readObjectsWithClassCheck(resPacket, CCMS_MTE.class);
        else
            return new ArrayList<CCMS_MTE>();
    }

    public List<Template> getTemplates() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_TEMPLATES, 0L));
        if (resPacket != null)
            return readObjectsWithClassCheck(resPacket, Template.class);
        else
            return new ArrayList<Template>();
    }

    public boolean canAddNewCompositeUnit() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_CHECK_CAN_ADD, 0L));
        return resPacket != null && resPacket.getParam() == 1L;
    }

    public void hideUnit(long id, boolean hide, String reason) {
        String params = (hide ? "1" : "0") + "|" + reason;
        write(new Packet(PacketType.PACKET_HIDE_UNIT, id, params.getBytes()).toBytes());
    }

    public void getChangeLog(ChangeLogFilter filter, Window parent, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_CHANGELOG, 0L, objectToArray(filter)), parent, run);
    }

    public void getSQLTemplates(Window window, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_SQLSCRIPTTEMPLATES, 0L), window, run);
    }

    public void acknowledgeUnit(long id, String description) {
        write(new Packet(PacketType.PACKET_ACKNOWLEDGE_UNIT, id, description.getBytes()).toBytes());
    }

    public void deacknowledgeUnit(long id, String description) {
        write(new Packet(PacketType.PACKET_ACKNOWLEDGE_UNIT, -id, description.getBytes()).toBytes());
    }

    public void addManualEventLog(EventLog entry) {
        getSynchroResponse(new Packet(PacketType.PACKET_ADD_EVENT_LOG, 0L,
                this.objectToArray(entry)));
    }

    public CCMS_MTE getCCMSNodeProp(long unitId, CCMS_MTE mte) {
        byte[] bytes = objectToArray(mte);
        if (bytes != null) {
            Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_CCMS_NODE_PROP, unitId, bytes));
            if (resPacket != null) {
                List<CCMS_MTE> objects = readObjectsWithClassCheck(resPacket, CCMS_MTE.class);
                if (objects.size() > 0) {
                    return objects.get(0);
                }
            }
        }
        return mte;
    }

    public String getSapUnitInfo(long id) {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_SAP_INFO, id));
        if (resPacket != null)
            return new String(resPacket.getData());
        else
            return "";
    }

    public void getFTPFolders(String protocol, String host, String port, String login, String password, String path, Window parent, PacketListener run) {
        String data = protocol + "|" + host + "|" + port + "|" + login + "|" + password + "|" + path;
        addAsyncPacketListener(new Packet(PacketType.PACKET_FTP_FOLDERS, 0L, data.getBytes()), parent, run);
    }

    public void getOSISErrors(long id, String iface, Window parent, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_OSIS_ERRORS, id, iface.getBytes()), parent, run);
    }

    public void getOSISInterfaces(long id, Window parent, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_OSIS_INTERFACES, id), parent, run);
    }

    public void removeOSISErrors(long id, String guids, String actionReason, String iface, Window parent, PacketListener run) {
        String data = guids + ";" + iface + ";" + actionReason;
        addAsyncPacketListener(new Packet(PacketType.PACKET_RESOLVE_OSIS_ERROR, id, data.getBytes()), parent, run);
    }

    public void sendAdministratorId(String adminID) {
        write(new Packet(PacketType.PACKET_OBJECT, 0L, objectToArray(new Param("AdminID", adminID))).toBytes());
    }

    public void getSapUnitInfo(Window parent, long id, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_SAP_INFO, id), parent, run);
    }

    public void getCCMSTree(Window parent, PacketListener run, long id) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_CCMS_TREE, id), parent, run);
    }

    public void getCCMSNodes(Window parent, PacketListener run, long id, String monSetName, String monName) {
        String data = monSetName + "|" + monName;
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_CCMS_NODES, id, data.getBytes()), parent, run);
    }

    public ScanIPData getScanIPData(ScanIPData data) {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_SCAN_IP, 0L, this.objectToArray(data)));
        if (resPacket != null)
            try {
                return this.<ScanIPData>readObject(resPacket.getData());
            }
            catch (Exception ex) {
                return null;
            }
        else
            return null;
    }

    public void sendUnitCCMSNodes(Window parent, PacketListener run, Long unitId, List<CCMS_MTE> mtes) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_SET_UNIT_CCMS_NODES, unitId.longValue(), objectListToArray(mtes)), parent, run);
    }

    public void getAuditReport(Window parent, PacketListener run, AuditParameters ap) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_AUDIT_REPORT, 0L, objectToArray(ap)), parent, run);
    }

    public void getUnitCCMSNodes(Window parent, PacketListener run, long id) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_UNIT_CCMS_NODES, id), parent, run);
    }

    public void getUnitCCMSNodesAlertHistory(Window parent, PacketListener run, long id) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_CCMS_ALERTS_HISTORY, id), parent, run);
    }

    public void getServerLog(Window parent, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_LOG, 0L), parent, run);
    }

    public String getSapUnitFSInfo(long id) {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_SAP_FS_INFO, id));
        if (resPacket != null)
            return new String(resPacket.getData());
        else
            return "ERROR - Unable to get SAP System free space info. Connection timeout.";
    }

    public void getSnmpUnitFSInfo(Window parent, long id, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_SNMP_FS_INFO, id), parent, run);
    }

    public OID getSnmpMIBS() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_MIBS, 0L));
        if (resPacket != null) {
            List objects = readGZippedObjectsWithClassCheck(resPacket, OID.class);
            if (objects.size() > 0)
                return (OID)objects.get(0);
        }
        return null;
    }

    public void getSnmpUnitOIDS(Window parent, long id, List oids, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_SNMP_OIDS, id, objectListToArray(oids)), parent, run);
    }

    public void requestUnitUpdates() {
        write(new Packet(PacketType.PACKET_CHANGE_UNITS, 0L).toBytes());
    }

    public void getHTTPUnitRequests(Window parent, long id, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_HTTP_REQUESTS, id), parent, run);
    }

    public List<HTTPTestRequest> getHTTPUnitRequests(long id) {
        Packet p = getSynchroResponse(new Packet(PacketType.PACKET_GET_HTTP_REQUESTS, id));
        return readObjects(p);
    }
    
    public void updateHTTPUnitRequests(long id, List<HTTPTestRequest> rqs) {
        write(new Packet(PacketType.PACKET_UPDATE_HTTP_REQUESTS, id, objectListToArray(rqs)).toBytes());
    }

    public void getSnmpUnitMIBValues(Window parent, long id, String mibName, PacketListener run) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_SNMP_MIB_VALUES, id, mibName.getBytes()), parent, run);
    }

    public static <T> List<T> readObjectsWithClassCheck(Packet packet, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        if (packet.getData() == null || packet.getData().length == 0) {
            return result;
        }
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(packet.getData());
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj;
            while ((obj = ois.readObject()) != null) {
                if (obj.getClass().isAssignableFrom(clazz))
                    result.add((T)obj);
            }
            ois.close();
            bais.close();
        } catch (java.io.EOFException e) {

        } catch (Exception e) {
            Logger.error("Client thread error while reading objects from packet ", e);
        }
        return result;
    }

    public static List readGZippedObjectsWithClassCheck(Packet packet, Class clazz) {
        List result = new ArrayList();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(packet.getData());
            GZIPInputStream zis = new GZIPInputStream(bais);
            ObjectInputStream ois = new ObjectInputStream(zis);
            Object obj;
            while ((obj = ois.readObject()) != null) {
                if (obj.getClass() == clazz)
                    result.add(obj);
            }
            ois.close();
            zis.close();
            bais.close();
        } catch (java.io.EOFException e) {

        } catch (Exception e) {
            Logger.error("Client thread error while reading objects from packet ", e);
        }
        return result;
    }

    public static List readGZippedObjects(Packet packet) {
        List result = new ArrayList();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(packet.getData());
            GZIPInputStream zis = new GZIPInputStream(bais);
            ObjectInputStream ois = new ObjectInputStream(zis);
            Object obj;
            while ((obj = ois.readObject()) != null) {
                result.add(obj);
            }
            ois.close();
            zis.close();
            bais.close();
        } catch (java.io.EOFException e) {

        } catch (Exception e) {
            Logger.error("Client thread error while reading objects from packet ", e);
        }
        return result;
    }

    public static <T> List<T> readObjects(Packet packet) {
        List<T> result = new ArrayList<T>();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(packet.getData());
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj;
            while ((obj = ois.readObject()) != null) {
                result.add((T)obj);
            }
            ois.close();
            bais.close();
        } catch (java.io.EOFException e) {

        } catch (Exception e) {
            Logger.error("Client thread error while reading objects from packet ", e);
        }
        return result;
    }

    public <T> T readObject(byte[] data)  throws Exception {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            return (T)ois.readObject();
        } catch (Exception e){
            return null;
        }
        finally {
            if (ois != null) {
                try {ois.close();} catch (Exception e) {};
            }
            try {bais.close();} catch (Exception e) {};
        }        
    }    
    
    private synchronized Packet getSynchroResponse(Packet p) {
        AsyncPacketListener apl = addAsyncPacketListener(p, null, null);
        try {
            while (!apl.isFinished()) {
                ClientThread.sleep(50);
            }
        }
        catch (Exception e) {
        }
        return apl.getResult();
    }

    private byte[] toZIP(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream zos = new GZIPOutputStream(baos);
            zos.write(data);
            zos.finish();
        } catch (Exception e) {
        }
        return baos.toByteArray();
    }

    public void refreshUnit(BaseUnit unit) {
        write(new Packet(PacketType.PACKET_CHECK_UNIT, unit.getId().intValue()).toBytes());
    }

    public void updateMIB(FileData file) {
        getSynchroResponse(new Packet(PacketType.PACKET_UPLOAD_MIB, 0L, toZIP(objectToArray(file))));
    }

    public void deleteMIB(String fileName) {
        getSynchroResponse(new Packet(PacketType.PACKET_DELETE_MIB, 0L, fileName.getBytes()));
    }

    public long getRegistrationResult() {
        String password = AppSettings.getActiveServerInfo().getPassword();
        if (password == null)
            password = "";
        password = password + "|" + AppSettings.getLocalParameter(AppSettings.ADMINISTRATOR_ID);        
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_REGISTRATION, ApplicationManager.getVersion(), password.getBytes()));
        return (resPacket != null) ? resPacket.getParam() : -1;
    }

    public String getTestResult(long testID) {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_TEST_RESULT, testID));
        return (resPacket != null) ? new String(resPacket.getData()) : "Communication error";
    }

    public String getTestResult(long testId, String testMessage) {
        try {
            Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_TEST_RESULT, testId, testMessage.getBytes("utf-8")));
            return (resPacket != null) ? new String(resPacket.getData()) : "Communication error";
        }
        catch (Exception ex) {
            return null;
        }
    }

    public String getQuareZoClientsInfo() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_QUAREZO_CLIENTS, 0L));
        return (resPacket != null) ? new String(resPacket.getData()) : "Communication error";
    }

    public List<HistoryValue> getHistoryValue(long unitId, String name) {
        List<HistoryValue> result = new ArrayList<HistoryValue>();
        byte n[] = new byte[0];
        if (name != null) {
            n = name.getBytes();
        }
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_HISTORY_VALUES, unitId, n));
        if (resPacket != null) {
            result = readObjects(resPacket);
        } else {
            System.out.println("synchro packet wait timeout");
        }
        return result;
    }

    public List<HistoryValue> getHistoryValue(long unitId, String name, Date from, Date to) {
        List<HistoryValue> result = new ArrayList<HistoryValue>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        // name, from and to are separated by the \u0001 control character
        String s = (name != null ? name : "") + "\u0001" + (from != null ? sdf.format(from) : "") +
                "\u0001" + (to != null ? sdf.format(to) : "");
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_HISTORY_VALUES, unitId, s.getBytes()));
        if (resPacket != null) {
            result = readObjects(resPacket);
        } else {
            System.out.println("synchro packet wait timeout");
        }
        return result;
    }

    public static void setConnecting(boolean connecting) {
        ClientThread.connecting = connecting;
    }

    public void getEventLog(EventLogSelectOptions elso, Window parent, PacketListener pl) {
        addAsyncPacketListener(new Packet(PacketType.PACKET_GET_EVENTLOG, 0L, objectToArray(elso)), parent, pl);
    }

    public List getEventLog(EventLogSelectOptions elso) {
        List result = null;
        byte[] data = objectToArray(elso);
        Packet p = new Packet(PacketType.PACKET_GET_EVENTLOG, 0L, data);
        Packet resPacket = getSynchroResponse(p);
        if (resPacket != null) {
            result = readGZippedObjects(resPacket);
        } else {
            System.out.println("synchro packet wait timeout");
        }
        return result;
    }

    public DailySubscribers getDailySubscribers() {
        Packet resPacket = getSynchroResponse(new Packet(PacketType.PACKET_GET_DAILY_SUBSCRIBERS, 0L));
        try {
            return this.readObject(resPacket.getData());
        }
        catch (Exception ex) {
            return null;
        }
    }

    public <T> List<T> getServerObjects(Class<T> clazz, long param) {
        int pType = 0;

        if (clazz.getSuperclass() == BaseUnit.class || clazz == BaseUnit.class)
            pType = PacketType.PACKET_GET_UNITS;
        if (clazz == AlarmPlan.class)
            pType = PacketType.PACKET_GET_ALARMPLANS;
        if (clazz == Schedule.class)
            pType = PacketType.PACKET_GET_SCHEDULES;
        if (clazz == Param.class)
            pType = PacketType.PACKET_GET_PARAMS;
        if (clazz == EventLog.class)
            pType = PacketType.PACKET_GET_EVENTLOG;
        if (clazz == User.class)
            pType = PacketType.PACKET_GET_USERS;
        if (clazz == UserGroup.class)
            pType = PacketType.PACKET_GET_USERGROUPS;
        if (clazz == Contact.class)
            pType = PacketType.PACKET_GET_CONTACTS;
        if (clazz == Customer.class)
            pType = PacketType.PACKET_GET_CUSTOMERS;
        if (clazz == HistoryValue.class)
            pType = PacketType.PACKET_HISTORY_VALUES;
        if (clazz == UnitProperty.class)
            pType = PacketType.PACKET_GET_UNIT_PROPERTIES;
        if (clazz == DailySubscribers.class)
            pType = PacketType.PACKET_GET_DAILY_SUBSCRIBERS;

        List<T> result = null;

        Packet resPacket = getSynchroResponse(new Packet(pType, param));
        if (resPacket != null) {
            // units and event log entries arrive gzipped
            if (pType == PacketType.PACKET_GET_UNITS || pType == PacketType.PACKET_GET_EVENTLOG)
                result = readGZippedObjects(resPacket);
            else
                result = readObjects(resPacket);
        } else {
            System.out.println("synchro packet wait timeout");
        }
        return result;
    }

    public ClientThread(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public int getConnectionState() {
        if (sock == null && !connecting) {
            return 0;
        }
        if (connecting) {
            return 1;
        }
        if (sock.isConnected()) {
            return 2;
        }
        return 0;
    }

    public void connect() {
        this.start();
    }

    private synchronized boolean write(byte[] data) {
        boolean result;
        if (os != null) {
            try {
                os.write(data);
                result = true;
            } catch (Exception e) {
                Logger.error("Exception in quarezo.client thread while writing : ", e);
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public void run() {
        if(!packetAnalyzer.isAlive()) {
            packetAnalyzer.start();
        }
        System.out.println("Connecting...");
        try {
            sock = new Socket(address, port);
            sock.setKeepAlive(true);
            sock.setTcpNoDelay(true);
            is = sock.getInputStream();
            os = sock.getOutputStream();
        } catch (Exception e) {
            connecting = false;
            closeConnection();
            if (!this.isInterrupted()) {
                eventListener.onDisconnected();
            }
            return;
        }
        this.setName("Socket Reader");
        lastDataArriveTime.setTime(new Date().getTime());
        eventListener.onConnected();
        byte[] buf = new byte[0];
        int offset = 0;
        int numRead;
        Packet p = new Packet();
        byte[] readBuffer = new byte[4096];
        boolean skip = false;
        while (!this.isInterrupted()) {
            try {
                numRead = 0;
                // after a complete packet, parse the remaining buffer before reading more
                if (!skip) {
                    numRead = is.read(readBuffer);
                    if (numRead == -1 && !sock.isConnected()) {
                        throw new Exception("Connection closed");
                    }
                    lastDataArriveTime.setTime(new Date().getTime());
                }
                skip = false;
                if (buf.length - offset + numRead >= 0 && sock != null) {
                    byte[] newBuffer = new byte[buf.length - offset + numRead];
                    System.arraycopy(buf, offset, newBuffer, 0, buf.length - offset);
                    System.arraycopy(readBuffer, 0, newBuffer, buf.length - offset, numRead);
                    buf = newBuffer;
                    offset = p.readData(buf);
                    if (p.isAssembled()) {
                        skip = true;
                        synchronized(packets) {
                            packets.add(p);
                        }
                    }
                    if (p.isInvalid() || p.isAssembled()) {
                        if (p.isInvalid()) {
                            Logger.info("Invalid packet");
                        }
                        p = new Packet();

                    }
                } else {
                    throw new Exception("Connection closed");
                }
            } catch (Exception e) {
                closeConnection();
                if (!this.isInterrupted()) {
                    eventListener.onDisconnected();
                }
                break;
            }
        }
    }

    private void closeConnection() {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            Logger.error("Exception in quarezo.client thread while closing input stream : ", e);
        }
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            Logger.error("Exception in quarezo.client thread while closing output stream : ", e);
        }
        try {
            if (sock != null) {
                sock.close();
            }
        } catch (Exception e) {
            Logger.error("Exception in quarezo.client thread while closing socket : ", e);
        }
        is = null;
        os = null;
        sock = null;

    }

    public void disconnect() {
        this.interrupt();
        closeConnection();
        synchronized (asyncPacketListeners) {
            for (AsyncPacketListener pl : asyncPacketListeners) {
                pl.setFinished(true);
                pl.setResult(null);
            }
        }

    }
}
