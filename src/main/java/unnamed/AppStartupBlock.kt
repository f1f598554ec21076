/*
 * A suspend block that keeps the app context from construction and passes it to
 * FlavorInitializer.initialize when a coroutine invokes it.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.cydetro.next.FlavorInitializer

/** Merged start-up blocks, by kind: 5 initializes crash reporting (Sentry) for the app, off the main thread. */
class AppStartupBlock(private val kind: Int, completion: Continuation<*>?, private val app: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlavorInitializer.initialize(app)
    }
}
