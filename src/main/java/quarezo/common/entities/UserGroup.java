package quarezo.common.entities;

import java.io.Serializable;

/**
 * A group of users who are notified by alarm plans.
 */
public class UserGroup implements Serializable
{
	private Long id;
	private String title;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public String toString()
	{
		return title;
	}
}
