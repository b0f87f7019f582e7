/*
 * Serializable bean of strings for an address, ports, a community and names, plus boolean flags.
 * It has thirteen fields, each with a plain getter and setter and no other logic. Booleans default
 * to false and strings to null.
 */
package quarezo.common;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming a field makes instances serialized before the change fail to deserialize.
 */
public class ScanIPData implements Serializable
{
    private String ip;
    private String ports;
    private boolean checkPing;
    private boolean checkSNMP;
    private String openTCPIP;
    private boolean pingOK;
    /**
     * The accessor names follow CopyObject's rule of upper-casing only the first letter, so SNMPOK
     * maps to isSNMPOK and setSNMPOK and ip to getIp; every field here matches, so CopyObject.copy
     * with a null list copies all thirteen.
     */
    private boolean SNMPOK;
    private String resolvedName;
    private String community;
    private String existingUnitTypes;
    private boolean selected=false;
    private boolean resolveUnitName;
    private String unitName;


    public String getCommunity()
    {
        return community;
    }

    public void setCommunity( String community )
    {
        this.community=community;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public void setUnitName( String unitName )
    {
        this.unitName=unitName;
    }

    public boolean isResolveUnitName()
    {
        return resolveUnitName;
    }

    public void setResolveUnitName( boolean resolveUnitName )
    {
        this.resolveUnitName=resolveUnitName;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected( boolean selected )
    {
        this.selected=selected;
    }

    public String getExistingUnitTypes()
    {
        return existingUnitTypes;
    }

    public void setExistingUnitTypes( String existingUnitTypes )
    {
        this.existingUnitTypes=existingUnitTypes;
    }

    public boolean isCheckSNMP()
    {
        return checkSNMP;
    }

    public void setCheckSNMP( boolean checkSNMP )
    {
        this.checkSNMP=checkSNMP;
    }

    public boolean isSNMPOK()
    {
        return SNMPOK;
    }

    public void setSNMPOK( boolean SNMPOK )
    {
        this.SNMPOK=SNMPOK;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp( String ip )
    {
        this.ip=ip;
    }

    public String getPorts()
    {
        return ports;
    }

    public void setPorts( String ports )
    {
        this.ports=ports;
    }

    public boolean isCheckPing()
    {
        return checkPing;
    }

    public void setCheckPing( boolean checkPing )
    {
        this.checkPing=checkPing;
    }

    public boolean isPingOK()
    {
        return pingOK;
    }

    public void setPingOK( boolean pingOK )
    {
        this.pingOK=pingOK;
    }

    public String getOpenTCPIP()
    {
        return openTCPIP;
    }

    public void setOpenTCPIP( String openTCPIP )
    {
        this.openTCPIP=openTCPIP;
    }

    public String getResolvedName()
    {
        return resolvedName;
    }

    public void setResolvedName( String resolvedName )
    {
        this.resolvedName=resolvedName;
    }

}
