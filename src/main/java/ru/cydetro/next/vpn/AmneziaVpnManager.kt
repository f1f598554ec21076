package ru.cydetro.next.vpn

/** Holder of the AmneziaWG tunnel settings types. */
object AmneziaVpnManager {
    /**
     * AmneziaWG obfuscation: Jc junk packets of Jmin..Jmax bytes before the handshake, S1/S2 junk
     * bytes in front of the handshake init/response, H1..H4 the message type headers, I1..I5 the
     * special junk packets sent first (tag syntax such as `<b 0x…>`).
     */
    data class ObfuscationParams(
        val jc: Int,
        val jmin: Int,
        val jmax: Int,
        val s1: Int,
        val s2: Int,
        val h1: String,
        val h2: String,
        val h3: String,
        val h4: String,
        val i1: String? = null,
        val i2: String? = null,
        val i3: String? = null,
        val i4: String? = null,
        val i5: String? = null,
    )
}
