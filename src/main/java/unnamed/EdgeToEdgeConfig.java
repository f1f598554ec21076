/*
 * The scrim colors are read from EdgeToEdge once, when the class loads.
 */
package unnamed;

import androidx.activity.EdgeToEdge;

/** The default navigation-bar scrims of androidx.activity's EdgeToEdge, and the implementation picked once per process. */
public final class EdgeToEdgeConfig {
    public static final int LIGHT_SCRIM = EdgeToEdge.getDefaultLightScrim();
    public static final int DARK_SCRIM = EdgeToEdge.getDefaultDarkScrim();
    /**
     * Null until something assigns it; the field is mutable and static.
     */
    public static EdgeToEdgeBase impl;

    private EdgeToEdgeConfig() {}
}
