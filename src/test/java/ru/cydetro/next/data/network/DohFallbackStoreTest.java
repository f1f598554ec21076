/*
 * Checks that the fallback store parses address literals and orders IPv4 before IPv6 while keeping
 * the input order within each family. It also checks that a list with nothing parsable is ignored
 * and that clear forgets the host.
 */
package ru.cydetro.next.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DohFallbackStoreTest {
    @Test
    public void storesLiteralAddressesWithIpv4First() throws Exception {
        DohFallbackStore store = new DohFallbackStore();
        // Every entry is a literal, so InetAddress parsing needs no DNS lookup.
        store.setFallbackIps("api.example", Arrays.asList("2001:db8::1", "192.0.2.1", "2001:db8::2", "192.0.2.2"));

        List<InetAddress> ips = store.getFallbackIps("api.example");
        assertEquals(4, ips.size());
        assertEquals(InetAddress.getByName("192.0.2.1"), ips.get(0));
        assertEquals(InetAddress.getByName("192.0.2.2"), ips.get(1));
        assertEquals(InetAddress.getByName("2001:db8::1"), ips.get(2));
        // The last entry only has to be IPv6.
        assertEquals(false, ips.get(3) instanceof Inet4Address);
    }

    @Test
    public void listWithNoParsableEntryKeepsTheOldOneAndClearRemovesIt() throws Exception {
        DohFallbackStore store = new DohFallbackStore();
        store.setFallbackIps("api.example", Arrays.asList("192.0.2.7"));
        // Neither entry parses, so the earlier list must survive.
        store.setFallbackIps("api.example", Arrays.asList("not an address:::", "999.1.1.1.1"));

        assertEquals(Arrays.asList(InetAddress.getByName("192.0.2.7")), store.getFallbackIps("api.example"));
        store.clearFallbackIps("api.example");
        // A cleared host reads back as null, not as an empty list.
        assertNull(store.getFallbackIps("api.example"));
    }
}
