/*
 * Builds the app's OkHttp client from its host rewrite, DoH fallback and logging interceptors,
 * token and proxy authenticators, fallback DNS, proxy selector, SPKI pinning and TLS setup. It
 * then calls the VPN API through Retrofit, with the fixture's MockWebServer as the API and a
 * second MockWebServer answering DNS-over-HTTPS queries. The fixture's settings and controller are
 * passed in as providers, so changing the endpoint setting points a call elsewhere without
 * rebuilding the client. The tests cover endpoint rewriting, a DoH lookup whose address is stored,
 * a single token refresh on 401, and proxy choice.
 */
package unnamed

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.amnezia.awg.backend.Tunnel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.cydetro.next.data.network.AuthLoggingInterceptor
import ru.cydetro.next.data.network.AuthNativeBridgeImpl
import ru.cydetro.next.data.network.DohClient
import ru.cydetro.next.data.network.DohFallbackInterceptor
import ru.cydetro.next.data.network.DohFallbackStore
import ru.cydetro.next.data.network.MirrorTrustManager
import ru.cydetro.next.data.network.NetworkConstants
import ru.cydetro.next.data.network.ProtonAuthApi
import ru.cydetro.next.data.network.ProtonVpnApi
import ru.cydetro.next.data.network.TokenAuthenticator
import ru.cydetro.next.utils.crypto.CryptoWrapper

/** The API client as SwitchingProvider case 4 builds it, with local servers for the API and for DoH. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {
    private val f = VpnFixture()
    private val doh = MockWebServer()
    /**
     * The DoH interceptor and the DNS share one store, so an address found over DoH is visible to
     * later lookups and to the assertion.
     */
    private val store = DohFallbackStore()

    @After
    fun tearDown() {
        doh.shutdown()
        f.close()
    }

    /**
     * Lazy because the authenticator's lambda reads auth, auth needs retrofit, and retrofit needs
     * this client. The lambda breaks the cycle by resolving auth only when a 401 arrives.
     */
    private val client: OkHttpClient by lazy {
        val controller = f.controller
        // The host rewrite, proxy and DNS pieces get the controller and settings through these
        // providers rather than as fixed values.
        val vcc = TunnelStateSource { controller }
        val ps = ValueProvider { f.settings }
        val pins = CertificatePinner.Builder().apply {
            val hashes = NetworkConstants.DEFAULT_SPKI_PINS + NetworkConstants.ALTERNATIVE_API_SPKI_PINS + NetworkConstants.PROXY_SPKI_PINS
            // Every hash from the three pin sets is pinned for the exact host and for its
            // subdomains, written as sha256/ followed by the hash.
            for (pattern in listOf("vpn-api.proton.me", "*.proton.me")) add(pattern, *hashes.map { "sha256/$it" }.toTypedArray())
        }.build()
        val dohResolver = DnsOverHttps.Builder().client(OkHttpClient()).url(doh.url("/dns-query")).build()
        val manager = MirrorTrustManager()
        // The same manager is passed to sslSocketFactory below, because OkHttp needs the trust
        // manager that matches the factory.
        val ssl = SSLContext.getInstance("TLS").apply { init(null, arrayOf(manager), null) }
        // Application interceptors run in the order they are added: host rewrite first, then DoH
        // fallback, then logging.
        OkHttpClient.Builder()
            .addInterceptor(HostRewriteInterceptor("vpn-api.proton.me", "mirror-site.example", "api.backup-host.example", f.context, vcc, ps))
            .addInterceptor(DohFallbackInterceptor(DohClient(Json, listOf(doh.url("/dns-query").toString())), f.sessions, store, f.settings))
            .addInterceptor(AuthLoggingInterceptor())
            .authenticator(TokenAuthenticator(f.sessions) { auth })
            .proxyAuthenticator(AppProxyAuthenticator(vcc, ps, f.context))
            .dns(FallbackDns(store, f.context, vcc, ps, dohResolver))
            .proxySelector(TunnelProxySelector(vcc, ps, f.context))
            .certificatePinner(pins)
            .sslSocketFactory(ssl.socketFactory, manager)
            .hostnameVerifier(MirrorHostnameVerifier())
            .build()
    }
    private val retrofit by lazy {
        Retrofit.Builder().baseUrl("https://vpn-api.proton.me/").client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())).build()
    }
    private val api by lazy { retrofit.create(ProtonVpnApi::class.java) }
    /**
     * Built the first time the authenticator needs it, which is at the first 401.
     */
    private val auth by lazy {
        AuthRepository(f.context, retrofit.create(ProtonAuthApi::class.java), f.data.repository, f.sessions, DeviceIdStore(f.context),
            CryptoWrapper(), f.data.dispatchers, { f.controller }, AuthNativeBridgeImpl())
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun callsGoToTheEndpointTheSettingNames() = runBlocking {
        // The endpoint setting carries a path of its own, and the call's relative path is appended
        // to it.
        f.settings.setApiEndpoint(f.server.url("/base/").toString())
        f.server.enqueue(json("""{"logicalServers":[]}"""))

        api.getLogicalServers("Bearer tok", "uid-1", 0)

        // The request lands under /base/ on the local server, not at the root of the base URL
        // given to Retrofit.
        assertEquals("/base/vpn/logicals?tier=0", f.server.takeRequest().path)
    }

    @Test
    fun anUnresolvableHostIsLookedUpOverDohStoredAndReached() = runBlocking {
        doh.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val answer = if (url.queryParameter("name") == "api.invalid" && url.queryParameter("type") == "1") {
                    ""","Answer":[{"name":"api.invalid","type":1,"TTL":60,"data":"127.0.0.1"}]"""
                } else ""
                return json("""{"Status":0$answer}""")
            }
        }
        // The .invalid domain never resolves through normal DNS, so the call can only reach the
        // server through the DoH answer.
        f.settings.setApiEndpoint("http://api.invalid:${f.server.port}/")
        f.server.enqueue(json("""{"logicalServers":[]}"""))

        api.getLogicalServers("Bearer tok", "uid-1", 0)

        // The address is stored under the host name, and the request keeps the original host and
        // port in its Host header even though it connected to 127.0.0.1.
        assertEquals(listOf(InetAddress.getByName("127.0.0.1")), store.getFallbackIps("api.invalid"))
        assertEquals("api.invalid:${f.server.port}", f.server.takeRequest().getHeader("Host"))
    }

    @Test
    fun a401RefreshesTheTokenOnceAndRetriesWithIt() = runBlocking {
        f.settings.setApiEndpoint(f.server.url("/").toString())
        // Served in order: the 401, the refresh reply, then the reply to the retried call.
        f.server.enqueue(MockResponse().setResponseCode(401))
        f.server.enqueue(json("""{"code":1000,"accessToken":"tok-2","refreshToken":"ref-2"}"""))
        f.server.enqueue(json("""{"logicalServers":[]}"""))

        api.getLogicalServers("Bearer tok", "uid-1", 0)

        assertEquals("Bearer tok", f.server.takeRequest().getHeader("Authorization"))
        assertEquals("/auth/refresh", f.server.takeRequest().path)
        assertEquals("Bearer tok-2", f.server.takeRequest().getHeader("Authorization"))
        // The refresh token from the reply was written to the session store.
        assertEquals("ref-2", f.sessions.getSession()!!.refreshToken)

        // A stale token is retried with the stored one, and a second 401 stands: no second refresh.
        f.server.enqueue(MockResponse().setResponseCode(401))
        f.server.enqueue(MockResponse().setResponseCode(401))
        // The call fails with a Retrofit HttpException carrying the second 401.
        assertEquals(401, runCatching { api.getLogicalServers("Bearer tok", "uid-1", 0) }
            .exceptionOrNull().let { (it as retrofit2.HttpException).code() })
        // Three requests from the first exchange plus two here: the stale token, then the retry
        // with the stored tok-2. No second /auth/refresh was sent.
        assertEquals(5, f.server.requestCount)
    }

    @Test
    fun theProxyFollowsTunnelAndSettings() {
        // Built on its own with providers for the fixture's controller and settings, apart from
        // the client above.
        val selector = TunnelProxySelector({ f.controller }, { f.settings }, f.context)
        // Commits the given prefs so they are stored before select, then expects exactly one
        // proxy. Prefs carry over between calls, so each case builds on the ones before it.
        fun choose(vararg prefs: Pair<String, Any>): Proxy {
            f.settings.prefs.edit().apply {
                prefs.forEach { (k, v) -> if (v is Int) putInt(k, v) else if (v is Boolean) putBoolean(k, v) else putString(k, v as String) }
            }.commit()
            return selector.select(URI("https://vpn-api.proton.me/")).single()
        }
        assertEquals(Proxy.NO_PROXY, choose("api_bypass_enabled" to false))
        assertEquals(Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("127.0.0.1", 1081)),
            choose("api_bypass_enabled" to true, "api_bypass_strategy" to "byedpi", "api_proxy_port" to 1081))
        assertEquals(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.example", 3128)),
            choose("api_bypass_strategy" to "custom_proxy", "api_proxy_host" to "proxy.example", "api_proxy_port" to 3128, "api_proxy_type" to "http"))
        // Host and port are kept from the previous case; only the type changes, so the proxy
        // becomes SOCKS.
        assertEquals(Proxy.Type.SOCKS, choose("api_proxy_type" to "socks").type())
        // With the tunnel up, NO_PROXY is chosen even though the custom proxy prefs are still
        // stored.
        f.controller.tunnelState.value = Tunnel.State.UP
        assertEquals(Proxy.NO_PROXY, choose())
    }
}
