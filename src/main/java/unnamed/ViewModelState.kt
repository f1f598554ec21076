package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.byedpi.ByeDpiManager
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester
import ru.cydetro.next.utils.ProtonLogger

/**
 * The settings screen (the graph's SettingsViewModel). Every toggle and choice of [uiState] is kept
 * in [settings] and takes effect where it is read: the toggles through SettingsSyncCoroutine's
 * setters, the API bypass through the ByeDPI proxy (its manager, held here, follows the settings
 * itself), the update frequency through the scheduled check.
 */
class ViewModelState(
    private val context: Context,
    val vpn: VpnConnectionController,
    val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val settings: ProxySettings,
    private val authRepository: AuthRepository,
    private val updateManager: UpdateManager,
    private val warpManager: WarpManager,
    private val updateScheduler: UpdateCheckScheduler,
    @Suppress("unused") private val byeDpiManager: ByeDpiManager,
    private val byeDpiTester: ByeDpiStrategyTester,
) : ViewModel(), PortHolder {
    /** What the spoof-country toggles refetch. */
    val nodeSource = NodeSource(vpnRepository, sessionDao, vpn, settings)

    private val prefs = settings.prefs
    private var byeDpiTest: Job? = null
    /**
     * Must stay below prefs: property initializers run in order, and readState would otherwise
     * read prefs before it was set.
     */
    private val _uiState = MutableStateFlow(readState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and unregistering
     * needs this same instance; any key change re-reads all state.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> refresh() }

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Any emission from any source re-reads the whole state. State flows give their current
        // value on collection, so this refreshes once per source at start, and the collection ends
        // with viewModelScope.
        merge(
            byeDpiTester.testing, byeDpiTester.progress, byeDpiTester.currentStrategy, byeDpiTester.results,
            vpn.tunnelStateFlow, vpn.serverStateFlow, warpManager.connecting, updateScheduler.state,
        ).onEach { refresh() }.launchIn(viewModelScope)
    }

    /**
     * The preference listener lives outside viewModelScope, so unlike the flow collection it has
     * to be ended here.
     */
    override fun onCleared() = prefs.unregisterOnSharedPreferenceChangeListener(listener)

    private fun refresh() {
        _uiState.value = readState()
    }

    /**
     * Only a missing key yields the default; a stored empty string is kept as it is.
     */
    private fun string(key: String, default: String) = prefs.getString(key, null) ?: default

    /**
     * A missing set reads as empty.
     */
    private fun strings(key: String) = prefs.getStringSet(key, null).orEmpty()

    private fun flag(key: String, default: Boolean) = prefs.getBoolean(key, default)

    private fun readState(): SettingsUiState {
        // Read once and used both for the tunnel-up field and for the field that also needs a
        // current server.
        val tunnelUp = vpn.tunnelStateFlow.value == Tunnel.State.UP
        val awg = settings.obfuscationParams()
        return SettingsUiState(
            flag("kill_switch_enabled", false), flag(KEY_AUTO_CONNECT, false), flag("notifications_enabled", true),
            flag("split_tunneling_enabled", false), string(KEY_SPLIT_MODE, "exclude"),
            strings(KEY_EXCLUDED_APPS), strings(KEY_EXCLUDED_IPS), strings(KEY_EXCLUDED_DOMAINS), prefs.getInt(KEY_VPN_PORT, 0),
            settings.isProxyEnabled(), settings.getProxyMode(), string(KEY_PROXY_HOST, ""),
            prefs.getInt(ByeDpiManager.KEY_PORT, ByeDpiManager.DEFAULT_PORT), string(KEY_PROXY_TYPE, "socks"),
            string(KEY_PROXY_USERNAME, ""), string(KEY_PROXY_PASSWORD, ""),
            tunnelUp, warpManager.connecting.value, warpManager.hasCachedConfig(),
            byeDpiTester.testing.value, byeDpiTester.progress.value, byeDpiTester.currentStrategy.value,
            string(ByeDpiManager.KEY_FLAGS, ByeDpiManager.DEFAULT_FLAGS), string(ByeDpiManager.KEY_SNI, ""),
            byeDpiTester.results.value,
            flag("spoof_country_enabled", false), flag("spoof_country_null", false), string(KEY_SPOOF_CODE, ""),
            settings.appTheme, settings.serverLoadDisplayMode,
            string(KEY_UPDATE_FREQUENCY, "daily"), updateManager.channel, updateManager.availableChannels,
            false, (updateScheduler.state.value as? UpdateCheckResult)?.isUpdateAvailable == true,
            awg.jc, awg.jmin, awg.jmax, awg.s1, awg.s2, prefs.getInt("awg_s3", 0), prefs.getInt("awg_s4", 0),
            awg.h1, awg.h2, awg.h3, awg.h4,
            awg.i1.orEmpty(), awg.i2.orEmpty(), awg.i3.orEmpty(), awg.i4.orEmpty(), awg.i5.orEmpty(),
            prefs.getInt(KEY_JUNK_LEVEL, 1),
            tunnelUp && vpn.serverStateFlow.value != null, flag("obfuscation_enabled", false), flag(KEY_OBFUSCATION_ADVANCED, false),
            strings(KEY_OBFUSCATION_PROFILES).sorted(), string(KEY_SELECTED_PROFILE, ""), string(KEY_CUSTOM_DNS, ""),
            settings.analyticsEnabled(), flag("crash_reports_enabled", true), flag("sentry_performance_enabled", true),
            settings.nonFatalEnabled(), flag("sentry_session_replay_enabled", true), flag("sentry_anr_enabled", true),
            flag("sentry_metrics_enabled", true), settings.sentryLogsEnabled(),
        )
    }

    /** Runs a SettingsSyncCoroutine setter. */
    private fun sync(setter: suspend () -> Unit) {
        // The caller builds the setter and it only runs here. Because it runs in viewModelScope, a
        // write still pending when the view model is cleared is cancelled.
        viewModelScope.launch { setter() }
    }

    // The toggles SettingsSyncCoroutine writes.
    fun setAnalyticsEnabled(enabled: Boolean) = sync(settings.analyticsSettings(this, enabled))
    fun setSentryNonFatalEnabled(enabled: Boolean) = sync(settings.vpnPauseSettings(this, enabled))
    fun setCrashReportsEnabled(enabled: Boolean) = sync(settings.crashReportsSettings(this, enabled))
    fun setSentryAnrEnabled(enabled: Boolean) = sync(settings.sentryAnrSettings(this, enabled))
    fun setSentryLogsEnabled(enabled: Boolean) = sync(settings.sentryLogsSettings(this, enabled))
    fun setSentryMetricsEnabled(enabled: Boolean) = sync(settings.sentryMetricsSettings(this, enabled))
    fun setSentryPerformanceEnabled(enabled: Boolean) = sync(settings.sentryPerformanceSettings(this, enabled))
    fun setSentrySessionReplayEnabled(enabled: Boolean) = sync(settings.sentryReplaySettings(this, enabled))
    fun setSpoofCountryEnabled(enabled: Boolean) = sync(settings.spoofCountryEnabledSettings(this, enabled))
    fun setSpoofCountryNull(enabled: Boolean) = sync(settings.spoofCountryNullSettings(this, enabled))
    fun setKillSwitchEnabled(enabled: Boolean) = sync(settings.blockFiveSettings(this, enabled))
    fun setNotificationsEnabled(enabled: Boolean) = sync(settings.blockSixSettings(this, enabled))
    fun setObfuscationEnabled(enabled: Boolean) = sync(settings.blockSevenSettings(this, enabled))
    fun setSplitTunnelingEnabled(enabled: Boolean) = sync(settings.blockFourteenSettings(this, enabled))
    fun setApiBypassEnabled(enabled: Boolean) = sync(settings.proxyUpdateSettings(this, enabled))

    // The choices kept in the settings file.
    fun setAutoConnectEnabled(enabled: Boolean) = prefs.edit { putBoolean(KEY_AUTO_CONNECT, enabled) }
    /**
     * Direct edits are applied: memory changes at once and disk later, and the change listener
     * then refreshes uiState.
     */
    fun setObfuscationAdvancedMode(enabled: Boolean) = prefs.edit { putBoolean(KEY_OBFUSCATION_ADVANCED, enabled) }
    fun setSplitTunnelingMode(mode: String) = prefs.edit { putString(KEY_SPLIT_MODE, mode) }
    fun setExcludedApps(apps: Set<String>) = prefs.edit { putStringSet(KEY_EXCLUDED_APPS, apps) }
    override fun setPort(port: Int) = prefs.edit { putInt(KEY_VPN_PORT, port) }
    fun setSpoofCountryCode(code: String) = prefs.edit { putString(KEY_SPOOF_CODE, code) }
    /** The country codes the API lists, to spoof one; none when signed out or when the API cannot be reached. */
    suspend fun countries(): List<String> {
        // Signed out means no request at all.
        val session = sessionDao.getSession() ?: return emptyList()
        // A failed fetch becomes an empty list; the language tag is, for example, "en-US".
        val listed = vpnRepository.fetchCountries(session.accessToken, Locale.getDefault().toLanguageTag()).getOrNull().orEmpty()
        // Several servers in one country give one code, in first-seen order: DE, DE, NL becomes
        // DE, NL.
        return listed.map { it.exitCountry }.distinct()
    }
    fun setCustomDns(dns: String) = prefs.edit { putString(KEY_CUSTOM_DNS, dns) }
    /**
     * Set through the settings, which ThemeViewModel watches.
     */
    fun setAppTheme(theme: AppTheme) { settings.appTheme = theme }
    val apiEndpoint: String get() = settings.apiEndpoint
    /** Through the controller, which ignores an empty address. */
    fun setApiEndpoint(url: String) = vpn.connectToEndpoint(url)
    fun setServerLoadDisplayMode(mode: ServerLoadDisplayMode) { settings.serverLoadDisplayMode = mode }
    /**
     * UpdateManager ignores names not in its channel map and uses stable instead.
     */
    fun setUpdateChannel(channel: String) = prefs.edit { putString(UpdateManager.KEY_CHANNEL, channel) }

    /** The AmneziaWG obfuscation parameters (jc, jmin, jmax, s1–s4 as numbers; h1–h4, i1–i5 as text) and junk level. */
    fun setAwgParameter(name: String, value: String) = prefs.edit {
        // Keys are "awg_" plus the name. For a numeric name, text that does not parse writes
        // nothing: ("jc", "5") stores 5, while ("jc", "abc") leaves the old value. Any other name,
        // known or not, is stored as text.
        if (name in AWG_NUMBERS) putInt("awg_$name", value.toIntOrNull() ?: return@edit) else putString("awg_$name", value)
    }
    fun setAwgJunkLevel(level: Int) = prefs.edit { putInt(KEY_JUNK_LEVEL, level) }

    /** The API bypass: its strategy ("warp", "custom_proxy", "byedpi") and the custom proxy; the ByeDPI proxy follows. */
    fun setApiBypassStrategy(strategy: String) = prefs.edit { putString("api_bypass_strategy", strategy) }
    fun setApiProxy(host: String, port: Int, type: String, username: String, password: String) = prefs.edit {
        // Editor calls chain, so all five values land in one apply; the port uses ByeDPI's port
        // key.
        putString(KEY_PROXY_HOST, host).putInt(ByeDpiManager.KEY_PORT, port).putString(KEY_PROXY_TYPE, type)
            .putString(KEY_PROXY_USERNAME, username).putString(KEY_PROXY_PASSWORD, password)
    }
    fun setByeDpiOptions(flags: String, sni: String) = prefs.edit {
        // Flags and SNI are written in one edit, so neither lands without the other.
        putString(ByeDpiManager.KEY_FLAGS, flags).putString(ByeDpiManager.KEY_SNI, sni)
    }

    /** "hourly", "daily", "weekly", "monthly" or "disabled"; the periodic check is rescheduled. */
    fun setUpdateFrequency(frequency: String) {
        // Committed, not applied: the write reaches disk before the reschedule is launched.
        prefs.edit(commit = true) { putString(KEY_UPDATE_FREQUENCY, frequency) }
        viewModelScope.launch { updateScheduler.scheduleUpdates() }
    }

    /** Fetches the WARP registration used by the "warp" bypass, if none is cached. */
    fun fetchWarpConfig() {
        viewModelScope.launch {
            // The explicit refresh re-reads hasCachedConfig, which is not among the watched flows,
            // once getConfig has returned.
            warpManager.getConfig()
            refresh()
        }
    }

    fun startByeDpiTest() {
        // A tap while a test runs is ignored; a finished or cancelled job lets a new test start.
        if (byeDpiTest?.isActive == true) return
        byeDpiTest = viewModelScope.launch {
            try {
                byeDpiTester.test()
            } catch (e: CancellationException) {
                // Rethrown so that stopByeDpiTest's cancel ends the job as cancelled instead of
                // being logged as a failure.
                throw e
            } catch (e: Exception) {
                // Other failures are only logged; the tester's flows still drive the state shown.
                ProtonLogger.w("Settings", "ByeDPI test failed: ${e.message}")
            }
        }
    }

    fun stopByeDpiTest() {
        // Has no effect when no test was started or the test already ended.
        byeDpiTest?.cancel()
    }

    fun logout(): Job =
        viewModelScope.launch {
            vpn.disconnect()
            authRepository.logout()
        }

    companion object {
        const val KEY_AUTO_CONNECT = "auto_connect_enabled"
        const val KEY_SPLIT_MODE = "split_tunneling_mode"
        const val KEY_EXCLUDED_APPS = "excluded_apps"
        const val KEY_EXCLUDED_IPS = "excluded_ips"
        const val KEY_EXCLUDED_DOMAINS = "excluded_domains"
        const val KEY_VPN_PORT = "vpn_port"
        const val KEY_PROXY_HOST = "api_proxy_host"
        const val KEY_PROXY_TYPE = "api_proxy_type"
        const val KEY_PROXY_USERNAME = "api_proxy_username"
        const val KEY_PROXY_PASSWORD = "api_proxy_password"
        const val KEY_SPOOF_CODE = "spoof_country_code"
        const val KEY_UPDATE_FREQUENCY = "ota_update_frequency"
        const val KEY_JUNK_LEVEL = "awg_junk_level"
        const val KEY_OBFUSCATION_ADVANCED = "obfuscation_advanced_mode"
        const val KEY_OBFUSCATION_PROFILES = "custom_obfuscation_profiles"
        const val KEY_SELECTED_PROFILE = "selected_profile_id"
        const val KEY_CUSTOM_DNS = "custom_dns"
        /**
         * Names that setAwgParameter stores as ints; every other name is stored as text.
         */
        private val AWG_NUMBERS = setOf("jc", "jmin", "jmax", "s1", "s2", "s3", "s4")
    }
}

/** What a spoof-country change refetched: the status of the current server as the API answers it for the sent country. */
data class NodeEvent(val eventType: String, val host: String?, val region: String?)

/**
 * Asks the API for the current server's status with the country the settings send: the spoofed
 * code, an empty country ("spoof null"), or none when spoofing is off.
 */
class NodeSource(
    private val repository: VpnRepository,
    private val sessions: SessionDao,
    private val vpn: VpnConnectionController,
    private val settings: ProxySettings,
) {
    /**
     * With spoofing off, no country is sent. The "spoof null" flag wins over a stored code and
     * sends an empty country. Otherwise the stored code is sent, or an empty one when none is
     * stored.
     */
    val country: String?
        get() = when {
            !settings.prefs.getBoolean("spoof_country_enabled", false) -> null
            settings.prefs.getBoolean("spoof_country_null", false) -> ""
            else -> settings.prefs.getString(ViewModelState.KEY_SPOOF_CODE, "")
        }

    /** Null when signed out or when the API cannot be reached. */
    suspend fun fetch(): NodeEvent? {
        // Signed out means no request and a null result.
        val session = sessions.getSession() ?: return null
        val server = vpn.serverStateFlow.value
        val sent = country
        // With no current server the id sent is null; a failed call gives null.
        val status = repository.fetchServerStatus(server?.id, session.accessToken, sent).getOrNull() ?: return null
        // Status 1 is online and any other value is offline. The host prefers the current server's
        // domain and falls back to the id the API returned. The region is the country sent, for
        // example null with spoofing off.
        return NodeEvent(if (status.status == 1) "node_online" else "node_offline", server?.domain ?: status.serverId, sent)
    }
}
