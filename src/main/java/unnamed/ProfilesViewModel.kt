package unnamed

import androidx.lifecycle.ViewModel
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** The profiles screen's view model. */
class ProfilesViewModel(
    private val context: android.content.Context,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val vpnConnectionController: VpnConnectionController,
    private val vpnStateHolder: VpnStateHolder,
    private val profileDao: ProfileDao,
    private val settings: ProxySettings,
) : ViewModel() {

    /** The saved profiles. */
    val profiles: StateFlow<List<Profile>> = flow { emit(profileDao.getAll()) }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** A profile's VPN port (0 automatic) and protocol, kept in the settings. */
    fun port(id: String?): Int = settings.prefs.getInt("profile_${id}_port", 0)
    fun protocol(id: String?): String = settings.prefs.getString("profile_${id}_protocol", null) ?: "AmneziaWG"

    fun saveProfile(id: String?, port: Int, protocol: String) =
        settings.prefs.edit { putInt("profile_${id}_port", port).putString("profile_${id}_protocol", protocol) }
}
