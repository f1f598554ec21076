package ru.cydetro.next.data.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * {@link Comparator} that orders {@link InetAddress} values so that IPv4 addresses sort before other
 * address types (typically IPv6).
 *
 * @param <T> element type, must extend {@link InetAddress}
 */
public final class DohFallbackStoreAddressComparator<T extends InetAddress> implements Comparator {
    @Override
    public int compare(Object t, Object t1) {
        // IPv4 ranks 0 and any other address ranks 1. Only this rank is compared, so two addresses
        // of the same family compare as equal.
        Integer a = (t instanceof Inet4Address) ? 0 : 1;
        Integer b = (t1 instanceof Inet4Address) ? 0 : 1;
        return ComparisonsKt.compareValues(a, b);
    }

}
