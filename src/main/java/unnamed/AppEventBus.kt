/*
 * Supplies the IO and main coroutine dispatchers through DispatcherProvider, and ApiConfig is a
 * second name for that interface. The class is open, and because override members stay open, a
 * subclass can replace either dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** VpnConnectionController's name for the dispatchers. */
typealias ApiConfig = DispatcherProvider

/** The app's dispatcher holder, the one instance the graph hands to every class that takes dispatchers. */
open class AppEventBus : DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val main: CoroutineDispatcher = Dispatchers.Main
}
