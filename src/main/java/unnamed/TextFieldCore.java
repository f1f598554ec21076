/*
 * Holds two unrelated static helpers. One finds the ViewModelStoreOwner set on a view tree; the
 * other passes a text field's arguments and the composer on to ColorSchemeFactory.field.
 */
package unnamed;

import android.view.View;

import androidx.compose.material3.TextFieldColors;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import kotlin.jvm.functions.Function1;

/** Merged helpers: the view-model store owner a view tree carries, as androidx.lifecycle finds it. */
public final class TextFieldCore {
    private TextFieldCore() {}

    public static ViewModelStoreOwner getViewModelStoreOwner(View view) {
        // Checks the view and then its ancestors, and returns null when none of them carries an
        // owner, so callers must handle null.
        return ViewTreeViewModelStoreOwner.get(view);
    }

    /** A single-line text field with placeholder and leading icon content in the given colours. */
    public static void show(String value, Function1 onChange, Object modifier, boolean enabled, Object textStyle, Object placeholder, Object leading,
                            boolean b, Object x, Object y, Object z, boolean singleLine, int maxLines, int minLines, Object w, TextFieldColors colors,
                            Composer composer, int changed, int changed1) {
        // The composer is passed through unchanged, so this must be called from composition, like
        // any composable.
        ColorSchemeFactory.field(value, onChange, modifier, placeholder, leading, singleLine, colors, composer);
    }
}
