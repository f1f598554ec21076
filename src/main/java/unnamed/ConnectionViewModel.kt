package unnamed

import androidx.lifecycle.ViewModel

/** The connection screen's view model. */
class ConnectionViewModel(
    private val context: android.content.Context,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val vpnConnectionController: VpnConnectionController,
    private val vpnStateHolder: VpnStateHolder,
    private val settings: ProxySettings,
) : ViewModel()
