/*
 * Holds one WebViewConfig, created when the class loads and shared process-wide.
 */
package unnamed;

/** Holds the process's WebViewConfig. */
public final class WebViewConfigHolder {
    public static final WebViewConfig instance = new WebViewConfig();

    private WebViewConfigHolder() {}
}
