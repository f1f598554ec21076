/*
 * Sentry calls run with a scope; the callback fills that scope with the extras and the level, then
 * captures the message inside it.
 */
package unnamed;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.Map;

/** Sends one message at its level with its extras, in a scope of its own so the extras stay with it. */
public final class ExtrasScopeCallback implements ScopeCallback {
    private final Map<?, ?> extras;
    private final SentryLevel level;
    private final String message;

    public ExtrasScopeCallback(Map<?, ?> extras, SentryLevel level, String message) {
        this.extras = extras;
        this.level = level;
        this.message = message;
    }

    @Override
    public void run(IScope scope) {
        // extras must not be null; an empty map adds no extras.
        for (Map.Entry<?, ?> entry : extras.entrySet()) {
            // String.valueOf turns keys and values into text, so a null key or value becomes the
            // string null.
            scope.setExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        scope.setLevel(level);
        Sentry.captureMessage(message, level);
    }
}
