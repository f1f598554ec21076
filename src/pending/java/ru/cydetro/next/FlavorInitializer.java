package ru.cydetro.next;

import android.content.Context;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.h1;
import io.sentry.android.core.u;
import io.sentry.f;
import io.sentry.g5;
import io.sentry.k0;
import io.sentry.o4;
import io.sentry.protocol.j0;
import io.sentry.protocol.v;

import java.util.ArrayList;
import java.util.HashMap;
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
     * Every toggle is read once, before the options callback is built, so a preference change
     * applies only on the next call. The flags read directly from prefs default to true when
     * unset.
     */
    public static final void initialize(Context context) {
        context.getClass();
        ProxySettings settings = new ProxySettings(context);
        final boolean isSessionEnabled = settings.isSessionEnabled();
        final boolean isPerformanceEnabled = settings.prefs.getBoolean("sentry_performance_enabled", true);
        final boolean isSessionReplayEnabled = settings.prefs.getBoolean("sentry_session_replay_enabled", true);
        final boolean isAnrEnabled = settings.prefs.getBoolean("sentry_anr_enabled", true);
        final boolean isMetricsEnabled = settings.prefs.getBoolean("sentry_metrics_enabled", true);
        final boolean isLogsEnabled = settings.isLogsEnabled();
        // Runs inside h1.b. It captures the local flags, not live preferences; only
        // BeforeSendCallback keeps a reference to settings.
        o4 configureOptions = given -> {
            SentryAndroidOptions options = (SentryAndroidOptions) given;

            options.setDsn(SentryBridge.INSTANCE.getSentryDsn());
            options.setDebug(false);
            options.setEnableNdk(false);
            options.setEnableScopeSync(false);

            options.setSendDefaultPii(false);

            options.setBeforeSend(new BeforeSendCallback(1, settings));
            options.setBeforeBreadcrumb(new ContentRegistry(20));

            // Tracing and profiling are all or nothing: 1.0 when performance is on, 0.0 otherwise.
            options.setTracesSampleRate(isPerformanceEnabled ? 1.0 : 0.0);
            options.setProfilesSampleRate(isPerformanceEnabled ? 1.0 : 0.0);

            // One session flag gates auto sessions, interaction tracing, screenshots and view
            // hierarchy together.
            options.setEnableAutoSessionTracking(isSessionEnabled);
            options.setAnrEnabled(isAnrEnabled);
            options.setEnableAppStartProfiling(false);
            options.setEnableUserInteractionTracing(isSessionEnabled);
            options.getMetrics().a = isMetricsEnabled;
            options.getLogs().a = isLogsEnabled;
            options.setAttachScreenshot(isSessionEnabled);
            options.setAttachViewHierarchy(isSessionEnabled);

            // Both replay rates follow one flag, so turning it off zeroes both.
            if (isSessionReplayEnabled) {
                options.getSessionReplay().D((double) 1.0f);
                options.getSessionReplay().C((double) 1.0f);
            } else {
                options.getSessionReplay().D((double) 0.0f);
                options.getSessionReplay().C((double) 0.0f);
            }
        };
        h1.b(context, new u(3), configureOptions);
        ProtonLogger.INSTANCE.setCrashReporter(new AppHelper(14));
    }

    public static final void initializeOnMainThread(Context appContext) {
        appContext.getClass();
        verifySecurityEnvironment(appContext);
    }

    private static final void verifySecurityEnvironment(Context context) {
    }

    public static g5 sanitizeEvent(ProxySettings settings, g5 event, k0 hint) {
        return filterEvent(settings, event, hint);
    }

    public static f sanitizeTransaction(f transaction, k0 hint) {
        return filterTransaction(transaction, hint);
    }

    /**
     * Returning null drops the event; otherwise e is changed in place and returned. When e.f() is
     * non-null, only crash_reports_enabled decides. Otherwise both isSentryEnabled and
     * isSessionEnabled must be true.
     */
    private static final g5 filterEvent(ProxySettings settings, g5 e, k0 hint) {
        e.getClass();
        hint.getClass();

        boolean isSentryEnabled = settings.prefs.getBoolean("crash_reports_enabled", true);
        boolean isSentryEnabled2 = settings.isSentryEnabled();
        boolean isSessionEnabled = settings.isSessionEnabled();
        if ((e.f() != null && !isSentryEnabled) || (e.f() == null && (!isSentryEnabled2 || !isSessionEnabled))) {
            return null;
        }

        if (e.x != null) {
            e.x.i = Scrubber.scrub(e.x.i);
        }

        ArrayList<v> exceptions = e.d();
        if (exceptions != null) {
            for (v exception : exceptions) {
                exception.i = Scrubber.scrub(exception.i);
            }
        }

        // Only k is cleared; the rest of p is kept.
        j0 user = e.p;
        if (user != null) {
            user.k = null;
        }

        Map<String, Object> extra = e.v;
        if (extra != null) {
            // Only String values are scrubbed; other values and null keys are left as they are.
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    String scrubbed = Scrubber.scrub((String) value);
                    if (e.v == null) {
                        e.v = new HashMap<>();
                    }
                    if (key != null) {
                        Map<String, Object> map = e.v;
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

        // For every item of e.t, k and each String value in m are scrubbed, with the result
        // written back through c(value, key).
        Iterable<f> spans = e.t;
        if (spans != null) {
            for (f span : spans) {
                span.k = Scrubber.scrub(span.k);
                Map<String, Object> data = span.m;
                if (data != null) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            span.c(Scrubber.scrub((String) value), key);
                        }
                    }
                }
            }
        }

        return e;
    }

    /**
     * Applies the same scrub as for the items of e.t, and never drops the transaction.
     */
    private static final f filterTransaction(f tx, k0 hint) {
        tx.getClass();
        hint.getClass();
        tx.k = Scrubber.scrub(tx.k);

        Map<String, Object> data = tx.m;
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    tx.c(Scrubber.scrub((String) value), key);
                }
            }
        }

        return tx;
    }
}
