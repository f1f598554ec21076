/*
 * Backs the home screen with state flows built from the repository, the settings and the
 * connection controller. Each flow is started eagerly in viewModelScope, so it holds a value
 * before the screen collects it. The init block refreshes the servers once for a stored session,
 * and cityNames is rebuilt whenever the servers or the city cache change. connect remembers the
 * selection, picks a server from the current servers snapshot, and launches the connection with
 * the profile stored under the selected-profile key. resume ends the pause and then reuses that
 * remembered selection.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.data.network.LogicalServer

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
) : ViewModel() {

    /** The cached servers; the app's start-up refresh fills the cache. */
    val servers: StateFlow<List<LogicalServer>> = vpnRepository.observeServers().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // The list refreshes when it opens: servers, then city names, for the stored session.
    init {
        // With no stored session the refresh is skipped and nothing is launched. The tier, token
        // and uid all come from that one session record.
        viewModelScope.launch { sessionDao.getSession()?.let { vpnRepository.refreshInBackground(it.tier, it.accessToken, it.uid) } }
    }

    /** Each city of [servers] by its name in the device's language where one is stored (again when new names are saved). */
    val cityNames: StateFlow<Map<Pair<String, String>, String>> = combine(servers, vpnRepository.cityCache.changes) { list, _ ->
        list.associate { (it.exitCountry to it.city) to vpnRepository.cityCache.cityName(it.exitCountry, it.city) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Backing state for searchQuery. It starts empty and only setSearchQuery writes to it.
     */
    private val query = MutableStateFlow("")

    /** The server search's text. */
    val searchQuery: StateFlow<String> = query

    /**
     * True only while the tunnel reports UP. Every other state reads as false, and so does the
     * time before the first emission.
     */
    val isConnected: StateFlow<Boolean> =
        vpnConnectionController.tunnelStateFlow.map { it == Tunnel.State.UP }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** True while the VPN is paused (until the stored end of the pause). */
    val isPaused: StateFlow<Boolean> = settings.pausedUntil.map { it > 0L }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The last selection given to connect, which resume reuses. It starts as a default
     * ServerSelection, the "best overall" case.
     */
    private var lastSelection = ServerSelection()

    /** How the list shows server load (a setting). */
    val loadDisplayMode: ServerLoadDisplayMode get() = settings.serverLoadDisplayMode

    fun setSearchQuery(text: String) {
        query.value = text
    }

    /**
     * Connects to the best server of [selection] (a server, a city or a country; none: the best
     * overall) with the selected profile's port and protocol, or without one, the tunnel settings.
     */
    fun connect(selection: ServerSelection) {
        lastSelection = selection
        // Picks from the servers snapshot at the moment of the call, which is the empty initial
        // list until the first emission. A null result ends the call with no coroutine launched.
        val server = vpnRepository.findBestServer(selection, servers.value) ?: return
        viewModelScope.launch {
            // The profile is looked up inside the coroutine, after the server was chosen. A
            // missing selected-profile key reaches profileDao.find as null.
            vpnConnectionController.connectTo(server, profileDao.find(settings.prefs.getString(ViewModelState.KEY_SELECTED_PROFILE, null)))
        }
    }

    /**
     * Pauses for PAUSE_MILLIS, which is 5 × 60,000 = 300,000 ms, or five minutes.
     */
    fun pause() = vpnConnectionController.pause(PAUSE_MILLIS)

    /** Ends the pause and connects to the last pick again. */
    fun resume() = viewModelScope.launch {
        vpnConnectionController.resume()
        // connect runs only after resume returns, so it sees the cleared pause, and it uses
        // lastSelection as it stands at that moment.
        connect(lastSelection)
    }

    fun disconnect() = vpnConnectionController.disconnect()

    private companion object {
        const val PAUSE_MILLIS = 5 * 60_000L
    }
}
