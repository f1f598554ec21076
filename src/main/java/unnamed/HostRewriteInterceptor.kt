/*
 * Rewrites only requests addressed to primaryHost; requests to any other host go on unchanged. A
 * set API endpoint that parses as an HttpUrl takes over the scheme, host, port and leading path.
 * If the endpoint is null, blank or fails to parse, the request is tried on primaryHost,
 * mirrorHost and backupHost in turn. The first response wins, and only an IOException moves on to
 * the next host.
 */
package unnamed

import android.content.Context
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import ru.cydetro.next.utils.ProtonLogger

/**
 * Sends the API's calls (those to [primaryHost]) to the API endpoint the user set
 * (ProxySettings.apiEndpoint, e.g. through VpnConnectionController.connectToEndpoint); without one,
 * to the primary host, then to the mirror and the backup host when a host can't be reached.
 */
class HostRewriteInterceptor(
    private val primaryHost: String,
    private val mirrorHost: String,
    private val backupHost: String,
    private val context: Context,
    private val vpnControllerProvider: TunnelStateSource,
    private val settingsProvider: ValueProvider<ProxySettings>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host != primaryHost) return chain.proceed(request)
        // Trimming first keeps surrounding spaces from spoiling the parse. A null, blank or
        // malformed setting yields null here.
        val endpoint = settingsProvider.get().apiEndpoint?.trim()?.toHttpUrlOrNull()
        if (endpoint != null) {
            // With a configured endpoint there is no fallback, so an IOException from it
            // propagates straight to the caller.
            return chain.proceed(request.newBuilder().url(onEndpoint(request.url, endpoint)).build())
        }
        var failure: IOException? = null
        // Any exception other than IOException escapes the loop at once, without trying the
        // remaining hosts.
        for (host in listOf(primaryHost, mirrorHost, backupHost)) {
            try {
                return chain.proceed(request.newBuilder().url(request.url.newBuilder().host(host).build()).build())
            } catch (e: IOException) {
                ProtonLogger.w(TAG, "API host $host unreachable: ${e.message}")
                failure = e
            }
        }
        // The list always has three entries and every failure assigns failure, so it is non-null
        // here and holds the backup host's error.
        throw failure!!
    }

    /** The call's path and query under the endpoint's scheme, host, port and base path. */
    private fun onEndpoint(url: HttpUrl, endpoint: HttpUrl): HttpUrl =
        url.newBuilder()
            .scheme(endpoint.scheme)
            .host(endpoint.host)
            .port(endpoint.port)
            .encodedPath(endpoint.encodedPath.trimEnd('/') + url.encodedPath)
            .build()

    private companion object {
        const val TAG = "HostRewrite"
    }
}
