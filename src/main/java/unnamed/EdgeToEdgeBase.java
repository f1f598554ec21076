/*
 * apply leaves the window untouched, and EdgeToEdgeApi30 and EdgeToEdgeApi35 inherit it unchanged.
 */
package unnamed;

import android.view.Window;

/** Edge-to-edge below SDK 30; the work is androidx.activity's EdgeToEdge (see EdgeSetup). */
public class EdgeToEdgeBase implements EdgeToEdgeImpl {
    @Override
    public void apply(Window window) {
    }
}
