/*
 * Reads and writes the app's settings in one private SharedPreferences file and mirrors the
 * settings the VPN side watches into StateFlows. publish rereads every mirrored key into its flow.
 * The constructor runs it before registering the listener, every setter runs it right after apply,
 * and the listener runs it for writes made elsewhere to the file. A StateFlow drops a value equal
 * to its current one, so the setter's publish and the listener's publish for one write emit only
 * once. Unmirrored getters read the file on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app's settings, kept in the SharedPreferences file the app also reads at start ("boot_settings").
 * The settings the VPN side follows are StateFlows that track every write to the file. A setting
 * read under two names is one stored value: pausedUntil / lastServerGracePeriod, proxyMode /
 * proxyType, prefs / preferences, sentryLogsEnabled / isLogsEnabled.
 */
public class ProxySettings {
    public static final String FILE = "boot_settings";

    public final SharedPreferences prefs;
    private final Context storeOwner;
    /**
     * A SupervisorJob keeps one failed child from cancelling the others, and work launched here
     * runs on the IO dispatcher.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()).plus(new SettingsOwner(this)));

    /**
     * Initial values equal the defaults that publish reads with; the first publish in the
     * constructor replaces them before any caller can get the flows.
     */
    private final MutableStateFlow<Boolean> notificationsEnabled = StateFlowKt.MutableStateFlow(true);
    private final MutableStateFlow<Boolean> killSwitchEnabled = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> nonFatalEnabled = StateFlowKt.MutableStateFlow(true);
    private final MutableStateFlow<Boolean> analyticsEnabled = StateFlowKt.MutableStateFlow(true);
    private final MutableStateFlow<Long> pausedUntil = StateFlowKt.MutableStateFlow(0L);
    private final MutableStateFlow<String> updateFrequency = StateFlowKt.MutableStateFlow("daily");

    // SharedPreferences holds its listeners weakly: this field keeps it registered.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> publish();

    public ProxySettings(Context context) {
        // Prefers the application context, so the settings do not hold on to an activity; falls
        // back to the given context when that is null.
        storeOwner = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = storeOwner.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Filled before the listener is registered, so the flows hold the stored values from the
        // start.
        publish();
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    private void publish() {
        notificationsEnabled.setValue(prefs.getBoolean("notifications_enabled", true));
        killSwitchEnabled.setValue(prefs.getBoolean("kill_switch_enabled", false));
        // Both go through the public readers, so a flow and its direct read share one key and one
        // default.
        nonFatalEnabled.setValue(nonFatalEnabled());
        analyticsEnabled.setValue(analyticsEnabled());
        pausedUntil.setValue(prefs.getLong("paused_until", 0L));
        // Reads the key named by ViewModelState.KEY_UPDATE_FREQUENCY. No setter here writes it, so
        // this flow changes only when another writer of the file stores it and the listener fires.
        updateFrequency.setValue(prefs.getString(ViewModelState.KEY_UPDATE_FREQUENCY, "daily"));
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /** The context the settings DataStore belongs to. */
    public Context getStoreOwner() {
        return storeOwner;
    }

    public CoroutineScope getScope() {
        return scope;
    }

    public StateFlow<Boolean> getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public StateFlow<Boolean> getKillSwitchEnabled() {
        return killSwitchEnabled;
    }

    public StateFlow<Boolean> getNonFatalEnabled() {
        return nonFatalEnabled;
    }

    public boolean nonFatalEnabled() {
        // Read fresh from the file on each call, whereas the mirrored flow changes only when
        // publish runs.
        return prefs.getBoolean("sentry_non_fatal_enabled", true);
    }

    public void setNonFatal(boolean enabled) {
        // apply updates the in-memory values at once and writes to disk later, so the publish that
        // follows already sees the new value.
        prefs.edit().putBoolean("sentry_non_fatal_enabled", enabled).apply();
        publish();
    }

    public StateFlow<Boolean> getAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean analyticsEnabled() {
        return prefs.getBoolean("analytics_enabled", true);
    }

    public void saveAnalytics(boolean enabled) {
        prefs.edit().putBoolean("analytics_enabled", enabled).apply();
        publish();
    }

    public boolean sentryLogsEnabled() {
        return prefs.getBoolean("sentry_logs_enabled", true);
    }

    public void setSentryLogs(boolean enabled) {
        // No flow mirrors this key; the publish call still refreshes the others.
        prefs.edit().putBoolean("sentry_logs_enabled", enabled).apply();
        publish();
    }

    /** Crash-report logs: the sentry-logs setting. */
    public boolean isLogsEnabled() {
        return sentryLogsEnabled();
    }

    /** Session tracking, interaction tracing and screenshots in crash reports: the analytics setting. */
    public boolean isSessionEnabled() {
        return analyticsEnabled();
    }

    /** Reports without a crash (non-fatal errors): the non-fatal setting. */
    public boolean isSentryEnabled() {
        return nonFatalEnabled();
    }

    /** Epoch milliseconds until which the VPN is paused; 0 when not paused. */
    public StateFlow<Long> getPausedUntil() {
        return pausedUntil;
    }

    public StateFlow<Long> getLastServerGracePeriod() {
        return pausedUntil;
    }

    public void setPausedUntil(long until) {
        // Storing 0 means not paused, the same as the default used when the key is absent.
        prefs.edit().putLong("paused_until", until).apply();
        publish();
    }

    /** "hourly", "daily", "weekly", "monthly" or "disabled". */
    public StateFlow<String> getUpdateFrequency() {
        return updateFrequency;
    }

    /** Whether API requests go through the bypass proxy chosen by {@link #getProxyMode()}. */
    public boolean isProxyEnabled() {
        // Defaults to false, so the bypass stays off until a value is stored.
        return prefs.getBoolean("api_bypass_enabled", false);
    }

    /** The API bypass: "warp", "custom_proxy" or "byedpi". */
    public String getProxyMode() {
        return prefs.getString("api_bypass_strategy", "warp");
    }

    public String getProxyType() {
        return getProxyMode();
    }

    /** The API base URL the client uses instead of its built-in one; null when none is set. */
    public String getApiEndpoint() {
        return prefs.getString("api_endpoint", null);
    }

    public void setApiEndpoint(String endpoint) {
        // Passing null to putString removes the key, so getApiEndpoint returns null again.
        prefs.edit().putString("api_endpoint", endpoint).apply();
        publish();
    }
}
