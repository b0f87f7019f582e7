/*
 * Extends BaseUnit with database-check settings: SSPI, an alarm limit, mirroring, a database type
 * code, a script, two check-mode flags, a port and an instance name. The fields are only stored
 * and returned.
 */
package quarezo.common.entities;

public class LogShipUnit extends BaseUnit
{
	private boolean sspi = false;
	private int alarmLimit = 0;

	private Boolean mirroring;

	/**
	 * Returned as is, so it can be null. Unboxing it to int without a check throws.
	 */
	private Integer databaseType;

	private String script;

	private Boolean logShippingChecking;

	private Boolean genericSQLChecking;

	/**
	 * Like getGenericSQLChecking and getMirroring, this getter maps a null field to FALSE while
	 * the setter can still store null.
	 */
	public Boolean getLogShippingChecking()
	{
		return logShippingChecking == null ? Boolean.FALSE : logShippingChecking;
	}

	public void setLogShippingChecking(Boolean logShippingChecking)
	{
		this.logShippingChecking = logShippingChecking;
	}

	public Boolean getGenericSQLChecking()
	{
		return genericSQLChecking == null ? Boolean.FALSE : genericSQLChecking;
	}

	public void setGenericSQLChecking(Boolean genericSQLChecking)
	{
		this.genericSQLChecking = genericSQLChecking;
	}

	public String getScript()
	{
		return script;
	}

	public void setScript(String script)
	{
		this.script = script;
	}

	public Integer getDatabaseType()
	{
		return databaseType;
	}

	public void setDatabaseType(Integer databaseType)
	{
		this.databaseType = databaseType;
	}

	public Boolean getMirroring()
	{
		return mirroring == null ? Boolean.FALSE : mirroring;
	}

	public void setMirroring(Boolean mirroring)
	{
		this.mirroring = mirroring;
	}
	
	public int getAlarmLimit()
	{
		return alarmLimit;
	}

	public void setAlarmLimit(int alarmLimit)
	{
		this.alarmLimit = alarmLimit;
	}

	public boolean isSspi()
	{
		return sspi;
	}

	public void setSspi(boolean sspi)
	{
		this.sspi = sspi;
	}
	
	/**
	 * Kept as text rather than a number, so no range or format is checked here.
	 */
	private String port;

	public String getPort()
	{
		return port;
	}

	public void setPort(String port)
	{
		this.port = port;
	}
	private String instance;

	public String getInstance()
	{
		return instance;
	}

	public void setInstance(String instance)
	{
		this.instance = instance;
	}
}
