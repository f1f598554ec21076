package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The auto-connect manager the app holds from start and the home screen is handed, with what it
 * needs to connect for the user: the controller, settings, servers, session and recent
 * connections. Nothing calls it yet.
 */
class AutoConnectManager(
    private val vpnConnectionController: VpnConnectionController,
    private val settings: ProxySettings,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val recentConnectionsDao: RecentConnectionsDao,
    private val scope: CoroutineScope,
) : VpnConfigStore
