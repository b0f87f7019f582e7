/*
 * Represents one monitored item with a string value, a warning rule and a critical rule (a
 * comparison code and a threshold string each), flags, a time and optional child items that form a
 * tree. getOIDList and getOIDString turn a list into tab-separated, newline-delimited text and
 * back, using the same column order. getState and compare both classify the current value as 0, 1
 * or 2, but they apply the comparison codes differently. The codes DISPLAY to LESS index the
 * functions array, so each code maps to its symbol.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OID implements Serializable
{
	/**
	 * The comparsion functions
	 */
	public static final int DISPLAY = 0;
	/**
	 * Each code is the index of its symbol in functions, for example functions[NOT_EQUAL] is "!=",
	 * so the constants and the array must keep the same order.
	 */
	public static final int EQUAL = 1;
	public static final int NOT_EQUAL = 2;
	public static final int GREATER = 3;
	public static final int LESS = 4;

	/**
	 * The comparsion functions
	 */
	public static String[] functions =
	{
			" ", "=", "!=", ">", "<"
	};

	private Long id;
	private Long unitId;
	private boolean enabled;
	private boolean trap;
	private boolean confirmed;
	/**
	 * When set, getState reports 2 for a null or empty value, before any threshold is checked.
	 */
	private boolean emptyAlert;

	public boolean isEmptyAlert()
	{
		return emptyAlert;
	}

	public void setEmptyAlert(boolean emptyAlert)
	{
		this.emptyAlert = emptyAlert;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isTrap()
	{
		return trap;
	}

	public void setTrap(boolean trap)
	{
		this.trap = trap;
	}

	public boolean isConfirmed()
	{
		return confirmed;
	}

	public void setConfirmed(boolean confirmed)
	{
		this.confirmed = confirmed;
	}

	/**
	 * Filled from column 11 by getOIDList. A non-numeric entry there is ignored and the field
	 * stays 0.
	 */
	private long time;

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	private String patternName;

	public String getKind()
	{
		return kind;
	}

	public void setKind(String kind)
	{
		this.kind = kind;
	}

	private String kind;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}

	/**
	 * Splits the text on "\n" only, so a "\r" left from CRLF input stays at the end of the last
	 * column. The columns are: 0 oid, 1 value, 2 description, 3 warning code, 4 warning value, 5
	 * critical code, 6 critical value, 7 name, 8 to 10 the trap, enabled and confirmed flags, 11
	 * time, 12 emptyAlert. Flags are true only for the exact text "1". A null input gives an empty
	 * list.
	 */
	public static List<OID> getOIDList(String oids)
	{
		List<OID> result = new ArrayList<OID>();
		if (oids == null)
			return result;

		String lines[] = oids.split("[\n]");
		for (String line : lines)
		{
			// String.split drops trailing empty strings, so a line ending in empty columns yields
			// fewer params than its tabs suggest.
			String[] params = line.split("[\t]");
			// Blank lines and lines with fewer than six columns are skipped.
			if (params.length >= 6)
			{
				OID o = new OID();
				o.setOid(params[0]);
				o.setValue(params[1]);
				o.setDescription(params[2]);
				o.setWarningValue(params[4]);
				// Missing critical value and name become "", while missing flags keep their
				// default false.
				if (params.length > 6)
					o.setCriticalValue(params[6]);
				else
					o.setCriticalValue("");
				if (params.length > 7)
					o.setName(params[7]);
				else
					o.setName("");
				if (params.length > 8)
					o.setTrap("1".equals(params[8]));
				if (params.length > 9)
					o.setEnabled("1".equals(params[9]));
				if (params.length > 10)
					o.setConfirmed("1".equals(params[10]));
				if (params.length > 11)
				{
					try
					{
						o.setTime(Long.parseLong(params[11]));
					}
					catch (Exception e)
					{
					}
				}
				if (params.length > 12)
					o.setEmptyAlert("1".equals(params[12]));

				// The codes are parsed last. If column 3 or 5 is not an integer, the OID built so
				// far is thrown away. For example, "x\tv\td\tabc\tw\t1" is dropped.
				try
				{
					o.setCompareWarning(Integer.parseInt(params[3]));
					o.setCompareCritical(Integer.parseInt(params[5]));
				}
				catch (Exception e)
				{
					continue;
				}
				result.add(o);
			}
		}
		return result;
	}

	/**
	 * Get OIDs in string format. Every oid item is separated with slash-n chars
	 * 
	 * @param oids
	 *          oids data
	 * @return
	 */
	public static String getOIDString(List<OID> oids)
	{
		String oidData = "";
		for (OID oid : oids)
		{
			// The separator is added before the empty-oid check. An empty-oid item after the first
			// one therefore leaves a blank line, which getOIDList skips because it has fewer than
			// six columns.
			if (!"".equals(oidData))
				oidData += "\n";

			if (!"".equals(oid.getOid()))
			{
				oidData += oid.getOid() + "\t" + (oid.getValue() == null ? "" : oid.getValue().replaceAll("[\t\n]", " ")) + "\t"
						+ (oid.getDescription() == null ? "" : oid.getDescription().replaceAll("[\t\n]", " ")) + "\t"
						+ oid.getCompareWarning() + "\t"
						+ (oid.getWarningValue() == null ? "" : oid.getWarningValue().replaceAll("[\t\n]", " ")) + "\t"
						+ oid.getCompareCritical() + "\t"
						+ (oid.getCriticalValue() == null ? "" : oid.getCriticalValue().replaceAll("[\t\n]", " ")) + "\t"
						+ (oid.getName() == null ? "" : oid.getName().replaceAll("[\t\n]", " ")) + "\t"
						+ (oid.isTrap() ? "1" : "0") + "\t"
						+ (oid.isEnabled() ? "1" : "0") + "\t"
						+ (oid.isConfirmed() ? "1" : "0") + "\t"
						+ oid.getTime() + "\t"
						+ (oid.isEmptyAlert() ? "1" : "0")
					;
			}
		}
		return oidData;
	}

	public int getCompareWarning()
	{
		return compareWarning;
	}

	public void setCompareWarning(int compareWarning)
	{
		this.compareWarning = compareWarning;
	}

	/**
	 * Maps a symbol from functions to its code. Any other string, including null, leaves the
	 * current code unchanged.
	 */
	public void setCompareWarning(String sVal)
	{
		if (" ".equals(sVal))
			setCompareWarning(DISPLAY);
		else if ("=".equals(sVal))
			setCompareWarning(EQUAL);
		else if ("!=".equals(sVal))
			setCompareWarning(NOT_EQUAL);
		else if (">".equals(sVal))
			setCompareWarning(GREATER);
		else if ("<".equals(sVal))
			setCompareWarning(LESS);
	}

	public String getWarningValue()
	{
		return warningValue;
	}

	public void setWarningValue(String warningValue)
	{
		this.warningValue = warningValue;
	}

	public int getCompareCritical()
	{
		return compareCritical;
	}

	public void setCompareCritical(int compareCritical)
	{
		this.compareCritical = compareCritical;
	}

	/**
	 * Uses the same mapping as setCompareWarning(String), and likewise ignores unknown symbols.
	 */
	public void setCompareCritical(String sVal)
	{
		if (" ".equals(sVal))
			setCompareCritical(DISPLAY);
		else if ("=".equals(sVal))
			setCompareCritical(EQUAL);
		else if ("!=".equals(sVal))
			setCompareCritical(NOT_EQUAL);
		else if (">".equals(sVal))
			setCompareCritical(GREATER);
		else if ("<".equals(sVal))
			setCompareCritical(LESS);
	}

	public String getCriticalValue()
	{
		return criticalValue;
	}

	public void setCriticalValue(String criticalValue)
	{
		this.criticalValue = criticalValue;
	}

	/**
	 * The comparison function for the warning value
	 */
	private int compareWarning;
	/**
	 * The warning value
	 */
	private String warningValue = "";
	/**
	 * The comparison function for the critical value
	 */
	private int compareCritical;
	/**
	 * The critical value.
	 */
	private String criticalValue = "";

	/**
	 * @return the patternName
	 */
	public String getPatternName()
	{
		return patternName;
	}

	/**
	 * @param oidTemplateName
	 *          the patternName to set
	 */
	public void setPatternName(String oidTemplateName)
	{
		this.patternName = oidTemplateName;
	}

	private String value;

	/**
	 * Get value
	 * 
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Set value
	 * 
	 * @param value
	 *          the value to set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public OID()
	{
	}

	/**
	 * value stays null here, so getState returns 0 (or 2 with emptyAlert) until a value is set.
	 */
	public OID(String name, String description, String oid, String kind)
	{
		this.name = name;
		this.description = description;
		this.oid = oid;
		this.kind = kind;
	}

	/**
	 * @param selected
	 *          the selected to set
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	private boolean selected;

	private String name = "";
	private String description = "";
	private String oid = "";

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *          the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *          the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the oid
	 */
	public String getOid()
	{
		return oid;
	}

	/**
	 * @param oid
	 *          the oid to set
	 */
	public void setOid(String oid)
	{
		this.oid = oid;
	}

	/**
	 * @return the children
	 */
	public List<OID> getChildren()
	{
		return children;
	}

	/**
	 * @param children
	 *          the children to set
	 */
	public void setChildren(List<OID> children)
	{
		this.children = children;
	}

	/**
	 * Starts as an empty list, but setChildren can replace it with any list or with null.
	 */
	private List<OID> children = new ArrayList<OID>();

	@Override
	public String toString()
	{
		// Puts the name and description on two lines and trims the result. For example, name "cpu"
		// with description "" gives "cpu".
		return ((name == null ? "" : name) + "\n" + (description == null ? "" : description)).trim();
	}

	/**
	 * Compare OID value by function with test value.
	 * 
	 * @param testValue
	 * @param function
	 * @return true if everything is ok
	 */
	private boolean compare(String testValue, int function)
	{
		// DISPLAY and any unknown code return true without reading value. EQUAL and NOT_EQUAL call
		// value.equals, so value must be non-null for them.
		switch (function)
		{
		case EQUAL:
			return value.equals(testValue);
		case NOT_EQUAL:
			return !value.equals(testValue);
		case GREATER:
		case LESS:
			// GREATER and LESS first compare as longs. For example, "10" > "9" is true. If either
			// side fails to parse, they fall back to String.compareTo, so "10a" > "9" is false
			// because '1' sorts before '9'.
			try
			{
				long curVal = Long.parseLong(value);
				long testVal = Long.parseLong(testValue);
				return function == GREATER ? curVal > testVal : curVal < testVal;
			}
			catch (Exception e)
			{
				try
				{
					return function == GREATER ? value.compareTo(testValue) > 0 : value.compareTo(testValue) < 0;
				}
				catch (Exception ee)
				{
					// Reached when compareTo throws, for example on a null testValue, so a null
					// threshold counts as failing.
					return false;
				}
			}
		}

		return true;
	}
	/**
	 * Items status.
	 * @return 2 if critical, 1 if warning, otherwise 0
	 */
	public int getState()
	{
		// A null or empty value is settled here, before either rule is looked at.
		if (value == null || "".equals(value))
			return emptyAlert ? 2 : 0;
			
		// The critical rule is tested first, so a value that meets both rules returns 2. Here
		// EQUAL and NOT_EQUAL raise the state when the value matches or differs from the
		// threshold.
		if ((getCompareCritical() == EQUAL && value.equals(getCriticalValue()))
				|| (getCompareCritical() == NOT_EQUAL && !value.equals(getCriticalValue())))
		{
			return 2;
		} 
		else if (getCompareCritical() == GREATER || getCompareCritical() == LESS)
		{
			if (value == null || "".equals(value))
				return 0;
			try
			{
				// For example, value "90" with critical ">" and threshold "80" returns 2. If
				// either side is not a number, the catch compares the strings instead: "abc" with
				// "<" and "abd" returns 2.
				long com = Long.parseLong(getCriticalValue());
				long val = Long.parseLong(value);
				if ((getCompareCritical() == GREATER && val > com) || (getCompareCritical() == LESS && val < com))
					return 2;
			}
			catch (Exception e)
			{
				if ((getCompareCritical() == GREATER && value.compareTo(getCriticalValue()) > 0) || (getCompareCritical() == LESS && value.compareTo(getCriticalValue()) < 0))
					return 2;
			}
		}
		// Only reached when the critical rule did not fire. The warning rule is applied the same
		// way and returns 1.
		if ((getCompareWarning() == EQUAL && value.equals(getWarningValue()))
				|| (getCompareWarning() == NOT_EQUAL && !value.equals(getWarningValue())))
			return 1;
		else if (getCompareWarning() == GREATER || getCompareWarning() == LESS)
		{
			if (value == null || "".equals(value))
				return 0;
			try
			{
				long com = Long.parseLong(getWarningValue());
				long val = Long.parseLong(value);
				if ((getCompareWarning() == GREATER && val > com) || (getCompareWarning() == LESS && val < com))
					return 1;
			}
			catch (Exception e)
			{
				if ((getCompareWarning() == GREATER && value.compareTo(getWarningValue()) > 0) || (getCompareWarning() == LESS && value.compareTo(getWarningValue()) < 0))
					return 1;
			}
		}
		return 0;
	}
	/**
	 * Compare warning and critical items.
	 * 
	 * @return 2 if critical, 1 if warning, otherwise 0
	 */
	public int compare()
	{
		// Calls the private compare, which returns false when its check fails, and that failure
		// raises the state. The critical rule is checked before the warning rule. DISPLAY never
		// raises it.
		if (!compare(criticalValue, compareCritical))
			return 2;
		if (!compare(warningValue, compareWarning))
			return 1;

		return 0;
	}
}
