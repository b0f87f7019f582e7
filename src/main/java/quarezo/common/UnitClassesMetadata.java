/*
 * Maps the nine unit entity classes to a numeric unit index, a licence flag from Constants and
 * display names. The classes, classIndexes and licenseConstants arrays are parallel: position i in
 * each describes the same class. Every lookup scans one array and reads the same position in
 * another.
 */
package quarezo.common;

import quarezo.common.entities.CCMSUnit;
import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.LogShipUnit;
import quarezo.common.entities.LogUnit;
import quarezo.common.entities.OSISUnit;
import quarezo.common.entities.PingUnit;
import quarezo.common.entities.SapUnit;
import quarezo.common.entities.SnmpUnit;

public class UnitClassesMetadata
{

    /**
     * These indexes are distinct but appear in a different order in classIndexes, so they must not
     * be used as positions into the arrays.
     */
    public final static byte PING_UNIT=1;
    public final static byte SAP_UNIT=2;
    public final static byte FTP_UNIT=3;
    public final static byte LOGSHIP_UNIT=4;
    public final static byte LOG_UNIT=5;
    public final static byte SNMP_UNIT=6;
    public final static byte CCMS_UNIT=7;
    public final static byte OSIS_UNIT=8;
    public final static byte HTTP_UNIT=9;
    public static int[] classIndexes={ SAP_UNIT, CCMS_UNIT, PING_UNIT, FTP_UNIT, LOGSHIP_UNIT, SNMP_UNIT, LOG_UNIT, HTTP_UNIT, OSIS_UNIT };
    public static int[] licenseConstants={ Constants.LIC_SAP_UNIT, Constants.LIC_CCMS_UNIT, Constants.LIC_PING_UNIT, Constants.LIC_FTP_UNIT, Constants.LIC_LOGSHIP_UNIT, Constants.LIC_SNMP_UNIT, Constants.LIC_LOG_UNIT,Constants.LIC_HTTP_UNIT ,Constants.LIC_OSIS_UNIT};
    
    /**
     * Reordering or inserting here needs the same change in classIndexes and licenseConstants;
     * HTTPUnit sits at position 7, so it maps to index 9 and flag 32768.
     */
    public static Class[] classes
            ={
                SapUnit.class,
                CCMSUnit.class,
                PingUnit.class,
                FTPUnit.class,
                LogShipUnit.class,
                SnmpUnit.class,
                LogUnit.class,
                HTTPUnit.class,
                OSISUnit.class
            };

    /**
     * Matches the exact class by identity, so a subclass finds nothing; an unknown class gets
     * 0xffff, whose sixteen set bits equal every licence flag OR-ed together.
     */
    public static int getClassLicenseKey( Class cl )
    {
        for( int i=0; i<classes.length; i++ )
            if( classes[ i ]==cl )
                return licenseConstants[ i ];
        return 0xffff;
    }

    
    /**
     * Returns -1 for a class not listed, and getUnitClassByIndex returns null for an unknown
     * index; SAP_UNIT, value 2, maps back to SapUnit.
     */
    public static int getUnitIndexByClass( Class cl )
    {
        for( int i=0; i<classes.length; i++ )
            if( classes[ i ]==cl )
                return classIndexes[ i ];
        return -1;
    }

    public static Class getUnitClassByIndex( int index )
    {
        for( int i=0; i<classIndexes.length; i++ )
            if( classIndexes[ i ]==index )
                return classes[ i ];
        return null;
    }

    /**
     * cl must not be null here, since getSimpleName is called on it; the two name methods below
     * instead return an empty string for any class they do not list.
     */
    public static String getUnitClassName( Class cl )
    {
        return cl.getSimpleName();
    }

    public static String getUnitTypeName( Class cl )
    {
        if( cl==SapUnit.class )
            return "SAP System";
        if( cl==CCMSUnit.class )
            return "CCMS Check";
        if( cl==PingUnit.class )
            return "Ping & Port";
        if( cl==FTPUnit.class )
            return "FTP Server";
        if( cl==LogShipUnit.class )
            return "DB Check";
        if( cl==SnmpUnit.class )
            return "SNMP Check";
        if( cl==LogUnit.class )
            return "Error Log";
        if(cl==OSISUnit.class)
            return "OSIS";
        if(cl==HTTPUnit.class)
            return "HTTP Check";
        return "";
    }

    public static String getUnitTypesName( Class cl )
    {
        if( cl==SapUnit.class )
            return "SAP Systems";
        if( cl==CCMSUnit.class )
            return "CCMS Checks";
        if( cl==PingUnit.class )
            return "Ping & Port";
        if( cl==FTPUnit.class )
            return "FTP Servers";
        if( cl==LogShipUnit.class )
            return "DB Checks";
        if( cl==SnmpUnit.class )
            return "SNMP Checks";
        if( cl==LogUnit.class )
            return "Error Logs";
        if( cl==OSISUnit.class )
            return "OSIS Agent";
        if(cl==HTTPUnit.class)
            return "HTTP Checks";
        return "";
    }

}
