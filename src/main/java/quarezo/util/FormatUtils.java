/*
 * Splits a host/IP string at its last slash into a host part and an address part, and removes
 * special marker characters from display text.
 */
package quarezo.util;

import java.util.regex.Pattern;

import quarezo.common.Constants;

/**
 * Handle parsing for HostIp format [Host/IP]
 */
public class FormatUtils {
	public static final String HOST_IP_DELIMITER = "/";
	/**
	 * Loose dotted-quad check used only by splitHostIp; it accepts octets up to 999, while the
	 * compiled pattern below limits each one to 0-255.
	 */
	public static final String ipPattern = "\\d{1,3}(\\.\\d{1,3}){3}";
	public static final String hostPattern = "[-.0-9a-zA-Z\\:\\\\]{1,}";

	public static String[] splitHostIp(String hostIp) {
		String result[] = new String[2];
		result[0] = "";
		result[1] = "";

		if (hostIp != null) {
			int position = hostIp.lastIndexOf(HOST_IP_DELIMITER);
			if (position != -1) {
				result[1] = hostIp.substring(position + 1);
				result[0] = hostIp.substring(0, position);
			} else
				result[hostIp.matches(ipPattern) ? 1 : 0] = hostIp;
		}
		return result;
	}

	private static java.util.regex.Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");

	public static String getHost(String hostIp) {
		// Only the host part is trimmed; a string without a slash counts as a host only when it is
		// not a valid IPv4 address.
		int hostIpDelimiterPosition = hostIp.lastIndexOf(HOST_IP_DELIMITER);
		if (hostIpDelimiterPosition != -1) {
			return hostIp.substring(0, hostIpDelimiterPosition).trim();
		}
		if (!pattern.matcher(hostIp).matches())
			return hostIp;
		return "";
	}

	public static String getAddress(String hostIp) {
		String result = "";

		if (hostIp != null) {
			int position = hostIp.lastIndexOf(HOST_IP_DELIMITER);
			if (position != -1)
				result = hostIp.substring(position + 1);
			else if (pattern.matcher(hostIp).matches())
				result = hostIp;
		}
		return result;
	}

	public static String stripSpecials(String text) {
		if (text == null)
			text = "";
		text = text.trim();
		// The two-space replaceAll works on non-overlapping pairs, so three spaces shrink to two,
		// not one.
		return text.replaceAll("[" + Constants.$daily + "" + Constants.$mail + Constants.$sms + "" + Constants.$detail + "]", "").replaceAll("  ", " ").replaceAll(" :", ":");
	}

}
