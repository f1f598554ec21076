/*
 * Takes the next counter value, runs ResourceBlock in an open scope's context, then optionally
 * logs it.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun EventTracker.runAndTrackErrors(
    controller: IntHolder,
    scope: ClosableScope,
    obj: Any?,
    state: Boolean
) {
    controller.value = counterState().holder.counter.incrementAndGet()
    // Checked after incrementing, so a closed scope still consumes a counter value.
    if (scope.closed.get()) throw IllegalStateException("This scope has already been closed.")
    withContext(scope.context, ResourceBlock(scope, obj, null))
    if (state) events.post(LogEntry(obj?.hashCode() ?: 0, controller.value, obj))
}
