/*
 * Plain data holder that adds to the shared unit base an Integer alert reply time, a ports string
 * and an actual reply time kept as text, with no logic beyond its accessors.
 */
package quarezo.common.entities;

public class PingUnit extends BaseUnit{

    private String actualReplyTime;    
    
    public PingUnit() {

    }
    
    /**
     * Boxed Integer, so it stays null until a setter gives it a value.
     */
    private Integer alertReplyTime;
    private String ports;
    
    public Integer getAlertReplyTime() {
        return alertReplyTime;
    }

    public void setAlertReplyTime(Integer alertReplyTime) {
        this.alertReplyTime = alertReplyTime;
    }

    public String getPorts() {
        return ports;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public String getActualReplyTime() {
        return actualReplyTime;
    }

    public void setActualReplyTime(String actualReplyTime) {
        this.actualReplyTime = actualReplyTime;
    }
       
    

}
