/*
 * A mutable holder whose context stays null until some code assigns it.
 */
package unnamed;

import android.content.Context;

/** The application context the app's web components run in, set once at start. */
public final class WebViewConfig {
    public Context appContext;
}
