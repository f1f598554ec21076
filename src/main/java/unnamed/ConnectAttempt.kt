/*
 * Runs one VPN connect as a coroutine body: it resolves an endpoint, calls performConnect on the
 * manager, and reports the outcome through the manager's connection status and its nodeSource
 * flag.
 */
package unnamed

import unnamed.VpnSession as NodeInfo
import kotlinx.coroutines.CoroutineScope
import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import kotlin.coroutines.Continuation

/**
 * The connect attempt that connectVpnProxy launches (id 0): connects to [node] with [nodeInfo]
 * (or, when null, the endpoint of the last connection); a failure or a missing endpoint ends in
 * DISCONNECTED. The controller counts as connecting until the attempt ends.
 */
class ConnectAttempt(
    private val manager: AmneziaVpnManager,
    private val node: String,
    private val server: PhysicalServer,
    private val nodeInfo: NodeInfo?,
    private val port: Int?,
    private val useSockets: Boolean?,
    private val config: ObfuscationParams?,
    completion: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val endpoint = nodeInfo ?: manager.endpointStateFlow.value
            val result = endpoint?.let { manager.performConnect(node, server, it, port, useSockets, config) }
            // result is null when no endpoint was found, and isSuccess != true holds both for that
            // null and for a failed result, so both set DISCONNECTED; a success sets no status
            // here.
            if (result?.isSuccess != true) manager.setConnectionStatus(ConnectionStatus.DISCONNECTED)
        } finally {
            // Placed in finally, so the flag drops to false after success, failure, a thrown
            // exception or cancellation alike.
            manager.nodeSource.value = false
        }
    }
}
