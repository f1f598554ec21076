package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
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
) : ViewModel() {
    /** The stored session (user id, plan tier); null until it is read, or when signed out. */
    val session: StateFlow<Session?> = flow { emit(sessionDao.getSession()) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
