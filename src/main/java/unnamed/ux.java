package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Renamed Kotlin collection helper: {@code o0} is {@code sortedWith}. */
public final class ux {
    private ux() {
    }

    public static <T> List<T> o0(Iterable<? extends T> items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
