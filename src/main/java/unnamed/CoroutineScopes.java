/*
 * Hands out one shared scope, built once when the class loads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** The process-wide scope for the app's start-up work: lives as long as the process. */
public final class CoroutineScopes {
    /**
     * With a SupervisorJob, one failing child does not cancel the scope or its siblings; children
     * run on the Default dispatcher unless they name another.
     */
    private static final CoroutineScope APPLICATION =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    private CoroutineScopes() {}

    public static CoroutineScope applicationScope() {
        return APPLICATION;
    }
}
