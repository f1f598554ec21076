/*
 * plus(first, second) is first + second: an element in second replaces the element with the same
 * key in first.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Coroutine context sums (context + element). */
public final class CoroutineContexts {
    private CoroutineContexts() {}

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
