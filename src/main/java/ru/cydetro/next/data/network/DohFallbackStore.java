/*
 * Keeps a list of fallback addresses per host name in a ConcurrentHashMap. setFallbackIps parses
 * strings into sorted InetAddress values, getFallbackIps reads a list back and clearFallbackIps
 * removes it.
 */
package ru.cydetro.next.data.network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

public final class DohFallbackStore {
    private final ConcurrentHashMap<String, List<InetAddress>> fallbackIps = new ConcurrentHashMap<>();

    public DohFallbackStore() {
    }

    public void setFallbackIps(String host, List<String> addresses) {
        List<InetAddress> parsed = new ArrayList<>();

        for (String address : addresses) {
            InetAddress inetAddress = null;

            try {
                // getByName also accepts host names, which may trigger a DNS lookup; any failure
                // drops just that entry.
                inetAddress = InetAddress.getByName(address);
            } catch (Exception ignored) {
                inetAddress = null;
            }

            if (inetAddress != null) {
                parsed.add(inetAddress);
            }
        }

        // When no entry parses, an earlier list for the host stays in place instead of being
        // erased.
        if (!parsed.isEmpty()) {
            // IPv4 sorts ahead of everything else, and the sort is stable, so [v6a, v4, v6b]
            // becomes [v4, v6a, v6b].
            List<InetAddress> sorted = CollectionsKt.sortedWith(parsed, new DohFallbackStoreAddressComparator<>());
            fallbackIps.put(host, sorted);
        }
    }

    public List<InetAddress> getFallbackIps(String host) {
        // Returns null when nothing was stored for the host.
        return fallbackIps.get(host);
    }

    public void clearFallbackIps(String host) {
        fallbackIps.remove(host);
    }
}
