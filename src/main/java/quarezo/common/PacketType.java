/*
 * Integer codes for the type byte of a Packet header, numbered without gaps from 0 to 74, and a
 * range check. Packet.readData applies that check to every frame header it parses, and a frame
 * whose type fails it is marked invalid and skipped.
 */
package quarezo.common;

public class PacketType
{    
    /**
     * Zero still passes isValidPacketType, which checks only the numeric range and not this name.
     */
    public static final int PACKET_INVALID=0;
    /**
     * These numbers travel as the header's type byte, so renumbering an existing code changes how
     * packets encoded with the old number are read, and codes must stay below 256 to survive the
     * one-byte encoding.
     */
    public static final int PACKET_REGISTRATION=1;
    public static final int PACKET_OBJECT=2;
    public static final int PACKET_GET_UNITS=3;
    public static final int PACKET_GET_SCHEDULES=4;
    public static final int PACKET_GET_ALARMPLANS=5;
    public static final int PACKET_GET_PARAMS=6;
    public static final int PACKET_GET_EVENTLOG=7;
    public static final int PACKET_CHECK_UNIT=8;
    public static final int PACKET_DELETE_UNIT=9;
    public static final int PACKET_DELETE_SCHEDULE=10;
    public static final int PACKET_DELETE_ALARMPLAN=11;
    public static final int PACKET_DELETE_EVENTLOG=12;
    public static final int PACKET_GET_TEST_RESULT=13;
    public static final int PACKET_GET_SAP_INFO=14;
    public static final int PACKET_GET_SAP_FS_INFO=15;
    public static final int PACKET_GET_QUAREZO_CLIENTS=16;
    public static final int PACKET_GET_SNMP_FS_INFO=17;
    public static final int PACKET_ACKNOWLEDGE_UNIT=18;
    public static final int PACKET_CHECK_CAN_ADD=19;
    public static final int PACKET_MESSAGE=20;
    public static final int PACKET_GET_CCMS_TREE=21;
    public static final int PACKET_GET_CCMS_NODES=22;
    public static final int PACKET_GET_UNIT_CCMS_NODES=23;
    public static final int PACKET_SET_UNIT_CCMS_NODES=24;
    public static final int PACKET_GET_CCMS_NODE_PROP=25;
    public static final int PACKET_GET_AUDIT_REPORT=26;
    public static final int PACKET_DELETE_CONTACT=27;
    public static final int PACKET_GET_CONTACTS=28;
    public static final int PACKET_GET_CCMS_ALERTS_HISTORY=29;
    public static final int PACKET_GET_LOG=30;
    public static final int PACKET_ADD_EVENT_LOG=31;
    public static final int PACKET_HIDE_UNIT=32;
    public static final int PACKET_GET_CHANGELOG=33;
    public static final int PACKET_CHECK_ALL_FAILED=34;
    public static final int PACKET_GET_SNMP_OIDS=35;
    public static final int PACKET_GET_MIBS=36;
    public static final int PACKET_GET_OID_PATTERNS=37;
    public static final int PACKET_SAVE_OID_PATTERN=38;
    public static final int PACKET_DELETE_OID_PATTERN=39;
    public static final int PACKET_GET_SNMP_MIB_VALUES=40;
    public static final int PACKET_HISTORY_VALUES=41;
    public static final int PACKET_FTP_FOLDERS=42;
    public static final int PACKET_GET_OSIS_INTERFACES=43;
    public static final int PACKET_GET_OSIS_ERRORS=44;
    public static final int PACKET_RESOLVE_OSIS_ERROR=45;
    public static final int PACKET_ACKNOWLEDGE_OSIS_ERROR=46;
    public static final int PACKET_EVALUATE_JAVASCRIPT=47;
    public static final int PACKET_EVALUATE_SQL=48;
    public static final int PACKET_SCAN_IP=49;
    public static final int PACKET_GET_TEMPLATES=50;
    public static final int PACKET_DELETE_TEMPLATE=51;
    public static final int PACKET_GET_UNIT_PROPERTIES=52;
    public static final int PACKET_DELETE_UNIT_PROPERTY=53;
    public static final int PACKET_UPLOAD_MIB=54;
    public static final int PACKET_DELETE_MIB=55;
    public static final int PACKET_GET_CCMS_TEMPLATES=56;
    public static final int PACKET_SAVE_CCMS_TEMPLATE=57;
    public static final int PACKET_DELETE_CCMS_TEMPLATE=58;
    public static final int PACKET_DELETE_CUSTOMER=59;
    public static final int PACKET_GET_CUSTOMERS=60;
    public static final int PACKET_GET_UNIT_CUSTOMERS=61;
    public static final int PACKET_SET_UNIT_CUSTOMERS=62;
    public static final int PACKET_GET_USERS=63;
    public static final int PACKET_DELETE_USER=64;
    public static final int PACKET_CHANGE_UNITS=65;
    public static final int PACKET_UPDATE_HTTP_REQUESTS=66;
    public static final int PACKET_GET_HTTP_REQUESTS=67;
    public static final int PACKET_GET_MAINTENANCE_WINDOWS=68;
    public static final int PACKET_SET_MAINTENANCE_WINDOWS=69;
    public static final int PACKET_GET_LANDSCAPE_INFO=70;
    public static final int PACKET_GET_USERGROUPS=71;
    public static final int PACKET_DELETE_USERGROUP=72;
    public static final int PACKET_GET_DAILY_SUBSCRIBERS=73;
    /**
     * This is the highest code; a new code above it is rejected by isValidPacketType until the
     * bound of 74 there is raised to match.
     */
    public static final int PACKET_GET_SQLSCRIPTTEMPLATES=74;

    /**
     * Accepts any value from 0 to 74 inclusive, for example 74 but not 75 or -1; since
     * Packet.readData masks the type byte to 0..255, values 75 to 255 are the ones it can actually
     * reject there.
     */
    public static boolean isValidPacketType(int type)
    {
        return type>=0 && type<=74; 
    }
}
