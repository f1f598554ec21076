/*
 * Runs a pointer-input handler chosen by kind: a single press and release, or an endless stream of
 * tick readiness flags. Each result goes to the callback.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as SyncScope
import androidx.compose.ui.input.pointer.PointerEventPass as SyncMode

class ClockSyncLambda(
    private val kind: Int,
    private val callback: (Any) -> Unit,
) : suspend (SyncScope) -> Unit {

    override suspend fun invoke(scope: SyncScope) {
        when (kind) {
            0 -> {
                val down = scope.awaitFirstDown()
                down.consume()
                callback(PackedPosition(down.position))
                // Wait for the release and consume it too, if there is one
                val up = PointerWaits.awaitRelease(scope, SyncMode.Main)
                up?.consume()
            }
            else -> {
                // This loop has no exit condition. Each tick read in the Initial pass sends true
                // to the callback while ClockTicks.isReady is false, until an exception such as
                // cancellation ends it.
                while (true) {
                    val tick = scope.tick(SyncMode.Initial)
                    callback(!ClockTicks.isReady(tick))
                }
            }
        }
    }
}
