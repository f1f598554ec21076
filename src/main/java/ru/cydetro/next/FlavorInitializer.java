/*
 * Configures Sentry crash, performance, session, metrics and log reporting from preference flags,
 * and provides filters that drop or scrub events and breadcrumbs before they are sent. initialize
 * reads every flag first, then passes a lambda to SentryAndroid.init that turns those flags into
 * options, and registers a crash reporter with ProtonLogger only after init returns. filterEvent
 * uses three ProxySettings switches to decide whether an event is sent, then rewrites its message,
 * exception values, user IP, extras and breadcrumbs in place through Scrubber.scrub.
 * filterBreadcrumb applies the breadcrumb part alone, and sanitizeEvent and sanitizeBreadcrumb are
 * the public entry points to the two filters.
 */
package ru.cydetro.next;

import android.content.Context;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.SentryException;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cydetro.next.utils.ProtonLogger;
import ru.cydetro.next.vpn.SentryBridge;

import unnamed.AppHelper;
import unnamed.BeforeSendCallback;
import unnamed.ContentRegistry;
import unnamed.ProxySettings;
import unnamed.Scrubber;

public final class FlavorInitializer {
    public static final FlavorInitializer INSTANCE = new FlavorInitializer();

    private FlavorInitializer() {
    }

    /**
     * The four flags read straight from settings.prefs default to true when their key is absent,
     * so performance, replay, ANR and metrics reporting are on unless a preference turns them off.
     */
    public static final void initialize(Context context) {
        // Throws NullPointerException here when context is null, before any settings are read.
        context.getClass();
        ProxySettings settings = new ProxySettings(context);
        final boolean isSessionEnabled = settings.isSessionEnabled();
        final boolean isPerformanceEnabled = settings.prefs.getBoolean("sentry_performance_enabled", true);
        final boolean isSessionReplayEnabled = settings.prefs.getBoolean("sentry_session_replay_enabled", true);
        final boolean isAnrEnabled = settings.prefs.getBoolean("sentry_anr_enabled", true);
        final boolean isMetricsEnabled = settings.prefs.getBoolean("sentry_metrics_enabled", true);
        final boolean isLogsEnabled = settings.isLogsEnabled();
        // Runs inside SentryAndroid.init. It captures the local flags, not live preferences; only
        // BeforeSendCallback keeps a reference to settings.
        Sentry.OptionsConfiguration<SentryAndroidOptions> configureOptions = given -> {
            SentryAndroidOptions options = (SentryAndroidOptions) given;

            // The DSN comes from SentryBridge; NDK capture and scope sync are turned off.
            options.setDsn(SentryBridge.INSTANCE.getSentryDsn());
            options.setDebug(false);
            options.setEnableNdk(false);
            options.setEnableScopeSync(false);

            options.setSendDefaultPii(false);

            options.setBeforeSend(new BeforeSendCallback(1, settings));
            // Breadcrumbs get their own before-hook, separate from the event hook above.
            options.setBeforeBreadcrumb(new ContentRegistry(20));

            // One flag drives both rates: true samples every transaction and profile (1.0), and
            // false samples none (0.0).
            options.setTracesSampleRate(isPerformanceEnabled ? 1.0 : 0.0);
            options.setProfilesSampleRate(isPerformanceEnabled ? 1.0 : 0.0);

            // The session flag alone controls auto session tracking, user interaction tracing,
            // screenshots and view hierarchy attachments.
            options.setEnableAutoSessionTracking(isSessionEnabled);
            options.setAnrEnabled(isAnrEnabled);
            options.setEnableAppStartProfiling(false);
            options.setEnableUserInteractionTracing(isSessionEnabled);
            options.getMetrics().setEnabled(isMetricsEnabled);
            options.getLogs().setEnabled(isLogsEnabled);
            options.setAttachScreenshot(isSessionEnabled);
            options.setAttachViewHierarchy(isSessionEnabled);

            // Both replay rates move together: when enabled, every session and every error session
            // is recorded at 1.0; when disabled, both are set to 0.0.
            if (isSessionReplayEnabled) {
                options.getSessionReplay().setSessionSampleRate((double) 1.0f);
                options.getSessionReplay().setOnErrorSampleRate((double) 1.0f);
            } else {
                options.getSessionReplay().setSessionSampleRate((double) 0.0f);
                options.getSessionReplay().setOnErrorSampleRate((double) 0.0f);
            }
        };
        SentryAndroid.init(context, new AndroidLogger(), configureOptions);
        // The crash reporter is registered with ProtonLogger only after Sentry has been
        // initialized.
        ProtonLogger.INSTANCE.setCrashReporter(new AppHelper(14));
    }

    public static final void initializeOnMainThread(Context appContext) {
        appContext.getClass();
        verifySecurityEnvironment(appContext);
    }

    private static final void verifySecurityEnvironment(Context context) {
    }

    /**
     * Returns null when the event must be dropped; otherwise it returns the same event, already
     * scrubbed.
     */
    public static SentryEvent sanitizeEvent(ProxySettings settings, SentryEvent event, Hint hint) {
        return filterEvent(settings, event, hint);
    }

    /**
     * Returns the same breadcrumb object after scrubbing, never null for a non-null input.
     */
    public static Breadcrumb sanitizeBreadcrumb(Breadcrumb breadcrumb, Hint hint) {
        return filterBreadcrumb(breadcrumb, hint);
    }

    /**
     * Returning null drops the event; otherwise e is changed in place and returned. When e has a
     * throwable, only crash_reports_enabled decides. Otherwise both isSentryEnabled and
     * isSessionEnabled must be true.
     */
    private static final SentryEvent filterEvent(ProxySettings settings, SentryEvent e, Hint hint) {
        // Both arguments must be non-null; otherwise this throws NullPointerException before any
        // preference is read.
        e.getClass();
        hint.getClass();

        // crash_reports_enabled defaults to true when absent.
        boolean isCrashReportsEnabled = settings.prefs.getBoolean("crash_reports_enabled", true);
        boolean isSentryEnabled = settings.isSentryEnabled();
        boolean isSessionEnabled = settings.isSessionEnabled();
        // Example: an event with a throwable and crash_reports_enabled false is dropped, and so is
        // a plain message when sentry is enabled but session is disabled. A crash with reports
        // enabled is kept, whatever the other two switches say.
        if ((e.getThrowable() != null && !isCrashReportsEnabled) || (e.getThrowable() == null && (!isSentryEnabled || !isSessionEnabled))) {
            return null;
        }

        if (e.getMessage() != null) {
            // Only the formatted text is scrubbed; other message fields are left as they are.
            e.getMessage().setFormatted(Scrubber.scrub(e.getMessage().getFormatted()));
        }

        List<SentryException> exceptions = e.getExceptions();
        if (exceptions != null) {
            for (SentryException exception : exceptions) {
                // Each exception's value is replaced with its scrubbed form; types and stack
                // frames are not touched.
                exception.setValue(Scrubber.scrub(exception.getValue()));
            }
        }

        // Only the user's IP address is cleared; the rest of the user is kept.
        User user = e.getUser();
        if (user != null) {
            user.setIpAddress(null);
        }

        // Only String extras are scrubbed. A null key is skipped, a null scrub result removes the
        // key, and any other result overwrites the value under the same key.
        Map<String, Object> extra = e.getExtras();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    String scrubbed = Scrubber.scrub((String) value);
                    if (e.getExtras() == null) {
                        e.setExtras(new HashMap<>());
                    }
                    if (key != null) {
                        Map<String, Object> map = e.getExtras();
                        if (scrubbed == null) {
                            if (map != null) {
                                map.remove(key);
                            }
                        } else if (map != null) {
                            map.put(key, scrubbed);
                        }
                    }
                }
            }
        }

        // For every breadcrumb, its message and each String value of its data are scrubbed, with
        // the result written back through setData(key, value).
        Iterable<Breadcrumb> breadcrumbs = e.getBreadcrumbs();
        if (breadcrumbs != null) {
            for (Breadcrumb breadcrumb : breadcrumbs) {
                breadcrumb.setMessage(Scrubber.scrub(breadcrumb.getMessage()));
                Map<String, Object> data = breadcrumb.getData();
                if (data != null) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            // Non-String data values stay as they are.
                            breadcrumb.setData(key, Scrubber.scrub((String) value));
                        }
                    }
                }
            }
        }

        return e;
    }

    /**
     * Applies the same scrub as for the event's breadcrumbs, and never drops the breadcrumb.
     */
    private static final Breadcrumb filterBreadcrumb(Breadcrumb breadcrumb, Hint hint) {
        // Throws NullPointerException when breadcrumb or hint is null.
        breadcrumb.getClass();
        hint.getClass();
        breadcrumb.setMessage(Scrubber.scrub(breadcrumb.getMessage()));

        Map<String, Object> data = breadcrumb.getData();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    breadcrumb.setData(key, Scrubber.scrub((String) value));
                }
            }
        }

        return breadcrumb;
    }
}
