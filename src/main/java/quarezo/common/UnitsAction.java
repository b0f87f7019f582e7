/*
 * Holds a description, a list of unit ids and two optional Boolean flags, with plain accessors.
 */
package quarezo.common;

import java.util.List;

public class UnitsAction {
    private String description;
    private List<Long> unitsIds;
    /**
     * Boxed Booleans can be null as well as true or false, and their type is not the primitive
     * boolean, so CopyObject looks for getActivate rather than isActivate.
     */
    private Boolean activate;
    private Boolean acknowledge;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Long> getUnitsIds() {
        return unitsIds;
    }

    public void setUnitsIds(List<Long> unitsIds) {
        this.unitsIds = unitsIds;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(Boolean activate) {
        this.activate = activate;
    }

    public Boolean getAcknowledge() {
        return acknowledge;
    }

    public void setAcknowledge(Boolean acknowledge) {
        this.acknowledge = acknowledge;
    }
}
