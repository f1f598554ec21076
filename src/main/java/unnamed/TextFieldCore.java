package unnamed;

import androidx.compose.material3.TextFieldColors;

import kotlin.jvm.functions.Function1;

public final class TextFieldCore {
    private TextFieldCore() {
    }

    /** A single-line text field with placeholder and leading icon content in the given colours. */
    public static void show(String value, Function1 onChange, Object modifier, boolean enabled, Object textStyle, Object placeholder, Object leading,
                            boolean b, Object x, Object y, Object z, boolean singleLine, int maxLines, int minLines, Object w, TextFieldColors colors,
                            Composer composer, int changed, int changed1) {
        ColorSchemeFactory.field(value, onChange, modifier, placeholder, leading, singleLine, colors, composer);
    }
}
