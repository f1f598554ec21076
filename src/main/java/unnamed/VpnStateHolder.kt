/*
 * Keeps the selected server in a StateFlow: writers go through setSelectedLogicalServer and
 * readers collect the read-only view, which starts at null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cydetro.next.data.network.LogicalServer

/** The server the user connected to, shared by the controller and the screens; null when none. */
class VpnStateHolder {
    private val selected = MutableStateFlow<LogicalServer?>(null)
    val selectedLogicalServer: StateFlow<LogicalServer?> = selected.asStateFlow()

    fun setSelectedLogicalServer(server: LogicalServer?) {
        // Setting a server equal to the current one emits nothing.
        selected.value = server
    }
}
