/*
 * Serializable property of composite units, with an id, a name and a type code. Instances sort by
 * name.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * A property of composite units. type: 0 category, 1 role, 2 implementation, 3 contract.
 */
public class UnitProperty implements Serializable, Comparable<UnitProperty>
{
	private Long id;
	private String name;
	private int type;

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

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int compareTo(UnitProperty o)
	{
		// Compares names ignoring case. String.valueOf turns a null name into the text "null", so
		// a null name sorts as that word instead of throwing.
		return String.valueOf(name).compareToIgnoreCase(String.valueOf(o.getName()));
	}

	@Override
	public String toString()
	{
		return name;
	}
}
