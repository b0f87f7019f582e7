/*
 * Checks object copying. BaseUnit.copy must carry over both HTTPUnit's own fields and those
 * inherited from BaseUnit. CopyObject.copy must change nothing when source and target are of
 * different classes.
 */
package quarezo.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import quarezo.common.entities.BaseUnit;
import quarezo.common.entities.HTTPUnit;
import quarezo.common.entities.PingUnit;

class CopyObjectTest {

    @Test
    void baseUnitCopyTakesTheSubclassAndBaseFields() {
        HTTPUnit src = new HTTPUnit();
        src.setName("web");
        src.setRequest("/index.html");
        src.setPort(8443);
        src.setResponseTime(120L);
        src.setPB3(Boolean.TRUE);
        HTTPUnit dst = new HTTPUnit();
        BaseUnit.copy(dst, src);
        assertEquals("web", dst.getName());
        assertEquals("/index.html", dst.getRequest());
        assertEquals(8443, dst.getPort());
        assertEquals(120L, dst.getResponseTime());
        assertTrue(dst.getPB3());
    }

    @Test
    void objectsOfDifferentClassesAreLeftAlone() {
        HTTPUnit src = new HTTPUnit();
        src.setName("web");
        PingUnit dst = new PingUnit();
        dst.setName("ping");
        // The third argument is null here; the test expects the target's own name to survive
        // untouched.
        CopyObject.copy(dst, src, null);
        assertEquals("ping", dst.getName());
    }
}
