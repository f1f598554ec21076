package ru.cydetro.next.vpn

import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams

/** Writes a tunnel config in the awg-quick text form (WireGuard's, plus the AmneziaWG fields). */
class NextConfigGenerator {
    /** An [address] without a prefix length is one host (/32, or /128 for IPv6). */
    fun generate(
        privateKey: String,
        address: String,
        dns: String,
        peerPublicKey: String,
        host: String,
        port: Int,
        allowedIps: List<String>,
        obfuscation: ObfuscationParams?,
    ): String = buildString {
        appendLine("[Interface]")
        appendLine("PrivateKey = $privateKey")
        val prefix = if (address.contains(':')) "/128" else "/32"
        appendLine("Address = " + if (address.contains('/')) address else address + prefix)
        appendLine("DNS = $dns")
        if (obfuscation != null) {
            with(obfuscation) {
                listOf("Jc" to jc, "Jmin" to jmin, "Jmax" to jmax, "S1" to s1, "S2" to s2,
                    "H1" to h1, "H2" to h2, "H3" to h3, "H4" to h4,
                    "I1" to i1, "I2" to i2, "I3" to i3, "I4" to i4, "I5" to i5)
                    .forEach { (key, value) -> if (value != null) appendLine("$key = $value") }
            }
        }
        appendLine()
        appendLine("[Peer]")
        appendLine("PublicKey = $peerPublicKey")
        // Joined as given, so order and duplicates come from the caller.
        appendLine("AllowedIPs = " + allowedIps.joinToString(", "))
        // Any colon marks IPv6, which is bracketed so the port separator is unambiguous, for
        // example [fd00::1]:51820.
        appendLine("Endpoint = " + if (host.contains(':')) "[$host]:$port" else "$host:$port")
    }
}
