package unnamed;

import androidx.compose.ui.MotionDurationScale;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class TextStreams {
    private TextStreams() {}

    /** The animation duration scale the context carries, 1 without one. */
    public static float frameScale(CoroutineContext context) {
        MotionDurationScale scale = context.get(MotionDurationScale.Key);
        return scale == null ? 1f : scale.getScaleFactor();
    }

    /** Selectable text content. */
    public static void show(Object modifier, Object content, Composer composer, int changed) {
        Screens.selectable(modifier, content, composer);
    }

    /** Privacy policy (route 6). */
    public static void stream(Object modifier, Function0 onBack, Object viewModel, Composer composer, int changed) {
        RouteScreensKt.privacyRoute(onBack, composer);
    }
}
