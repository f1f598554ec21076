package unnamed

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource as PressSource
import androidx.compose.ui.geometry.Offset as PackedOffset

/**
 * Launches a start block for the given position, waits for the press scope's
 * Boolean result, then launches an end block with that result.
 */
class TunnelStateCollector(
    private val scope: CoroutineScope,
    private val onStart: PressSource,
    private val onStop: PressTracker
) {
    suspend fun collect(tunnelState: PressScope, state: PackedOffset) {
        val statusModel = state.packedValue
        
        // Launched before awaiting, so the start block runs while this coroutine waits.
        ModifierHelper.launch(scope, null, null, PressStartBlock(onStart, statusModel, onStop, null, 4), 3)
        
        val socketReady: Boolean = tunnelState.awaitRelease()
        // The end block receives the Boolean that awaitRelease returned.
        ModifierHelper.launch(scope, null, null, PressEndBlock(onStart, socketReady, onStop, null), 3)
    }
}
