package unnamed

import androidx.lifecycle.ViewModel

/** The home screen's view model. */
class HomeViewModel(
    private val context: android.content.Context,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val settings: ProxySettings,
    private val vpnConnectionController: VpnConnectionController,
    private val autoConnectManager: AutoConnectManager,
    private val warpManager: WarpManager,
    private val vpnStateHolder: VpnStateHolder,
    private val profileDao: ProfileDao,
    private val recentConnectionsDao: RecentConnectionsDao,
) : ViewModel()
