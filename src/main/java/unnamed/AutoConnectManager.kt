package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams

/**
 * The auto-connect manager the app holds from start and the home screen is handed. It records each
 * connection that comes up as a recent connection, and at start, with "Connect on start" on and a
 * session stored, connects to the server of the most recent connection, else to the best server.
 */
class AutoConnectManager(
    private val vpnConnectionController: VpnConnectionController,
    private val settings: ProxySettings,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val recentConnectionsDao: RecentConnectionsDao,
    private val scope: CoroutineScope,
) {
    init {
        scope.launch {
            vpnConnectionController.tunnelStateFlow.filter { it == Tunnel.State.UP }.collect {
                // With no current physical server, or no cached logical server listing it, that UP
                // event is not recorded.
                val physical = vpnConnectionController.serverStateFlow.value ?: return@collect
                val server = vpnRepository.getCachedServers().firstOrNull { physical in it.servers } ?: return@collect
                recentConnectionsDao.add(server.id, System.currentTimeMillis())
            }
        }
        scope.launch {
            // Needs both the auto-connect setting, which counts as off when missing, and a stored
            // session; otherwise nothing connects.
            if (!settings.prefs.getBoolean(ViewModelState.KEY_AUTO_CONNECT, false) || sessionDao.getSession() == null) return@launch
            // Suspends until the server list is non-empty, so a cold start waits for the first
            // load instead of choosing from nothing.
            val servers = vpnRepository.observeServers().first { it.isNotEmpty() }
            // The first row getAll returns becomes the preferred server; with no rows the
            // selection carries null and findBestServer chooses on its own.
            val recent = recentConnectionsDao.getAll().firstOrNull()
            val server = vpnRepository.findBestServer(ServerSelection(recent?.serverId), servers) ?: return@launch
            vpnConnectionController.connectTo(server, null)
        }
    }
}

/**
 * Connects to [server] with the tunnel settings: [profile]'s port and protocol (AmneziaWG with the
 * obfuscation parameters of the settings, WireGuard without) when one is given, else the VPN port
 * and the "Obfuscate the tunnel" setting. Port 0 keeps the default.
 */
suspend fun VpnConnectionController.connectTo(server: LogicalServer, profile: Profile?) {
    // A logical server without physical servers connects nothing; otherwise its first physical
    // server is used.
    val physical = server.servers.firstOrNull() ?: return
    val prefs = settings.prefs
    val port = profile?.port ?: prefs.getInt(ViewModelState.KEY_VPN_PORT, 0)
    val obfuscated = profile?.let { it.protocol == "AmneziaWG" } ?: prefs.getBoolean("obfuscation_enabled", false)
    val endpoint = VpnSession(physical.x25519PublicKey, physical.clientAddress, physical.dns)
    // Ports of 0 or below become null: a stored 0 gives null, while a profile's 443 is passed as
    // 443.
    connectVpnProxy(endpoint, null, port.takeIf { it > 0 }, server.name, physical, if (obfuscated) settings.obfuscationParams() else null)
}

/** The AmneziaWG parameters as the settings hold them (empty I1–I5 are left out). */
fun ProxySettings.obfuscationParams(): ObfuscationParams = with(prefs) {
    fun text(name: String, default: String) = getString("awg_$name", null) ?: default
    ObfuscationParams(
        getInt("awg_jc", 4), getInt("awg_jmin", 40), getInt("awg_jmax", 70), getInt("awg_s1", 0), getInt("awg_s2", 0),
        text("h1", "1"), text("h2", "2"), text("h3", "3"), text("h4", "4"),
        text("i1", "").ifEmpty { null }, text("i2", "").ifEmpty { null }, text("i3", "").ifEmpty { null },
        text("i4", "").ifEmpty { null }, text("i5", "").ifEmpty { null },
    )
}
