/*
 * Runs a chosen suspend action of the login view model as a coroutine body that launch can call
 * directly.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The login view model's suspend actions, merged into one coroutine body chosen by [id] (a
 * `(CoroutineScope, Continuation) -> Any?` as the app launches it). Only 4 is used: after a
 * sign-in, the new session's first refresh of the server list and city names.
 */
class ClearSessionAction(
    private val viewModel: LoginViewModel,
    private val completion: Continuation<Unit>?,
    private val id: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts run on the calling thread with no dispatcher hop. The result is either run's value or
     * the suspended marker, and resumption goes through continuation.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        when (id) {
            4 -> viewModel.repository.refreshAfterLogin()
            else -> throw IllegalArgumentException("No login action $id")
        }
    }
}
