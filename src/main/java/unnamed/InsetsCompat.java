/*
 * Wraps an androidx WindowInsetsCompat and exposes its platform WindowInsets. InsetsBase copies
 * these into a builder, or starts empty when they are null.
 */
package unnamed;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

/** Window insets, androidx side. */
public final class InsetsCompat {
    public final WindowInsetsCompat insets;

    public InsetsCompat(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return insets.toWindowInsets();
    }
}
