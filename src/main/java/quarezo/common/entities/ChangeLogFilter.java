package quarezo.common.entities;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The change-log request (packet 33) and its result. period: 0 a single day, 1 a month, else the
 * range fromTime to toTime. unitId null means all units.
 */
public class ChangeLogFilter implements Serializable
{
	private int period;
	private Calendar fromTime;
	private Calendar toTime;
	private Long unitId;
	private List changeLogs;

	public int getPeriod()
	{
		return period;
	}

	public void setPeriod(int period)
	{
		this.period = period;
	}

	public Calendar getFromTime()
	{
		return fromTime;
	}

	public void setFromTime(Calendar fromTime)
	{
		this.fromTime = fromTime;
	}

	public Calendar getToTime()
	{
		return toTime;
	}

	public void setToTime(Calendar toTime)
	{
		this.toTime = toTime;
	}

	public Long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}

	public List getChangeLogs()
	{
		return changeLogs;
	}

	public void setChangeLogs(List changeLogs)
	{
		this.changeLogs = changeLogs;
	}

}
