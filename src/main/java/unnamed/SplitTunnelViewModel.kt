/*
 * Gives the split-tunnel screen its list of other installed apps, built once and then reused.
 */
package unnamed

import androidx.lifecycle.ViewModel

/** The split-tunnelling screen's view model. */
class SplitTunnelViewModel(
    private val context: android.content.Context,
    private val settings: ProxySettings,
) : ViewModel() {
    /** The device's installed apps but this one, as package name and label, by label. */
    val apps: List<Pair<String, String>> by lazy {
        val pm = context.packageManager
        // The list is built once, on first access of apps, on the calling thread. Apps the
        // platform's package-visibility rules hide from getInstalledApplications do not appear.
        pm.getInstalledApplications(0).filter { it.packageName != context.packageName }
            .map { it.packageName to pm.getApplicationLabel(it).toString() }.sortedBy { it.second.lowercase() }
    }
}
