package quarezo.common.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The list is not defaulted, so getSubscribers returns null until one is set.
 */
public class DailySubscribers implements Serializable
{
	List<AlarmPlanSubscriber> subscribers;

	/**
	 * @return the subscribers
	 */
	public List<AlarmPlanSubscriber> getSubscribers()
	{
		return subscribers;
	}

	/**
	 * @param subscribers the subscribers to set
	 */
	public void setSubscribers(List<AlarmPlanSubscriber> subscribers)
	{
		this.subscribers = subscribers;
	}
	
}
