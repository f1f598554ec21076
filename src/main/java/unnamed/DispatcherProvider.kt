/*
 * Supplies two dispatchers, one for blocking I/O and one for main-thread work.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the repositories and controllers run their work on. */
interface DispatcherProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
}
