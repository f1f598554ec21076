/*
 * Emits a Compose press interaction into the holder's sink as a one-step suspend block, where id
 * picks whether the press itself, its release or its cancellation is sent. invoke builds a fresh
 * copy through create and starts it at label 0. If the emit suspends, resumption re-enters at
 * label 1, which only rethrows a failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.PressInteraction.Cancel as CancelledPayload
import androidx.compose.foundation.interaction.PressInteraction.Press as Payload
import androidx.compose.foundation.interaction.PressInteraction.Release as ReleasedPayload

class ArgumentSuspendLambda(
    val holder: ArgumentHolder,
    val payload: Payload,
    completion: Continuation<*>?,
    val id: Int,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ArgumentSuspendLambda(holder, payload, completion, id)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as ArgumentSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // A null sink ends the block with Unit and emits nothing.
                val sink = holder.sink ?: return kotlin.Unit
                // For example, id 1 yields Release(payload), id 2 the Press unchanged, and id 5
                // Cancel(payload).
                val wrapped = when (id) {
                    0, 1 -> ReleasedPayload(payload)
                    2 -> payload
                    else -> CancelledPayload(payload)
                }
                // label is set before emit so that a suspended emit resumes into branch 1 instead
                // of emitting again.
                label = 1
                if (sink.emit(wrapped, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }
}
