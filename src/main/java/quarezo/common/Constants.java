/*
 * Application-wide constants: the application name, four char codes, integer event-log message
 * codes and sixteen unit licence bit flags.
 */
package quarezo.common;

public class Constants
{
    public static String APPNAME="ServPatrol";
    public static char $detail=11;
    public static char $daily=12;
    public static char $mail=14;
    public static char $sms=15;
    /**
     * Event-log codes are grouped by hundreds, and wherever a group has both an OK and a FAIL code
     * the FAIL code is the OK code plus one, for example 100 and 101.
     */
    public static final int EVENTLOG_UNIT_MESSAGE_OK_STATE=0;
    public static final int EVENTLOG_UNIT_MESSAGE_FAIL_STATE=1;
    public static final int EVENTLOG_UNIT_MESSAGE_CONDITION_STATE=2;
    public static final int EVENTLOG_DAILY_MESSAGE_OK_STATE=100;
    public static final int EVENTLOG_DAILY_MESSAGE_FAIL_STATE=101;
    public static final int EVENTLOG_WARNING_MESSAGE_OK_STATE=200;
    public static final int EVENTLOG_WARNING_MESSAGE_FAIL_STATE=201;
    public static final int EVENTLOG_USER_ACTION_MESSAGE=300;
    public static final int EVENTLOG_UNIT_WARNING_MESSAGE=400;
    public static final int EVENTLOG_SERVER_MESSAGE=500;
    public static final int EVENTLOG_SERVER_WARNING_MESSAGE=501;
    public static final int EVENTLOG_SNMP_TRAP=600;

    /**
     * Each licence flag is a distinct power of two from 1 to 32768, so any set of them fits in
     * sixteen bits and combines with OR without overlap; OR-ing all sixteen gives 0xffff.
     */
    public static final int LIC_LOG_UNIT=1;
    public static final int LIC_LOGSHIP_UNIT=2;
    public static final int LIC_PING_UNIT=4;
    public static final int LIC_FTP_UNIT=8;
    public static final int LIC_SAP_UNIT=16;
    public static final int LIC_SAP_UNIT_JAVA=32;
    public static final int LIC_SAP_UNIT_FREESPACE=64;
    public static final int LIC_SAP_UNIT_STRESS=128;
    public static final int LIC_SAP_UNIT_WORKLOAD=256;
    public static final int LIC_SAP_UNIT_SPOOL=512;
    public static final int LIC_SAP_UNIT_ABORTEDJOBS=1024;
    public static final int LIC_SAP_UNIT_XI=2048;
    public static final int LIC_SNMP_UNIT=4096;
    public static final int LIC_CCMS_UNIT=8192;
    public static final int LIC_OSIS_UNIT=16384;
    public static final int LIC_HTTP_UNIT=32768;

}
