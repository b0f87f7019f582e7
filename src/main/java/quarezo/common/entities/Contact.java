/*
 * Serializable record of a unit contact with one getter and setter per field. A static copy
 * overwrites one contact with another's values, and toString shows just the name for lists.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * A responsible person of a unit.
 */
public class Contact implements Serializable
{
	private Long id;
	private String name;
	private String phone;
	private String email;
	private String remark;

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

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	/**
	 * Copies every value of src into dst, in place.
	 */
	public static void copy(Contact dst, Contact src)
	{
		// The target comes first and the source second. The id is copied too, so afterwards dst
		// stands for the same stored contact as src.
		dst.setId(src.getId());
		dst.setName(src.getName());
		dst.setPhone(src.getPhone());
		dst.setEmail(src.getEmail());
		dst.setRemark(src.getRemark());
	}

	@Override
	public String toString()
	{
		// Returns null when no name has been set.
		return name;
	}
}
