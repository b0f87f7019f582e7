/*
 * Shared date and time formatters with fixed patterns, plus helpers that format a Date and turn
 * null into an empty string.
 */
package quarezo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	public static SimpleDateFormat sdfm = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
	public static SimpleDateFormat sdfh = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	public static SimpleDateFormat sdfsfn = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat sdfsfn1 = new SimpleDateFormat("yyyyMM");
	public static SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
	public static SimpleDateFormat sdf3 = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
	/**
	 * Matches an hour from 0 to 23, with or without a leading zero, followed by one or two :mm
	 * groups, so both 9:05 and 23:59:59 match while 24:00 does not.
	 */
	public static String timeRegexp = "(20|21|22|23|[01]\\d|\\d)(([:][0-5]\\d){1,2})";
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy");

	public static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat clockFormatNoSeconds = new SimpleDateFormat("HH:mm");
	static {
		// Non-lenient parsing rejects out-of-range fields such as 25:61 instead of rolling them
		// over into the next hour.
		clockFormatNoSeconds.setLenient(false);
	}

	public static String formatDateTime(Date d) {
		return d == null ? "" : dateTimeFormat.format(d);
	}

	public static String formatTime(Date d) {
		return d == null ? "" : clockFormat.format(d);
	}
	
	public static String now(){return sdfh.format(new Date());}

	public static String formatTimeNoSeconds(Date d) {
		return d == null ? "" : clockFormatNoSeconds.format(d);
	}
}
