/*
 * Declares the exception and value types a restartable drag runner uses, together with ScopedTask,
 * the suspend function that does the restarting. ScopedTask watches inputs and, for each new
 * value, cancels the block launched for the previous value, waits for it, then launches the block
 * again in the caller's scope. CoroutineFailure extends CancellationException, so a block ended
 * this way counts as cancelled rather than failed and does not fail the surrounding scope.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The names CoroutineHelper (a copy of foundation's AnchoredDraggable restartable()) uses.

/** Ends a running drag block early; CoroutineHelper.runSafely swallows it. */
class CoroutineFailure : CancellationException("Anchored drag finished")

/** A default CoroutineHelper keeps; only its id is known. */
class ErrorHandler(val id: Int)

/** A default CoroutineHelper keeps; only its id is known. */
class PolicyFactory(val id: Int)

/** A default CoroutineHelper keeps, made from its factory. */
class RetryPolicy(val factory: PolicyFactory)

/**
 * Body of runSafely (id 2): for each new value of inputs the block still running is ended with
 * CoroutineFailure and joined, then the block starts at once for the new value.
 */
class ScopedTask(
    private val inputs: () -> Any?,
    private val block: suspend (Any?) -> Unit,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Holds only the newest block's job; each older one has been joined before this is
        // replaced.
        var previous: Job? = null
        // snapshotFlow emits the current value of inputs, then a new value whenever snapshot state
        // read inside inputs changes it.
        snapshotFlow(inputs).collect { latest ->
            previous?.let {
                it.cancel(CoroutineFailure())
                // Waiting here before launching again means at most one block is running at any
                // time.
                it.join()
            }
            // UNDISPATCHED runs the block on the current thread up to its first suspension before
            // collect resumes.
            previous = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                try {
                    block(latest)
                } catch (ignored: CoroutineFailure) {
                    // ended by a newer value
                }
            }
        }
    }
}
