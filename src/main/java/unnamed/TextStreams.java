/*
 * Static helpers: one reads the animation speed scale from a coroutine context, the other passes
 * selectable content to Screens.selectable.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;
import kotlin.coroutines.CoroutineContext;

public final class TextStreams {
    private TextStreams() {}

    /** The animation duration scale the context carries, 1 without one. */
    public static float frameScale(CoroutineContext context) {
        MotionDurationScale scale = context.get(MotionDurationScale.Key);
        // Without the key the speed is normal. A factor of 2 makes animations take twice as long,
        // and 0 makes them end at once.
        return scale == null ? 1f : scale.getScaleFactor();
    }

    /** Selectable text content. */
    public static void show(Object modifier, Object content, Composer composer, int changed) {
        Screens.selectable(modifier, content, composer);
    }
}
