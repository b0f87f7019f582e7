/*
 * Serializable settings of one HTTP check request: the request text, timeout, which checks to run
 * (response code, response text, response time) with their parameters, redirect handling,
 * credentials, extra parameters and the method. Every field is a wrapper type, so any setting may
 * be null when it was never set. The class only stores values and does no validation or
 * conversion.
 */
package quarezo.common.entities;

import java.io.Serializable;

/**
 * One request of an HTTP check. responseCheckType: 1 the response contains responseTemplate,
 * 2 it does not.
 */
public class HTTPTestRequest implements Serializable
{
	private String request;
	private Integer timeout;
	/**
	 * Boolean, not boolean, so an unset flag is null and a reader must decide how null counts.
	 */
	private Boolean checkCode;
	/**
	 * All accepted codes share one String rather than a list, so whoever reads it decides the
	 * format.
	 */
	private String acceptedResponseCodes;
	private Boolean checkText;
	/**
	 * Text searched for in the response. responseCheckType chooses whether it must be present (1)
	 * or absent (2).
	 */
	private String responseTemplate;
	private Integer responseCheckType;
	private Boolean checkResponseTime;
	/**
	 * Response-time limits are Longs, unlike the String limits of HTTPUnit, and either may be
	 * null.
	 */
	private Long responseTimeWarningThreshold;
	private Long responseTimeAlarmThreshold;
	private Boolean resolveRedirect;
	/**
	 * Login and password are plain String fields. useBasicAuthorization is a separate flag, so
	 * credentials can be stored without it being set.
	 */
	private String login;
	private String password;
	private Boolean useBasicAuthorization;
	/**
	 * Free text with no structure enforced here.
	 */
	private String additionalParameters;
	private String method;

	public String getRequest()
	{
		return request;
	}

	public void setRequest(String request)
	{
		this.request = request;
	}

	public Integer getTimeout()
	{
		return timeout;
	}

	public void setTimeout(Integer timeout)
	{
		this.timeout = timeout;
	}

	public Boolean getCheckCode()
	{
		return checkCode;
	}

	public void setCheckCode(Boolean checkCode)
	{
		this.checkCode = checkCode;
	}

	public String getAcceptedResponseCodes()
	{
		return acceptedResponseCodes;
	}

	public void setAcceptedResponseCodes(String acceptedResponseCodes)
	{
		this.acceptedResponseCodes = acceptedResponseCodes;
	}

	public Boolean getCheckText()
	{
		return checkText;
	}

	public void setCheckText(Boolean checkText)
	{
		this.checkText = checkText;
	}

	public String getResponseTemplate()
	{
		return responseTemplate;
	}

	public void setResponseTemplate(String responseTemplate)
	{
		this.responseTemplate = responseTemplate;
	}

	public Integer getResponseCheckType()
	{
		return responseCheckType;
	}

	public void setResponseCheckType(Integer responseCheckType)
	{
		this.responseCheckType = responseCheckType;
	}

	public Boolean getCheckResponseTime()
	{
		return checkResponseTime;
	}

	public void setCheckResponseTime(Boolean checkResponseTime)
	{
		this.checkResponseTime = checkResponseTime;
	}

	public Long getResponseTimeWarningThreshold()
	{
		return responseTimeWarningThreshold;
	}

	public void setResponseTimeWarningThreshold(Long responseTimeWarningThreshold)
	{
		this.responseTimeWarningThreshold = responseTimeWarningThreshold;
	}

	public Long getResponseTimeAlarmThreshold()
	{
		return responseTimeAlarmThreshold;
	}

	public void setResponseTimeAlarmThreshold(Long responseTimeAlarmThreshold)
	{
		this.responseTimeAlarmThreshold = responseTimeAlarmThreshold;
	}

	public Boolean getResolveRedirect()
	{
		return resolveRedirect;
	}

	public void setResolveRedirect(Boolean resolveRedirect)
	{
		this.resolveRedirect = resolveRedirect;
	}

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public Boolean getUseBasicAuthorization()
	{
		return useBasicAuthorization;
	}

	public void setUseBasicAuthorization(Boolean useBasicAuthorization)
	{
		this.useBasicAuthorization = useBasicAuthorization;
	}

	public String getAdditionalParameters()
	{
		return additionalParameters;
	}

	public void setAdditionalParameters(String additionalParameters)
	{
		this.additionalParameters = additionalParameters;
	}

	public String getMethod()
	{
		return method;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	@Override
	public String toString()
	{
		// Lists show the request text, or null if none is set.
		return request;
	}
}
