/*
 * Tests a Resources object for night mode, as a one-argument Kotlin function, by reading the
 * uiMode of its current configuration.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/** Merged resource checks, by kind: 2 tells whether the resources are in night (dark) mode. */
public final class ScrimColor implements Function1<Resources, Boolean> {
    private final int kind;

    public ScrimColor(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Resources resources) {
        // Masking keeps only the night bits, so NO and UNDEFINED both give false.
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
