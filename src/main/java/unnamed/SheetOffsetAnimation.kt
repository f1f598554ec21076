/*
 * Handles a fling on a sheet: the velocity is clamped to plus or minus the current maximum, and a
 * downward fling close to the hidden anchor is damped before FlingAnimator runs it. The animator's
 * result comes back as a Float. Once the fling ends, the callback fires if the sheet is no longer
 * visible.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.gestures.ScrollScope as ScrollingScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue as SheetPosition
import kotlin.math.max

class SheetOffsetAnimation(
    private val maxRadius: FloatSource,
    private val sheetValue: SheetModel,
    private val drawerState: DensityScale,
    private val animation: FlingAnimator,
    private val onStartDrag: () -> Unit
) : FlingHandler {
    override suspend fun fling(
        anchors: ScrollingScope,
        startVelocity: Float
    ): Float {
        val sheetValue = sheetValue
        val anchoredState = sheetValue.anchoredState
        val maxVelocity = maxRadius.current()
        // For example, with a maximum of 8000 a start of 12000 becomes 8000; a negative maximum
        // makes coerceIn throw.
        val targetVelocity = startVelocity
            .coerceIn(-maxVelocity, maxVelocity)
        // Slow a fling toward the hidden anchor when the sheet is already close to it,
        // keeping at least the minimum velocity for a fast enough swipe.
        val adjustedVelocity =
            if (
                targetVelocity > 0f &&
                anchoredState.anchors().contains(SheetPosition.Hidden)
            ) {
                // Clamped at zero, so an offset already past the hidden anchor gives a distance of
                // 0 and a scaled velocity of 0.
                val distance = max(
                        0f,
                        anchoredState.anchors().positionOf(SheetPosition.Hidden) - anchoredState.offset()
                    )
                val threshold =
                    drawerState.toPixels(SheetMotion.slowdownDistance)
                // Quadratic falloff: threshold 100 and distance 50 give 0.25, so 4000 becomes
                // 1000. If the unclamped start velocity reaches the minimum, say 500, the result
                // is max(1000, 500), which is 1000. At a distance of 10 the scaled value is 40,
                // which rises to 500.
                if (distance < threshold) {
                    (distance / threshold)
                        .let { it * it }
                        .let { targetVelocity * it }
                        .let { scaledVelocity ->
                            val swipeVelocityThreshold =
                                drawerState
                                    .toPixels(SheetMotion.minimumVelocity)
                                    .takeIf { startVelocity >= it }
                            // When the start velocity is below the minimum, the scaled value is
                            // used alone.
                            swipeVelocityThreshold?.let { max(scaledVelocity, it) } ?: scaledVelocity
                        }
                } else {
                    targetVelocity
                }
            } else {
                targetVelocity
            }
        try {
            val endTarget = animation.animateFling(anchors, adjustedVelocity)
            return endTarget.toFloat()
        } finally {
            // Runs even if animateFling throws or is cancelled.
            if (!sheetValue.isVisible()) {
                onStartDrag()
            }
        }
    }
}
