package unnamed

/** The provider of the VPN controller, whose tunnel state the network side reads. */
typealias TunnelStateSource = ValueProvider<VpnConnectionController>
