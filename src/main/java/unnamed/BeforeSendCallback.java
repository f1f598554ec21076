/*
 * Plugs the app's event sanitizing into Sentry's before-send hook, passing the crash-report
 * settings along with every event.
 */
package unnamed;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

import ru.cydetro.next.FlavorInitializer;

/** Sentry's before-send hook: the crash-report settings decide whether an event goes, and it goes scrubbed. */
public final class BeforeSendCallback implements SentryOptions.BeforeSendCallback {
    private final int kind;
    private final ProxySettings settings;

    public BeforeSendCallback(int kind, ProxySettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        // Sentry sends whatever event this returns and drops the event when it returns null.
        return FlavorInitializer.sanitizeEvent(settings, event, hint);
    }
}
