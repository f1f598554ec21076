/*
 * Gives Java code Kotlin's Array.toList, a read-only list of the array's elements in their order.
 */
package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;

/** Kotlin array helpers as the Java code calls them. */
public final class ArrayOps {
    private ArrayOps() {}

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }
}
