/*
 * Checks the host constants: the main host string, seven entries in ALL_HOSTS, and that HOST_NAMES
 * holds a sister host but not the main host.
 */
package app.forum.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HostUrlsTest {
    @Test
    public void mainHostIsKeptApartFromTheSisterSites() {
        assertEquals("garrilia.hu", HostUrls.MAIN_HOST);
        assertEquals(7, HostUrls.ALL_HOSTS.size());
        assertTrue(HostUrls.HOST_NAMES.contains("hardverapro.hu"));
        assertFalse(HostUrls.HOST_NAMES.contains("garrilia.hu"));
    }
}
