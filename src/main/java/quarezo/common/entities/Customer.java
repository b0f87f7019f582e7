/*
 * Serializable customer record with an id and a name. toString returns the name alone, which may
 * be null, for display in lists.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * A customer whom composite units are assigned to.
 */
public class Customer implements Serializable
{
	private Long id;
	private String name;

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

	@Override
	public String toString()
	{
		return name;
	}
}
