/*
 * Records one event-log entry: the unit it concerns (by id, with optional name and IP), a
 * timestamp, a receiver, an integer state and a message text. The constructors cover an empty
 * entry, a unit id with text, a message built from a unit's state, and a server message with no
 * unit.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.Date;

/**
  Alarm log object. Contains timestamp, message and unit
*/
public class EventLog implements Serializable
{
	private Long id				= null;
	private Long unitId			= null;
	/**
	 * Set at construction, so each entry is stamped with the time the object was made unless
	 * setEventTime replaces it.
	 */
	private Date eventTime	= new Date(System.currentTimeMillis());
	private String receiver	= "";
	/**
	 * Defaults to 1. The receiver constructor sets 0, and the BaseUnit constructor stores whatever
	 * state it is given.
	 */
	private int state	= 1;
	private String message	= "";
	private String unitName;
	private String unitIp;
	
	public String getUnitName()
	{
		return unitName;
	}
	public void setUnitName(String unitName)
	{
		this.unitName = unitName;
	}
	public String getUnitIp()
	{
		return unitIp;
	}
	public void setUnitIp(String unitIp)
	{
		this.unitIp = unitIp;
	}
	public EventLog()
	{
	}
	public EventLog(long unitID, String message)
	{
		this.unitId = unitID;
		this.message = message;
	}
	/**
	 * State 0 gives "<unit> Up". Any other state uses the unit's state description when it is
	 * non-empty, otherwise "<unit> Down". For example, state 2 with an empty description gives
	 * "<unit> Down". unit must be non-null, because getId is called on every path.
	 */
	public EventLog(BaseUnit unit, int state)
	{
		//Generate message
		if (state == 0)
			message = String.valueOf(unit) + " Up";
		else
		{
			if (unit.getStateDescription() != null && unit.getStateDescription().length() > 0)
				message = unit + " " + unit.getStateDescription();
			else
				message = unit + " Down";
		}
		this.unitId = unit.getId();
		this.state = state;
	}
	/**
	 * A server-side message with no unit: unitId is null and state is 0.
	 */
	public EventLog(String serverLogMessage, String receiver)
	{
		message = serverLogMessage;
		this.receiver = receiver;
		unitId = null;
		state = 0;
	}
	public String getReceiver()
	{
		return receiver;
	}
	public void setReceiver(String receiver)
	{
		this.receiver = receiver;
	}
	public Long getUnitId()
	{
		return unitId;
	}
	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}
	public String getMessage()
	{
		return message;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	public Long getId()
	{
		return id;
	}
	public Date getEventTime()
	{
		return eventTime;
	}
	public int getState()
	{
		return state;
	}
	public void setId(Long id)
	{
		this.id = id;
	}
	public void setEventTime(Date eventTime)
	{
		this.eventTime = eventTime;
	}
	public void setState(int state)
	{
		this.state = state;
	}
}
