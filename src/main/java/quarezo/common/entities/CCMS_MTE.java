/*
 * Holds one monitored element of a CCMS unit as a plain serializable bean, with no logic beyond
 * field access. It keeps the element's identity and parent unit id, its place in a monitor tree
 * (monitorSet, monitorName, path, hierLevel, objectName) and four integer fields t1 to t4 with
 * decimals and an integer value. It also carries boolean flags for deletion, thresholds and alert
 * generation, a colour string, the alerts attached to the element, and a group of upper-case MT
 * string fields. Callers fill and read it through the getters and setters; no method checks or
 * derives any value.
 */
package quarezo.common.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no serialVersionUID, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes instances serialized before the change unreadable.
 */
public class CCMS_MTE implements Serializable
{
	private Long id;
	private Long ccmsUnitId;
	private String monitorSet;
	private String monitorName;
	private String path;
	private int hierLevel;
	private String objectName;
	/**This is list of all alerts attached to this MTE*/
	private List alerts;
	private int t1;
	private int t2;
	private int t3;
	private int t4;
	private int decimals;
	/**
	 * Whole numbers only; decimals is kept beside it, but nothing in this class combines the two.
	 */
	private int value;
	/**
	 * Only a marker; nothing in this class acts on it.
	 */
	private boolean delete;
	private String valueUnits;
	private boolean newThreshold;
	private boolean applyThresholdToClass;
	/**
	 * Stored independently of enableAlertGeneration, and nothing here keeps the two exclusive, so
	 * both can be true at once and callers decide which applies.
	 */
	private boolean disableAlertGeneration;
	private boolean enableAlertGeneration;
	private String color;
	
	public boolean isApplyThresholdToClass()
	{
		return applyThresholdToClass;
	}

	public void setApplyThresholdToClass(boolean applyToClass)
	{
		this.applyThresholdToClass = applyToClass;
	}
	
	public boolean isDelete()
	{
		return delete;
	}

	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}

	public int getT1()
	{
		return t1;
	}

	public void setT1(int t1)
	{
		this.t1 = t1;
	}

	public int getT2()
	{
		return t2;
	}

	public void setT2(int t2)
	{
		this.t2 = t2;
	}

	public int getT3()
	{
		return t3;
	}

	public void setT3(int t3)
	{
		this.t3 = t3;
	}

	public int getT4()
	{
		return t4;
	}

	public void setT4(int t4)
	{
		this.t4 = t4;
	}

	public int getDecimals()
	{
		return decimals;
	}

	public void setDecimals(int decimals)
	{
		this.decimals = decimals;
	}
	
	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}
	
	public String getValueUnits()
	{
		return valueUnits;
	}

	public void setValueUnits(String valueUnits)
	{
		this.valueUnits = valueUnits;
	}

	public boolean isDisableAlertGeneration()
	{
		return disableAlertGeneration;
	}

	public void setDisableAlertGeneration(boolean disableAlertGeneration)
	{
		this.disableAlertGeneration = disableAlertGeneration;
	}

	public boolean isEnableAlertGeneration()
	{
		return enableAlertGeneration;
	}

	public void setEnableAlertGeneration(boolean enableAlertGeneration)
	{
		this.enableAlertGeneration = enableAlertGeneration;
	}

	public boolean isNewThreshold()
	{
		return newThreshold;
	}

	public void setNewThreshold(boolean newThreshold)
	{
		this.newThreshold = newThreshold;
	}
	
	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public Long getCcmsUnitId()
	{
		return ccmsUnitId;
	}

	public void setCcmsUnitId(Long ccmsUnitId)
	{
		this.ccmsUnitId = ccmsUnitId;
	}

	public List getAlerts()
	{
		return alerts;
	}

	public void setAlerts(List alerts)
	{
		this.alerts = alerts;
	}

	/**
	 * Because each name starts with two capitals, JavaBeans introspection keeps the property names
	 * as they are, for example getMTSYSID maps to the property "MTSYSID" and not "mTSYSID".
	 */
	private String MTSYSID;
	private String MTCLASS;
	private String MTNUMRANGE;
	private String MTMCNAME;
	private String MTUID;
	private String MTINDEX;
	private String EXTINDEX;

	public String getMTSYSID()
	{
		return MTSYSID;
	}

	public void setMTSYSID(String systemId)
	{
		MTSYSID = systemId;
	}

	public String getMTCLASS()
	{
		return MTCLASS;
	}

	public void setMTCLASS(String MTCLASS)
	{
		this.MTCLASS = MTCLASS;
	}

	public String getMTNUMRANGE()
	{
		return MTNUMRANGE;
	}

	public void setMTNUMRANGE(String MTNUMRANGE)
	{
		this.MTNUMRANGE = MTNUMRANGE;
	}

	public String getMTMCNAME()
	{
		return MTMCNAME;
	}

	public void setMTMCNAME(String MTMCNAME)
	{
		this.MTMCNAME = MTMCNAME;
	}

	public String getMTUID()
	{
		return MTUID;
	}

	public void setMTUID(String MTUID)
	{
		this.MTUID = MTUID;
	}

	public String getMTINDEX()
	{
		return MTINDEX;
	}

	public void setMTINDEX(String MTINDEX)
	{
		this.MTINDEX = MTINDEX;
	}

	public String getEXTINDEX()
	{
		return EXTINDEX;
	}

	public void setEXTINDEX(String EXTINDEX)
	{
		this.EXTINDEX = EXTINDEX;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getMonitorSet()
	{
		return monitorSet;
	}

	public void setMonitorSet(String monitorSet)
	{
		this.monitorSet = monitorSet;
	}

	public String getMonitorName()
	{
		return monitorName;
	}

	public void setMonitorName(String monitorName)
	{
		this.monitorName = monitorName;
	}

	/**
	 * Defaults to 0 until set.
	 */
	public int getHierLevel()
	{
		return hierLevel;
	}

	public void setHierLevel(int hierLevel)
	{
		this.hierLevel = hierLevel;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}
}
