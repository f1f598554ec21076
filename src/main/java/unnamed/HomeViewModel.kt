package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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

    private val query = MutableStateFlow("")

    /** The server search's text. */
    val searchQuery: StateFlow<String> = query

    val isConnected: StateFlow<Boolean> =
        vpnConnectionController.tunnelStateFlow.map { it == Tunnel.State.UP }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun setSearchQuery(text: String) {
        query.value = text
    }

    /** Connects to the best server of [selection] (a server, a city or a country; none: the best overall). */
    fun connect(selection: ServerSelection) {
        val server = vpnRepository.findBestServer(selection, servers.value) ?: return
        val physical = server.servers.firstOrNull() ?: return
        viewModelScope.launch { vpnConnectionController.connectVpnProxy(null, null, null, server.name, physical, null) }
    }

    fun disconnect() = vpnConnectionController.disconnect()
}
