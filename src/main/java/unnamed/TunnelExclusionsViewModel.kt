package unnamed

import androidx.lifecycle.ViewModel
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl

/** The tunnel exclusions screen's view model. */
class TunnelExclusionsViewModel(
    private val settings: ProxySettings,
    private val subnetCalculator: IpSubnetCalculatorImpl,
) : ViewModel()
