/*
 * Turns a press gesture into interaction events on a MutableInteractionSource. A start block
 * unpacks the position, emits Press and stores it in a shared PressTracker. An end block later
 * takes that Press from the tracker and emits Release or Cancel for it. Both run their body on the
 * caller's continuation through startCoroutineUninterceptedOrReturn, which returns the suspension
 * marker when emit suspends.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The names TunnelStateCollector (a copy of foundation's clickable press handling) uses.

/** A press gesture as TunnelStateCollector sees it: awaitRelease tells whether it was released. */
class PressScope(private val gesture: PressGestureScope) {
    suspend fun awaitRelease(): Boolean = gesture.tryAwaitRelease()
}

/** The press under way, emitted by the start block and ended by the end block. */
class PressTracker {
    var press: PressInteraction.Press? = null
}

/** Start block (id 4): emits a Press at the packed position and remembers it. */
class PressStartBlock(
    private val source: MutableInteractionSource,
    private val packedPosition: Long,
    private val tracker: PressTracker,
    completion: Continuation<*>?,
    private val id: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        // packedPosition holds the bits of x in its upper 32 bits and the bits of y in its lower
        // 32. ushr 32 then toInt recovers x, and toInt alone keeps y.
        val position = Offset(
            Float.fromBits((packedPosition ushr 32).toInt()),
            Float.fromBits(packedPosition.toInt()),
        )
        val press = PressInteraction.Press(position)
        source.emit(press)
        tracker.press = press
    }
}

/** End block: a released press becomes Release, any other end Cancel; nothing without a press. */
class PressEndBlock(
    private val source: MutableInteractionSource,
    private val released: Boolean,
    private val tracker: PressTracker,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        val press = tracker.press ?: return
        // Cleared before emitting, so a second end block for the same press finds null and emits
        // nothing.
        tracker.press = null
        source.emit(if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press))
    }
}
