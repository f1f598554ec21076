/*
 * Sets a single Insets value on a platform WindowInsets.Builder for the given platform type bits.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsDispatcher {
    private InsetsDispatcher() {}

    public static void apply(WindowInsets.Builder builder, int platformTypes, Insets insets) {
        builder.setInsets(platformTypes, insets);
    }
}
