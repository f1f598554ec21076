package unnamed

import android.content.Context

/** The VPN's notifier; the controller takes it (as CoroutineScopeHolder) and calls nothing on it yet. */
class VpnNotifier(val context: Context)
