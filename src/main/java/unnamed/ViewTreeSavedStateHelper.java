/*
 * Looks up a view tree's saved-state registry owner through androidx, which checks the view, then
 * each ancestor, and returns null when none has one set.
 */
package unnamed;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

/** The saved-state registry owner a view tree carries, as androidx.savedstate finds it. */
public final class ViewTreeSavedStateHelper {
    private ViewTreeSavedStateHelper() {}

    public static SavedStateRegistryOwner getSavedStateOwner(View view) {
        return ViewTreeSavedStateRegistryOwner.get(view);
    }
}
