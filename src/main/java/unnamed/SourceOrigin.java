/*
 * Holds one OkHttp HttpUrl, fixed at construction and never reassigned.
 */
package unnamed;

import okhttp3.HttpUrl;

/** Where a response body comes from. */
public final class SourceOrigin {
    public final HttpUrl url;

    public SourceOrigin(HttpUrl url) {
        this.url = url;
    }
}
