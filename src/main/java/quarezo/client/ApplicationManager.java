package quarezo.client;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import quarezo.common.AuditParameters;
import quarezo.common.Constants;
import quarezo.common.CopyObject;
import quarezo.common.EventLogSelectOptions;
import quarezo.common.FileData;
import quarezo.common.Packet;
import quarezo.common.PacketType;
import quarezo.common.ScanIPData;
import quarezo.common.SocketEventListener;
import quarezo.common.UnitClassesMetadata;
import quarezo.common.entities.AlarmPlan;
import quarezo.common.entities.AlarmPlanSubscriber;
import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.CCMS_MTE;
import quarezo.common.entities.ChangeLogFilter;
import quarezo.common.entities.Contact;
import quarezo.common.entities.Customer;
import quarezo.common.entities.DailySubscribers;
import quarezo.common.entities.EventLog;
import quarezo.common.entities.HTTPTestRequest;
import quarezo.common.entities.HistoryValue;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.MaintenanceWindow;
import quarezo.common.entities.OID;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.Param;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.Schedule;
import quarezo.common.entities.Template;
import quarezo.common.entities.UnitProperty;
import quarezo.common.entities.User;
import quarezo.common.entities.UserGroup;
import quarezo.common.parsers.OSISErrorsParser;
import quarezo.common.parsers.SapFreeSpaceParser;
import quarezo.dialogs.EventLogForm;
import quarezo.dialogs.MainForm;
import quarezo.util.DateUtil;
import quarezo.util.Logger;
import quarezo.util.PacketListener;
import quarezo.util.gui.ChangeLogTableModel;
import quarezo.util.gui.UnitGroup;
import quarezo.util.gui.UnitTableCellRenderer;
import quarezo.util.gui.UnitTableModel;

public class ApplicationManager {

	/**
	 * Set by connect() and set back to null by disconnect(). Most forwarding methods dereference
	 * it without a null check, so they must only be called while connected.
	 */
	private static ClientThread clientThread;

	
	/**
	 * Every read and write of this list, and of each list below, is done inside
	 * synchronized(list). Getters hand out copies or filtered lists, but the unit objects
	 * themselves are shared.
	 */
	private static final List<BaseUnit> units = new ArrayList<>();
	private static final List<AlarmPlan> alarmPlans = new ArrayList<>();
	private static final List<UnitProperty> unitProperties = new ArrayList<>();
	private static final List<Contact> contacts = new ArrayList<>();
	private static final List<Customer> customers = new ArrayList<>();
	private static final List<Schedule> schedules = new ArrayList<>();
	private static final List<Param> serverParams = new ArrayList<>();
	/**
	 * Holds the groups parsed from the server's group parameter. getGroups() rebuilds it only when
	 * that parameter's text changes, and it returns this live map.
	 */
	private static final Map<Integer, UnitGroup> unitGroups = new HashMap<>();
	
	/**
	 * Becomes true only after the background reload has fetched every cached list. onDisconnected
	 * clears it, and isServiceActive() requires it.
	 */
	private static volatile boolean registered = false;
	/**
	 * Id of the unit whose save or check the UI is waiting on; -1 means none. updateLocalUnit
	 * clears it and hides the progress panel when that unit arrives.
	 */
	private static volatile long checkUnitID = -1;
	
	/**
	 * Raised by updateLocalUnit when an active unit changes from state 0 to a non-zero state. It
	 * is cleared only through setNeedAcousticAlarm.
	 */
	private static volatile boolean needAcousticAlarm = false;
	/**
	 * Last group-parameter text that getGroups parsed. Comparing against it lets repeated calls
	 * skip re-parsing.
	 */
	private static String groupsParam = "";
	/**
	 * Cleared when a registration is rejected with param 5, 4 or 1, or when the server version is
	 * below the minimum. disconnect() and an accepted registration set it back to true.
	 */
	private static boolean appropriateServer = true;
	
	/**
	 * Filled from the data of an accepted registration reply; empty until then.
	 */
	private static String guid = "";
	
	/**
	 * Maps an OSIS unit id to one OSISUnit per parsed interface. The first entry is the cached
	 * unit itself and the rest are copies, filled by updateOSISUnitCache.
	 */
	private static Map<Long, List<OSISUnit>>osisInterfacesCache = new ConcurrentHashMap<>();

	private static final Map<String, String> unitMWMap = new ConcurrentHashMap<>(); // unitName => maintenance window
	private static final Map<String, String> unitMWReasonMap = new ConcurrentHashMap<>(); // unitName => maintenance window reason
	
	
	/**
	 * Returns the live concurrent map, not a snapshot. createMaintenanceWindowPerUnitMap clears
	 * and refills it in place.
	 */
	public static Map<String, String> getUnitToMaintenancePeriodMap() {
		return unitMWMap;
	}
	
	/**
	 * Live map of unit name to the reason of its maintenance window. It is rebuilt together with
	 * the period map, and a null reason is stored as "".
	 */
	public static Map<String, String> getUnitToMaintenanceReasonMap() {
		return unitMWReasonMap;
	}
	
	public static String getGuid() {
		return guid;
	}
	
	public static boolean isNeedAcousticAlarm() {
		return needAcousticAlarm;
	}

	
	
	public static void setNeedAcousticAlarm(boolean needAcousticAlarm) {
		ApplicationManager.needAcousticAlarm = needAcousticAlarm;
	}
	
	public static void checkAllFailed(int unitType) {
		clientThread.checkAllFailed(unitType);
	}

	public static long getCheckUnitID() {
		return checkUnitID;
	}

	

	/**
	 * Returns a fixed integer that nothing in this class derives or changes.
	 */
	public static int getVersion() {
		return 16777984;
	}

	/**
	 * Returns 0 when the session is not registered, and also when the "rights" parameter is
	 * missing or not numeric. A missing parameter reads as "", and parseInt("") throws, which
	 * lands in the catch.
	 */
	public static int getRights() {
		if (!isServiceActive()) {
			return 0;
		}
		
		try {
			return Integer.parseInt(getServerParameter("rights"));
		} catch (Exception e) {
			return 0;
		}
	}
	
	
	public static String getSaveDirectory() {
		// Uses APPDATA when it is set and non-empty, otherwise the user's home directory, and
		// appends a fixed subfolder. For example, with APPDATA unset and home "/home/x", the
		// result is "/home/x/" followed by that folder name.
		String path = (!"".equals(System.getenv("APPDATA")) && System.getenv("APPDATA") != null)? System.getenv("APPDATA") : System.getProperty("user.home");	
		path += "/ServPatrol";
		// mkdir creates only the last path level. Its boolean result is not checked, so the path
		// is returned either way.
		new File(path).mkdir();
		return path;
	}

	public static void deleteOIDPattern(String patternName) {
		clientThread.deleteOIDPattern(patternName);
	}	
	
	public static void saveOIDPattern(List <OID> oids) {
		clientThread.saveOIDPattern(oids);
	}

	public static List<OID> getOIDPatterns() {
		return clientThread.getOIDPatterns();
	}

	public static void deleteCCMSTemplate(String templateName) {
		clientThread.deleteCCMSTemplate(templateName);
	}	
	
	public static void saveCCMSTemplate(List <CCMS_MTE> mtes) {
		clientThread.saveCCMSTemplate(mtes);
	}

	public static List<CCMS_MTE> getCCMSTemplates() {
		return clientThread.getCCMSTemplates();
	}	

	public static void hideUnit(long id, boolean hide, String reason) {
		clientThread.hideUnit(id, hide, reason);
	}
	
	
	public static void acknowledgeUnit(long id, String description) {
		clientThread.acknowledgeUnit(id, description);
	}

	public static void deacknowledgeUnit(long id, String description) {
		clientThread.deacknowledgeUnit(id, description);
	}

	public static void addManualEventLog(EventLog entry) {
		clientThread.addManualEventLog(entry);
	}	

	public static String getSapUnitFSInfo(long id) {
		return clientThread.getSapUnitFSInfo(id);
	}	

	public static void getFTPFolders(String protocol, String host, String port, String login, String password, String path, Window window, PacketListener pl) {
		clientThread.getFTPFolders(protocol, host, port, login, password, path, window, pl);
	}	

	
	
	public static void getGenericSQLResult(long unitId, String script, int databaseType, Window window, PacketListener pl) {
		// The database type is prepended to the script as text. For example, type 2 with "SELECT
		// 1" is sent as "2SELECT 1", so the receiver must split off the leading digits.
		clientThread.getGenericSQLResult(unitId, databaseType+script, window, pl);
	}

	public static void getJavascriptEvaluate(String script, Window window, PacketListener pl) {
		clientThread.getJavascriptEvaluate(script, window, pl);
	}	

	public static void getSnmpUnitFSInfo(Window parent, long id, PacketListener run) {
		clientThread.getSnmpUnitFSInfo(parent, id, run);
	}	

	public static void getSnmpUnitMIBValues(long id, String mibName, Window parent, PacketListener run) {
		clientThread.getSnmpUnitMIBValues(parent, id, mibName, run);
	}
	
	public static void requestUnitUpdates() {
		// Unlike most forwarders, this checks for null, so it is safe to call before connect() or
		// after disconnect().
		if (clientThread != null) {
			clientThread.requestUnitUpdates();
		}
	}	
	
	public static void getSnmpUnitOIDS(long id, List oids, Window parent, PacketListener run) {
		clientThread.getSnmpUnitOIDS(parent, id, oids, run);
	}	

	public static void getHTTPUnitRequests(long id, Window parent, PacketListener run) {
		clientThread.getHTTPUnitRequests(parent, id, run);
	}	
	
	public static List<HTTPTestRequest> getHTTPUnitRequests(long id) {
		return clientThread.getHTTPUnitRequests(id);
	}

	public static void updateHTTPUnitRequests(long id, List<HTTPTestRequest> requests) {
		clientThread.updateHTTPUnitRequests(id, requests);
	}	
	
	public static void getSapUnitInfo(Window parent, long id, PacketListener run) {
		clientThread.getSapUnitInfo(parent, id, run);
	}	
	
	
	public static void reloadServerParameters() {
		// This is a synchronous fetch. The list is replaced under the lock, so readers never see a
		// partly filled list.
		List params = clientThread.getServerObjects(Param.class, 0);
		synchronized (serverParams) {
			serverParams.clear();
			serverParams.addAll(params);
		}
	}
	
	/**
	 * Returns every cached unit whose name equals this unit's name exactly, including the unit
	 * itself if it is cached. A null unit or name gives an empty list.
	 */
	public static List<BaseUnit> getCompositeUnitSubUnits(BaseUnit unit) {
		
		List<BaseUnit> result = new ArrayList<BaseUnit>();
		if (unit == null || unit.getName() == null) return result;
		
		synchronized (units) {
			for (BaseUnit u : units) {
				if (unit.getName().equals(u.getName())) {
					result.add(u);
				}
			}			
		}
		
		return result;
	}

	/**
	 * Removes the first plan with this id, then clears the alarm plan on every unit that
	 * referenced it. Each lock is taken on its own, not nested.
	 */
	public static void deleteLocalAlarmPlan(long id) {
		synchronized (alarmPlans) {
			for (int i = 0; i < alarmPlans.size(); i++) {
				// Compares the id's int value with the long argument, so the two must agree within
				// int range.
				if (alarmPlans.get(i).getId().intValue() == id) {
					alarmPlans.remove(i);
					break;
				}
			}
		}
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getAlarmPlan() != null && unit.getAlarmPlan().getId() == id) {
					unit.setAlarmPlan(null);
				}
			}
		}
	}		
	
	
	/**
	 * Removes the property and clears any category, implementation or role on units that pointed
	 * at that id.
	 */
	public static void deleteLocalUnitProperty(long id) {
		synchronized (unitProperties) {
			for (int i = 0; i < unitProperties.size(); i++) {
				if (unitProperties.get(i).getId().intValue() == id) {
					unitProperties.remove(i);
					break;
				}
			}
		}
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getCategory() != null && unit.getCategory().getId() == id) {
					unit.setCategory(null);
				}
				if (unit.getImplementation() != null && unit.getImplementation().getId() == id) {
					unit.setImplementation(null);
				}
				if (unit.getRole() != null && unit.getRole().getId() == id) {
					unit.setRole(null);
				}				
				
			}
		}
	}	
	

	

	/**
	 * Customers are not referenced by cached units, so only the customer list is touched.
	 */
	public static void deleteLocalCustomer(long id) {
		synchronized (customers) {
			for (int i = 0; i < customers.size(); i++) {
				if (customers.get(i).getId().intValue() == id) {
					customers.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * After removal, both responsible-person slots on every unit are cleared where they referenced
	 * this contact.
	 */
	public static void deleteLocalContact(long id) {
		synchronized (contacts) {
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.get(i).getId().intValue() == id) {
					contacts.remove(i);
					break;
				}
			}
		}
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getResponsiblePerson1() != null && unit.getResponsiblePerson1().getId() == id) {
					unit.setResponsiblePerson1(null);
				}
				if (unit.getResponsiblePerson2() != null && unit.getResponsiblePerson2().getId() == id) {
					unit.setResponsiblePerson2(null);
				}				
				
			}
		}
	}	

	public static List<MaintenanceWindow> getMaintenanceWindows(MaintenanceWindow mw) {
		return clientThread.getMaintenanceWindows(mw);
	}

	public static void setMaintenanceWindows(List<MaintenanceWindow> mws) {
		clientThread.setMaintenanceWindows(mws);
	}

	/**
	 * Parses the parameter as "id#name" entries separated by '|'. For example, "1#Prod|2#Test"
	 * gives {1: Prod, 2: Test}. A missing parameter reads as "", which equals the initial
	 * groupsParam, so nothing is parsed before the parameters arrive.
	 */
	public static Map<Integer, UnitGroup> getGroups() {
		
		String groups = getServerParameter(AppSettings.SERVER_UNIT_GROUPS);
		synchronized (unitGroups) {
			if (groups != null && !groups.equals(groupsParam)) {
				groupsParam = groups;
				
				unitGroups.clear();
				String[] gps = groups.split("[|]");
				
				for (String gp : gps) {
					// Entries with a non-numeric id or no '#' throw, and the catch skips them, so
					// one bad entry does not drop the others.
					try {
						String[] gpFields = gp.split("[#]");
						int id = Integer.parseInt(gpFields[0]);
						unitGroups.put(id, new UnitGroup(id, gpFields[1]));					
					} catch (Exception e) {
					}
				}
			}
		}

		return unitGroups;
	}

	
	/**
	 * Updates the value of the first parameter with the same name in place; otherwise it appends
	 * the parameter. Names are compared case-sensitively.
	 */
	public static void updateLocalParam(Param param) {
		boolean found = false;
		synchronized (serverParams) {
			for (Param serverParam : serverParams) {
				if (serverParam.getName().equals(param.getName())) {
					found = true;
					serverParam.setValue(param.getValue());
					break;
				}
			} 
			if (!found) {
				serverParams.add(param);
			}
		}
	}
	
	/**
	 * An existing plan keeps its object identity and receives the new fields through
	 * AlarmPlan.copy, so units and dialogs holding it see the update. A new plan is appended as
	 * given.
	 */
	public static void updateLocalAlarmPlan(AlarmPlan ap) {
		boolean found = false;
		AlarmPlan updatedAlarmPlan = ap;
		synchronized (alarmPlans) {
			for (AlarmPlan alarmPlan : alarmPlans) {
				if (alarmPlan.getId().longValue() == ap.getId().longValue()) {
					found = true;
					updatedAlarmPlan = alarmPlan; 
					AlarmPlan.copy(updatedAlarmPlan, ap);
					break;
				}
			}
		}
		// An added plan triggers a full repaint. An updated one only needs softRepaint because its
		// row already exists.
		if (!found) {
			synchronized (alarmPlans) {
				alarmPlans.add(ap);
			}
			MainForm.getInstance().repaint();
		} else {
			MainForm.getInstance().softRepaint();
		}
		// Units whose plan has the same id are pointed at the cached instance. This replaces any
		// separate copy they held.
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getAlarmPlan() != null && unit.getAlarmPlan().getId().longValue() == updatedAlarmPlan.getId().longValue()) {
					unit.setAlarmPlan(updatedAlarmPlan);
				}
			}
		}		
		// Re-sorts on every update, so a changed title moves the plan to its new place in the
		// list.
		sortAlarmPlans();
	}	

	
	/**
	 * Same merge pattern as alarm plans, using CopyObject.copy. The property id is compared with
	 * equals against each of the unit's four property slots.
	 */
	public static void updateLocalUnitProperty(UnitProperty up) {
		boolean found = false;
		UnitProperty updatedUnitProperty = up;
		synchronized (unitProperties) {
			for (UnitProperty unitProperty : unitProperties) {
				if (unitProperty.getId().longValue() == up.getId().longValue()) {
					found = true;
					updatedUnitProperty = unitProperty;
					CopyObject.copy(updatedUnitProperty, up, null);
					break;
				}
			}
		}
		if (!found) {
			synchronized (unitProperties) {
				unitProperties.add(up);
			}
			MainForm.getInstance().repaint();
		} else {
			MainForm.getInstance().softRepaint();
		}
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getCategory() != null && unit.getCategory().getId().equals(updatedUnitProperty.getId())) {
					unit.setCategory(updatedUnitProperty);
				}
				if (unit.getContract() != null && unit.getContract().getId().equals(updatedUnitProperty.getId())) {
					unit.setContract(updatedUnitProperty);
				}
				if (unit.getRole() != null && unit.getRole().getId().equals(updatedUnitProperty.getId())) {
					unit.setRole(updatedUnitProperty);
				}				
				if (unit.getImplementation() != null && unit.getImplementation().getId().equals(updatedUnitProperty.getId())) {
					unit.setImplementation(updatedUnitProperty);
				}				
			}
		}
	}	

	/**
	 * Same merge pattern as alarm plans, using Contact.copy. Both responsible-person slots are
	 * re-pointed to the cached contact.
	 */
	public static void updateLocalContact(Contact c) {
		boolean found = false;
		Contact updatedContact = c;
		synchronized (contacts) {
			for (Contact contact : contacts) {
				if (contact.getId().longValue() == c.getId().longValue()) {
					found = true;
					updatedContact = contact;
					Contact.copy(updatedContact, c);
					break;
				}
			}
		}
		if (!found) {
			synchronized (contacts) {
				contacts.add(c);
			}
			MainForm.getInstance().repaint();
		} else {
			MainForm.getInstance().softRepaint();
		}
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (  unit.getResponsiblePerson1() != null &&  unit.getResponsiblePerson1().getId().longValue() == updatedContact.getId().longValue()) {
					unit.setResponsiblePerson1(updatedContact);
				}
				if (  unit.getResponsiblePerson2() != null &&   unit.getResponsiblePerson2().getId().longValue() == updatedContact.getId().longValue()) {
					unit.setResponsiblePerson2(updatedContact);
				}
			}
		}
	}	

	/**
	 * Same merge pattern, but no unit references are rewritten because units hold no customers.
	 */
	public static void updateLocalCustomer(Customer c) {
		boolean found = false;
		Customer updatedCustomer = c;
		synchronized (customers) {
			for (Customer customer : customers) {
				if (customer.getId().longValue() == c.getId().longValue()) {
					found = true;
					updatedCustomer = customer;
					CopyObject.copy(updatedCustomer, c, null);
					break;
				}
			}
		}
		if (!found) {
			synchronized (customers) {
				customers.add(c);
			}
			MainForm.getInstance().repaint();
		} else {
			MainForm.getInstance().softRepaint();
		}
	}		

	
	/**
	 * Removes the first unit with this id and its OSIS interface entries, then repaints. The long
	 * id autoboxes to a Long key, matching the cache keys.
	 */
	public static void deleteLocalUnit(long id) {
		synchronized (units) {
			for (int i = 0; i < units.size(); i++) {
				if (units.get(i).getId().intValue() == id) {
					units.remove(i);
					break;
				}
			}			
		}
		osisInterfacesCache.remove(id);
		
		MainForm.getInstance().repaint();
	}
	
	/**
	 * Splits one OSIS unit into one entry per interface. With interfaces A, B and C, the unit
	 * itself gets A and two copies get B and C, so the cache holds three entries. If parsing
	 * throws or finds nothing, the unit is stored alone with its interface unchanged.
	 */
	private static void updateOSISUnitCache(OSISUnit osis) {
		List<OSISErrorsParser.OSISInterface> ifaces = new ArrayList<>();
		try {
			ifaces.addAll(OSISErrorsParser.parseInterfaces(osis.getInterfaces()));
		} catch (Exception e) {
			
		}

		List<OSISUnit> ifaceUnits = new ArrayList<>();
		if (ifaces.size() > 0) {
			osis.setIface(ifaces.get(0));
		}
		ifaceUnits.add(osis);
		for (int j = 1; j < ifaces.size(); j++) {
			OSISUnit copy = new OSISUnit();
			// Copies share the base fields of the unit as it is at this moment. A later update
			// rebuilds the list rather than patching the copies.
			BaseUnit.copy(copy, osis);
			copy.setIface(ifaces.get(j));
			
			ifaceUnits.add(copy);
		}
		
		osisInterfacesCache.put(osis.getId(), ifaceUnits);
	}
	
	/**
	 * Merges one pushed unit into the cache. A null id is ignored and a deleted flag removes the
	 * unit. Otherwise an existing unit receives the fields through BaseUnit.copy, so table rows
	 * keep the same object, and an unknown id is appended.
	 */
	public static void updateLocalUnit(BaseUnit unit) {

		boolean found = false;
		
		if(unit.getId() == null) return;
		
		if (unit.isDeleted()) {
			deleteLocalUnit(unit.getId());
			return;
		}
		
		// Only logs a non-zero state without a description; the unit is still merged.
		if (unit.getState() != 0 && (unit.getStateDescription() == null || "".equals(unit.getStateDescription()))) {
			Logger.info("Received unit without failure description : "+unit);
		}
		
		if (unit.isWarning() && "".equals(unit.getWarningDescr())) {
			Logger.info("Received unit without warning description : "+unit);
		}		
		
		// Uses an exact class match, so only OSISUnit itself refreshes the interface cache. This
		// happens before the merge, from the incoming object.
		if (unit.getClass() == OSISUnit.class) {
			updateOSISUnitCache((OSISUnit)unit);
		}
		
		boolean wasHidden = false;
		
		synchronized (units) {
			for (BaseUnit cachedUnit : units) {
				if (cachedUnit.getId().longValue() == unit.getId().longValue()) {
					wasHidden = cachedUnit.isHidden();
					// The alarm fires only on a change from state 0 to a non-zero state while the
					// unit is active. It is read from the cached unit before copy overwrites that
					// state.
					if (cachedUnit.getState() == 0 && unit.getState() != 0 && unit.isActive()) {
						needAcousticAlarm = true;
					}
					BaseUnit.copy(cachedUnit, unit);
					// Console trace: state 0 prints UP, state 2 prints CONDITION, and any other
					// state prints DOWN.
					System.out.println(unit.getClass().getName()+" "+unit.getName()+"("+unit.getIp()+") state="+(unit.getState()==0?"UP":unit.getState()==2?"CONDITION":"DOWN"));
					found = true;
					break;
				}
			}
		}
		
		// The progress panel closes when the awaited unit arrives or when any unit new to the
		// cache arrives. For example, addUnit on a unit without an id leaves checkUnitID
		// unchanged, and the server's reply reaches the not-found branch.
		if (unit.getId().intValue() == checkUnitID || !found) {
				checkUnitID = -1;
				MainForm.getInstance().hideProgressPanel();
		}		
		
		// A new unit needs the table model rebuilt. A change in hidden state needs the same only
		// when hidden units are not shown, that is when the local setting is not "1".
		if (!found) {
			synchronized (units) {
				units.add(unit);
			}
			MainForm.getInstance().setNeedUpdateTableModel(true);
		} else if (!"1".equals(AppSettings.getLocalParameter(AppSettings.SHOW_HIDDEN_UNITS)) && (unit.isHidden() || wasHidden)) {
			MainForm.getInstance().setNeedUpdateTableModel(true);
		}
		MainForm.getInstance().repaint();
	}

	/**
	 * Only units whose exact class is LogUnit carry a schedule, so only those are checked when a
	 * schedule is removed.
	 */
	private static void deleteLocalSchedule(long id) {
		synchronized (schedules) {
			for (int i = 0; i < schedules.size(); i++) {
				if (schedules.get(i).getId().intValue() == id) {
					schedules.remove(i);
					break;
				}
			}
		}
		synchronized (units) {
			for (BaseUnit unit1 : units) {
				if (unit1.getClass() == LogUnit.class) {
					LogUnit unit = (LogUnit) unit1;
					if (unit.getSchedule() != null && unit.getSchedule().getId() == id) {
						unit.setSchedule(null);
					}
				}
			}
		}
	}
	
	/**
	 * Merges in three steps. First it looks for a match by id. Failing that, it fills the first
	 * local schedule that still has a null id, such as one added by addSchedule before the server
	 * assigned an id. Failing both, it appends.
	 */
	public static void updateLocalSchedule(Schedule sch) {
		boolean found = false;
		synchronized (schedules) {
			for (Schedule curSch: schedules) {
				if (curSch.getId() != null && curSch.getId().longValue() == sch.getId().longValue()) {
					Schedule.copy(curSch, sch);
					found = true;
					break;
				}
			}
		}
		if (!found) {
			synchronized (schedules) {
				for (Schedule schedule: schedules) {
					if (schedule.getId() == null) {
						schedule.setId(sch.getId());
						Schedule.copy(schedule, sch);						
						found = true;
						break;
					}
				}
			}
		}		
		if (!found) {
			synchronized (schedules) {
				schedules.add(sch);
			}
		}
		// LogUnits referencing this id are pointed at the incoming object sch, not at the cached
		// instance that was merged above.
		synchronized (units) {
			for (BaseUnit unit1 : units) {
				if (unit1.getClass() == LogUnit.class) {
					LogUnit unit = (LogUnit) unit1;
					if (unit.getSchedule() != null && unit.getSchedule().getId().longValue() == sch.getId().longValue()) {
						unit.setSchedule(sch);
					}	
				}
			}
		}
	}
	

	private static MaintenanceWindow getNextMaintenanceWindowPeriod(MaintenanceWindow mw) {
		return mw.findNextActivePeriod();
	}

	/**
	 * Keeps only windows whose next active period has not ended yet, ordered by start time; windows
	 * with the same start keep their list order. The maps are cleared and then refilled, so readers
	 * of the live maps can briefly see them empty.
	 */
	private static void createMaintenanceWindowPerUnitMap(List<MaintenanceWindow> windows) {
		
		List<MaintenanceWindow> periods = new ArrayList<>();
		long now = System.currentTimeMillis();
		
		
		for (MaintenanceWindow m : windows) {
			MaintenanceWindow nextActivePeriod = getNextMaintenanceWindowPeriod(m);
			// A window with no next period, or whose next period has already ended, is dropped
			// before sorting.
			if (nextActivePeriod != null && nextActivePeriod.getEnd().getTime() > now) {
				periods.add(nextActivePeriod);
			}
		}
		periods.sort(Comparator.comparing(MaintenanceWindow::getStart));
		
		unitMWMap.clear();
		unitMWReasonMap.clear();
		
		// The first common window in start order is stored under "*" and stops the loop. For
		// example, with periods sorted as unitA 09:00, common 10:00, unitB 11:00, the map holds
		// unitA and "*", and unitB is not added.
		for (MaintenanceWindow mp : periods) {
			if (Boolean.TRUE.equals(mp.getCommon())) {
				unitMWMap.put("*", mp.toString());
				unitMWReasonMap.put("*", mp.getReason() == null?"":mp.getReason());
				break;
			}
			// Periods are visited in start order, so a later period for the same unit name
			// overwrites an earlier one. For example, unitA at 09:00 and 12:00 leaves the 12:00
			// period.
			unitMWMap.put(mp.getUnitName(), mp.toString());
			unitMWReasonMap.put(mp.getUnitName(), mp.getReason() == null?"":mp.getReason());
		}
	}



	/**
	 * Does nothing when not connected, and then pl is never called. Otherwise the per-unit maps
	 * are rebuilt from the reply before the caller's listener sees the packet.
	 */
	public static void getMaintenanceWindowsAsync(MaintenanceWindow mw, Window parent, PacketListener pl) {
		if (clientThread != null) {
			clientThread.getMaintenanceWindowsAsync(mw, parent, p -> {
				List<MaintenanceWindow> windows = ClientThread.readObjects(p);
				createMaintenanceWindowPerUnitMap(windows);
				if (pl != null) {
					pl.packetReceived(p);
				}
			});
		}
	}


	public static int[] getLandscapeStatus(ServerInfo si) {
		return ClientThread.getLandscapeStatus(si);
	}

	
	/**
	 * disconnect() runs first, so any previous thread is closed. The listener is attached before
	 * clientThread.connect(), so the first callbacks are not missed. With no active server
	 * configured, only the connecting flag and onConnecting happen.
	 */
	public static void connect(MainForm.ConnectionStatusListener sel) {
		
		
		
		disconnect();
		
		ClientThread.setConnecting(true);
		
		if (sel != null) sel.onConnecting();
		
		if (AppSettings.getActiveServerInfo() != null) {
			
			// disconnect() has just set clientThread to null, so a new thread is built with the
			// current server location and port each time.
			if (clientThread == null) {
				clientThread = new ClientThread(AppSettings.getServerLocation(), AppSettings.getServerPort());
			}
			
			clientThread.setEventListener(new SocketEventListener() {
				
				@Override
				public void onData(Packet packet) {
					// Callbacks run on the connection's thread, so UI work is passed to EventQueue
					// and slow fetches go to a new thread.
					switch(packet.getType()) {
					
						case PacketType.PACKET_REGISTRATION: 

							
							
							ClientThread.setConnecting(false);
							
		
							// A non-zero param means rejection. Param 5 only marks the server
							// inappropriate and shows nothing. Param 4 reports a wrong password
							// and param 1 a client that is too old, both marking the server
							// inappropriate. Any other value shows a generic error and keeps it
							// appropriate.
							if (packet.getParam() != 0) { 
								disconnect();
								
								if (packet.getParam() == 5) {
									appropriateServer = false;	
									return;
								}
								
								String msg = "Connection error. Unable to connect to specified server.";
								appropriateServer = true;
								
								

								if (packet.getParam() == 4) {
									msg = "Password for the ServPatrol Server is incorrect";
									appropriateServer = false;
								} else
								
								if (packet.getParam() == 1) {
									appropriateServer = false;
									msg = "You need a higher version of ServPatrol client to connect to this server.";
								}
								MainForm.showMessage(msg);
								return;
							}
							
							// The data of an accepted reply becomes the guid, decoded with the
							// platform default charset. An accepted server is appropriate again.
							appropriateServer = true;
							guid = new String(packet.getData());
							
							
							// Each getServerObjects call returns its list directly, so the whole
							// reload runs on its own thread instead of inside the callback.
							new Thread(() -> {
								List<Param> srvParams = clientThread.getServerObjects(Param.class, 0);
								// A null from any fetch stops the remaining steps. registered then
								// stays false, so isServiceActive() keeps reporting an inactive
								// service.
								if(srvParams == null) return;
								synchronized (serverParams) {	
									serverParams.clear();
									serverParams.addAll(srvParams);
								}
								
								
								// The check applies only to a six-character version. For example,
								// "150820" becomes "200815", which sorts below "210909" (from
								// "090921"), so the connection is refused, the units are cleared
								// and the client disconnects.
								String sv = getServerParameter(AppSettings.SERVER_VERSION);
								if (sv != null && sv.length() == 6) {
									String min = "090921";
									// reverse the three digit pairs so the strings compare in date order
									if ((sv.substring(4, 6) + sv.substring(2, 4) + sv.substring(0, 2))
											.compareTo(min.substring(4, 6) + min.substring(2, 4) + min.substring(0, 2)) < 0) {
										MainForm.showMessage("Cannot connect to this server, required at least version 090921");	
										appropriateServer = false;
										synchronized (units) {
											units.clear();
										}
										disconnect();
										EventQueue.invokeLater(() -> MainForm.getInstance().repaint());
										
										return;
									}
								}
								EventQueue.invokeLater(MainForm::checkInstanceID);
								// Load order is parameters, units, schedules, alarm plans, unit
								// properties, contacts, then customers. Parameters come first
								// because the version check and class-enable flags read them.
								List<BaseUnit> srvUnits = clientThread.getServerObjects(BaseUnit.class, 0);
								if(srvUnits == null) return;
								synchronized (units) {
									units.clear();
									units.addAll(srvUnits);
								}
								List<Schedule> srvSchedule = clientThread.getServerObjects(Schedule.class, 0);
								if(srvSchedule == null) return;
								synchronized (schedules) {	
									schedules.clear();
									schedules.addAll(srvSchedule);
								}
								List<AlarmPlan> srvAlarmPlans = clientThread.getServerObjects(AlarmPlan.class, 0);
								if(srvAlarmPlans == null) return;
	
								synchronized (alarmPlans) {
									alarmPlans.clear();
									alarmPlans.addAll(srvAlarmPlans);	
									// sortAlarmPlans locks alarmPlans again. Java monitors are
									// reentrant, so this nested lock does not block.
									sortAlarmPlans();
								}
								List<UnitProperty> srvUnitProperties = clientThread.getServerObjects(UnitProperty.class, 0);
								if(srvUnitProperties == null) return;
								synchronized (unitProperties) {
									unitProperties.clear();
									unitProperties.addAll(srvUnitProperties);	
								}
								List<Contact> srvContacts = clientThread.getServerObjects(Contact.class, 0);
								if(srvContacts == null) return;
								synchronized (contacts) {
									contacts.clear();
									contacts.addAll(srvContacts);	
								}
								List<Customer> srvCustomers = clientThread.getServerObjects(Customer.class, 0);
								if(srvCustomers == null) return;
								synchronized (customers) {
									customers.clear();
									customers.addAll(srvCustomers);	
								}	
			
								// Set only after all seven lists are loaded, so isServiceActive()
								// does not report true while a list is still empty.
								registered = true; 
								
								EventQueue.invokeLater(() -> MainForm.getInstance().applyVisualSettings());
							}).start();
							break;
							
						case PacketType.PACKET_OBJECT:
	
							// Only the first object in the packet is merged. Unit types are
							// recognised when their direct superclass is BaseUnit; the other types
							// need an exact class match.
							List objList = ClientThread.readObjects(packet);
							if (objList.size() > 0) {
								Object obj = objList.get(0);
								if (obj.getClass().getSuperclass() == BaseUnit.class) {
									updateLocalUnit((BaseUnit)obj);
								} else if (obj.getClass() == AlarmPlan.class) {
									updateLocalAlarmPlan((AlarmPlan)obj);
								} else if (obj.getClass() == UnitProperty.class) {
									updateLocalUnitProperty((UnitProperty) obj);
								} else if (obj.getClass() == Schedule.class) {
									updateLocalSchedule((Schedule)obj);
								} else if (obj.getClass() == Contact.class) {
									updateLocalContact((Contact)obj);
								} else if (obj.getClass() == Customer.class) {
									updateLocalCustomer((Customer)obj);
								} else if (obj.getClass() == Param.class) {
									updateLocalParam((Param)obj);
								}
							}	
							break;
							
						// Delete packets carry the id of the removed object in param.
						case PacketType.PACKET_DELETE_UNIT:
							deleteLocalUnit(packet.getParam());
							break;							
						case PacketType.PACKET_DELETE_SCHEDULE:
							deleteLocalSchedule(packet.getParam());
							break;
						case PacketType.PACKET_DELETE_ALARMPLAN:
							deleteLocalAlarmPlan(packet.getParam());
							break;
						case PacketType.PACKET_DELETE_UNIT_PROPERTY:
							deleteLocalUnitProperty(packet.getParam());
							break;										
						case PacketType.PACKET_DELETE_CONTACT:
							deleteLocalContact(packet.getParam());
							break;	
						case PacketType.PACKET_DELETE_CUSTOMER:
							deleteLocalCustomer(packet.getParam());
							break;								
						case PacketType.PACKET_MESSAGE:
	
							// The text is decoded from the packet data with the platform default
							// charset and shown on the event thread.
							EventQueue.invokeLater(() -> {
								int type = 0;
								if (packet.getParam() == 1) type = 0;
								MainForm.getInstance().showMessage(new String(packet.getData()), type);
							});
							
							
							break;
						default:
							break;
					}
				}
				
				@Override
				public void onDisconnected() {
					// Clears registered and every cached list, then notifies the caller's
					// listener, so views see an empty cache after a drop.
					registered = false;
					synchronized (alarmPlans) {
						alarmPlans.clear();	
					}	
					synchronized (unitProperties) {
						unitProperties.clear();	
					}						
					synchronized (contacts) {
						contacts.clear();	
					}	
					synchronized (customers) {
						customers.clear();	
					}						
					synchronized (schedules) {
						schedules.clear();	
					}							
					synchronized (serverParams) {
						serverParams.clear();	
					}						
					synchronized (units) {
						units.clear();
					}
					if (sel != null) sel.onDisconnected();
				}
				
				@Override
				public void onConnected() {
					
					// A null stored password is sent as an empty string. The registration also
					// carries the locally stored administrator id.
					String password = AppSettings.getActiveServerInfo().getPassword();
					if (password == null)  password = "";
					
					
					clientThread.sendRegistration(AppSettings.getLocalParameter(AppSettings.ADMINISTRATOR_ID), password);
					if (sel != null) sel.onConnected();
				}
			});
			clientThread.connect();
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers cannot both disconnect and clear the same
	 * thread. When not connected, this does nothing.
	 */
	public static synchronized void disconnect() {
		if (clientThread != null) {
			System.out.println("Disconnecting...");
			appropriateServer = true;
			clientThread.disconnect();
			clientThread = null;
		}
	}

	public static boolean isConnecting() {
		// isConnecting tests connection state 1. isWaitingForRegistration tests state 2, and
		// isServiceActive additionally requires the reload to have finished.
		return clientThread != null && clientThread.getConnectionState() == 1;
	}

	public static boolean isAppropriateServer() {
		return appropriateServer;
	}
	
	public static boolean isServiceActive() {
		return clientThread != null && clientThread.getConnectionState() == 2 && registered;
	}

	public static boolean isWaitingForRegistration() {
		return clientThread != null && clientThread.getConnectionState() == 2;
	}	
	
	public static String testStatus(int byWhat) {
		return clientThread.getTestResult(byWhat);
	}

	public static String testStatus(int byWhat, String data) {		
		return clientThread.getTestResult(byWhat, data);
	}
	
	
	
	public static void getEventLog(EventLogSelectOptions elso, Window parent, PacketListener run) {
		clientThread.getEventLog(elso, parent, run);
	}

	public static List<EventLog> getEventLog(EventLogSelectOptions elso) {
		return clientThread.getEventLog(elso);
	}

	public static ScanIPData getScanIPData(ScanIPData data) {
		return clientThread.getScanIPData(data);
	}	
		
	public static void sendUnitCCMSNodes(Window parent, PacketListener run, Long unitId, List<CCMS_MTE> mtes) {
		clientThread.sendUnitCCMSNodes(parent, run, unitId, mtes);
	}		
	
	public static void getAuditReport(Window parent, PacketListener run, AuditParameters ap) {
		clientThread.getAuditReport(parent, run, ap);
	}
	
	public static void getUnitCCMSNodes(Window parent, PacketListener run, Long unitId) {
		clientThread.getUnitCCMSNodes(parent, run, unitId);
	}	

	public static void getServerLog(Window parent, PacketListener run) {
		clientThread.getServerLog(parent, run);
	}


	public static void getUnitCCMSNodesAlertHistory(Window parent, PacketListener run, Long unitId) {
		clientThread.getUnitCCMSNodesAlertHistory(parent, run, unitId);
	}	
		
	public static void getCCMSTree(Window parent, PacketListener run, Long unitId) {
		clientThread.getCCMSTree(parent, run, unitId);
	}	

	public static void getCCMSNodes(Window parent, PacketListener run, Long unitId, String monSetName, String monName) {
		clientThread.getCCMSNodes(parent, run, unitId, monSetName, monName);
	}	


	/**
	 * Returns true without checking the outcome. The local list changes only through
	 * deleteLocalSchedule, which the delete packet handler calls.
	 */
	public static boolean deleteSchedule(long id) {
		
		clientThread.deleteServerObject(Schedule.class, id);
		
		return true;
	}
	
	
	/**
	 * Returns true when an enabled unit class, or the given class, has an active, unacknowledged
	 * unit in failed state. A null clazz means any class.
	 */
	public static boolean hasAlertUnits(Class clazz) {
		
		if (clazz != null && isUnitClassDisabled(clazz)) return false;
		
		// The enabled flag of each class is worked out once per call, so the loop does not rescan
		// the parameter list for every unit.
		Map<Class, Boolean> disabledByClass = new HashMap<>();
		for (Class cl : UnitClassesMetadata.classes) {
			disabledByClass.put(cl, isUnitClassDisabled(cl));
		}
		
		
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (disabledByClass.get(unit.getClass())) continue;
				if (clazz != null && unit.getClass() != clazz) continue;
				if (unit.isActive() && !unit.isAcknowledged() && unit.isFailedState()) return true;
			}
		}
		return false;
	}
	
	public static boolean hasWarningUnits(Class clazz) {
		
		if (clazz != null && isUnitClassDisabled(clazz)) return false;
		
		
		Map<Class, Boolean> disabledByClass = new HashMap<>();
		for (Class cl : UnitClassesMetadata.classes) {
			disabledByClass.put(cl, isUnitClassDisabled(cl));
		}
		
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (disabledByClass.get(unit.getClass())) continue;
				if (clazz != null && unit.getClass() != clazz) continue;
				if (unit.isActive() && !unit.isAcknowledged() && unit.isWarning()) return true;
			}
		}
		return false;
	}	
	
	/**
	 * Counts active, failed units that are acknowledged. Here the class-enabled check runs once
	 * per unit rather than from a precomputed map.
	 */
	public static boolean hasAcknowledgedUnits(Class clazz) {
		
		if (clazz != null && isUnitClassDisabled(clazz)) return false;
		
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (isUnitClassDisabled(unit.getClass())) continue;
				if (clazz != null && unit.getClass() != clazz) continue;
				if (unit.isActive() && unit.isFailedState() && unit.isAcknowledged()) return true;
			}
		}
		return false;
	}	

	
	/**
	 * Counts units in the visible groups, excluding hidden ones. For example, 10 units of which 2
	 * are inactive and 3 active ones failed give "10 <type name>, 3 Down, 2 Inactive". An inactive
	 * unit is never counted as Down.
	 */
	public static String getUnitCountDescription(Class clazz) {
		if (AppSettings.getActiveServerInfo() == null) return "";
		
		int total = 0;
		int inactive = 0;
		int down = 0;
	
		List<BaseUnit> u = getUnits(clazz, AppSettings.getActiveServerInfo().getVisibleGroups(), false);
		
		for (BaseUnit unit : u) {
			total++;
			if (!unit.isActive()) {
				inactive++;
			} else if (unit.isFailedState()){
				down++;
			}
		}
		
	
		// No active server or no matching units gives "", so callers can hide the label.
		if (total == 0) return "";
		
		String infoText =  UnitClassesMetadata.getUnitTypesName(clazz);
		
		
		infoText = total+" "+infoText;
		if (down > 0) {
			infoText += ", "+down+" Down";
		}
		if (inactive > 0) {
			infoText += ", "+inactive+" Inactive";
		}
		
		return infoText;
	}
		
	
	/**
	 * Looks up the simple class name plus "_ACT"; for example, PingUnit reads "PingUnit_ACT". Only
	 * the exact value "1" enables a class, so every class counts as disabled until the parameters
	 * load.
	 */
	public static boolean isUnitClassDisabled(Class clazz) {
		String className = clazz.getName();
		className = className.substring(className.lastIndexOf(".")+1)+"_ACT";
		
		return !"1".equals(getServerParameter(className));
	}
	
	/**
	 * Returns the value of the first parameter whose name matches exactly, or "" when none does.
	 * Callers cannot tell a missing parameter from an empty one.
	 */
	public static String getServerParameter(String key) {
		synchronized (serverParams) {
			for (Param serverParam : serverParams) {
				if (serverParam.getName().equals(key)) {
					return serverParam.getValue();
				}
			}
		}
		return "";
	}
	
	
	public static List<Template> getTemplates() {
		return clientThread.getTemplates();
	}	
	
	public static void deleteTemplate(long id) {
		clientThread.deleteServerObject(Template.class, id);
	}

	/**
	 * Falls back to 1311 when the parameter is missing or not a number.
	 */
	public static int getDOMPort() {
		try {
			return Integer.parseInt(getServerParameter(AppSettings.DOM_PORT));
		} catch (Exception e) {
			return 1311; 
		}
	}	

	public static String getDOMProtocol() {
		return getServerParameter(AppSettings.DOM_PROTOCOL); 
	}	
	
	public static void updateServerObjects(List objList) {
		// An empty list is not sent to the server.
		if (objList.size() > 0) {
			clientThread.updateServerObjects(objList);
		}
	}		
	
	public static void updateServerObject(Object obj) {
		clientThread.updateServerObject(obj);
	}	

	/**
	 * Filters by exact class (null means all classes), by hidden flag, and by a bitmask of groups,
	 * where 0 means every group. For example, mask 0b0101 excludes a unit in group 0b0010. The
	 * returned list is new but holds the cached unit objects.
	 */
	public static List<BaseUnit> getUnits(Class  clazz, int groupsMask, boolean withHidden) {
		List<BaseUnit> u = new ArrayList<>();
		synchronized (units) {
			for (BaseUnit unit : units) {
				if ((clazz != null && unit.getClass() != clazz)) continue;
				if (!withHidden && unit.isHidden()) continue;
				
				if (groupsMask != 0 && ((unit.getGroup() & groupsMask) == 0)) continue;
				u.add(unit);
			}
		}
		
		return u;
	}
	
	/**
	 * Only OSIS units are expanded into one row per interface; other classes are returned
	 * unchanged. The list is walked from the end, so the result is in reverse order of the
	 * filtered units.
	 */
	public static List<BaseUnit> getUnitsWithOSISDuplicates(Class  clazz, int groupsMask, boolean withHidden) {
		List<BaseUnit> u = getUnits(clazz, groupsMask, withHidden);
		if (clazz != OSISUnit.class && clazz != null) {
			return u;
		}
		List<BaseUnit> result = new ArrayList<>();
		for (int i = u.size()-1; i >= 0; i--) {
			if (u.get(i).getClass() == OSISUnit.class) {
				List <OSISUnit> ifaceUnits = osisInterfacesCache.get(u.get(i).getId());
				// The cache is filled on first use, so a unit loaded in bulk at registration gets
				// its interface rows here.
				if (ifaceUnits == null) {
					updateOSISUnitCache((OSISUnit)u.get(i));
					ifaceUnits = osisInterfacesCache.get(u.get(i).getId());
				}
				if (ifaceUnits != null) {
					result.addAll(ifaceUnits);
				}
			} else {
				result.add(u.get(i));
			}
		}
		
		return result;
	}	
	
	/**
	 * Linear search by id; returns the cached object itself, or null when the id is not cached.
	 */
	public static BaseUnit getUnit(long id) {
		synchronized (units) {
			for (BaseUnit unit : units) {
				if (unit.getId().longValue() == id) {
					return unit;
				} 
			}
		}
		return null;
	}

	public static boolean canAddNewCompositeUnit() {
		return clientThread.canAddNewCompositeUnit();
	}

 
	public static List<Schedule> getSchedules() {
		List<Schedule> result = new ArrayList<>();
		synchronized (schedules) {
			result.addAll(schedules);
		}
		return result;
	}

	/**
	 * A schedule without an id is added locally before being sent. updateLocalSchedule can then
	 * give it the server's id rather than appending a duplicate.
	 */
	public static boolean addSchedule(Schedule sch) {
		if (sch.getId() == null) {
			synchronized (schedules) {
				schedules.add(sch);
			}
		}
		clientThread.updateServerObject(sch);
		return true;
	}

	public static void getOSISErrors(long id, String iface, Window parent, PacketListener run) {
		clientThread.getOSISErrors(id, iface, parent, run);
	}
	
	public static void getOSISInterfaces(long id, Window parent, PacketListener run) {
		clientThread.getOSISInterfaces(id, parent, run);
	}

	/**
	 * Joins the non-blank guids with '|' and keeps a trailing separator. For example, ["a", " ",
	 * "b"] is sent as "a|b|".
	 */
	public static void removeOSISErrors(long id, List<String> guids, String actionReason, String iface, Window parent, PacketListener run) {
		StringBuilder sb = new StringBuilder();
		for (String s : guids) {
			if (!"".equals(s.trim())) {
				sb.append(s).append("|");
			}
		}
		clientThread.removeOSISErrors(id, sb.toString(), actionReason, iface, parent, run);
	}
	
	/**
	 * Sorts by upper-cased title, so the order ignores letter case.
	 */
	private static void sortAlarmPlans() {
		synchronized (alarmPlans) {
			alarmPlans.sort(Comparator.comparing(o -> (o.getTitle().toUpperCase())));
		}
	}

	/**
	 * When asked to refetch, the cache is replaced synchronously from the server before the copy
	 * is taken. The caller always gets its own list.
	 */
	public static List<AlarmPlan> getAlarmPlans(boolean forceServerRefetch) {
		
		List<AlarmPlan> aps = new ArrayList<>();
		
		if (forceServerRefetch) {
			List <AlarmPlan> tmp = clientThread.getServerObjects(AlarmPlan.class, 0);
			synchronized (alarmPlans) {
				alarmPlans.clear();
				alarmPlans.addAll(tmp);
				sortAlarmPlans();
			}
		}
		
		synchronized (alarmPlans) {
			aps.addAll(alarmPlans);
		}
		
		return aps;
	}

	public static List<UnitProperty> getUnitProperties(boolean forceServerRefetch) {
		
		List<UnitProperty> result = new ArrayList<>();
		
		if (forceServerRefetch) {
			List <UnitProperty> tmp = clientThread.getServerObjects(UnitProperty.class, 0);
			synchronized (unitProperties) {
				unitProperties.clear();
				unitProperties.addAll(tmp);
			}
		}
		
		synchronized (unitProperties) {
			result.addAll(unitProperties);
		}
		
		return result;
	}	

	public static List<HistoryValue> getHistoryValue(long unitId, String name) {
		return clientThread.getHistoryValue(unitId, name);
	}

	public static List<HistoryValue> getHistoryValue(long unitId, String name, Date from, Date to) {
		return clientThread.getHistoryValue(unitId, name, from, to);
	}
	
	/**
	 * Sorts only the returned copy by name, treating a null name as "" and comparing
	 * case-sensitively. The cached order is left as it is.
	 */
	public static List<Contact> getContacts(boolean forceServerRefetch) {
		
		List<Contact> result = new ArrayList<>();
		
		if (forceServerRefetch) {
			List <Contact> tmp = clientThread.getServerObjects(Contact.class, 0);
			synchronized (contacts) {
				contacts.clear();
				contacts.addAll(tmp);
			}
		}
		
		synchronized (contacts) {
			result.addAll(contacts);
		}

		result.sort((o1, o2) -> {
			String n1 = o1.getName();
			String n2 = o2.getName();
			if (n1 == null) {
				n1 = "";
			}
			if (n2 == null) {
				n2 = "";
			}
			return n1.compareTo(n2);
		});
		
		return result;
	}	

	/**
	 * Same copy-and-sort as getContacts, applied to customers.
	 */
	public static List<Customer> getCustomers(boolean forceServerRefetch) {
		
		List<Customer> result = new ArrayList<>();
		
		if (forceServerRefetch) {
			List <Customer> tmp = clientThread.getServerObjects(Customer.class, 0);
			synchronized (customers) {
				customers.clear();
				customers.addAll(tmp);
			}
		}
		
		synchronized (customers) {
			result.addAll(customers);
		}

		result.sort((o1, o2) -> {
			String n1 = o1.getName();
			String n2 = o2.getName();
			if (n1 == null) {
				n1 = "";
			}
			if (n2 == null) {
				n2 = "";
			}
			return n1.compareTo(n2);
		});
		
		return result;
	}	


	
	/**
	 * Users and user groups are not cached, so every call is a fresh server fetch.
	 */
	public static List<User> getUsers() {
		return clientThread.getServerObjects(User.class, 0);
	}	

	

	public static DailySubscribers getDailySubscribers() {
		return clientThread.getDailySubscribers();
	}		

	public static List<UserGroup> getUserGroups() {
		return clientThread.getServerObjects(UserGroup.class, 0);
	}	

	public static boolean deleteAlarmPlan(long id) {
		
		clientThread.deleteServerObject(AlarmPlan.class, id);
		
		return true;
	}

	public static boolean deleteUnitProperty(long id) {
		
		clientThread.deleteServerObject(UnitProperty.class, id);
		
		return true;
	}
	
	public static boolean deleteContact(long id) {
		
		clientThread.deleteServerObject(Contact.class, id);
		
		return true;
	}	

	public static void setCompositeUnitCustomers(String compositeUnitName, List<Customer> customers) {	
		clientThread.setCompositeUnitCustomers(compositeUnitName, customers);

	}	
	
	public static List<Customer> getCompositeUnitCustomers(String compositeUnitName) {	
		return clientThread.getCompositeUnitCustomers(compositeUnitName);
	}
	
	public static boolean deleteCustomer(long id) {
		
		clientThread.deleteServerObject(Customer.class, id);
		
		return true;
	}		
	
	public static boolean deleteUser(long id) {
		
		clientThread.deleteServerObject(User.class, id);
		
		return true;
	}	

	public static boolean deleteUserGroup(long id) {
		
		clientThread.deleteServerObject(UserGroup.class, id);
		
		return true;
	}	

	/**
	 * For an existing unit, its id becomes the awaited id for the progress panel. A new unit has
	 * no id yet, so updateLocalUnit's not-found branch closes the panel instead.
	 */
	public static void addUnit(BaseUnit unit) {
		if (unit.getId() != null) {
			checkUnitID = unit.getId().intValue();
		}
		clientThread.updateServerObject(unit);
	}
	
	public static void deleteUnit(long unitID) {
		clientThread.deleteUnit(unitID);
	}	

	public static void getChangeLog(ChangeLogFilter filter, Window parent, PacketListener run) {
		clientThread.getChangeLog(filter, parent, run);
	}	

	public static void getSQLTemplates(Window parent, PacketListener run) {
		clientThread.getSQLTemplates(parent, run);
	}	
	
	public static String getQuareZoClientsInfo() {
		return clientThread.getQuareZoClientsInfo();
	}	
	
	public static OID getSnmpMIBS() {
		return clientThread.getSnmpMIBS();
	}	
	
	/**
	 * Only a single-unit check is tracked through checkUnitID. For several units, each is
	 * refreshed but none is awaited.
	 */
	public static void checkUnits(List<BaseUnit> units) {
		
		if (units.size() == 1) {
			checkUnitID = units.get(0).getId().intValue();
		}
		for (BaseUnit unit : units) {
			clientThread.refreshUnit(unit);
		}
	}

	public static void writeHTMLInformation(int type) {
		// Passing -1 as the unit type means no type filter. No event-log options are passed.
		writeHTMLInformation(type, -1, null); 
	}

	public static void updateMIB(FileData file) {
		clientThread.updateMIB(file);
	}	

	public static void deleteMIB(String fileName) {
		clientThread.deleteMIB(fileName);
	}		
	
	
	/**
	 * Escapes only '<' and '>', so "&nbsp;" placeholders pass through unchanged.
	 */
	public static String toHTML(String s) {
		if (s == null) {
			return "";
		}
		return s.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}		
	

	/**
	 * Builds one table per category. Rows are grouped by role and then implementation, and columns
	 * hold contracts plus a total. Units sharing a name count once, and the statistics file is
	 * overwritten and opened.
	 */
	public static void writeHTMLServerStatisticsReport() {
		
		try {
			
			
			StringBuilder sb = new StringBuilder();
			
			sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
			sb.append("<html><head><title>Server Statistics</title>")
			  .append("<style>table.servpatrol {border:1px solid gray;border-collapse:collapse} table th,td {border:1px solid gray;} .implementation{background-color:#FFCCFF;font-weight:bold} .implementationTotal{background-color:#CCAACC;font-weight:bold} .role{background-color:#CCCCCC;font-weight:bold} .roleTotal{background-color:#AAAAAA;font-weight:bold} .contract{background-color:#FFFFCC;font-weight:bold} .contractTotal{background-color:#CCCCAA;font-weight:bold} .category{background-color:#CCCCFF;font-weight:bold} </style>")
			  .append("</head>");
			sb.append("<body><h2>Server Statistics</h2>");
			

			List<BaseUnit> units = getUnits(null, 0, false);
			
			List<UnitProperty> properties = getUnitProperties(false);
			
			List<UnitProperty> categories = new ArrayList<UnitProperty>();
			List<UnitProperty> roles = new ArrayList<UnitProperty>();
			List<UnitProperty> contracts = new ArrayList<UnitProperty>();
			List<UnitProperty> implementations = new ArrayList<UnitProperty>();
			
			List<Long> categoriesIds = new ArrayList<Long>();
			List<Long> rolesIds = new ArrayList<Long>();
			List<Long> contractsIds = new ArrayList<>();
			List<Long> implementationsIds = new ArrayList<>();
			
			// Property types 0 to 3 are sorted into categories, roles, implementations and
			// contracts. The id lists keep the same order as the property lists, so indexOf gives
			// table positions.
			for (UnitProperty p : properties) {
				if (p.getType() == 0) {
					categoriesIds.add(p.getId());
					categories.add(p);
				}
				if (p.getType() == 1) {
					rolesIds.add(p.getId());
					roles.add(p);
				}				
				
				if (p.getType() == 2) {
					implementationsIds.add(p.getId());
					implementations.add(p);
				}				
				
				if (p.getType() == 3) {
					contractsIds.add(p.getId());
					contracts.add(p);
				}				
			}
			
			Map <String,BaseUnit> compositeUnits = new HashMap<String,BaseUnit>();
			for (BaseUnit unit : units) {
				BaseUnit u = compositeUnits.get(unit.getName().toLowerCase()); 
				// Names are keyed in lower case. A PingUnit replaces an earlier non-ping unit with
				// the same name, but nothing replaces a ping once stored. For example, "Host1" as
				// an SNMP unit followed by "host1" as a ping keeps the ping.
				if (u == null || (u.getClass() != PingUnit.class && unit.getClass() == PingUnit.class)) {
					compositeUnits.put(unit.getName().toLowerCase(), unit);
				}
			}
			

			
			// The table is indexed by role, implementation, category and contract. The extra last
			// contract slot holds each row's total.
			int[][][][] table = new int[roles.size()][implementations.size()][categories.size()][contracts.size()+1];
			
			for (BaseUnit u : compositeUnits.values()) {
				int categoryIndex = -1;
				int roleIndex = -1;
				int implementationIndex = -1;
				int contractIndex = -1;
				
				if (u.getCategory() != null) {
					categoryIndex = categoriesIds.indexOf(u.getCategory().getId());
				}
				if (u.getRole() != null) {
					roleIndex = rolesIds.indexOf(u.getRole().getId());
				}				
				
				if (u.getImplementation() != null) {
					implementationIndex = implementationsIds.indexOf(u.getImplementation().getId());
				}				

				if (u.getContract() != null) {
					contractIndex = contractsIds.indexOf(u.getContract().getId());
				}				
				
				// A unit missing any of the four properties, or pointing at an unknown id, is left
				// out of every count.
				if (categoryIndex != -1 && 
					roleIndex != -1 &&	
					implementationIndex != -1 &&
					contractIndex != -1) {
					
					table[roleIndex][implementationIndex][categoryIndex][contractIndex]++;
					table[roleIndex][implementationIndex][categoryIndex][contracts.size()]++;
				}											
				
			}
			
				
				for (int n = 0; n < categories.size(); n++) {
					
					UnitProperty category = categories.get(n);
					
					sb.append("<table class=\"servpatrol\">");
					sb.append("<thead><tr><th rowspan=\"2\" class=\"role\">Unit Roles</th><th rowspan=\"2\" class=\"implementation\">Implementation</th>");
					sb.append("<th colspan=\"").append(contracts.size()+1).append("\" class=\"category\">").append(toHTML(category.getName())).append("</th>");
					sb.append("</tr><tr>");
					
					for (UnitProperty contract : contracts) {
						sb.append("<th class=\"contract\">").append(toHTML(contract.getName())).append("</th>");
					}
					sb.append("<th class=\"contractTotal\">Total</th>");
					sb.append("</tr></thead><tbody>");

					
					for (int i = 0; i < roles.size(); i++) {
						UnitProperty role = roles.get(i);
						// The role cell spans all implementation rows, so the first implementation
						// row continues the <tr> opened here.
						sb.append("<tr><td class=\"role\" rowspan=\"").append(implementations.size()).append("\">").append(toHTML(role.getName())).append("</td>");
							
						for (int j = 0; j < implementations.size(); j++) {
							UnitProperty implementation = implementations.get(j);
							sb.append("<td class=\"implementation\">").append(toHTML(implementation.getName())).append("</td>");
												for (int m = 0 ; m < contracts.size()+1; m++) {

								if (m == contracts.size()) {
									sb.append("<td style=\"background-color:lightgray;\">");
								} else {
									sb.append("<td>");
								}
								// Zero counts leave the cell empty rather than printing 0.
								if (table[i][j][n][m] > 0) {
									sb.append(table[i][j][n][m]);
								}
								sb.append("</td>");
							}

							sb.append("</tr>");
						}
						
	
					}
					
					// Each implementation row ends with "</tr><tr>". The row left open after the
					// loop receives the grand totals, which is why the span is implementations +
					// 1.
					sb.append("<tr><td class=\"roleTotal\" rowspan=\"").append(implementations.size()+1).append("\">Total</td>");
					
					
					for (int j = 0; j < implementations.size(); j++) {
						
						UnitProperty implementation = implementations.get(j);
						sb.append("<td class=\"implementationTotal\">").append(toHTML(implementation.getName())).append("</td>");
						for (int m = 0; m < contracts.size()+1; m++) {
							sb.append("<td style=\"background-color:lightgray;\">");
							int total = 0;
							for (int i = 0; i < roles.size(); i++) {
								total += table[i][j][n][m];
							}
							if (total > 0) {
								sb.append(total);
							}
							sb.append("</td>");
							
						}
						sb.append("</tr><tr>");
					}
					
					sb.append("<td class=\"implementationTotal\" >Total</td>");
					// Each grand total sums one contract column over every role and implementation
					// of this category.
					for (int m = 0; m < contracts.size()+1; m++) {
						sb.append("<td style=\"background-color:lightgray;font-weight:bold\">");
						
						int total = 0;
						for (int i = 0; i < roles.size(); i++) {
							for (int j = 0; j < implementations.size(); j++) {
								total += table[i][j][n][m];
							}
						}
						if (total > 0) {
							sb.append(total);
						}
						sb.append("</td>");
					}
					
					
					sb.append("</tr>");
					
					sb.append("</tbody></table><br>");
					
				}
			
			
			sb.append("</body></html>");
			
			String path = getSaveDirectory();
			new File(path+"/print").mkdir();
			
			String fileName = path+"/print/serverStatistics.html";
			
	        FileWriter fw = new FileWriter(fileName, false);
	        fw . write(sb.toString());
	        fw.close();	        
	        
			
			// Opens the saved file with the desktop's default application for HTML.
			Desktop.getDesktop().open(new File(fileName));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}
	
	
	/**
	 * With a contact, lists units where either responsible person is that contact. Without a
	 * contact and with withContactDeficit, lists units missing at least one responsible person.
	 * Without either, lists every visible unit per class.
	 */
	public static void writeHTMLResponsiblePersonUnitsList(Contact contact, boolean withContactDeficit) {
		
		try {
			
			
			StringBuilder sb = new StringBuilder();
			
			String title = "Responsibilities of a Person Report";
			if (contact == null) { 
				title = "Units with Contacts";
			}
			sb.append("<!DOCTYPE html><html><head>").append(getTableStyle());
			sb.append("<title>"+title+"</title></head>");
			sb.append("<body>");
			sb.append("<h2>"+title+"</h2>");
			
			
			if (contact != null) {
				sb.append("<h3>Person: " + toHTML(contact.getName()) + "</h3>");
			}
			

			UnitTableModel utm = new UnitTableModel();
			for (int k = 0; k < UnitClassesMetadata.classes.length; k++) {
			
				
				List<BaseUnit> u = ApplicationManager.getUnits(UnitClassesMetadata.classes[k], 0, false);
			
				
				if (contact != null) {
					// Removes from the end so that earlier indexes stay valid while the list
					// shrinks.
					for (int i = u.size()-1; i >= 0; i--) {
						BaseUnit unit = u.get(i);
						if ((unit.getResponsiblePerson1() == null || !unit.getResponsiblePerson1().getId()
								.equals(contact.getId())) && (unit.getResponsiblePerson2() == null || !unit.getResponsiblePerson2().getId().equals(contact.getId()))) {
							u.remove(i);
						}
					}
				} else if (withContactDeficit) {
					for (int i = u.size()-1; i >= 0; i--) {
						BaseUnit unit = u.get(i);
						if ((unit.getResponsiblePerson1() != null && unit.getResponsiblePerson2() != null)) {
							u.remove(i);
						}
					}					
				}
			
			
				if (u.size() > 0) {
					sb.append("<h2>"+UnitClassesMetadata.getUnitTypeName(UnitClassesMetadata.classes[k])+"</h2>");
					
			
					utm.setUnitClass(UnitClassesMetadata.classes[k]);
					utm.updateUnitList(u);

				
					sb.append("<table class=\"servpatrol\" width=\"800px\">");
					sb.append("<tr>");
					for (int i = 0; i < utm.getColumnCount(); i++) {
						String cn = utm.getColumnName(i);
						cn = cn.replaceAll("<html>", "").replaceAll("</html>", "");
						sb.append("<th>" + cn + "</th>\n");
					}
					sb.append("<th>Responsible Person 1</th>\n");
					sb.append("<th>Responsible Person 2</th>\n");					
					sb.append("</tr>");
					UnitTableCellRenderer utcr = new UnitTableCellRenderer();
		
					for (int i = 0; i < u.size(); i++) {
		
						// Rows come from the model's unit list, so the colour and the
						// responsible-person cells match the row the model renders at index i.
						BaseUnit unit = utm.getUnitList().get(i);
						sb.append("<tr>");
						String color = "";
						for (int j = 0; j < utm.getColumnCount(); j++) {
		
							Object value = utm.getValueAt(i, j);
		
							// Masking to 24 bits, setting bit 24 and dropping the first hex digit
							// gives six zero-padded digits. For example, 0x00FF00 becomes
							// "100ff00" and then "00ff00".
							Color clr = utcr.getBackgroundColor(unit, Color.white, false, utm.getActive().get(j).getId());
							color = "bgcolor=\"" + (Integer.toHexString(clr.getRGB() & 0xffffff | 0x1000000).substring(1))
									+ "\"";
		
							sb.append("<td " + color + ">" + ((value == null || "".equals(value))? "&nbsp": value) + "</td>\n");
						}
						// The responsible-person cells print the contact's toString without
						// escaping.
						sb.append("<td " + color + ">" + ((unit.getResponsiblePerson1() == null)? "&nbsp": unit.getResponsiblePerson1()) + "</td>\n");
						sb.append("<td " + color + ">" + ((unit.getResponsiblePerson2() == null)? "&nbsp": unit.getResponsiblePerson2()) + "</td>\n");
						
						sb.append("</tr>");
					}
					sb.append("</table>");

					sb.append("Total: " + u.size() + "<br>");
									
				}
			}
			
			sb.append(getDateAndSignature());
			
			sb.append("</body></html>");
			
			String path = getSaveDirectory();
			new File(path+"/print").mkdir();
			
			String fileName = path+"/print/unitsContacts.html";
			
	        FileWriter fw = new FileWriter(fileName, false);
	        fw . write(sb.toString());
	        fw.close();	        
	        
			
			Desktop.getDesktop().open(new File(fileName));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		
	}

	
	public static String writeHTMLChangeLog(ChangeLogFilter filter) {
		return writeHTMLChangeLog(filter, true);
	}
	
	/**
	 * Returns the path of the written file. If an exception occurs before the path is chosen, it
	 * returns "" instead.
	 */
	public static String writeHTMLChangeLog(ChangeLogFilter filter, boolean open) {
		String result = "";
		try {
			
			StringWriter fw = new StringWriter();
			fw.write("<html><head>");
			fw.write(getTableStyle());
			fw.write("<title>"+Constants.APPNAME+" Change Log</title></head>");
			fw.write("<body>");
			fw.write("<h1>Change Log</h1>");
			fw.write("<h2>for ");
			
			// Period 0 prints one date with DateUtil.sdf and period 1 uses DateUtil.sdfm. Any
			// other period prints a from–to range.
			if (filter.getPeriod() == 0) {
				fw.write(DateUtil.sdf.format(filter.getFromTime().getTime()));	
			} else
			if (filter.getPeriod() == 1) {
				fw.write(DateUtil.sdfm.format(filter.getFromTime().getTime()));	
			} else {
				fw.write("period from ");
				fw.write(DateUtil.sdf.format(filter.getFromTime().getTime()));
				fw.write(" to ");
				fw.write(DateUtil.sdf.format(filter.getToTime().getTime()));
			}
			
			
			fw.write("</h2>");
			fw.write("<table class=\"servpatrol\" width=100%>");
			
			fw.write("<tr>");
			ChangeLogTableModel tm = new ChangeLogTableModel();
			tm.setData(filter.getChangeLogs());
			for (int i = 0; i < tm.getColumnCount(); i++) {
				fw.write("<td nowrap>"+tm.getColumnName(i)+"</td>");
			}
			fw.write("</tr>");
			
			for (int i = 0; i < tm.getRowCount(); i++) {
				fw.write("<tr>");
				
				for (int j = 0; j < tm.getColumnCount(); j++) {
					
					Object o = tm.getValueAt(i, j);
					String value;
					if (o == null) {
						value = "&nbsp;";
					} else {
						value =o.toString();	
					}
					
					if ("".equals(value)) {
						value = "&nbsp;";
					}
					// Column 1 is the only column allowed to wrap; every other cell is nowrap.
					if (j != 1) {
						fw.write("<td nowrap>"+toHTML(value)+"</td>");
					} else {
						fw.write("<td>"+toHTML(value)+"</td>");
					}
				}
				
				fw.write("</tr>");
			}
			
			fw.write("</table>");
			fw.append(getDateAndSignature());			
			fw.write("</body></html>");
			fw.close();
			
			String path = getSaveDirectory();
			new File(path+"/print").mkdir();
			
			String fileName = path+"/print/ChangeLog.html";
			result = fileName;
			
	        FileWriter ff = new FileWriter(fileName, false);
	        ff.write(fw.toString());
	        ff.close();
	        
			if (open) {
				Desktop.getDesktop().open(new File(fileName));
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Counts units per property and unit class, and lists each composite unit with its properties
	 * and the classes it has. Units are grouped by lower-cased name in a TreeMap, so the composite
	 * table comes out in name order.
	 */
	public static void writeCategoryReport() {
        
        try {
        	
        	
            String path = getSaveDirectory();
            new File(path + "/print").mkdir();
            String fileName = path + "/print/unitsCategories.html";
            
            StringBuilder sb = new StringBuilder();
            sb.append("<html><head>").append(getTableStyle());
            sb.append("<title>Category Report</title></head><body><h2>Category Report</h2>");

            List<BaseUnit> units = getUnits(null, 0, false);

            List<UnitProperty> properties = getUnitProperties(false);

           
            int totalClasses = UnitClassesMetadata.classes.length;
            
            
            Map<Long, int[]> categoriesClassesCount = new HashMap<Long, int[]>();
            Map<Long, int[]> rolesClassesCount = new HashMap<>();
            Map<Long, int[]> implementationClassesCount = new HashMap<>();
            Map<Long, int[]> contractsClassesCount = new HashMap<>();

            for (UnitProperty p : properties) {
                if (p.getType() == 0) {
                    categoriesClassesCount.put(p.getId(), new int[totalClasses]);
                }
                if (p.getType() == 1) {
                	rolesClassesCount.put(p.getId(), new int[totalClasses]);
                }

                if (p.getType() == 2) {
                    implementationClassesCount.put(p.getId(), new int[totalClasses]);
                }

                if (p.getType() == 3) {
                    contractsClassesCount.put(p.getId(), new int[totalClasses]);
                }
            }

            Map<String, BaseUnit[]> compositeUnits = new TreeMap<String, BaseUnit[]>();

            
            
            int pingIndex = 2;
            
            // Finds where PingUnit sits in UnitClassesMetadata.classes. The starting value of 2 is
            // overwritten by this loop.
            for (pingIndex = 0; pingIndex < UnitClassesMetadata.classes.length; pingIndex++) {
            	if (UnitClassesMetadata.classes[pingIndex] == PingUnit.class) {
            		break;
            	}
            }
            
            // Ping units are placed in a first pass, so the second pass can read their properties
            // even for units listed before them.
            for (BaseUnit unit : units) {

                
                if (unit.getClass() == PingUnit.class) {
                    BaseUnit[] classes = compositeUnits.get(unit.getName().toLowerCase());

                    if (classes == null) {
                        classes = new BaseUnit[totalClasses];
                        compositeUnits.put(unit.getName().toLowerCase(), classes);
                    }

                    classes[pingIndex] = unit; 
                }
            }
            

            for (BaseUnit unit : units) {

                int idx = 0;
                for (idx = 0; idx < UnitClassesMetadata.classes.length; idx++) {
                	if (UnitClassesMetadata.classes[idx] == unit.getClass()) {
                		break;
                	}
                }

                
                BaseUnit[] classes = compositeUnits.get(unit.getName().toLowerCase());

                if (classes == null) {
                    classes = new BaseUnit[totalClasses];
                    compositeUnits.put(unit.getName().toLowerCase(), classes);
                }

                classes[idx] = unit;
                
                
                // Counts go into the column of the unit's own class but use the ping unit's
                // properties. For example, host "db1" with a ping in category X and a database
                // unit with no category adds one to X in the database column.
                BaseUnit u = classes[pingIndex] != null ? classes[pingIndex] : unit; // take the properties from the host's ping unit if there is one
                
                if (u.getCategory() != null) {
                    categoriesClassesCount.get(u.getCategory().getId())[idx]++;
                }
                if (u.getRole() != null) {
                    rolesClassesCount.get(u.getRole().getId())[idx]++;
                }
                if (u.getImplementation() != null) {
                    implementationClassesCount.get(u.getImplementation().getId())[idx]++;
                }                
                if (u.getContract() != null) {
                    contractsClassesCount.get(u.getContract().getId())[idx]++;
                }                
            }
            

            String[] titles = {
            	"Unit Categories Distribution", "Unit Roles Distribution", "Unit Implementations Distribution", "Unit Contracts Distribution"
            };
            
            // The titles, count maps and column names are parallel arrays, read by the same index
            // q.
            Object[] arr = {
            	categoriesClassesCount, rolesClassesCount, implementationClassesCount, contractsClassesCount
            };
            
            String[] names = {
            	"Category", "Role", "Implementation", "Contract"	
            };
            
            for (int q = 0;q < titles.length; q++) {

                sb.append("<h2>").append(titles[q]).append("</h2>\n");
                sb.append("<table class=\"servpatrol\"><thead><th>").append(names[q]).append("</th>");
    
                
                for (int i = 0; i < totalClasses; i++) {
                    sb.append("<th>").append(UnitClassesMetadata.getUnitTypesName(UnitClassesMetadata.classes[i])).append("</th>");
                }               
              
                sb.append("</thead><tbody>");
                
                int[] totals = new int[totalClasses+1];
                
                Map <Long, int[]> m = (Map <Long, int[]>) arr[q];
                
                // Rows follow the key order of a HashMap, which is not defined. Each id is matched
                // back to its property to print the name.
                for (Long upid : m.keySet()) {
                	
                	for (UnitProperty up : properties) {
                		if (up.getId().equals(upid)) {
                			sb.append("<tr>");
                			sb.append("<td>").append(up.getName()).append("</td>");
                			
                			
                			
                			int[] classes = m.get(upid);
                			int total = 0;
                			for (int i = 0; i < totalClasses; i++) {
                				sb.append("<td align=\"center\">").append(classes[i]).append("</td>");
                				total += classes[i];
                				totals[i] += classes[i];
                			}
                			// The last slot sums every class for the property rows; the per-class
                			// totals fill the other slots.
                			totals[totalClasses] += total;
                			
                			sb.append("</tr>");
                			break;
                		}
                	}
                	
                	
                }
                sb.append("<tr><td>Total</td>");
                for (int i = 0; i < totals.length-1; i++) {
                	sb.append("<td align=\"center\">").append(totals[i]).append("</td>");
                }
                
                sb.append("</tr>");

                sb.append("</tbody></table>");
                
            }
            

            sb.append("<h2>Composite Units</h2>\n");
            sb.append("<table class=\"servpatrol\"><thead><th>Composite Unit</th><th>Category</th><th>Role</th><th>Implementation</th><th>Contract</th>");
            for (int i = 0; i < totalClasses; i++) {
                sb.append("<th>").append(UnitClassesMetadata.getUnitTypesName(UnitClassesMetadata.classes[i])).append("</th>");
            }
            sb.append("</thead><tbody>");
            for (String name : compositeUnits.keySet()) {
                
                BaseUnit[] cunits = compositeUnits.get(name);
                // The first non-null slot supplies the printed name and properties, which is the
                // ping unit when the host has one.
                for (BaseUnit cunit1 : cunits) {
                	
                	if (cunit1 == null) continue;
                	sb.append("<tr><td>").append(cunit1.getName()).append("</td>");
                	
                	sb.append("<td>");
        		 	if (cunit1.getCategory() != null) {
        		 		sb.append(toHTML(cunit1.getCategory().toString())); 
        		 	} else {
        		 		sb.append("&nbsp;");
        		 	}
        		 	sb.append("</td>");
                	
                	sb.append("<td>");
       			 	if (cunit1.getRole() != null) {
       			 		sb.append(toHTML(cunit1.getRole().toString())); 
       			 	} else {
       			 		sb.append("&nbsp;");
       			 	}
       			 	sb.append("</td>");                	
                		
                	sb.append("<td>");
      			 	if (cunit1.getImplementation() != null) {
      			 		sb.append(toHTML(cunit1.getImplementation().toString())); 
      			 	} else {
      			 		sb.append("&nbsp;");
      			 	}
      			 	sb.append("</td>");  
      			 	
      			 	sb.append("<td>");
     			 	if (cunit1.getContract() != null) {
     			 		sb.append(toHTML(cunit1.getContract().toString())); 
     			 	} else {
     			 		sb.append("&nbsp;");
     			 	}
     			 	sb.append("</td>"); 
      			 	
                	break;
                }
                
                

                // One cell per unit class, marked "*" where the composite unit has a unit of that
                // class.
                for (BaseUnit cunit : cunits) {
            		if (cunit != null) {
            			sb.append("<td align=\"center\" style=\"background-color:gray\">*");
            		} else {
            			sb.append("<td>&nbsp;");
            		}
            		sb.append("</td>");
        		}
                sb.append("</tr>");
            }

            sb.append("</tbody></table>");
            
            sb.append(getDateAndSignature());

            sb.append("</body></html>");

            
            FileWriter fw = new FileWriter(fileName, false);
            fw.write(sb.toString());
            fw.close();

            Desktop.getDesktop().open(new File(fileName));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	
	/**
	 * Shared style block that gives the report tables their "servpatrol" class look.
	 */
	private static String getTableStyle() {
		StringBuilder sb = new StringBuilder();
		sb.append("<style>table.servpatrol {\n");
		sb.append("\tborder-width: 1px;\n");
		sb.append("\tborder-spacing: 0px;\n");
		sb.append("\tborder-style: outset;\n");
		sb.append("\tborder-color: white;\n");
		sb.append("\tborder-collapse: separate;\n");

		sb.append("\tbackground-color: #ffffff;\n");
		sb.append("}\n");
		sb.append("table.servpatrol th {\n");
		sb.append("\tborder-width: 1px;\n");
		sb.append("\tpadding: 1px;\n");
		sb.append("\tborder-style: inset;\n");
		sb.append("\tborder-color: white;\n");

		sb.append("\tbackground-color: #e0e0ff;\n");
		sb.append("\t-moz-border-radius: ;\n");
		sb.append("}\n");
		sb.append("table.servpatrol td {\n");
		sb.append("\tborder-width: 1px;\n");
		sb.append("\tpadding: 1px;\n");
		sb.append("\tborder-style: inset;\n");
		sb.append("\tborder-color: white;\n");
		sb.append("}");
		sb.append("</style>");
		return sb.toString();
	}
	
	public static String getDateAndSignature() {
		// Footer with the current date as dd.MM.yyyy and a blank signature line.
		return "<br><br><br><br><br><br><br><br><p>Date: "+new SimpleDateFormat("dd.MM.yyyy").format(new Date())+"<br><br> Signature: .....................................................</p>";
	}

	
	/**
	 * For each category, builds a table of implementations against roles with a total row and a
	 * total column. It is written to its own file and opened.
	 */
	public static void writeImplementationStatisticsReport() {
        
        try {
        	
        	
            String path = getSaveDirectory();
            new File(path + "/print").mkdir();
            String fileName = path + "/print/unitsImplementationStatistics.html";
            
            StringBuilder sb = new StringBuilder();
            sb.append("<html><head>").append(getTableStyle());
            sb.append("<title>Implementation Statistics Report</title></head><body><h2>Implementation Statistics Report</h2>");

            List<BaseUnit> units = getUnits(null, 0, false);
            
            Map<String, BaseUnit> compositeUnits = new HashMap<String, BaseUnit>();

            // Keys here are exact names, not lower-cased. Any PingUnit replaces the stored unit,
            // including an earlier ping of the same name.
            for (BaseUnit u : units) {
				BaseUnit old = compositeUnits.get(u.getName());
				if (old == null || u.getClass() == PingUnit.class) {
					compositeUnits.put(u.getName(), u);
				}
			}
            
            List<UnitProperty> properties = getUnitProperties(false);
            List<UnitProperty> categories = new ArrayList<UnitProperty>();
            List<UnitProperty> roles = new ArrayList<UnitProperty>();
            List<UnitProperty> implementations = new ArrayList<UnitProperty>();
            
            // Only types 0, 1 and 2 are collected; contracts play no part in this report.
            for (UnitProperty p : properties) {
				if (p.getType() == 0) {
					categories.add(p);
				} else
				if (p.getType() == 1) {
					roles.add(p);
				} else 
				if (p.getType() == 2) {
					implementations.add(p);
				}
			}
            
            Collections.sort(categories);
            Collections.sort(roles);
            Collections.sort(implementations);

            for (UnitProperty category : categories) {
				
				int[][] table = new int[implementations.size()+1][roles.size()+1];
				
				for (BaseUnit u : compositeUnits.values()) {
					// A unit counts only when it is in this category and has both a role and an
					// implementation set.
					if (u.getCategory() != null && u.getCategory().getId().equals(category.getId()) && u.getRole() != null && u.getImplementation() != null) {
						int roleIndex = -1;
						for (int i = 0; i < roles.size(); i++) {
							if (roles.get(i).getId().equals(u.getRole().getId())) {
								roleIndex = i;
								break;
							}
						}

						int impIndex = -1;
						for (int i = 0; i < implementations.size(); i++) {
							if (implementations.get(i).getId().equals(u.getImplementation().getId())) {
								impIndex = i;
								break;
							}
						}						
						
						// Each counted unit adds to four cells. For example, implementation 0 and
						// role 1 with two roles increments [0][1], [0][2], [n][1] and [n][2],
						// where n is the number of implementations.
						if (roleIndex != -1 && impIndex != -1) {
							table[impIndex][roleIndex]++;
							table[impIndex][roles.size()]++;
							table[implementations.size()][roleIndex]++;
							table[implementations.size()][roles.size()]++;
						} 
					}
					
				}
				sb.append("<h3>").append(toHTML(category.getName())).append("</h3>");
				sb.append("<table class=\"servpatrol\"><thead><th></th>");
				for (UnitProperty p : roles) {
					sb.append("<th>").append(toHTML(p.getName())).append("</th>\n");
				}
				sb.append("<th>Total</th>").append("</thead><tbody>");

				for (int i = 0; i < implementations.size(); i++) {
					sb.append("<tr><td>").append(toHTML(implementations.get(i).getName())).append("</td>\n");
					for (int j = 0; j < roles.size()+1; j++) {
						sb.append("<td>").append(table[i][j]).append("</td>\n");
					}
					sb.append("</tr>");
					
				}
				sb.append("<tr><td>Total</td>\n");
				for (int j = 0; j < roles.size()+1; j++) {
					sb.append("<td>").append(table[implementations.size()][j]).append("</td>\n");
				}
				sb.append("</tr>");				
				
				 sb.append("</tbody></table>");
			}
            
            sb.append(getDateAndSignature());
            sb.append("</body></html>");
            
            FileWriter fw = new FileWriter(fileName, false);
            fw.write(sb.toString());
            fw.close();	
            
            Desktop.getDesktop().open(new File(fileName));
            
        
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
		
	
	/**
	 * The type selects both the file and the content. Type 0 lists units per class, type 1 lists
	 * alarm plans, type 2 lists the event log for elso, and type 3 lists SAP disk free space. For
	 * type 0, unitType -1 includes every class.
	 */
	public static void writeHTMLInformation(int type, int unitType, EventLogSelectOptions elso) {
        
        try {
        	
        	
            String path = getSaveDirectory();
            new File(path + "/print").mkdir();
            String fileName = path;
            switch (type) {
            	case 0: fileName += "/print/units.html"; break;
            	case 1: fileName += "/print/alarms.html"; break;
            	case 2: fileName += "/print/eventlog.html"; break;
            	case 3: fileName += "/print/sapfreespace.html"; break;
            }
            
            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html><html><head>").append(getTableStyle());
            sb.append("</head><title>");
            switch (type) {
            	case 0: {
            		sb.append(Constants.APPNAME).append(" Units List").append("</title><body><h2>Units List</h2>");
            		
            		
        			UnitTableModel utm = new UnitTableModel();
        			for (int k = 0; k < UnitClassesMetadata.classes.length; k++) {
	
        				if (unitType != -1 && unitType != UnitClassesMetadata.getUnitIndexByClass(UnitClassesMetadata.classes[k])) {
        					continue;
        				}	
        				
        				
        				// Only units in the active server's visible groups are included, and
        				// hidden units are skipped.
        				List<BaseUnit> u = ApplicationManager.getUnits(UnitClassesMetadata.classes[k], AppSettings.getActiveServerInfo().getVisibleGroups(), false);
	
				
        				if (u.size() > 0) {
        					
        					
        					// The list goes through MainForm.sortUnits before it fills the table
        					// model.
        					MainForm.getInstance().sortUnits(u);
                    
        					sb.append("<h2>"+UnitClassesMetadata.getUnitTypeName(UnitClassesMetadata.classes[k])+"s</h2>");
	
        					utm.setUnitClass(UnitClassesMetadata.classes[k]);
        					utm.updateUnitList(u);
	
        					sb.append("<table class=\"servpatrol\" width=\"800px\">");
        					sb.append("<tr>");
        					for (int i = 0; i < utm.getColumnCount(); i++) {
        						String cn = utm.getColumnName(i);
        						cn = cn.replaceAll("<html>", "").replaceAll("</html>", "");
        						sb.append("<th>").append(cn).append("</th>\n");
        					}
        					sb.append("</tr>");
        					UnitTableCellRenderer utcr = new UnitTableCellRenderer();
		
        					for (int i = 0; i < u.size(); i++) {
		
        						BaseUnit unit = utm.getUnitList().get(i);
        						sb.append("<tr>");
        						for (int j = 0; j < utm.getColumnCount(); j++) {
		
        							Object value = utm.getValueAt(i, j);
		
        							Color clr = utcr.getBackgroundColor(unit, Color.white, false, utm.getActive().get(j).getId());
        							String color = "bgcolor=\"" + (Integer.toHexString(clr.getRGB() & 0xffffff | 0x1000000).substring(1))
										+ "\"";
		
        							// Unlike the contact report, cell values here are escaped with
        							// toHTML.
        							sb.append("<td ").append(color).append(">").append((value == null || "".equals(value))? "&nbsp": toHTML(value.toString())).append("</td>\n");
        						}
        						sb.append("</tr>");
        					}
        					sb.append("</table>");

        					sb.append("Total: ").append(u.size()).append("<br>");
            			}
        			}
            			
            			
            		break;
            	}
            	case 1: {
            		sb.append(Constants.APPNAME +" Alarm Plan List</title><body><h2>Alarm Plan List</h2>");
            		
            		// Each plan takes two rows, one per alarm step. Name, active times and the
            		// formatted value span both rows.
            		List<AlarmPlan> alarmPlans = getAlarmPlans(false);
            		if (alarmPlans.size() > 0) {
            			
                        sb.append("<table class=\"servpatrol aptable\">\n");
                        sb.append("<tr>\n");
                        sb.append("<th>Name</th>\n");
                        sb.append("<th>Active Time</th>\n");
                        sb.append("<th>ART</th>\n");
                        sb.append("<th>Step</th>\n");
                        sb.append("<th>ASD</th>\n");
                        sb.append("<th>DFA</th>\n");
                        sb.append("<th>MAC</th>\n");
                        sb.append("<th>Users/Groups</th>\n");
                        sb.append("<th>Command</th>\n");
                        sb.append("</tr>\n");
                        for (AlarmPlan ap : alarmPlans) {

                            sb.append("<tr >");
                            sb.append("<td rowspan=2>").append(toHTML(ap.getTitle())).append("</td>\n");
                            
                            int[] times = ap.getTimes();
            				sb.append("<td style=\"white-space:nowrap\" rowspan=2>");
            				if (times != null) {
            					for (int time : times) {
            						sb.append(AlarmPlan.intervalToString(time)).append("<br>");
            					}
            				}
            				sb.append("</td>");
            				
            				// Splits the minutes into hours and minutes with leading zeros. For
            				// example, 75 becomes "01:15" and 605 becomes "10:05".
            				String art = ((ap.getArt() / 60 < 10) ? "0" : "") + String.valueOf((ap.getArt() / 60)) + ":" + ((ap.getArt() % 60 < 10) ? "0" : "") + String.valueOf(ap.getArt() % 60);
            				sb.append("<td style=\"white-space:nowrap\" rowspan=2>" + art + "</td>\n");
                            
            				sb.append("<td style=\"white-space:nowrap\">Step 1</td>\n");
                            
                            sb.append("<td >").append(ap.getAsd1()).append("</td>\n");
                            sb.append("<td>").append(ap.getDfa1()).append("</td>\n");
                            sb.append("<td>").append(ap.getMac1()).append("</td>\n");
                            
                            // Both name maps are rebuilt from fresh server fetches for each plan
                            // inside the loop.
                            Map<Long, String> usersMap = new HashMap<Long, String>();
                            
                            for (User u : getUsers()) {
                            	usersMap.put(u.getId(), (u.getFirstName()+" "+u.getLastName()).trim());
                            }
                            
                            Map<Long, String> groupsMap = new HashMap<Long, String>();
                            
                            for (UserGroup ug : getUserGroups()) {
                            	groupsMap.put(ug.getId(), ug.getTitle());
                            }
                            
                            // Slot 0 collects subscribers of any step other than 2, and slot 1
                            // collects step 2, joined with ", ". For example, a user "Admin" on
                            // step 1 and a group "Ops" on step 2 give ["Admin", "Ops"]. Unknown
                            // ids and blank names are skipped.
                            String[] subscribersString = {"", ""};
                            if (ap.getSubscribers() != null) {
                            	for (AlarmPlanSubscriber aps : ap.getSubscribers()) {
                            		if (aps.getUserId() != null) {
                            			String name = usersMap.get(aps.getUserId());
                                		if (name != null && !"".equals(name)) {
                                			int idx = 0;
                                			if (aps.getStep() == 2) {
                                				idx = 1;
                                			}
                                			
                                			if (subscribersString[idx].length() > 0) {
                                				subscribersString[idx] += ", ";
                                			}
                                			subscribersString[idx] += name;
                                		}
                            		}
                            		if (aps.getUserGroupId() != null) {
                            			String name = groupsMap.get(aps.getUserGroupId());
                                		if (name != null && !"".equals(name)) {
                                			int idx = 0;
                                			if (aps.getStep() == 2) {
                                				idx = 1;
                                			}
                                			
                                			if (subscribersString[idx].length() > 0) {
                                				subscribersString[idx] += ", ";
                                			}
                                			subscribersString[idx] += name;
                                		}
                            		}
                            	}
                            }
                            
                        
                            
                            
                            sb.append("<td align=right>").append("".equals(subscribersString[0])? "&nbsp;" : toHTML(subscribersString[0])).append("</td>\n");
                            
                            sb.append("<td align=right >").append("".equals(ap.getCommandLine1())? "&nbsp;" : toHTML(ap.getCommandLine1())).append("</td>\n");
                            sb.append("<tr >");
                            sb.append("<td>Step 2</td>\n");
                            
                            
                            sb.append("<td >").append(ap.getAsd2()).append("</td>\n");
                            sb.append("<td >").append(ap.getDfa2()).append("</td>\n");
                            sb.append("<td >").append(ap.getMac2()).append("</td>\n");
                            
                            
                            sb.append("<td align=right>").append("".equals(subscribersString[1])? "&nbsp;" : toHTML(subscribersString[1])).append("</td>\n");
                            sb.append("<td align=right>").append("".equals(ap.getCommandLine2())? "&nbsp" : toHTML(ap.getCommandLine2())).append("</td>\n");
                            sb.append("</tr>");
                            
                            
                            
                            sb.append("</tr>");
                        }

                        sb.append("</table>");                		
            		}
            		break;
            	}
            	// The heading depends on the select type. Type 3 names the visible unit with
            	// elso's unit id, and type 4 names the unit type at elso's type index.
            	case 2: {
            		sb.append(Constants.APPNAME +" Event Log</title><body><h2>"+Constants.APPNAME+" Event Log</h2>");
            		
            		List<EventLog> eventLog = getEventLog(elso);
            		
            		EventLogForm.EventLogTableModel tm = new EventLogForm.EventLogTableModel();
            		
            		EventLogForm.EventLogTableCellRenderer rn = new EventLogForm.EventLogTableCellRenderer();
            		
            		EventLogForm.EventLogComboBoxRenderer cb = new EventLogForm.EventLogComboBoxRenderer();
            		
            		tm.setEventLog(eventLog, elso);
            		
            		
    				String title = "";
    				if (elso.getSelectType() == 2) {
    					title = "Alarms & Warnings";
    				} else if (elso.getSelectType() == 1){
    					title = "Daily Status Messages";
    				} else 	if (elso.getSelectType() == 0) {
    					title = "Server Events";
    				}
    				else 	if (elso.getSelectType() == 3) {
    					List<BaseUnit> units = ApplicationManager.getUnits(null, AppSettings.getActiveServerInfo().getVisibleGroups(), false);
    					
    					for (BaseUnit unit : units) {
    						if (unit.getId().intValue() == elso.getUnitId()) {   
    							title = cb.formatText(unit);
    							break;
    						}
    					}
    				}
    				else 	if (elso.getSelectType() == 4) {
    					title = UnitClassesMetadata.getUnitTypesName(UnitClassesMetadata.getUnitClassByIndex(elso.getUnitType()));
    				}
        				
    				sb.append("<h2>Event Log</h2><h3>").append(title).append("</h3>");
            		
		    		
            		sb.append("<table class=\"servpatrol\">\n");
            		
            		sb.append("<tr>");
            		for (int i = 0; i < tm.getColumnCount(); i++) {
            			sb.append("<th>" + tm.getColumnName(i) + "</th>");
            		}
            		sb.append("</tr>\n");
            		
            		for (int i = 0; i < tm.getRowCount(); i++) {
            			// Each row takes its background from the renderer's colour for that log
            			// entry, using the same six-digit hex conversion as the unit tables.
            			Color clr = rn.getBackgroundColor(tm.getEl().get(i));
            			sb.append("<tr bgcolor=\"" + Integer.toHexString(clr.getRGB() & 0xffffff | 0x1000000).substring(1)
        						+ "\">");
		
            			for (int j = 0; j < tm.getColumnCount(); j++) {
            				// Values are formatted by the renderer, escaped, and have newlines
            				// turned into <br> so multi-line messages keep their breaks.
            				String str = rn.formatText(tm.getValueAt(i, j));
            				
            				str = toHTML(str);
            				str = str.replaceAll("\n", "<br>");
            				
            				if ("".equals(str)) {
            					str = "&nbsp";
            				}
            				
            				sb.append("<td>" + str + "</td>");
            			}
            			sb.append("</tr>\n");
            		}
            		sb.append("</table>\n");
            		break;
            	}
            	// Parses each SAP unit's free space info. A unit with no entries gets one "No
            	// Info" row. Otherwise its name cell spans entries + 1 rows and is followed by one
            	// row per disk.
            	case 3: {
            		
            		sb.append("SAP Disks Free Space Report</title><body><h2>SAP Disks Free Space Report</h2>");
            		
            		List<BaseUnit> u = getUnits(SapUnit.class, AppSettings.getActiveServerInfo().getVisibleGroups(), false);
	
			
            		if (u.size() > 0) {
            			sb.append("<table class=\"servpatrol\">");
            			sb.append("<tr>");
            			sb.append("<th>SAP System</th>");
            			sb.append("<th>Drive</th>");
            			sb.append("<th>Free Space</th>");
            			sb.append("<th>Alarm</th>");
            			sb.append("<th>Warning</th>");
            			sb.append("<th>Total Size</th>");
            			sb.append("</tr>\n");
            			
            			for (BaseUnit anU : u) {
            				
            				sb.append("<tr>\n");
            				SapUnit unit = (SapUnit) anU;
            				SapFreeSpaceParser parser = new SapFreeSpaceParser(unit.getFreeSpaceTestInfo());
            				
            				if (parser.size() == 0) {
            					sb.append("<td>").append(unit.getSID()).append(" ").append(unit.getName()).append("</td><td colspan=5>No Info</td>\n");
            					continue;
    						}
            				sb.append("<td rowspan=").append(parser.size()+1).append(">").append(unit.getSID()).append(" ").append(unit.getName()).append("</td>\n");
            				for (int j = 0; j < parser.size(); j++) {
            					sb.append("<tr>");
            					sb.append("<td>"+parser.get(j).getDisk()+"</td>");
            					sb.append("<td>"+parser.get(j).getFree()+"</td>");
            					sb.append("<td>"+parser.get(j).getThreshold1()+"</td>");
            					sb.append("<td>"+parser.get(j).getThreshold2()+"</td>");
            					sb.append("<td>"+parser.get(j).getTotal()+"</td>");
            					sb.append("</tr>\n");
            				}
            				sb.append("</tr>\n");
            			}
            			sb.append("</table>\n");
            		}
            		break;
            		
            	}
            }
            
            
            sb.append(getDateAndSignature());
            
            sb.append("</body></html>");
            
        
            
            // The file is overwritten on each run and then opened with the desktop's default
            // application.
            FileWriter fw = new FileWriter(fileName, false);
            fw.write(sb.toString());
            fw.close();	
            
            Desktop.getDesktop().open(new File(fileName));
            
        
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
}
