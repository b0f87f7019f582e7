/*
 * Describes a log-file check. A byte check type selects the test, with checkText, filePath, an
 * optional Schedule, SID and version. The check type also chooses the alarm text that
 * generateAlarmMessage returns.
 */
package quarezo.common.entities;

public class LogUnit extends BaseUnit
{
	/**
	 * These byte codes are the only values the check-type field is meant to hold; the setter takes
	 * any byte without checking it.
	 */
	public static final byte CHECK_TYPE_EXISTS = 0;
	public static final byte CHECK_TYPE_NOT_EXISTS = 1;
	public static final byte CHECK_TYPE_CONTAINS_PLAIN_TEXT = 2;
	public static final byte CHECK_TYPE_CONTAINS_SCRIPT = 3;
	public static final byte CHECK_TYPE_MSSQLANALISYS = 4;
	public static final byte CHECK_TYPE_NOT_CONTAINS_PLAIN_TEXT = 5;
	public static final byte CHECK_TYPE_MATCH_REGEXP = 6;
	public static final byte CHECK_TYPE_NOT_OLDER = 7;
	
	/**
	 * New units start with the file-exists check.
	 */
	private byte checkType = CHECK_TYPE_EXISTS;
	
	private String checkText = "";
	private String filePath = "";
	private Schedule schedule = null;
	private String SID = "";
	private String version;

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getSID()
	{
		return SID;
	}

	public void setSID(String sid)
	{
		SID = sid;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public byte getCheckType()
	{
		return checkType;
	}

	public void setCheckType(byte checkType)
	{
		this.checkType = checkType;
	}

	public String getCheckText()
	{
		return checkText;
	}
	
	public void setCheckText(String checkText)
	{
		this.checkText = checkText;
	}
	
	/**
	 * Only codes 0 and 1 get their own text. Every other code, including 6 and 7, falls through to
	 * the "Not found lines" text. For example, code 6 with checkText "ERR" and path "a.log" gives
	 * "Not found lines ERR in log file 'a.log'".
	 */
	@Override
	public String generateAlarmMessage()
	{
		if (checkType == CHECK_TYPE_EXISTS)
			return "Log file does not exists '" + filePath + "'";
		if (checkType == CHECK_TYPE_NOT_EXISTS)
			return "Found log file '" + filePath + "'";
		return "Not found lines " + checkText + " in log file '" + filePath + "'";
	}

	public Schedule getSchedule()
	{
		return schedule;
	}

	public void setSchedule(Schedule schedule)
	{
		this.schedule = schedule;
	}
}
