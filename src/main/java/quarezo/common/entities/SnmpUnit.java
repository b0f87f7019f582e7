/*
 * Data holder for an SNMP unit, with flags and info text for free-space, process and custom OID
 * tests, vmware settings, a ping switch, a port and a version. Its one piece of logic,
 * getConnectionString, turns the inherited ip text into a host/port pair, defaulting to the
 * standard SNMP agent port 161. The reserved free space getter also hides a null by returning 0.
 */
package quarezo.common.entities;

public class SnmpUnit extends BaseUnit {
    
    private boolean freeSpaceTest = false;
    private String freeSpaceTestInfo = "";
    
    /**
     * Boxed so it can be null when unset; the getter turns null into 0.
     */
    private Integer reservedFreeSpaceForRoot;
    
    private boolean processesTest = false;
    private String vmwareOptions = "";
    private String vmwarePassword = "";
    private String processesTestInfo = "";
    private String monitoringDellOpenManageNodes;
    /**
     * Boxed Boolean: starts false, but a setter call with null makes both forbid-ping getters
     * return null, and unboxing that in a condition would throw.
     */
    private Boolean forbidPing = false;
    private String customOIDS = "";
    private Boolean customOIDSTest = false;
    /**
     * Null and 0 both mean the default port 161 in getConnectionString.
     */
    private Integer port;
    private String version;
    
    /**
     * Keeps the text after the last slash as host; when that is blank and a slash exists, as with
     * a trailing slash, it keeps the text before that slash instead, then appends a slash and the
     * port. "udp:host1" gives "udp:host1/161", "udp:host1/" gives "udp:host1/161", and "x/host1"
     * with port 1161 gives "host1/1161". ip must not be null.
     */
    public String getConnectionString() {
        int pos = this.ip.lastIndexOf('/');
        
        String host = "";
        
        if (pos != -1) {
            host = this.ip.substring(pos + 1);
        } else
            host = this.ip;
        
        // Trailing slash: use the part before it
        if ("".equals(host.trim()) && pos != -1)
            host = this.ip.substring(0, pos);
        
        return
                host 
                + "/" +
                ((port == null || port == 0) ? 161 : port);
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }        
        
    public Integer getReservedFreeSpaceForRoot() {
        return reservedFreeSpaceForRoot == null ? 0 : reservedFreeSpaceForRoot;
    }

    public void setReservedFreeSpaceForRoot(Integer reservedFreeSpaceForRoot) {
        this.reservedFreeSpaceForRoot = reservedFreeSpaceForRoot;
    }
    
    public Boolean getCustomOIDSTest() {
        return customOIDSTest;
    }

    public void setCustomOIDSTest(Boolean customOIDSTest) {
        this.customOIDSTest = customOIDSTest;
    }
    
    public String getCustomOIDS() {
        return customOIDS;
    }

    public void setCustomOIDS(String customOIDS) {
        this.customOIDS = customOIDS;
    }
    
    public Boolean isForbidPing() {
        return forbidPing;
    }
    
    public Boolean getForbidPing() {
        return forbidPing;
    }

    public void setForbidPing(Boolean forbidPing) {
        this.forbidPing = forbidPing;
    }
    
    public String getVmwareOptions() {
        return vmwareOptions;
    }

    public void setVmwareOptions(String vmwareOptions) {
        this.vmwareOptions = vmwareOptions;
    }

    public String getVmwarePassword() {
        return vmwarePassword;
    }

    public void setVmwarePassword(String vmwarePassword) {
        this.vmwarePassword = vmwarePassword;
    }
     
    public String getMonitoringDellOpenManageNodes() {
        return monitoringDellOpenManageNodes;
    }

    public void setMonitoringDellOpenManageNodes(String monitoringDellOpenManageNodes) {
        this.monitoringDellOpenManageNodes = monitoringDellOpenManageNodes;
    }   
        
    public SnmpUnit() {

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

    public boolean isProcessesTest() {
        return processesTest;
    }

    public void setProcessesTest(boolean processesTest) {
        this.processesTest = processesTest;
    }

    public String getProcessesTestInfo() {
        return processesTestInfo;
    }

    public void setProcessesTestInfo(String processesTestInfo) {
        this.processesTestInfo = processesTestInfo;
    }

}
