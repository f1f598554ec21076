/*
 * Answers okhttp lookups through a series of fallbacks and, when every source fails, reports the
 * system resolver's failure.
 */
package unnamed

import android.content.Context
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import ru.cydetro.next.data.network.DohFallbackStore

/**
 * The API client's name lookup: the system resolver first; when it fails, the addresses that
 * DohFallbackInterceptor stored for the host, else the DNS-over-HTTPS resolver.
 */
class FallbackDns(
    private val store: DohFallbackStore,
    private val context: Context,
    private val vpnControllerProvider: TunnelStateSource,
    private val settingsProvider: ValueProvider<ProxySettings>,
    private val dohResolver: Dns,
) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        // A system success returns from lookup inside the try; only UnknownHostException falls
        // through and is kept.
        val systemFailure = try {
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            e
        }
        // A stored list, even an empty one, is returned as it is.
        store.getFallbackIps(hostname)?.let { return it }
        return try {
            dohResolver.lookup(hostname)
        } catch (e: UnknownHostException) {
            // A DoH failure rethrows the saved system exception, so callers see the first error;
            // other exception types propagate unchanged.
            throw systemFailure
        }
    }
}
