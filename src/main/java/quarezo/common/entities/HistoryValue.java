package quarezo.common.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One sample of a unit history: its time, the measured value (may be null) and the unit state.
 */
public class HistoryValue implements Serializable
{
	private Date date;
	private Float value;
	private int state;

	public HistoryValue()
	{
	}

	public HistoryValue(Date date, Float value, int state)
	{
		this.date = date;
		this.value = value;
		this.state = state;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public Float getValue()
	{
		return value;
	}

	public void setValue(Float value)
	{
		this.value = value;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

}
