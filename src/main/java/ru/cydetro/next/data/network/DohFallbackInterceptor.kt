/*
 * Catches UnknownHostException from the rest of the chain, looks the request's host up over DoH,
 * records the addresses in the shared fallback store and proceeds once more with the same request.
 */
package ru.cydetro.next.data.network

import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import ru.cydetro.next.utils.ProtonLogger
import unnamed.ProxySettings
import unnamed.SessionDao

/**
 * When the API host's name can't be resolved (a blocked or broken DNS), looks it up over
 * DNS-over-HTTPS, stores the answers in [fallbackStore] (the client's Dns reads them from there)
 * and sends the call once more.
 */
class DohFallbackInterceptor(
    private val dohClient: DohClient,
    private val sessionDao: SessionDao,
    private val fallbackStore: DohFallbackStore,
    private val settings: ProxySettings,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: UnknownHostException) {
            val host = request.url.host
            // Stored answers were already tried by the Dns: a second lookup would not help.
            if (fallbackStore.getFallbackIps(host) != null) throw e
            val addresses = dohClient.resolve(host)
            // If DoH finds no addresses either, the original exception propagates unchanged.
            if (addresses.isEmpty()) throw e
            fallbackStore.setFallbackIps(host, addresses)
            ProtonLogger.i(TAG, "DNS failed for $host, retrying with ${addresses.size} DoH addresses")
            // The second proceed has no catch around it, so any failure here, another
            // UnknownHostException included, goes straight to the caller.
            return chain.proceed(request)
        }
    }

    private companion object {
        const val TAG = "DohFallback"
    }
}
