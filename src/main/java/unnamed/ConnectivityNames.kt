/*
 * The monitor answers connected and validated without suspending, while check may suspend and then
 * returns COROUTINE_SUSPENDED; each probe bundles its endpoint choice, flag, monitor and callback,
 * so it travels to check as a single object.
 */
package unnamed

import kotlin.coroutines.Continuation

// The names ConnectivityCheckLambda uses.

/** The network as a connectivity check sees it; [check] is a suspend call. */
interface ConnectivityMonitor {
    fun isConnected(): Boolean

    fun isValidated(): Boolean

    /** Runs [probe]; [useVpnEndpoint] picks the endpoint probed. Returns the result or COROUTINE_SUSPENDED. */
    fun check(useVpnEndpoint: Boolean, probe: ConnectivityProbe, continuation: Continuation<Any?>): Any?
}

/** What a probe reports to. */
interface ProbeCallback

/** One connectivity probe (ids 0 and 1) and what it reports to. */
class ConnectivityProbe(
    val useVpnEndpoint: Boolean,
    val flag: Boolean,
    val monitor: ConnectivityMonitor,
    completion: Continuation<*>?,
    val callback: ProbeCallback,
    val id: Int,
)
