/*
 * Keeps one ByeDPI proxy in step with the proxy settings. The constructor and a preference
 * listener both launch sync on the settings scope, and sync starts or stops the proxy. start
 * always stops the running proxy first, then passes the listen address and port ahead of the
 * strategy's options. running mirrors the last start or stop, and start and stop are synchronized
 * on the manager, so two restarts never overlap.
 */
package ru.cydetro.next.data.network.byedpi

import android.content.SharedPreferences
import byedpi.ByeDpiProxy
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydetro.next.utils.ProtonLogger
import unnamed.ByeDpiStore
import unnamed.ProxySettings
import unnamed.ValueProvider
import unnamed.VpnConnectionController

/**
 * Runs ByeDPI, the local anti-DPI proxy the API client goes through when the API bypass uses the
 * "byedpi" strategy (a SOCKS5 proxy on 127.0.0.1 at the "api_proxy_port" setting). From its
 * creation on it follows the settings: it runs while the bypass uses ByeDPI, with the saved
 * options, and is restarted when they change. The graph also
 * hands it the VPN controller; while the tunnel is up the API does not use the proxy (see
 * TunnelProxySelector), and the manager needs nothing of the controller.
 */
class ByeDpiManager(
    private val settings: ProxySettings,
    val store: ByeDpiStore,
    @Suppress("unused") private val vpnManager: ValueProvider<VpnConnectionController>,
) {
    private val proxy = ByeDpiProxy()
    private val _running = MutableStateFlow(false)
    val running: StateFlow<Boolean> = _running.asStateFlow()

    /**
     * Read again on every access, so a changed port takes effect at the next start.
     */
    val port: Int get() = settings.prefs.getInt(KEY_PORT, DEFAULT_PORT)

    // SharedPreferences holds its listeners weakly: this field keeps it registered.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key in WATCHED) settings.scope.launch { sync() }
    }

    init {
        settings.prefs.registerOnSharedPreferenceChangeListener(listener)
        // This first sync makes the proxy match the settings as they stand when the manager is
        // created.
        settings.scope.launch { sync() }
    }

    /** The user's strategy: the saved ByeDPI options, plus the fake packets' SNI when one is set. */
    val savedStrategy: String
        get() {
            val flags = settings.prefs.getString(KEY_FLAGS, null) ?: DEFAULT_FLAGS
            val sni = settings.prefs.getString(KEY_SNI, null).orEmpty()
            // Example: flags "-d1" with SNI x give "-d1 -n x". A blank or missing SNI leaves the
            // flags unchanged.
            return if (sni.isBlank()) flags else "$flags -n $sni"
        }

    /** (Re)starts the proxy with [strategy], a ByeDPI command line without the listen options. */
    @Synchronized
    fun start(strategy: String = savedStrategy) {
        stop()
        // Options are split on spaces with blank pieces dropped, so "-s1  -d3+s" becomes ["-s1",
        // "-d3+s"]. Quoting is not interpreted.
        val options = strategy.split(' ').filter { it.isNotBlank() }
        proxy.startProxy(arrayOf("-i", HOST, "-p", port.toString()) + options)
        // Set only after startProxy returns, so a start that throws leaves running false from the
        // stop above.
        _running.value = true
    }

    @Synchronized
    fun stop() {
        proxy.stopProxy()
        _running.value = false
    }

    /** Runs the proxy with the saved strategy while the API bypass uses ByeDPI; stops it otherwise. */
    fun sync() {
        // If the proxy is off, or the mode is anything other than "byedpi", the proxy is stopped;
        // stop() returns Unit, which sync returns in turn.
        if (!settings.isProxyEnabled() || settings.getProxyMode() != "byedpi") return stop()
        try {
            start()
        } catch (e: IOException) {
            // Only IOException is caught here. Other exceptions from start reach the coroutine
            // that called sync.
            ProtonLogger.e("ByeDpiManager", "Cannot start the local proxy on port $port", e)
        }
    }

    companion object {
        const val HOST = "127.0.0.1"
        const val KEY_PORT = "api_proxy_port"
        const val DEFAULT_PORT = 1080
        const val KEY_FLAGS = "byedpi_flags"
        const val KEY_SNI = "byedpi_sni"
        const val DEFAULT_FLAGS = "-d1"
        /**
         * A change to any of these preference keys triggers a sync.
         */
        private val WATCHED = setOf("api_bypass_enabled", "api_bypass_strategy", KEY_PORT, KEY_FLAGS, KEY_SNI)
    }
}
