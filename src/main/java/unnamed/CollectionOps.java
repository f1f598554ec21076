/*
 * Java-callable wrappers over Kotlin's collection plus and toSet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Kotlin collection helpers as the Java code calls them (plus / toSet). */
public final class CollectionOps {
    private CollectionOps() {}

    /** Kotlin's Collection.plus(Iterable): the elements of both, in order. */
    public static <T> ArrayList<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // The result is copied into a new ArrayList, so callers may change it without touching
        // either input.
        return new ArrayList<>(CollectionsKt.plus(first, second));
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        // Duplicates are dropped, and the order in which elements were first seen is kept.
        return CollectionsKt.toSet(items);
    }
}
