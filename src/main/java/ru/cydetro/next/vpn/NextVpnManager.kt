/*
 * Builds a tunnel config for one physical server from the session's private key, the endpoint's
 * peer key, address and DNS, and the saved tunnel preferences. It then hands the config to the
 * controller together with the split-tunnelling app lists. Excluded domains are resolved to IPv4
 * at connect time and added to the excluded addresses. state only records what setState is given.
 */
package ru.cydetro.next.vpn

import android.content.Context
import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.OkHttpClient
import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import unnamed.ConnectionStatus
import unnamed.ProxySettings
import unnamed.SessionDao
import unnamed.TunnelConfigFactory
import unnamed.VpnController
import unnamed.ViewModelState
import unnamed.VpnSession

/**
 * Brings the VPN tunnel up and down through ProtonVpnService (by [controller]'s intents), with the
 * tunnel key that the last certificate refresh stored in the session and the tunnel settings
 * (exclusions, custom DNS, split tunnelling). [client] is the app's API client, which the tunnel
 * set-up here does not use.
 */
class NextVpnManager(
    @Suppress("unused") private val client: OkHttpClient,
    private val sessions: SessionDao,
    private val configFactory: TunnelConfigFactory,
    private val controller: VpnController,
) {
    /** The controller's last connection status. */
    @Volatile
    var state = ConnectionStatus.DISCONNECTED
        /**
         * Written only through setState.
         */
        private set

    /**
     * Asks the service to bring up a tunnel to [server]'s entry address on [port] (default
     * [DEFAULT_PORT]) with [endpoint]'s keys and addresses and [obfuscationParams]. The config the
     * service takes has no place for [certificate] (issued for the stored key) or [useSockets].
     *
     * @throws IllegalStateException when the session holds no tunnel key
     */
    suspend fun connect(
        region: String,
        server: PhysicalServer,
        endpoint: VpnSession,
        certificate: String,
        port: Int?,
        useSockets: Boolean?,
        obfuscationParams: ObfuscationParams?,
    ) {
        // The private key comes from the stored session, not from the endpoint. This check fails
        // before any preference is read.
        val privateKey = checkNotNull(sessions.getSession()?.privateKey) { "No tunnel key in the session" }
        // The tunnel settings are read from the preference file on each connect, so changes apply
        // at the next connection.
        val prefs = controller.context.getSharedPreferences(ProxySettings.FILE, Context.MODE_PRIVATE)
        fun strings(key: String) = prefs.getStringSet(key, null).orEmpty()
        // Excluded domains leave the tunnel by the IPv4 addresses they resolve to now.
        val excluded = strings(ViewModelState.KEY_EXCLUDED_IPS) + strings(ViewModelState.KEY_EXCLUDED_DOMAINS).flatMap { domain ->
            runCatching { InetAddress.getAllByName(domain).filterIsInstance<Inet4Address>().map { it.hostAddress!! } }
                .onFailure { ProtonLogger.w("NextVpnManager", "Excluded domain $domain not resolved: ${it.message}") }.getOrDefault(emptyList())
        }
        // A blank custom DNS counts as unset, and the endpoint's DNS is used instead.
        val dns = prefs.getString(ViewModelState.KEY_CUSTOM_DNS, null)?.takeIf { it.isNotBlank() } ?: endpoint.dns
        // Duplicates among the excluded addresses and the resolved domain addresses are removed
        // before the factory sees them.
        val config = configFactory.buildConfig(
            endpoint.peerPublicKey, privateKey, endpoint.clientAddress, dns,
            server.entryIp, port ?: DEFAULT_PORT, excluded.distinct(), obfuscationParams,
        )
        // Split tunnelling: the selected apps bypass the tunnel ("exclude") or are the only ones in it ("include").
        val apps = if (prefs.getBoolean("split_tunneling_enabled", false)) strings(ViewModelState.KEY_EXCLUDED_APPS).sorted() else emptyList()
        // Any mode other than "include", a missing one included, means exclude.
        val include = prefs.getString(ViewModelState.KEY_SPLIT_MODE, "exclude") == "include"
        ProtonLogger.i("NextVpnManager", "Connecting to $region (${server.domain})")
        // At most one app list is non-empty: exclude mode fills the first, include mode the
        // second, and with split tunnelling off both are empty.
        controller.connect(config, null, false, false, if (include) emptyList() else apps, if (include) apps else emptyList())
    }

    fun disconnect() {
        controller.disconnect()
    }

    fun setState(status: ConnectionStatus) {
        // Only records the status; nothing here reacts to it.
        state = status
    }

    companion object {
        /**
         * WireGuard's usual port, used when connect gets a null port.
         */
        const val DEFAULT_PORT = 51820
    }
}
