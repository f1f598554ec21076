/*
 * Runs one connectivity check through the monitor as a suspend block, in one of two modes chosen
 * by id. The constructor that starts with the continuation gives id 1, the one that ends with it
 * gives id 0, and create keeps that id in each fresh copy. The first pass builds a
 * ConnectivityProbe around the callback and returns whatever monitor.check returns.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ConnectivityCheckLambda private constructor(
    val id: Int,
    val monitor: ConnectivityMonitor,
    val flagA: Boolean,
    val flagB: Boolean,
    val block: ProbeCallback,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    constructor(
        completion: Continuation<*>?,
        monitor: ConnectivityMonitor,
        flagA: Boolean,
        flagB: Boolean,
        block: ProbeCallback
    ) : this(1, monitor, flagA, flagB, block, completion)

    constructor(
        monitor: ConnectivityMonitor,
        flagA: Boolean,
        flagB: Boolean,
        block: ProbeCallback,
        completion: Continuation<*>?
    ) : this(0, monitor, flagA, flagB, block, completion)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (id) {
            0 -> ConnectivityCheckLambda(
                0,
                monitor,
                flagA,
                flagB,
                block,
                completion
            )

            else -> ConnectivityCheckLambda(
                1,
                monitor,
                flagA,
                flagB,
                block,
                completion
            )
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as ConnectivityCheckLambda).invokeSuspend(
            Result.success(Unit)
        )

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> result.getOrThrow()
            // On resume after check suspended, the value check produced becomes the block's
            // result, or its failure is rethrown.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return when (id) {
            0 -> {
                val conn = monitor
                // True only when flagA is set and the monitor reports not connected or not
                // validated. For example, connected but unvalidated with flagA true gives true,
                // while flagA false always gives false.
                val useVpnEndpoint = (!conn.isConnected() || !conn.isValidated()) && flagA
                val probe = ConnectivityProbe(
                    if (flagB) useVpnEndpoint else useVpnEndpoint,
                    flagB,
                    conn,
                    null,
                    block,
                    0
                )
                label = 1
                // label is set first so that a suspension inside check resumes into branch 1
                // rather than starting another check.
                conn.check(flagB, probe, this)
            }

            else -> {
                // Mode 1 passes flagB and flagA in swapped probe positions compared with mode 0,
                // and checks with flagA instead of flagB.
                val probe = ConnectivityProbe(flagB, flagA, monitor, null, block, 1)
                label = 1
                monitor.check(flagA, probe, this)
            }
        }
    }
}
