/*
 * Starts a tunnel connection to a node unless paused, inside a grace period, or already up on that
 * node. It then cancels earlier jobs, marks the status connecting and launches ConnectAttempt on
 * the IO dispatcher.
 */
package unnamed

import unnamed.VpnSession as NodeInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.Tunnel

import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams

suspend fun AmneziaVpnManager.connectVpnProxy(
    nodeInfo: NodeInfo?,
    flag: Boolean?,
    number: Int?,
    node: String,
    server: PhysicalServer,
    config: ObfuscationParams?
) {
    if (paused) {
        ProtonLogger.d("AmneziaVpnManager", "Connection blocked: VPN is currently paused.")
        return
    }

    val gracePeriodEnd = settings.lastServerGracePeriod.first()
    // A grace end still in the future blocks the connection, logging the same message as the
    // paused case.
    if (gracePeriodEnd > System.currentTimeMillis()) {
        ProtonLogger.d("AmneziaVpnManager", "Connection blocked: VPN is currently paused.")
        return
    }

    if (pendingEndpoint == node && tunnelState.value == Tunnel.State.UP) {
        ProtonLogger.d("AmneziaVpnManager", "Already connected to $node")
        return
    }

    // The earlier attempt and monitor jobs are cancelled before the new job replaces connectJob.
    connectJob?.cancel()
    monitorJob?.cancel()

    setConnectionStatus(ConnectionStatus.CONNECTING)
    nodeSource.value = true

    connectJob = scope.launch(
        dispatchers.io,
        block = ConnectAttempt(this, node, server, nodeInfo, number, flag, config, null, 0)
    )
}
