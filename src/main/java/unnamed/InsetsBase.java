/*
 * Owns a platform WindowInsets.Builder that subclasses fill through applyWindowInsets. Starting
 * from insets whose platform form is null gives an empty builder, just as the no-argument
 * constructor does.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds platform window insets, empty or starting from given ones. */
public abstract class InsetsBase {
    public final WindowInsets.Builder builder;

    protected InsetsBase() {
        this.builder = new WindowInsets.Builder();
    }

    protected InsetsBase(InsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        this.builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    public abstract void applyWindowInsets(int typeMask, WindowInsetsSnapshot insets);
}
