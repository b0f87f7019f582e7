package quarezo.common.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * An alert of a CCMS monitoring tree element. value: "3" red, "2" yellow, "1" green, "0" light blue,
 * "-1" grey.
 */
public class CCMS_Alert implements Serializable
{
	private String value;
	private Date time;
	private String text;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public Date getTime()
	{
		return time;
	}

	public void setTime(Date time)
	{
		this.time = time;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public String toString()
	{
		return (time == null ? "" : time + " ") + (text == null ? "" : text);
	}
}
