/*
 * Looks up a view tree's lifecycle owner through androidx, which checks the view, then each
 * ancestor, and returns null when none has one set.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

/** The lifecycle owner a view tree carries, as androidx.lifecycle finds it. */
public final class ViewTreeLifecycleOwnerHelper {
    private ViewTreeLifecycleOwnerHelper() {}

    public static LifecycleOwner getLifecycleOwner(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }
}
