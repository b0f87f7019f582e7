/*
 * Serializable user record with id, first and last name, e-mail and phone, one getter and setter
 * each.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * A user who is notified by alarm plans.
 */
public class User implements Serializable
{
	private Long id;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	@Override
	public String toString()
	{
		// Joins first and last name with one space. A missing part prints as "null", so a user
		// with only a first name shows as that name followed by " null".
		return firstName + " " + lastName;
	}
}
