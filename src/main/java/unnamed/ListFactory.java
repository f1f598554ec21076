/*
 * Forwards a Java varargs array to Kotlin's listOf, which returns a read-only list of those items;
 * passing no items yields an empty list.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's listOf(vararg) as the Java code calls it. */
public final class ListFactory {
    private ListFactory() {}

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }
}
