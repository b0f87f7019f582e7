/*
 * Data holder for one SAP unit: connection identifiers plus seven tests, each kept as an on/off
 * flag with an info text and, for most tests, a matching last-date field. Every string starts as
 * an empty string and every flag as false, while the dates start null. Its only logic, the alarm
 * message override, builds a one-line text from the inherited address, the SID and the inherited
 * state description.
 */
package quarezo.common.entities;

import java.util.Date;

public class SapUnit extends BaseUnit{

    
    /**
     * Identifier fields default to an empty string instead of null, so concatenation such as the
     * alarm message does not print the word null unless a setter passes null in.
     */
    private String systemNumber = "";
    private String client = "";
    private String SID = "";
    private String router = "";
    /**
     * Each test has a flag and an info string, and every flag starts false, so a newly built unit
     * has all tests switched off. The java stack test is the only one without a matching last-date
     * field below.
     */
    private boolean javaStackTest = false;
    private String javaStackTestInfo = "";
    private boolean freeSpaceTest = false;
    private String freeSpaceTestInfo = "";
    private boolean stressTest = false;
    private String stressTestInfo = "";
    private boolean workloadTest = false;
    private String workloadTestInfo = "";
    private boolean spoolTest = false;
    private String spoolTestInfo = "";
    private boolean abortedJobsTest = false;
    private String abortedJobsTestInfo = "";
    private boolean xiTest = false;
    private String xiTestInfo = "";
    /**
     * Dates have no initializer and stay null until set, so callers reading them must handle null.
     */
    private Date lastAbortedJobsTest;
    private Date lastSpoolTest;
    private Date lastXiTest;    
    private Date lastStressTest;
    private Date lastWorkloadTest;
    private Date lastFreeSpaceTest;
    /**
     * Unlike the other dates, this one is not paired with any test flag.
     */
    private Date upTime;
    
    public SapUnit() {

    }

    public boolean isFreeSpaceTest() {
        return freeSpaceTest;
    }

    public void setFreeSpaceTest(boolean freeSpaceTest) {
        this.freeSpaceTest = freeSpaceTest;
    }

    public String getFreeSpaceTestInfo() {
        return freeSpaceTestInfo;
    }

    public void setFreeSpaceTestInfo(String freeSpaceTestInfo) {
        this.freeSpaceTestInfo = freeSpaceTestInfo;
    }

    public Date getLastStressTest() {
        return lastStressTest;
    }

    public void setLastStressTest(Date lastStressTest) {
        this.lastStressTest = lastStressTest;
    }

    public Date getLastWorkloadTest() {
        return lastWorkloadTest;
    }

    public void setLastWorkloadTest(Date lastWorkloadTest) {
        this.lastWorkloadTest = lastWorkloadTest;
    }

    public Date getLastFreeSpaceTest() {
        return lastFreeSpaceTest;
    }

    public void setLastFreeSpaceTest(Date lastFreeSpaceTest) {
        this.lastFreeSpaceTest = lastFreeSpaceTest;
    }

    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }
    
    public Date getLastAbortedJobsTest() {
        return lastAbortedJobsTest;
    }

    public void setLastAbortedJobsTest(Date lastAbortedJobsTest) {
        this.lastAbortedJobsTest = lastAbortedJobsTest;
    }

    public Date getLastSpoolTest() {
        return lastSpoolTest;
    }

    public void setLastSpoolTest(Date lastSpoolTest) {
        this.lastSpoolTest = lastSpoolTest;
    }

    public Date getLastXiTest() {
        return lastXiTest;
    }

    public void setLastXiTest(Date lastXiTest) {
        this.lastXiTest = lastXiTest;
    }        

    public boolean isSpoolTest() {
        return spoolTest;
    }

    public void setSpoolTest(boolean spoolTest) {
        this.spoolTest = spoolTest;
    }

    public String getSpoolTestInfo() {
        return spoolTestInfo;
    }

    public void setSpoolTestInfo(String spoolTestInfo) {
        this.spoolTestInfo = spoolTestInfo;
    }    
    
    public boolean isAbortedJobsTest() {
        return abortedJobsTest;
    }

    public void setAbortedJobsTest(boolean abortedJobsTest) {
        this.abortedJobsTest = abortedJobsTest;
    }

    public String getAbortedJobsTestInfo() {
        return abortedJobsTestInfo;
    }

    public void setAbortedJobsTestInfo(String abortedJobsTestInfo) {
        this.abortedJobsTestInfo = abortedJobsTestInfo;
    }

    public boolean isXiTest() {
        return xiTest;
    }

    public void setXiTest(boolean xiTest) {
        this.xiTest = xiTest;
    }

    public String getXiTestInfo() {
        return xiTestInfo;
    }

    public void setXiTestInfo(String xiTestInfo) {
        this.xiTestInfo = xiTestInfo;
    }   
    
    public boolean isWorkloadTest() {
        return workloadTest;
    }

    public void setWorkloadTest(boolean workloadTest) {
        this.workloadTest = workloadTest;
    }

    public String getWorkloadTestInfo() {
        return workloadTestInfo;
    }

    public void setWorkloadTestInfo(String workloadTestInfo) {
        this.workloadTestInfo = workloadTestInfo;
    }       
    
    public boolean isStressTest() {
        return stressTest;
    }

    public void setStressTest(boolean stressTest) {
        this.stressTest = stressTest;
    }

    public String getStressTestInfo() {
        return stressTestInfo;
    }

    public void setStressTestInfo(String stressTestInfo) {
        this.stressTestInfo = stressTestInfo;
    }
    
    public String getJavaStackTestInfo() {
        return javaStackTestInfo;
    }

    public void setJavaStackTestInfo(String javaStackTestInfo) {
        this.javaStackTestInfo = javaStackTestInfo;
    }   

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getSID() {
        return SID;
    }

    /**
     * The SID is stored as given, including null, which the alarm message would then print as the
     * text null.
     */
    public void setSID(String SID) {
        this.SID = SID;
    }

    public boolean isJavaStackTest() {
        return javaStackTest;
    }

    public void setJavaStackTest(boolean javaStackTest) {
        this.javaStackTest = javaStackTest;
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
    
      

   
    /**
     * Builds the address, then " SID=" and the SID, then the state description appended with no
     * separator, or nothing when it is null. With ip host1, SID PRD and a null description the
     * result is "host1 SID=PRD"; a description " down" gives "host1 SID=PRD down". An unset SID
     * leaves the text ending at "SID=".
     */
    @Override
    public String generateAlarmMessage() {
        return ip + " SID=" + SID + (stateDescription == null ? "" : stateDescription);
    }
}
