package unnamed

import dagger.Lazy
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl
import ru.cydetro.next.vpn.NextConfigGenerator

/** WarpManager's name for the factory. */
typealias TunnelConfigBuilder = TunnelConfigFactory

/** Builds the awg-quick config text that ProtonVpnService brings up. */
class TunnelConfigFactory(
    private val generator: Lazy<NextConfigGenerator>,
    private val subnetCalculator: IpSubnetCalculatorImpl,
) {
    /** The tunnel routes everything but [excludedSubnets] (IPv4 CIDRs; null for none). */
    fun buildConfig(
        peerPublicKey: String,
        privateKey: String,
        address: String,
        dns: String,
        host: String,
        port: Int,
        excludedSubnets: List<String>?,
        obfuscation: ObfuscationParams?,
    ): String = generator.get().generate(
        privateKey, address, dns, peerPublicKey, host, port,
        subnetCalculator.allowedIps(excludedSubnets.orEmpty()), obfuscation
    )
}
