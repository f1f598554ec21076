/*
 * Small pointer-input helpers: waiting for release or cancellation in a chosen pass, reading the
 * next event, testing that no pointer is still down, and passing an Offset on as Any.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package unnamed

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

// The pointer-input names ClockSyncLambda (a copy of compose-ui pointer handling) uses.

object PointerWaits {
    /**
     * Returns the change of the lifted pointer, or null when the gesture is cancelled instead.
     */
    suspend fun awaitRelease(scope: AwaitPointerEventScope, pass: PointerEventPass): PointerInputChange? =
        scope.waitForUpOrCancellation(pass)
}

object ClockTicks {
    /** Ready once no pointer of the event is pressed any more. */
    fun isReady(event: PointerEvent): Boolean = event.changes.none { it.pressed }
}

/** The next pointer event in the given pass. */
suspend fun AwaitPointerEventScope.tick(pass: PointerEventPass): PointerEvent = awaitPointerEvent(pass)

/** A position handed on boxed, as the callback takes it. */
@Suppress("FunctionName")
fun PackedPosition(position: Offset): Any = position
