/*
 * Builds one SystemBarStyle.auto at construction; the given detector decides whether the dark or
 * the light scrim applies.
 */
package unnamed;

import androidx.activity.SystemBarStyle;

/** A system bar's style for edge-to-edge: androidx.activity's SystemBarStyle.auto with these scrims. */
public final class BarStyle {
    public final SystemBarStyle style;

    public BarStyle(int lightScrim, int darkScrim, ScrimColor detectDarkMode) {
        this.style = SystemBarStyle.auto(lightScrim, darkScrim, detectDarkMode);
    }
}
