/*
 * Checks the text parsers against sample strings. Each test reads a delimited string into entries,
 * asserts some fields, and where a writer exists checks the string it writes back. It also checks
 * how malformed input is handled: too few fields leaves no entry, or, for an OSIS error line,
 * throws. The inputs are literal strings, so each assertion can be traced by counting separators.
 */
package quarezo.common.parsers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.FTPUnit;
import quarezo.common.entities.LogShipUnit;

class ParsersTest {

    @Test
    void sapFreeSpaceRoundTripAndBadFieldCount() {
        // Two entries of six '#' fields each; the sixth field holds two thresholds split by ';',
        // so C: has thresholds 10 and 5 and D: has 0 and 0.
        SapFreeSpaceParser p = new SapFreeSpaceParser("C:#100#40#1#1#10;5#D:#200#150#1#0#0;0#");
        assertEquals(2, p.size());
        assertEquals(40, p.find("C:").getFree());
        assertEquals(5, p.get(0).getThreshold2());
        // With both thresholds 0, D: reports no monitoring even though its fourth field reads 1.
        assertFalse(p.find("D:").isMonitoring(), "no thresholds means not monitored");
        // The written string differs from the input only in D:'s fourth field, 1 becoming 0, so
        // the writer uses the monitoring state rather than the text that was read.
        assertEquals("C:#100#40#1#1#10;5#D:#200#150#0#0#0;0#", p.getDataString());
        // Four fields instead of six give no entry at all.
        assertEquals(0, new SapFreeSpaceParser("C:#100#40#1#").size());
    }

    @Test
    void sapStressWorkloadAndAbortedJobs() {
        // Entries are groups of four '::' fields (name and three numbers); getMaxDelay of b is its
        // second number, 5.
        SapStressParser stress = new SapStressParser("a::1::2::3::b::4::5::6::");
        assertEquals(2, stress.size());
        assertEquals(5, stress.find("b").getMaxDelay());
        assertEquals("a::1::2::3::b::4::5::6::", stress.getDataString());
        // Three fields cannot fill a group of four, so nothing is read.
        assertEquals(0, new SapStressParser("a::1::2::").size());

        SapWorkloadParser wl = new SapWorkloadParser("2#150");
        assertEquals(2, wl.getHours());
        assertEquals(150, wl.getMaxResponseTime());
        assertEquals("2#150", wl.getDataString());

        // Only the text before ":::" is kept in the written string.
        assertEquals("JOB1,JOB2", new SapAbortedJobsParser("JOB1,JOB2:::rest").getDataString());
    }

    @Test
    void ftpDirectoriesFullShortAndEmpty() {
        FTPUnit unit = new FTPUnit();
        unit.setSftp(true);
        unit.setUserId("u");
        unit.setPassword("p");
        // Three '|' entries: a full nine-field one, a short three-field one, and "bad", which
        // yields no directory.
        List<FTPDirectoriesParser.Directory> dirs = FTPDirectoriesParser.getDirectories("/in,1,5,21,30,ftp,x,y,1|/out,0,2|bad", unit);
        assertEquals(2, dirs.size());
        assertEquals("ftp", dirs.get(0).getProtocol());
        // The short entry has no port, user or password of its own, so these come from the unit;
        // the unit is SFTP, so the port is 22.
        assertEquals(22, dirs.get(1).getPort(), "a short entry takes the unit's sftp port");
        assertEquals("u", dirs.get(1).getUserId());
        String text = FTPDirectoriesParser.setDirectories(dirs, unit);
        // Writing and reading again keeps both directories in order.
        assertEquals(2, FTPDirectoriesParser.getDirectories(text, unit).size());
        assertEquals("/out", FTPDirectoriesParser.getDirectories(text, unit).get(1).getPath());
        // An empty string still yields one directory, whose path is null.
        assertNull(FTPDirectoriesParser.getDirectories("", unit).get(0).getPath());
    }

    @Test
    void ftpDirectoryPasswordWithCommasReadsBack() {
        // The password contains the same comma that separates fields, so the round trip shows the
        // writer and reader keep it whole.
        FTPDirectoriesParser.Directory dir = new FTPDirectoriesParser.Directory("/in", 0, 1, 21, 30, "ftp", "u", "a,b", true);
        String text = FTPDirectoriesParser.setDirectories(Arrays.asList(dir), new FTPUnit());
        FTPDirectoriesParser.Directory read = FTPDirectoriesParser.getDirectories(text, new FTPUnit()).get(0);
        assertEquals("a,b", read.getPassword());
        assertTrue(read.isFolderCheck());
    }

    @Test
    void dbUnitSqlEntriesRoundTrip() {
        DBUnitSQLEntryParser parser = new DBUnitSQLEntryParser();
        DBUnitSQLEntryParser.DBUnitSQLEntry e = new DBUnitSQLEntryParser.DBUnitSQLEntry();
        e.setActive(true);
        e.setScriptId(12);
        e.setSubstitutions("A=1");
        e.setDescription("check");
        LogShipUnit unit = new LogShipUnit();
        // The same entry object is stored twice; reading it back gives two entries, which shows
        // duplicates are not merged.
        parser.set(unit, new ArrayList<>(Arrays.asList(e, e)));
        List<DBUnitSQLEntryParser.DBUnitSQLEntry> read = parser.read(unit);
        assertEquals(2, read.size());
        assertEquals(12, read.get(1).getScriptId());
        assertTrue(read.get(0).isActive());
        assertEquals("check", read.get(0).getDescription());
    }

    @Test
    void osisErrorsAndInterfaces() throws Exception {
        List<OSISErrorsParser.OSISError> errors = OSISErrorsParser.parseErrors(
                "MISSING_FILE=/x\nOTHER=1\nERROR=g1;IF1;2026;300;12:00;2;FTP;broken; really");
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).isMissingFile());
        assertEquals("g1", errors.get(1).getGuid());
        assertEquals("broken; really", errors.get(1).getDescription());
        // An ERROR line with only two fields throws instead of yielding a partly filled error.
        assertThrows(Exception.class, () -> OSISErrorsParser.parseErrors("ERROR=g1;IF1"));

        // The blank line is skipped, and the bare name "IF2" still yields a second interface.
        List<OSISErrorsParser.OSISInterface> ifaces = OSISErrorsParser.parseInterfaces("IF1;S;R;1;0;1;0;0;0;FS;FR;\n\nIF2");
        assertEquals(2, ifaces.size());
        assertTrue(ifaces.get(0).isProcessingErrors());
        assertEquals("FR", ifaces.get(0).getFailedReceiveProtocols());
        // Writing the first interface gives back its input line, with the trailing ';' and a
        // newline.
        assertEquals("IF1;S;R;1;0;1;0;0;0;FS;FR;\n", OSISErrorsParser.interfacesToString(ifaces.subList(0, 1)));
    }
}
