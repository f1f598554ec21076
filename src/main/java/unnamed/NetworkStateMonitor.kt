/*
 * Turns connect and disconnect requests into explicit intents to ProtonVpnService, sent with
 * startService. Nothing comes back, so the result shows only in what the service does. The type
 * aliases and the NetworkMonitor interface let other classes refer to this one monitor under their
 * own names.
 */
package unnamed

import android.content.Context
import android.content.Intent
import ru.cydetro.next.vpn.ProtonVpnService

/** VpnConnectionController's name for the monitor: where the app's context comes from. */
typealias AppEnvironment = NetworkStateMonitor

/** WarpManager's name for the monitor: what starts and stops a tunnel. */
typealias VpnController = NetworkStateMonitor

/** ByeDpiManager's name for the monitor (ByeDpiManager calls no member of it yet). */
interface NetworkMonitor

/** The app's link to the device tunnel: sends ProtonVpnService its CONNECT and DISCONNECT intents. */
class NetworkStateMonitor(val context: Context) : NetworkMonitor {
    /**
     * Asks the service to bring up the tunnel [config] (awg-quick text) under [tunnelName] (null
     * for the service's default), routing only [includedApps] or all but [excludedApps] (at most
     * one list may be non-empty). [allowBypass] and [blocking] are options of the platform's VPN
     * interface, which the stand-in device backend builds none of, so they are not sent.
     */
    fun connect(
        config: String,
        tunnelName: String?,
        allowBypass: Boolean,
        blocking: Boolean,
        excludedApps: List<String>,
        includedApps: List<String>,
    ) {
        // Both app lists are sent as ArrayList copies because putStringArrayListExtra accepts only
        // an ArrayList. A null tunnelName is put into the intent as a null extra.
        context.startService(
            Intent(context, ProtonVpnService::class.java)
                .setAction(ProtonVpnService.ACTION_CONNECT)
                .putExtra(ProtonVpnService.EXTRA_CONFIG, config)
                .putExtra(ProtonVpnService.EXTRA_TUNNEL_NAME, tunnelName)
                .putStringArrayListExtra(ProtonVpnService.EXTRA_EXCLUDED_APPS, ArrayList(excludedApps))
                .putStringArrayListExtra(ProtonVpnService.EXTRA_INCLUDED_APPS, ArrayList(includedApps))
        )
    }

    fun disconnect() {
        // Sends the disconnect action alone, with no extras.
        context.startService(
            Intent(context, ProtonVpnService::class.java).setAction(ProtonVpnService.ACTION_DISCONNECT)
        )
    }
}
