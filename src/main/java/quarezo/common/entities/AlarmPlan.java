/*
 * Holds one on-call plan: two sets of notification targets (SMS numbers, mail addresses, command
 * line) with their own repeat timings, the subscribers assigned to numbered steps, and a list of
 * weekly time windows. Each window is one int that packs its start minute of the week (Monday
 * 00:00 = 0) above bit 14 and its end minute in the low 14 bits. activeAtTime tests a timestamp
 * against these windows, and intervalToString renders one window for display. The static copy
 * methods build detached copies, and equal compares two plans field by field, treating subscriber
 * lists as unordered sets.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import quarezo.common.CopyObject;

/**
 * Bereitschafts-Plan
 */
public class AlarmPlan implements Serializable {
	/**
	 * Stays null until assigned; equal treats two plans that both lack an id as equal without
	 * checking any other field.
	 */
	private Long id = null;
	private String title = ""; // Titel des Bereitschaftsplans
	private String smsNumbers1 = ""; // SMS Ziel Nummern
	private String emails1 = ""; // e-Mail Ziel Adressen
	private String commandLine1 = ""; // Befehlszeile
	private String smsNumbers2 = ""; // SMS Ziel Nummern
	private String emails2 = ""; // e-Mail Ziel Adressen
	private String commandLine2 = ""; // Befehlszeile
	private Date lastUpdate = new Date(); // Datum der letzten Änderung
	private int asd1 = 600; // Zeit zwischen Wiederholungen in Sekunden
	private int dfa1 = 3600; // Zeit in der die 'mac1' erreicht werden muss in
								// Sekunden
	private int asd2 = 600; // Zeit zwischen Wiederholungen in Sekunden
	private int dfa2 = 3600; // Zeit in der die 'mac2' erreicht werden muss in
								// Sekunden
	private int mac1 = 3; // Maximum an Wiederholungen bis zum Versenden an
							// nächste Gruppe
	private int mac2 = 3; // Maximum an Wiederholungen bis zum erneuten Versuch
	private int art = 1380; // Alarmierungs-Ruhezeit nach Quittierung in Minuten
	private List<AlarmPlanSubscriber> subscribers; // in den Plan enthaltene
													// Gruppenmitglieder
	private int[] times; // Zeiträume: Beginn (Minute der Woche, ab Montag) in
							// den oberen Bits, Ende in den unteren 14 Bits

	public List<AlarmPlanSubscriber> getSubscribers() {
		return subscribers;
	}

	/**
	 * Returns a fresh list of only the subscribers whose getStep matches step, in list order; it
	 * is empty, never null, when there are no subscribers or none in that step.
	 */
	public List<AlarmPlanSubscriber> getSubscribers(int step) {
		List<AlarmPlanSubscriber> result = new ArrayList<AlarmPlanSubscriber>();
		if (subscribers != null) {
			for (AlarmPlanSubscriber aps : subscribers)
				if (aps.getStep() == step)
					result.add(aps);
		}
		return result;
	}

	/**
	 * Creates the list on first use, so a plan built with the default constructor can take
	 * subscribers without a prior setSubscribers call.
	 */
	public void addSubscriber(AlarmPlanSubscriber subscriber) {
		if (subscribers == null) {
			subscribers = new ArrayList<AlarmPlanSubscriber>();
		}
		subscribers.add(subscriber);
	}

	public void setSubscribers(List<AlarmPlanSubscriber> subscribers) {
		this.subscribers = subscribers;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public int getArt() {
		return art;
	}

	public void setArt(int art) {
		this.art = art;
	}

	public int getMac1() {
		return mac1;
	}

	public void setMac1(int mac1) {
		this.mac1 = mac1;
	}

	public int getMac2() {
		return mac2;
	}

	public void setMac2(int mac2) {
		this.mac2 = mac2;
	}

	public int getAsd1() {
		return asd1;
	}

	public void setAsd1(int asd1) {
		this.asd1 = asd1;
	}

	public int getDfa1() {
		return dfa1;
	}

	public void setDfa1(int dfa1) {
		this.dfa1 = dfa1;
	}

	public int getAsd2() {
		return asd2;
	}

	public void setAsd2(int asd2) {
		this.asd2 = asd2;
	}

	public int getDfa2() {
		return dfa2;
	}

	public void setDfa2(int dfa2) {
		this.dfa2 = dfa2;
	}

	public String getSmsNumbers1() {
		return smsNumbers1;
	}

	public void setSmsNumbers1(String smsNumbers1) {
		this.smsNumbers1 = smsNumbers1;
	}

	public String getEmails1() {
		return emails1;
	}

	public void setEmails1(String emails1) {
		this.emails1 = emails1;
	}

	public String getCommandLine1() {
		return commandLine1;
	}

	public void setCommandLine1(String commandLine1) {
		this.commandLine1 = commandLine1;
	}

	public String getSmsNumbers2() {
		return smsNumbers2;
	}

	public void setSmsNumbers2(String smsNumbers2) {
		this.smsNumbers2 = smsNumbers2;
	}

	public String getEmails2() {
		return emails2;
	}

	public void setEmails2(String emails2) {
		this.emails2 = emails2;
	}

	public String getCommandLine2() {
		return commandLine2;
	}

	public void setCommandLine2(String commandLine2) {
		this.commandLine2 = commandLine2;
	}

	public int[] getTimes() {
		return times;
	}

	public void setTimes(int[] times) {
		this.times = times;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Maps day 0 (Monday) through 6 (Sunday) to a two-letter label; any other number yields an
	 * empty string.
	 */
	private static String getWeekDaySignature(int day) {
		switch (day) {
			case 0:
				return "Mo";
			case 1:
				return "Tu";
			case 2:
				return "We";
			case 3:
				return "Th";
			case 4:
				return "Fr";
			case 5:
				return "Sa";
			case 6:
				return "Su";
			default:
				return "";
		}
	}

	/**
	 * Unpacks start = interval >> 14 and end = interval & 16383, then splits each into day =
	 * minutes / 1440 and hour:minute, padding only the minutes to two digits. Example: Friday
	 * 18:00 is 4*1440+1080 = 6840 and Monday 8:00 is 480, so (6840 << 14) | 480 gives "Fr 18:00 -
	 * Mo 8:00". The end day is printed only when it differs from the start day.
	 */
	public static String intervalToString(int interval) {
		int timeFrom = interval >> 14;
		int timeTo = interval & 16383;

		int dayFromNum = timeFrom / (24 * 60);
		int dayToNum = timeTo / (24 * 60);

		String res = getWeekDaySignature(dayFromNum) + " " + (timeFrom % (24 * 60) / 60) + ":" + (timeFrom % 60 < 10 ? "0" : "") + (timeFrom % 60); // von
		res += " - ";
		if (dayFromNum != dayToNum) { // speziell, wenn über Mitternacht
			res += getWeekDaySignature(dayToNum) + " ";
		}
		res += (timeTo % (24 * 60) / 60) + ":" + (timeTo % 60 < 10 ? "0" : "") + (timeTo % 60); // bis
		return res;
	}

	@Override
	public String toString() {
		return getTitle();
	}

	/**
	 * Returns true if the minute of the week of date, in the default time zone, lies in any window
	 * of times; returns false when times is null or no window matches.
	 */
	public boolean activeAtTime(long date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		cal.setTimeZone(TimeZone.getDefault());

		if (times == null)
			return false;

		// in Minute der Woche umrechnen
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 and Monday 2, so Monday becomes 0 and Sunday 6; a Wednesday
		// (4) at 14:30 gives 2*1440 + 870 = 3750.
		dow = (dow == Calendar.SUNDAY ? 6 : dow - Calendar.MONDAY); // Java Tag
																	// of Week
																	// beginnt
																	// mit "Sun"
		int testTime = dow * 60 * 24 + cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

		// Zeitraum: Beginn in den oberen Bits, Ende in den unteren 14 Bits
		for (int time : times) {
			// A window whose start is below its end covers start inclusive up to end exclusive, so
			// 480..1020 matches 480 but not 1020; a window with start equal to end matches
			// nothing.
			int timeFrom = time >> 14;
			int timeTo = time & 16383;

			// ganz normaler zeitraum?
			if ((timeFrom < timeTo) && (testTime < timeTo && testTime >= timeFrom)) {
				return true;
			}

			// zeitraum geht über die woche hinaus (zB. freitag 18:00 bis montag
			// 8:00)
			if (timeFrom > timeTo) {
				// A start above the end means the window wraps past Sunday midnight: with start
				// 6840 (Fri 18:00) and end 480 (Mon 8:00), Sunday 10:00 = 9240 and Monday 7:00 =
				// 420 both match.
				if (testTime < timeTo || testTime >= timeFrom) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Copies every field except lastUpdate into dst, which must be non-null; a null src leaves dst
	 * unchanged. The times array reference is shared, not cloned. Each subscriber becomes a new
	 * AlarmPlanSubscriber filled by CopyObject.copy in a new list, so adding or removing
	 * subscribers on dst leaves the src list untouched.
	 */
	public static void copy(AlarmPlan dst, AlarmPlan src) {
		if (src == null)
			return;

		dst.setId(src.getId());
		dst.setAsd1(src.getAsd1());
		dst.setDfa1(src.getDfa1());
		dst.setAsd2(src.getAsd2());
		dst.setDfa2(src.getDfa2());
		dst.setMac1(src.getMac1());
		dst.setMac2(src.getMac2());
		dst.setArt(src.getArt());
		dst.setCommandLine1(src.getCommandLine1());
		dst.setCommandLine2(src.getCommandLine2());
		dst.setEmails1(src.getEmails1());
		dst.setEmails2(src.getEmails2());
		dst.setSmsNumbers1(src.getSmsNumbers1());
		dst.setSmsNumbers2(src.getSmsNumbers2());
		dst.setTimes(src.getTimes());
		dst.setTitle(src.getTitle());
		if (src.getSubscribers() == null) {
			dst.setSubscribers(null);
		} else {
			List<AlarmPlanSubscriber> copies = new ArrayList<AlarmPlanSubscriber>();
			dst.setSubscribers(copies);

			for (AlarmPlanSubscriber aps : src.getSubscribers()) {
				AlarmPlanSubscriber copy = new AlarmPlanSubscriber();
				CopyObject.copy(copy, aps, null);
				copies.add(copy);
			}
		}
	}

	/**
	 * Returns null for null input. Otherwise it returns a new plan whose lastUpdate keeps the new
	 * instance's own creation time, because copy(dst, src) does not set it.
	 */
	public static AlarmPlan copy(AlarmPlan src) {
		if (src == null)
			return null;

		AlarmPlan ap = new AlarmPlan();

		AlarmPlan.copy(ap, src);

		return ap;
	}

	/**
	 * Null and empty lists count as equal. Otherwise each subscriber is reduced to its serialize()
	 * string and the two sets are checked for containment both ways, so order and duplicates are
	 * ignored: [a, a, b] equals [b, a].
	 */
	private boolean equalSubscribers(List<AlarmPlanSubscriber> aps1, List<AlarmPlanSubscriber> aps2) {
		if (aps1 == null && aps2 == null)
			return true;

		if (aps1 == null)
			return aps2.size() == 0;

		if (aps2 == null)
			return aps1.size() == 0;

		Set<String> hashList1 = new HashSet<String>();
		Set<String> hashList2 = new HashSet<String>();

		for (AlarmPlanSubscriber aps : aps1) {
			hashList1.add(aps.serialize());
		}

		for (AlarmPlanSubscriber aps : aps2) {
			hashList2.add(aps.serialize());
		}

		return (hashList1.containsAll(hashList2) && hashList2.containsAll(hashList1));
	}

	/**
	 * The presence of an id must match first, and two plans without ids return true at once. After
	 * that, times must agree element by element in the same order, and every numeric and string
	 * setting, the id value and the subscriber sets must match; lastUpdate is not compared. The
	 * string fields of both plans must be non-null, because equals is called on them.
	 */
	public boolean equal(AlarmPlan ap) {
		if (ap.getId() == null && getId() != null)
			return false;

		if (ap.getId() != null && getId() == null)
			return false;

		if (ap.getId() == null && getId() == null)
			return true;

		int[] t1 = ap.getTimes();
		int[] t2 = getTimes();
		if (t1 == null && t2 != null) {
			return false;
		}
		if (t1 != null && t2 == null) {
			return false;
		}

		if (t1 != null && t2 != null) {
			if (t1.length != t2.length)
				return false;

			for (int i = 0; i < t1.length; i++) {
				if (t1[i] != t2[i])
					return false;
			}
		}

		return (ap.getAsd1() == getAsd1() &&
				ap.getAsd2() == getAsd2() &&
				ap.getDfa1() == getDfa1() &&
				ap.getDfa2() == getDfa2() &&
				ap.getMac1() == getMac1() &&
				ap.getMac2() == getMac2() &&
				ap.getArt() == getArt() &&
				ap.getId().intValue() == getId().intValue() &&
				ap.getCommandLine1().equals(getCommandLine1()) &&
				ap.getCommandLine2().equals(getCommandLine2()) &&
				ap.getEmails1().equals(getEmails1()) &&
				ap.getEmails2().equals(getEmails2()) &&
				ap.getSmsNumbers1().equals(getSmsNumbers1()) &&
				ap.getSmsNumbers2().equals(getSmsNumbers2()) &&
				ap.getTitle().equals(getTitle()) &&
				equalSubscribers(subscribers, ap.getSubscribers()));
	}

}
