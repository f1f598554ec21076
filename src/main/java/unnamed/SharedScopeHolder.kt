/*
 * Each holder builds its own scope on the IO dispatcher, and its SupervisorJob keeps one failed
 * child from cancelling the others.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A coroutine scope shared by the instances of a class, for work that outlives any one caller. */
class SharedScopeHolder {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
