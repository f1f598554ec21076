package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

import unnamed.ComposeModifier;
import unnamed.FillElement;
import unnamed.Ui;

/** The size modifiers under the short names the compiled UI code uses. */
public final class b {
    private b() {
    }

    /** fillMaxWidth() */
    public static final FillElement a = new FillElement(SizeKt.fillMaxWidth(Modifier.Companion, 1f));

    /** fillMaxSize() */
    public static final FillElement c = new FillElement(SizeKt.fillMaxSize(Modifier.Companion, 1f));

    public static ComposeModifier d(Object modifier, float height) {
        return Ui.height(modifier, height);
    }

    public static ComposeModifier i(Object modifier, float size) {
        return Ui.size(modifier, size);
    }

    public static ComposeModifier c(Object modifier, float fraction) {
        return Ui.fillMaxHeight(modifier, fraction);
    }

    public static ComposeModifier m(float width) {
        return Ui.width(null, width);
    }
}
