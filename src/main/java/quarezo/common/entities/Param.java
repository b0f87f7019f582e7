/*
 * Serializable name/value pair of a server parameter. The settings dialog builds one for each
 * changed setting and sends the whole list in a single update.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * A server parameter: a name and its value.
 */
public class Param implements Serializable
{
	private String name;
	private String value;

	public Param(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

}
