/*
 * Lets one class serve as Sentry's breadcrumb hook and as an activity-result callback; breadcrumbs
 * pass through the flavor's sanitizer, and activity results are only logged.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.SentryOptions;

import ru.cydetro.next.FlavorInitializer;
import ru.cydetro.next.utils.ProtonLogger;

/**
 * Merged callbacks, by kind: 20 is Sentry's before-breadcrumb hook (every breadcrumb goes on,
 * scrubbed); 26 receives MainActivity's activity result.
 */
public final class ContentRegistry implements SentryOptions.BeforeBreadcrumbCallback, ActivityResultCallback<Object> {
    private final int kind;

    private ContentRegistry() {
        this(0);
    }

    public ContentRegistry(int kind) {
        this.kind = kind;
    }

    /**
     * failState and report never return normally; each throws IllegalStateException carrying the
     * message.
     */
    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public Breadcrumb execute(Breadcrumb breadcrumb, Hint hint) {
        return FlavorInitializer.sanitizeBreadcrumb(breadcrumb, hint);
    }

    @Override
    public void onActivityResult(Object result) {
        // A result that is not an ActivityResult logs as code 0, the same number Android uses for
        // RESULT_CANCELED, so the two look alike in the log.
        int code = result instanceof ActivityResult ? ((ActivityResult) result).getResultCode() : 0;
        ProtonLogger.INSTANCE.d("MainActivity", "Activity result " + code);
    }
}
