/*
 * Static helper returning a view's state description from the Android View API.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateDescriptions {
    public static CharSequence stateDescriptionOf(View view) {
        return view.getStateDescription();
    }
}
