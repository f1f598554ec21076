/*
 * Lets Java code create a coroutine scope for a given context by passing the call straight to the
 * kotlinx factory function.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** kotlinx's CoroutineScope(context). */
public final class Scopes {
    private Scopes() {}

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
