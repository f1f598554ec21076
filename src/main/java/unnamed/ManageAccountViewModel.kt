package unnamed

import androidx.lifecycle.ViewModel
import ru.cydetro.next.data.local.AppDatabase

/** The account screen's view model. */
class ManageAccountViewModel(
    private val context: android.content.Context,
    private val sessionDao: SessionDao,
    private val serversCacheDao: ServersCacheDao,
    private val settings: ProxySettings,
    private val vpnConnectionController: VpnConnectionController,
    private val tunnelConfigFactory: TunnelConfigFactory,
    private val authRepository: AuthRepository,
    private val database: AppDatabase,
) : ViewModel()
