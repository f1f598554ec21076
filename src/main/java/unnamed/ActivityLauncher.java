/*
 * Wraps a launcher already registered with androidx.activity and forwards launch, unregister and
 * getContract to it unchanged. Code holding an ActivityLauncher therefore acts directly on that
 * registered launcher, and calling unregister on the wrapper unregisters the wrapped one.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/** MainActivity's activity-result launcher: the one androidx.activity registered for it. */
public final class ActivityLauncher extends ActivityResultLauncher<Object> {
    private final ActivityResultLauncher<Object> registered;

    public ActivityLauncher(ActivityResultLauncher<Object> registered) {
        this.registered = registered;
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        registered.launch(input, options);
    }

    @Override
    public void unregister() {
        registered.unregister();
    }

    @Override
    public ActivityResultContract<Object, ?> getContract() {
        return registered.getContract();
    }
}
