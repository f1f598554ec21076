/*
 * Chooses the proxy for each outgoing connection, based on the tunnel's state, the system's active
 * network and the stored proxy settings. select first checks whether the tunnel is UP. Only when
 * the tunnel is down and the active network is not another VPN does it read isProxyEnabled. If
 * that is on and the type is "custom_proxy" or "byedpi", it builds a single unresolved proxy
 * address from the preferences; every other path returns NO_PROXY.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.byedpi.ByeDpiManager
import ru.cydetro.next.utils.ProtonLogger
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class TunnelProxySelector(
    private val tunnelStateSource: TunnelStateSource,
    private val settingsProvider: ValueProvider<ProxySettings>,
    private val context: Context,
) : ProxySelector() {

    private val tunnelStateProvider: ValueProvider<VpnConnectionController> = tunnelStateSource

    override fun select(uri: URI?): List<Proxy> {

        // While the tunnel is UP, useProxy stays false, so the result is always NO_PROXY.
        val isActiveTunnel = tunnelStateProvider.get().tunnelState.value == Tunnel.State.UP
        var activeConnectionIsVpn = false
        var useProxy = false

        if (!isActiveTunnel) {
            try {
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as
                            ConnectivityManager
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)

                activeConnectionIsVpn = capabilities
                    ?.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN
                    ) == true

            } catch (e: Exception) {
                // A failed capability lookup is treated as a non-VPN network
            }

            // Another VPN already routes the traffic, so no proxy is applied then
            if (!activeConnectionIsVpn) {
                useProxy = settingsProvider.get().isProxyEnabled
            }
        }

        // Settings are read again here even when useProxy is false; in that case the result
        // depends on useProxy alone.
        val settings = settingsProvider.get()
        val proxyType = settings.proxyType
        val prefs = settings.preferences

        val useProxyForHttp = useProxy &&
                (proxyType == "custom_proxy" || proxyType == "byedpi")

        if (useProxyForHttp) {
            val host: String
            val port: Int
            val socksType: String?

            if (proxyType == "byedpi") {
                host = ByeDpiManager.HOST
                port = prefs.getInt(ByeDpiManager.KEY_PORT, ByeDpiManager.DEFAULT_PORT)
                socksType = "socks"
            } else {
                // A missing host becomes "", which the isNotEmpty check below turns into NO_PROXY.
                host = prefs.getString("api_proxy_host", "") ?: ""
                port = prefs.getInt("api_proxy_port", 1080)
                socksType = prefs.getString("api_proxy_type", "socks")
            }

            if (host.isNotEmpty()) {
                // Only the exact string "http" selects HTTP; "socks", null or any other value
                // selects SOCKS. This local shadows the outer proxyType string.
                val proxyType =
                    if (socksType == "http") Proxy.Type.HTTP else Proxy.Type.SOCKS

                try {
                    // createUnresolved leaves DNS lookup to the proxy. A port outside 0..65535,
                    // such as 70000, throws IllegalArgumentException, which is caught and logged,
                    // and the method falls through to NO_PROXY.
                    val proxyAddr = InetSocketAddress.createUnresolved(host, port)
                    return listOf(Proxy(proxyType, proxyAddr))
                } catch (e: Exception) {
                    ProtonLogger.e(
                        "NetworkModule",
                        "Failed to create proxy address: $host:$port",
                        e,
                    )
                }
            }
        }

        return listOf(Proxy.NO_PROXY)
    }

    /**
     * Only logs the failure; no proxy is marked as bad, so the next call to select returns the
     * same proxy.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, ioe: IOException?) {
        ProtonLogger.e("NetworkModule", "Proxy connection failed for $uri: ${ioe?.message}")
    }
}
