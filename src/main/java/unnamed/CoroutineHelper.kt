package unnamed

import kotlinx.coroutines.coroutineScope

object CoroutineHelper {
    val defaultHandler = ErrorHandler(3)
    val defaultPolicy = RetryPolicy(PolicyFactory(27))

    /**
     * Only CoroutineFailure is swallowed; any other exception still reaches the caller.
     */
    suspend fun runSafely(inputs: () -> Any?, block: suspend (Any?) -> Unit) {
        try {
            coroutineScope(ScopedTask(inputs, block, null, 2))
        } catch (ignored: CoroutineFailure) {
            // This failure only ends the block early; nothing else to do.
        }
    }
}
