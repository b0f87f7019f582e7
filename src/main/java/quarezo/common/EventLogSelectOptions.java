package quarezo.common;

import java.io.Serializable;

/**
 * The filter of an event-log request (packet 7).
 * selectType: 0 server events, 1 daily status, 2 alarms and warnings, 3 one unit, 4 all units of one type.
 * unitType is the unit-class index, from and to are milliseconds.
 */
public class EventLogSelectOptions implements Serializable
{
	private int selectType;
	private int unitType;
	private Long unitId;
	private long from;
	private long to;

	public int getSelectType()
	{
		return selectType;
	}

	public void setSelectType(int selectType)
	{
		this.selectType = selectType;
	}

	public int getUnitType()
	{
		return unitType;
	}

	public void setUnitType(int unitType)
	{
		this.unitType = unitType;
	}

	public Long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}

	public long getFrom()
	{
		return from;
	}

	public void setFrom(long from)
	{
		this.from = from;
	}

	public long getTo()
	{
		return to;
	}

	public void setTo(long to)
	{
		this.to = to;
	}

}
