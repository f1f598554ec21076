/*
 * Backs the profiles screen with a live profile list, the selection stored in preferences, and
 * saving. saveProfile reads all rows, picks a key, replaces or creates that row, then records the
 * key as selected.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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
    val profiles: StateFlow<List<Profile>> = profileDao.observeAll().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The id of the profile in use (the one saved last), empty when none. */
    val selectedId: String get() = settings.prefs.getString(ViewModelState.KEY_SELECTED_PROFILE, null).orEmpty()

    /** The stored profile [id], or a new one (port 0 automatic, AmneziaWG). */
    suspend fun profile(id: String?): Profile = profileDao.find(id) ?: Profile(0, "", null)

    /** Stores profile [id] (a new one, with a new id, when null) and selects it. */
    suspend fun saveProfile(id: String?, port: Int, protocol: String) {
        val all = profileDao.getAll()
        // A numeric id keeps its key. Null or non-numeric text gets the largest id plus one: ids 1
        // and 3 give 4, and no profiles give 1.
        val key = id?.toLongOrNull() ?: ((all.maxOfOrNull { it.id } ?: 0L) + 1)
        val stored = all.firstOrNull { it.id == key }
        // An existing row keeps its name and server; a new one is named after its key, for example
        // "Profile 4", and has no server.
        profileDao.save(Profile(key, stored?.name ?: "Profile $key", stored?.serverId, port, protocol))
        settings.prefs.edit { putString(ViewModelState.KEY_SELECTED_PROFILE, key.toString()) }
    }
}
