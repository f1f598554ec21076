/*
 * Runs the device VPN: onStartCommand sends each start intent to connect, disconnect or a plain
 * state report, and every tunnel change goes through the one GoBackend instance.
 * ServiceTunnel.onStateChange, the Tunnel callback, records connectedSince and sends both status
 * broadcasts. connect and disconnect broadcast directly only when no state change takes place,
 * that is a refused connect or a tunnel that is not up. The tunnel field and connectedSince are
 * the state these methods share. The settings fields are written only by the receiver that
 * onCreate registers, next to the log reader it launches, and onDestroy undoes both before
 * bringing any tunnel down.
 */
package ru.cydetro.next.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.amnezia.awg.backend.GoBackend
import org.amnezia.awg.backend.Tunnel
import unnamed.LogcatTunnelReader

/**
 * The app's VPN service: it owns the device tunnel (through the tunnel backend) and talks to the
 * rest of the app by intents and broadcasts limited to this package.
 *
 * Taken by `startService`:
 * - [ACTION_QUERY_STATE]: answered with [ACTION_STATE_CHANGED] carrying the current state.
 * - [ACTION_CONNECT]: [EXTRA_CONFIG] (String, awg-quick config text, required),
 *   [EXTRA_TUNNEL_NAME] (String, optional, default [DEFAULT_TUNNEL]), [EXTRA_EXCLUDED_APPS] /
 *   [EXTRA_INCLUDED_APPS] (String array lists, optional, not both non-empty). Brings that tunnel
 *   up; a tunnel already up under another name goes down first (one VPN per device).
 * - [ACTION_DISCONNECT]: brings the tunnel down (a tunnel already down is reported again).
 *
 * Sent (`setPackage(packageName)`), after each change of the tunnel's state:
 * - [ACTION_STATE_CHANGED]: [EXTRA_STATE] (`Tunnel.State` name, UP or DOWN), [EXTRA_TUNNEL_NAME];
 *   also [EXTRA_ERROR] (message) when a connect was refused, with the state left as it was.
 * - [ACTION_STATS_UPDATED]: [EXTRA_STATE], [EXTRA_CONNECTED_SINCE] (epoch ms, 0 when down).
 *
 * Received as a broadcast: [ACTION_UPDATE_SETTINGS] with the boolean extras
 * `notifications_enabled`, `kill_switch_enabled`, `non_fatal_enabled`, `analytics_enabled`.
 *
 * While it runs, the tunnel's log lines become crash-report breadcrumbs ([LogcatTunnelReader]).
 */
class ProtonVpnService : VpnService() {
    /**
     * Every state query and state change in this class goes through this one backend.
     */
    private val backend = GoBackend(null)
    /**
     * The last tunnel whose setState call returned without throwing; null until the first
     * successful connect.
     */
    private var tunnel: ServiceTunnel? = null
    /**
     * Epoch milliseconds of the last UP transition, 0 otherwise; only onStateChange writes it, and
     * it is sent with ACTION_STATS_UPDATED.
     */
    private var connectedSince = 0L
    /**
     * Cancelled in onDestroy, which ends the log-reading coroutine launched in onCreate.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Mirrors of the ACTION_UPDATE_SETTINGS extras: other code can read them, but only
     * settingsReceiver writes them, and nonFatalEnabled gates shouldForwardTunnelLog.
     */
    var notificationsEnabled = true
        private set
    var killSwitchEnabled = false
        private set
    var nonFatalEnabled = false
        private set
    var analyticsEnabled = false
        private set

    private val settingsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra keeps the current value as its default, so one broadcast may update
            // any subset of the four settings.
            notificationsEnabled = intent.getBooleanExtra("notifications_enabled", notificationsEnabled)
            killSwitchEnabled = intent.getBooleanExtra("kill_switch_enabled", killSwitchEnabled)
            nonFatalEnabled = intent.getBooleanExtra("non_fatal_enabled", nonFatalEnabled)
            analyticsEnabled = intent.getBooleanExtra("analytics_enabled", analyticsEnabled)
        }
    }

    /**
     * Inner so it can write connectedSince and call send; the name is fixed at construction, so a
     * different tunnel name needs a new instance.
     */
    private inner class ServiceTunnel(private val name: String) : Tunnel {
        override fun getName() = name

        override fun onStateChange(newState: Tunnel.State) {
            // Set before either broadcast so that STATS_UPDATED carries the new value; a DOWN
            // transition therefore sends 0.
            connectedSince = if (newState == Tunnel.State.UP) System.currentTimeMillis() else 0L
            send(ACTION_STATE_CHANGED) { putExtra(EXTRA_STATE, newState.name).putExtra(EXTRA_TUNNEL_NAME, name) }
            send(ACTION_STATS_UPDATED) {
                putExtra(EXTRA_STATE, newState.name).putExtra(EXTRA_CONNECTED_SINCE, connectedSince)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // RECEIVER_NOT_EXPORTED accepts the settings broadcast only from this app.
        ContextCompat.registerReceiver(
            this, settingsReceiver, IntentFilter(ACTION_UPDATE_SETTINGS), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The reader is handed the launched coroutine's scope, so cancelling scope in onDestroy
        // stops it.
        scope.launch { LogcatTunnelReader(this@ProtonVpnService).read(this) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action does nothing, and START_NOT_STICKY keeps the system
        // from restarting the service on its own after killing it.
        when (intent?.action) {
            ACTION_QUERY_STATE -> broadcastState(null)
            ACTION_CONNECT -> connect(intent)
            ACTION_DISCONNECT -> disconnect()
        }
        return START_NOT_STICKY
    }

    override fun onRevoke() {
        // The system calls onRevoke when it takes the VPN permission away, so the tunnel is
        // brought down first.
        disconnect()
        super.onRevoke()
    }

    override fun onDestroy() {
        // Stops log reading and settings updates first, then asks the backend for DOWN for any
        // known tunnel, whatever its current state.
        scope.cancel()
        unregisterReceiver(settingsReceiver)
        tunnel?.let { backend.setState(it, Tunnel.State.DOWN, null) }
        super.onDestroy()
    }

    /** A tunnel already down is reported as such. */
    private fun disconnect() {
        val current = tunnel
        // Only an UP tunnel is changed, and its DOWN broadcast then comes from onStateChange; any
        // other state is reported by broadcastState with no error.
        if (backend.getState(current) == Tunnel.State.UP) {
            backend.setState(current, Tunnel.State.DOWN, null)
        } else {
            broadcastState(null)
        }
    }

    private fun connect(intent: Intent) {
        // A missing name falls back to DEFAULT_TUNNEL.
        val name = intent.getStringExtra(EXTRA_TUNNEL_NAME) ?: DEFAULT_TUNNEL
        // Reusing the current object when the name matches hands the backend the same Tunnel
        // instance; a new name gets a fresh ServiceTunnel.
        val target = tunnel?.takeIf { it.getName() == name } ?: ServiceTunnel(name)
        try {
            // Passes when both lists are absent or empty, or when exactly one has entries. For
            // example, excluded [a] with included [] passes, but [a] in both fails and throws
            // IllegalArgumentException for the catch below.
            require(
                intent.getStringArrayListExtra(EXTRA_EXCLUDED_APPS).isNullOrEmpty() ||
                    intent.getStringArrayListExtra(EXTRA_INCLUDED_APPS).isNullOrEmpty()
            ) { "Both excluded and included apps given" }
            backend.setState(target, Tunnel.State.UP, intent.getStringExtra(EXTRA_CONFIG))
            // Assigned only after setState returns, so a refused connect leaves the previous
            // tunnel as the one reported.
            tunnel = target
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Tunnel $name refused: ${e.message}")
            broadcastState(e.message ?: "Tunnel refused")
        }
    }

    private fun broadcastState(error: String?) {
        // Read once so that the state and the name come from the same tunnel; before any connect
        // the name extra is null.
        val current = tunnel
        send(ACTION_STATE_CHANGED) {
            putExtra(EXTRA_STATE, backend.getState(current).name)
            putExtra(EXTRA_TUNNEL_NAME, current?.getName())
            if (error != null) putExtra(EXTRA_ERROR, error)
        }
    }

    private fun send(action: String, extras: Intent.() -> Unit) {
        // setPackage keeps the broadcast inside this app, and the caller's extras are applied to
        // the same intent afterwards.
        sendBroadcast(Intent(action).setPackage(packageName).apply(extras))
    }

    companion object {
        private const val TAG = "ProtonVpnService"
        const val ACTION_QUERY_STATE = "ru.cydetro.next.vpn.QUERY_STATE"
        const val ACTION_CONNECT = "ru.cydetro.next.vpn.CONNECT"
        const val ACTION_DISCONNECT = "ru.cydetro.next.vpn.DISCONNECT"
        const val ACTION_STATE_CHANGED = "ru.cydetro.next.vpn.STATE_CHANGED"
        const val ACTION_STATS_UPDATED = "ru.cydetro.next.vpn.STATS_UPDATED"
        const val ACTION_UPDATE_SETTINGS = "ru.cydetro.next.vpn.UPDATE_SETTINGS"
        const val EXTRA_CONFIG = "config"
        const val EXTRA_TUNNEL_NAME = "tunnel_name"
        const val EXTRA_EXCLUDED_APPS = "excluded_apps"
        const val EXTRA_INCLUDED_APPS = "included_apps"
        const val EXTRA_STATE = "state"
        const val EXTRA_ERROR = "error"
        const val EXTRA_CONNECTED_SINCE = "connected_since"
        /**
         * Used by connect when EXTRA_TUNNEL_NAME is absent.
         */
        const val DEFAULT_TUNNEL = "next"

        /**
         * Tunnel log lines become crash-report breadcrumbs, so they are forwarded only while the
         * service's non-fatal reporting setting is on, and never blank.
         */
        @JvmStatic
        fun shouldForwardTunnelLog(service: ProtonVpnService, line: String): Boolean =
            service.nonFatalEnabled && line.isNotBlank()
    }
}
