/*
 * Keeps tunnel exclusions in two settings string sets, filing each entry as an address or a domain
 * by how it parses.
 */
package unnamed

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl

/** The tunnel exclusions screen's view model: the IPv4 addresses/subnets and domains that stay outside the tunnel. */
class TunnelExclusionsViewModel(
    private val settings: ProxySettings,
    private val subnetCalculator: IpSubnetCalculatorImpl,
) : ViewModel() {
    /** Saves [entry] as an excluded IPv4 address or subnet, else as a domain; false, saving nothing, when it is neither. */
    fun add(entry: String): Boolean {
        val value = entry.trim()
        val key = when {
            // Anything the subnet calculator accepts without throwing counts as an address; this
            // test runs before the domain pattern.
            runCatching { subnetCalculator.allowedIps(listOf(value)) }.isSuccess -> ViewModelState.KEY_EXCLUDED_IPS
            DOMAIN.matches(value) -> ViewModelState.KEY_EXCLUDED_DOMAINS
            else -> return false
        }
        // Writes a new set rather than changing the stored one; a duplicate leaves it unchanged.
        settings.prefs.edit { putStringSet(key, settings.prefs.getStringSet(key, null).orEmpty() + value) }
        return true
    }

    fun remove(entry: String) = settings.prefs.edit {
        for (key in listOf(ViewModelState.KEY_EXCLUDED_IPS, ViewModelState.KEY_EXCLUDED_DOMAINS)) {
            putStringSet(key, settings.prefs.getStringSet(key, null).orEmpty() - entry)
        }
    }

    private companion object {
        /**
         * Matched whole: "example.com" passes, "localhost" fails for want of a dot.
         */
        val DOMAIN = Regex("([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}", RegexOption.IGNORE_CASE)
    }
}
