/*
 * Serializable SQL template record with an id, a name and the script text. toString returns only
 * the name, so lists show names and not scripts.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * An SQL script template of the DB-check library.
 */
public class Template implements Serializable
{
	private Long id;
	private String name;
	private String script;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getScript()
	{
		return script;
	}

	public void setScript(String script)
	{
		this.script = script;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
