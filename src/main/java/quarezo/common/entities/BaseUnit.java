/*
 * Describes one monitored unit: its name and address, last known state, reachability timestamps,
 * alarm counters, agent credentials, extra slots PI1–PI3, PS1–PS3 and PB1–PB3, and links to an
 * alarm plan, two contacts and four UnitProperty values. Almost every member is a plain accessor.
 * The logic sits in isFailedState, in the alarm text built from toString and stateDescription, in
 * warnings that accumulate in one newline-separated text, and in clear, which drops the plan and
 * contact links. The fields are protected, so subclasses can use them directly.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.Date;

import quarezo.common.CopyObject;

public class BaseUnit implements Serializable {
	/**
	 * Codes stored in state; isFailedState treats every value other than STATE_OK as failed.
	 */
	public static final int STATE_OK = 0;
	public static final int STATE_UNREACHABLE = 1;
	public static final int STATE_CONDITION = 2;
	protected Long id = null;
	protected String logbook = "";
	protected boolean acknowledged = false;
	protected boolean sendupmsg = false;
	protected boolean warning = false;
	protected String warningDescr = "";
	protected String name = ""; // freier Name
	/**
	 * Starts as STATE_CONDITION, so a new unit reports isFailedState() == true until
	 * setState(STATE_OK) is called.
	 */
	protected int state = STATE_CONDITION; // letzter festgestellter Status der
											// Unit
	protected String ip = ""; // Erreichbarkeit: IP Adresse über die abgefragt
								// wird
	protected Date lastOkTime = new Date(0); // Erreichbarkeit: Zeitpunkt der
												// letzte erfolgreichen Abfrage
	protected Date lastAlarmTime = new Date(0); // Erreichbarkeit: Zeitpunkt des
												// letzten Alarms
	protected Date lastAcknowledgeTime = new Date(0); // Erreichbarkeit:
														// Zeitpunkt der letzte
														// Quittierung
	protected Date lastUpdate = new Date(); // Datum der Aktualisierung
	/**
	 * Starts at the construction time, whereas lastOkTime, lastAlarmTime and lastAcknowledgeTime
	 * start at Date(0), the epoch.
	 */
	protected Date deactivatedUntil = new Date(); // Zeitpunkt, bis zu dem das
													// Monitoring deaktiviert
													// ist
	protected String userId = ""; // Benutzer Kennung für Agent-Zugang
	protected String password = ""; // Passwort für Agent-Zugang
	protected boolean active = false; // die Erreichbarkeitsabfragen dieser Unit
										// sind aktiv
	protected int timeout = 1;
	protected boolean deleted = false; // Unit soll gelöscht werden
	protected String stateDescription; // nutzerlesbare Beschreibung des
										// Fehlers / aktuellen Status
	protected String inconsistency; // optionaler Hinweis auf Inkonsistenzen
	protected int alarmCnt = 0; // gibt an, wie oft der Alarm nun schon
								// hintereinander versendet wurde
	protected int nor = 5; // NumberOfReaches
	protected int dfr = 2; // DefaultFailReaches
	protected int anf = 1; // AlarmNotFromFirstTime
	protected boolean hidden; // Unit wird nicht monitort, aber bestehenden
								// Alarm durch Quittierungen nicht aufheben
	protected int group; // Gruppenzugehörigkeit

	/**
	 * Extra slots whose Integer and String getters pass null through, while getPB1 to getPB3 turn
	 * null into FALSE.
	 */
	protected Integer PI1;
	protected Integer PI2;
	protected Integer PI3;
	protected String PS1;
	protected String PS2;
	protected String PS3;
	protected Boolean PB1;
	protected Boolean PB2;
	protected Boolean PB3;

	// Detail Informationen
	protected AlarmPlan alarmPlan;
	protected Contact responsiblePerson1;
	protected Contact responsiblePerson2;
	protected UnitProperty category;
	protected UnitProperty role;
	protected UnitProperty implementation;
	protected UnitProperty contract;

	public BaseUnit() {
		super();
	}

	public String getInconsistency() {
		return inconsistency;
	}

	public void setInconsistency(String inconsistency) {
		this.inconsistency = inconsistency;
	}

	public Date getDeactivatedUntil() {
		return deactivatedUntil;
	}

	public void setDeactivatedUntil(Date deactivatedUntil) {
		this.deactivatedUntil = deactivatedUntil;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public UnitProperty getContract() {
		return contract;
	}

	public void setContract(UnitProperty contract) {
		this.contract = contract;
	}

	public UnitProperty getCategory() {
		return category;
	}

	public void setCategory(UnitProperty category) {
		this.category = category;
	}

	public UnitProperty getRole() {
		return role;
	}

	public void setRole(UnitProperty role) {
		this.role = role;
	}

	public UnitProperty getImplementation() {
		return implementation;
	}

	public void setImplementation(UnitProperty implementation) {
		this.implementation = implementation;
	}

	public Integer getPI1() {
		return PI1;
	}

	public void setPI1(Integer pI1) {
		PI1 = pI1;
	}

	public Integer getPI2() {
		return PI2;
	}

	public void setPI2(Integer pI2) {
		PI2 = pI2;
	}

	public Integer getPI3() {
		return PI3;
	}

	public void setPI3(Integer pI3) {
		PI3 = pI3;
	}

	public String getPS1() {
		return PS1;
	}

	public void setPS1(String pS1) {
		PS1 = pS1;
	}

	public String getPS2() {
		return PS2;
	}

	public void setPS2(String pS2) {
		PS2 = pS2;
	}

	public String getPS3() {
		return PS3;
	}

	public void setPS3(String pS3) {
		PS3 = pS3;
	}

	public Boolean getPB1() {
		// Callers never see null here, so an unset value and false look the same; setPB1(null) is
		// still stored as null.
		return PB1 == null ? Boolean.FALSE : PB1;
	}

	public void setPB1(Boolean pB1) {
		PB1 = pB1;
	}

	public Boolean getPB2() {
		return PB2 == null ? Boolean.FALSE : PB2;
	}

	public void setPB2(Boolean pB2) {
		PB2 = pB2;
	}

	public Boolean getPB3() {
		return PB3 == null ? Boolean.FALSE : PB3;
	}

	public void setPB3(Boolean pB3) {
		PB3 = pB3;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public Date getLastAcknowledgeTime() {
		return lastAcknowledgeTime;
	}

	public void setLastAcknowledgeTime(Date lastAcknowledgeTime) {
		this.lastAcknowledgeTime = lastAcknowledgeTime;
	}

	/**
	 * True for STATE_UNREACHABLE, STATE_CONDITION and any other int except STATE_OK.
	 */
	public boolean isFailedState() {
		return (state != BaseUnit.STATE_OK);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Contact getResponsiblePerson1() {
		return responsiblePerson1;
	}

	public void setResponsiblePerson1(Contact responsiblePerson1) {
		this.responsiblePerson1 = responsiblePerson1;
	}

	public Contact getResponsiblePerson2() {
		return responsiblePerson2;
	}

	public void setResponsiblePerson2(Contact responsiblePerson2) {
		this.responsiblePerson2 = responsiblePerson2;
	}

	public String getWarningDescr() {
		return warningDescr;
	}

	public void setWarningDescr(String warningDescr) {
		this.warningDescr = warningDescr;
	}

	public boolean isWarning() {
		return warning;
	}

	public void setWarning(boolean warning) {
		this.warning = warning;
	}

	public String getLogbook() {
		return logbook;
	}

	public void setLogbook(String logbook) {
		this.logbook = logbook;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	public boolean isSendupmsg() {
		return sendupmsg;
	}

	public void setSendupmsg(boolean sendupmsg) {
		this.sendupmsg = sendupmsg;
	}

	public int getAnf() {
		return anf;
	}

	public void setAnf(int anf) {
		this.anf = anf;
	}

	public int getNor() {
		return nor;
	}

	public void setNor(int nor) {
		this.nor = nor;
	}

	public int getDfr() {
		return dfr;
	}

	public void setDfr(int dfr) {
		this.dfr = dfr;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Delegates to CopyObject.copy with a null third argument; dst must already exist.
	 */
	public static void copy(BaseUnit dst, BaseUnit src) {
		CopyObject.copy(dst, src, null);
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public Date getLastAlarmTime() {
		return lastAlarmTime;
	}

	public void setLastAlarmTime(Date lastAlarmTime) {
		this.lastAlarmTime = lastAlarmTime;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public AlarmPlan getAlarmPlan() {
		return alarmPlan;
	}

	public void setAlarmPlan(AlarmPlan alarmPlan) {
		this.alarmPlan = alarmPlan;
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

	public Date getLastOkTime() {
		return lastOkTime;
	}

	public void setLastOkTime(Date lastOkTime) {
		this.lastOkTime = lastOkTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getAlarmCnt() {
		return alarmCnt;
	}

	public void setAlarmCnt(int alarmCnt) {
		this.alarmCnt = alarmCnt;
	}

	@Override
	public String toString() {
		// Renders as "name (ip)", so name web and ip h1 give "web (h1)".
		return name + " (" + ip + ")";
	}

	/**
	 * Appends stateDescription after a space only when it is non-null: name web, ip h1 and
	 * description down give "web (h1) down", and a null description gives just "web (h1)".
	 */
	public String generateAlarmMessage() {
		return toString() + (stateDescription != null ? " " + stateDescription : "");
	}

	/**
	 * Sets warning and appends the text to warningDescr, adding a newline only when text is
	 * already there: starting from "", adding "disk" and then "cpu" yields "disk\ncpu". Nothing
	 * here clears earlier entries or the flag.
	 */
	public void addWarning(String warningDescr) {
		warning = true;
		if (!"".equals(this.warningDescr)) {
			this.warningDescr += "\n";
		}
		this.warningDescr += warningDescr;
	}

	/**
	 * Drops only the alarm plan and the two contacts; category, role, implementation and contract
	 * stay set.
	 */
	public void clear() {
		alarmPlan = null;
		responsiblePerson1 = null;
		responsiblePerson2 = null;
	}
}
