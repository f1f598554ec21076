/*
 * Holds an AnimationState copy helper, a vector icon slot set elsewhere, and a label evaluated
 * once when the class is first initialized.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationStateKt;
import androidx.compose.animation.core.AnimationVector1D;

public final class BarChartIcons {
    private BarChartIcons() {}

    /**
     * AnimationState.copy with a new value; mask bits 1-4 keep the state's velocity, frame times
     * and running flag instead of the ones given.
     */
    public static AnimationState<Float, AnimationVector1D> animateValue(AnimationState<Float, AnimationVector1D> state, float value, float velocity, int mask) {
        // The value always comes from the argument. The velocity is the given one unless mask has
        // bit 2, which keeps the state's velocity, so mask 2 keeps it and mask 0 replaces it.
        // Frame times and the running flag are always the state's.
        return AnimationStateKt.copy(state, value,
                (mask & 2) != 0 ? state.getVelocity() : velocity,
                state.getLastFrameTimeNanos(), state.getFinishedTimeNanos(), state.isRunning());
    }

    /** Rounded.BarChart, built on first use. */
    public static ImageVector barChart;

    /** The kill-switch screen's button label. */
    public static final Object buttonLabel = Screens.openSettingsLabel();
}
