/*
 * Computes the smallest set of IPv4 CIDR blocks that covers everything except the given
 * exclusions, by repeatedly splitting blocks that partly overlap an exclusion.
 */
package ru.cydetro.next.vpn

/** Works out the routes a tunnel takes when some IPv4 subnets stay outside it. */
class IpSubnetCalculatorImpl {
    /**
     * The fewest CIDR blocks covering all IPv4 addresses except [excluded] (CIDR or single
     * addresses), plus `::/0`. Nothing excluded gives `0.0.0.0/0, ::/0`.
     */
    fun allowedIps(excluded: List<String>): List<String> {
        // Starts from the whole IPv4 space as a single block (address 0, prefix 0) and subtracts
        // each exclusion in turn.
        var blocks = listOf(0L to 0)
        for (cidr in excluded.map(::parse)) {
            blocks = blocks.flatMap { subtract(it, cidr) }
        }
        return blocks.sortedBy { it.first }.map { (addr, len) -> format(addr) + "/" + len } + "::/0"
    }

    /**
     * Compares the top outer-prefix bits of both addresses. With prefix 0 the shift by 32 clears
     * both sides, so a /0 contains every block.
     */
    private fun contains(outer: Pair<Long, Int>, inner: Pair<Long, Int>): Boolean =
        outer.second <= inner.second &&
            outer.first ushr (32 - outer.second) == inner.first ushr (32 - outer.second)

    private fun subtract(block: Pair<Long, Int>, cut: Pair<Long, Int>): List<Pair<Long, Int>> = when {
        contains(cut, block) -> emptyList()
        !contains(block, cut) -> listOf(block)
        else -> {
            val len = block.second + 1
            subtract(block.first to len, cut) + subtract((block.first or (1L shl (32 - len))) to len, cut)
        }
    }

    private fun parse(cidr: String): Pair<Long, Int> {
        val parts = cidr.trim().split('/')
        // A non-numeric part makes toInt throw NumberFormatException before require can give its
        // message.
        val octets = parts[0].split('.').map { it.toInt() }
        val len = if (parts.size > 1) parts[1].toInt() else 32
        require(parts.size <= 2 && octets.size == 4 && octets.all { it in 0..255 } && len in 0..32) {
            "Not an IPv4 subnet: $cidr"
        }
        val addr = octets.fold(0L) { acc, octet -> acc shl 8 or octet.toLong() }
        return (addr ushr (32 - len) shl (32 - len)) to len
    }

    private fun format(addr: Long): String = (3 downTo 0).joinToString(".") { (addr shr (8 * it) and 255).toString() }
}
