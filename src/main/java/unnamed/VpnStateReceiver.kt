/*
 * Turns the service's state broadcast into a tunnel state for the controller. It drops any intent
 * that has another action, has no state extra, or carries a name that matches no Tunnel.State
 * entry.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.amnezia.awg.backend.Tunnel
import ru.cydetro.next.vpn.ProtonVpnService

/** Hands the tunnel state that ProtonVpnService broadcasts (STATE_CHANGED) to the controller. */
class VpnStateReceiver(private val controller: VpnConnectionController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ProtonVpnService.ACTION_STATE_CHANGED) return
        val name = intent.getStringExtra(ProtonVpnService.EXTRA_STATE) ?: return
        // The match is by exact, case-sensitive enum name.
        val state = Tunnel.State.entries.firstOrNull { it.name == name } ?: return
        controller.handleTunnelState(state)
    }
}
