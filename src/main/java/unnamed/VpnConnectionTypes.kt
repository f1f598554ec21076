/*
 * Gathers the controller's type aliases and state types. The aliases are the same classes under
 * other names, so a value of one passes wherever the other is expected with no wrapper or
 * conversion. The enum and the sealed class hold the connection and certificate states that the
 * controller reports.
 */
package unnamed

// The controller's collaborators and states, and the names other files give the controller.

/** The connect path (VpnConnectCoroutine.kt) and WarpManager's names for the controller. */
typealias AmneziaVpnManager = VpnConnectionController
typealias VpnConnectionManager = VpnConnectionController

/** The controller's names for the session table, the selected-server holder and the notifier. */
typealias SessionRepository = SessionDao
typealias ServerSelector = VpnStateHolder
typealias CoroutineScopeHolder = VpnNotifier

// The connect path's name for the node's tunnel parameters, NodeInfo, is an import alias of
// VpnSession in its files: unnamed.NodeInfo is the semantics node information AppHelper reads.

/** What the tunnel needs of a node besides its address: the server's tunnel public key
 * (X25519, base64) and the client's address and DNS server inside the tunnel. */
data class VpnSession(val peerPublicKey: String, val clientAddress: String, val dns: String)

enum class ConnectionStatus { DISCONNECTED, CONNECTING, CONNECTED }

/** The tunnel certificate's state; [Failed.isExpired] tells whether it was expired before the failed refresh. */
sealed class CertificateState {
    data object Valid : CertificateState()
    data object Refreshing : CertificateState()
    data object Expired : CertificateState()
    data class ExpiringSoon(val hoursLeft: Int) : CertificateState()
    /**
     * As data classes, two Failed states with the same message and flag are equal, so a StateFlow
     * holding one does not emit the second.
     */
    data class Failed(val message: String, val isExpired: Boolean) : CertificateState()
}

/** A connection error to show the user. */
data class VpnErrorNotificationState(val message: String)
