package unnamed

import androidx.lifecycle.ViewModel

/** The profiles screen's view model. */
class ProfilesViewModel(
    private val context: android.content.Context,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val vpnConnectionController: VpnConnectionController,
    private val vpnStateHolder: VpnStateHolder,
    private val profileDao: ProfileDao,
    private val settings: ProxySettings,
) : ViewModel()
