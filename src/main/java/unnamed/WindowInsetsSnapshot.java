/*
 * Wraps androidx Insets; toInsets converts them to the platform Insets class, which exists only
 * from API 29.
 */
package unnamed;

import androidx.core.graphics.Insets;

/** Insets of one type, androidx side. */
public final class WindowInsetsSnapshot {
    public final Insets insets;

    public WindowInsetsSnapshot(Insets insets) {
        this.insets = insets;
    }

    public android.graphics.Insets toInsets() {
        return insets.toPlatformInsets();
    }
}
