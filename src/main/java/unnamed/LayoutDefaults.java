/*
 * Holds one shared LayoutParams instance whose width and height are both WRAP_CONTENT; every user
 * gets the same object.
 */
package unnamed;

import android.view.ViewGroup;

/** The layout parameters a Compose host is set as the activity's content with (those of activity-compose's setContent). */
public final class LayoutDefaults {
    public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private LayoutDefaults() {}
}
