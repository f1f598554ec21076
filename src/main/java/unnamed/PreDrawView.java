/*
 * A View whose only behavior is to run the Runnable it was built with each time a configuration
 * change reaches it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * The hidden marker MainActivity adds to the decor view once: it runs the edge-to-edge setup
 * again when the configuration changes, so the bar icons follow a switch between light and dark mode.
 */
public final class PreDrawView extends View {
    private final Runnable setup;

    public PreDrawView(Runnable setup, Context context) {
        super(context);
        this.setup = setup;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The super call comes first, so the view's own configuration handling is done before
        // setup runs.
        super.onConfigurationChanged(newConfig);
        setup.run();
    }
}
