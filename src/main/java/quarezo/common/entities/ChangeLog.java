/*
 * Serializable record of one change-log row, holding the unit's id, type, name and host, an action
 * code, a description, the administrator id and the time. Each field has one getter and one
 * setter, and the class has no logic of its own.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the change log: who added (0), changed (1) or deleted (2) which unit, and when.
 */
public class ChangeLog implements Serializable
{
	private Long id;
	/**
	 * Action code as a plain int: 0 add, 1 change, 2 delete. Nothing here checks that it stays in
	 * that range.
	 */
	private int actionType;
	private String description;
	private Long unitId;
	/**
	 * An Integer rather than an int, so a row may carry no unit type at all (null).
	 */
	private Integer unitType;
	private String unitName;
	private String unitHost;
	/**
	 * Kept as a String, unlike the Long unit id.
	 */
	private String adminId;
	private Date actionTime;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public int getActionType()
	{
		return actionType;
	}

	public void setActionType(int actionType)
	{
		this.actionType = actionType;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Long getUnitId()
	{
		return unitId;
	}

	public void setUnitId(Long unitId)
	{
		this.unitId = unitId;
	}

	public Integer getUnitType()
	{
		return unitType;
	}

	public void setUnitType(Integer unitType)
	{
		this.unitType = unitType;
	}

	public String getUnitName()
	{
		return unitName;
	}

	public void setUnitName(String unitName)
	{
		this.unitName = unitName;
	}

	public String getUnitHost()
	{
		return unitHost;
	}

	public void setUnitHost(String unitHost)
	{
		this.unitHost = unitHost;
	}

	public String getAdminId()
	{
		return adminId;
	}

	public void setAdminId(String adminId)
	{
		this.adminId = adminId;
	}

	public Date getActionTime()
	{
		return actionTime;
	}

	public void setActionTime(Date actionTime)
	{
		this.actionTime = actionTime;
	}

}
