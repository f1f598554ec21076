package ru.cydetro.next.vpn

import okhttp3.OkHttpClient
import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import unnamed.ConnectionStatus
import unnamed.SessionDao
import unnamed.TunnelConfigFactory
import unnamed.VpnController
import unnamed.VpnSession

/**
 * Brings the VPN tunnel up and down through ProtonVpnService (by [controller]'s intents), with the
 * tunnel key that the last certificate refresh stored in the session. [client] is the app's API
 * client, which the tunnel set-up here does not use.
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
        val privateKey = checkNotNull(sessions.getSession()?.privateKey) { "No tunnel key in the session" }
        val config = configFactory.buildConfig(
            endpoint.peerPublicKey, privateKey, endpoint.clientAddress, endpoint.dns,
            server.entryIp, port ?: DEFAULT_PORT, null, obfuscationParams,
        )
        ProtonLogger.i("NextVpnManager", "Connecting to $region (${server.domain})")
        controller.connect(config, null, false, false, emptyList(), emptyList())
    }

    fun disconnect() {
        controller.disconnect()
    }

    fun setState(status: ConnectionStatus) {
        state = status
    }

    companion object {
        const val DEFAULT_PORT = 51820
    }
}
