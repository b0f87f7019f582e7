/*
 * Holds the settings of an OSIS-based application check: SID, a port defaulting to 8080, an
 * interfaces string, a parsed OSISErrorsParser interface object, a version, an integer colour and
 * three error-category flags. The colour and the flags read as 0 or FALSE instead of null.
 */
package quarezo.common.entities;

import quarezo.common.parsers.OSISErrorsParser;

/**
 * OSIS based application monitoring entity
 */
public class OSISUnit extends BaseUnit
{
	private String SID;

	private int port = 8080;

	private String interfaces;
	/**
	 * Kept apart from the interfaces string; nothing here keeps the two in step.
	 */
	private OSISErrorsParser.OSISInterface iface = null;

	private String version;

	/**
	 * Both the setter and the getter turn null into 0, so getColor never returns null.
	 */
	private Integer color = 0;

	public Integer getColor()
	{
		return color == null ? 0 : color;
	}

	public void setColor(Integer color)
	{
		if (color == null)
			this.color = 0;
		else
			this.color = color;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public OSISErrorsParser.OSISInterface getIface()
	{
		return iface;
	}

	public void setIface(OSISErrorsParser.OSISInterface iface)
	{
		this.iface = iface;
	}

	public String getInterfaces()
	{
		return interfaces;
	}

	public void setInterfaces(String interfaces)
	{
		this.interfaces = interfaces;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getSID()
	{
		return SID;
	}

	public void setSID(String sid)
	{
		SID = sid;
	}
	/**
	 * Start as FALSE. The setters can still store null, which the getters then report as FALSE.
	 */
	private Boolean processErrors = Boolean.FALSE;
	private Boolean fileErrors = Boolean.FALSE;
	private Boolean systemErrors = Boolean.FALSE;

	public Boolean getSystemErrors()
	{
		return systemErrors == null ? Boolean.FALSE : systemErrors;
	}

	public void setSystemErrors(Boolean systemErrors)
	{
		this.systemErrors = systemErrors;
	}

	public Boolean getProcessErrors()
	{
		return processErrors == null ? Boolean.FALSE : processErrors;
	}

	public void setProcessErrors(Boolean processErrors)
	{
		this.processErrors = processErrors;
	}

	public Boolean getFileErrors()
	{
		return fileErrors == null ? Boolean.FALSE : fileErrors;
	}

	public void setFileErrors(Boolean fileErrors)
	{
		this.fileErrors = fileErrors;
	}
}
