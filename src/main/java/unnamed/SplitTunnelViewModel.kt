package unnamed

import androidx.lifecycle.ViewModel

/** The split-tunnelling screen's view model. */
class SplitTunnelViewModel(
    private val context: android.content.Context,
    private val settings: ProxySettings,
) : ViewModel()
