package quarezo.common.entities;

import java.io.Serializable;

/**
 * One recipient of an alarm plan step or of the daily status: a user or a user group, with the
 * channels it is notified by.
 */
public class AlarmPlanSubscriber implements Serializable
{
	private Long userId;
	private Long userGroupId;
	private int step;
	private boolean push;
	private boolean sms;
	private boolean email;

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public Long getUserGroupId()
	{
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId)
	{
		this.userGroupId = userGroupId;
	}

	public int getStep()
	{
		return step;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public boolean isPush()
	{
		return push;
	}

	public void setPush(boolean push)
	{
		this.push = push;
	}

	public boolean isSms()
	{
		return sms;
	}

	public void setSms(boolean sms)
	{
		this.sms = sms;
	}

	public boolean isEmail()
	{
		return email;
	}

	public void setEmail(boolean email)
	{
		this.email = email;
	}

	/**
	 * Encodes every field, so that two subscribers with the same text are equal.
	 */
	public String serialize()
	{
		return userId + ";" + userGroupId + ";" + step + ";" + push + ";" + sms + ";" + email;
	}
}
