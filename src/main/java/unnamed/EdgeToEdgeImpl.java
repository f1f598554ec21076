package unnamed;

import android.view.Window;

/** The edge-to-edge setup for one range of SDK levels (MainActivity caches the one it picks in EdgeToEdgeConfig). */
public interface EdgeToEdgeImpl {
    /** Runs after EdgeSetup: androidx.activity's EdgeToEdge.enable has already set the window's cutout mode. */
    void apply(Window window);
}
