/*
 * HTTP-checked unit built on BaseUnit, adding protocol, request, port, the two response-time
 * limits and the last measured response time. A new instance starts with http, port 80, an alarm
 * limit of "1000" and a warning limit of "500".
 */
package quarezo.common.entities;

/**
 * HTTP-checked unit. redLimit and yellowLimit are the alarm and warning thresholds of the response
 * time in ms, responseTime the last measured one.
 */
public class HTTPUnit extends BaseUnit
{
	private String protocol = "http";
	private String request;
	private Integer port = 80;
	/**
	 * The limits are Strings, so whoever compares them with responseTime must parse them first.
	 * The defaults keep the warning limit (500) below the alarm limit (1000).
	 */
	private String redLimit = "1000";
	private String yellowLimit = "500";
	/**
	 * Null until a measurement is stored.
	 */
	private Long responseTime;

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public String getRequest()
	{
		return request;
	}

	public void setRequest(String request)
	{
		this.request = request;
	}

	public Integer getPort()
	{
		return port;
	}

	public void setPort(Integer port)
	{
		this.port = port;
	}

	public String getRedLimit()
	{
		return redLimit;
	}

	public void setRedLimit(String redLimit)
	{
		this.redLimit = redLimit;
	}

	public String getYellowLimit()
	{
		return yellowLimit;
	}

	public void setYellowLimit(String yellowLimit)
	{
		this.yellowLimit = yellowLimit;
	}

	public Long getResponseTime()
	{
		return responseTime;
	}

	public void setResponseTime(Long responseTime)
	{
		this.responseTime = responseTime;
	}

}
