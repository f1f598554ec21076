/*
 * Packages an edge-to-edge call as a Runnable so it can run later; run turns on edge-to-edge for
 * the stored activity with the two stored bar styles.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Merged runnables, by kind: 1 lays the activity out edge to edge with the two bar styles
 * (androidx.activity's EdgeToEdge.enable: transparent or scrimmed bars, light or dark icons for
 * the current night mode, content drawn behind the bars and the display cutout).
 */
public final class EdgeSetup implements Runnable {
    private final EdgeToEdgeImpl impl;
    private final BarStyle statusBarStyle;
    private final BarStyle navigationBarStyle;
    private final ComponentActivity activity;
    private final View view;
    private final int kind;

    public EdgeSetup(EdgeToEdgeImpl impl, BarStyle statusBarStyle, BarStyle navigationBarStyle, ComponentActivity activity, View view, int kind) {
        this.impl = impl;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The status bar style goes first and the navigation bar style second, as
        // EdgeToEdge.enable expects; each BarStyle hands over its androidx style object, and
        // because the call changes the window, run belongs on the main thread.
        EdgeToEdge.enable(activity, statusBarStyle.style, navigationBarStyle.style);
    }
}
