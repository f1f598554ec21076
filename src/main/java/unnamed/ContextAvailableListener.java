/*
 * Hooked to the activity's context-available event, it builds the activity's component at most
 * once per activity instance.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ru.cydetro.next.MainActivity;

/**
 * Injects MainActivity once its context is available: builds its activity component (the
 * activity has no injected fields, so building the component is the whole injection).
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    private final MainActivity activity;

    public ContextAvailableListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before generatedComponent runs, so a later event skips the build,
            // and so does any event after generatedComponent has thrown.
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
