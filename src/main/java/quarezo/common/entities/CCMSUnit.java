/*
 * Extends BaseUnit with system number, client, SID, router and three optional values. For an unset
 * value, getTimeOffset gives 0 and getOldSystem and isOldSystem give false, while getEmpty returns
 * the stored Boolean, null included.
 */
package quarezo.common.entities;

public class CCMSUnit extends BaseUnit {
	private String systemNumber = "";
	private String client = "";
	private String SID = "";
	private String router = "";
	private Boolean oldSystem;
	private Integer timeOffset;
	private Boolean empty;

	public Boolean getEmpty() {
		return empty;
	}

	public void setEmpty(Boolean empty) {
		this.empty = empty;
	}

	public Integer getTimeOffset() {
		// Only the getter maps null to 0; the field itself stays null until setTimeOffset stores a
		// value.
		return timeOffset == null ? 0 : timeOffset;
	}

	public void setTimeOffset(Integer timeOffset) {
		this.timeOffset = timeOffset;
	}

	public Boolean getOldSystem() {
		return oldSystem == null ? Boolean.FALSE : oldSystem;
	}

	public boolean isOldSystem() {
		// Primitive form of getOldSystem; both report false when oldSystem is unset.
		return oldSystem == null ? false : oldSystem;
	}

	public void setOldSystem(Boolean oldSystem) {
		this.oldSystem = oldSystem;
	}

	public String getSystemNumber() {
		return systemNumber;
	}

	public void setSystemNumber(String systemNumber) {
		this.systemNumber = systemNumber;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		SID = sID;
	}

	public String getRouter() {
		return router;
	}

	public void setRouter(String router) {
		this.router = router;
	}
}
