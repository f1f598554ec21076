/*
 * Builds the VPN objects for a Robolectric test on top of one DataLayerFixture, whose mock web
 * server, database, dispatchers and scope they all share. One ProtonVpnService instance is created
 * up front, and the init block saves a session for uid-1 while the fixture is being constructed.
 * The controller, WARP manager and ByeDPI manager are lazy and reach each other through lambdas,
 * so the first one a test touches builds whatever it needs. Building the controller also hands its
 * first query-state intent to the service through deliver. deliver and await drive started intents
 * and the main looper by hand, answerCertificates scripts the server, and close stops ByeDPI only
 * if it was built, before closing the data layer.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import java.security.KeyPairGenerator
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cydetro.next.data.network.CreateCertificateResponse
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.PhysicalServer
import ru.cydetro.next.data.network.ProtonAuthApi
import ru.cydetro.next.data.network.AuthNativeBridgeImpl
import ru.cydetro.next.data.network.WarpApi
import ru.cydetro.next.data.network.byedpi.ByeDpiManager
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester
import ru.cydetro.next.data.network.ota.UpdateApi
import ru.cydetro.next.utils.crypto.CryptoWrapper
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl
import ru.cydetro.next.vpn.NextConfigGenerator
import ru.cydetro.next.vpn.NextVpnManager
import ru.cydetro.next.vpn.ProtonVpnService

/** The VPN side as the graph joins it, over [DataLayerFixture], with a signed-in session and the service. */
class VpnFixture : AutoCloseable {
    val data = DataLayerFixture()
    val context = data.context
    val server = data.server
    val settings = ProxySettings(context)
    val sessions = data.db.sessionDao()
    val holder = VpnStateHolder()
    /**
     * Intents started by code under test are only recorded by Robolectric and never run on their
     * own; deliver passes them to this one instance by calling onStartCommand.
     */
    val service: ProtonVpnService = Robolectric.buildService(ProtonVpnService::class.java).create().get()
    private val monitor = NetworkStateMonitor(context)
    /**
     * One factory is shared by the WARP manager and the controller's NextVpnManager.
     */
    private val factory = TunnelConfigFactory({ NextConfigGenerator() }, IpSubnetCalculatorImpl())
    val authApi: ProtonAuthApi = data.retrofit.create(ProtonAuthApi::class.java)
    val sessionManager = SessionManager(authApi, sessions, data.dispatchers, data.scope)

    /**
     * Built only when a test, or the controller's { warp } lambda, first asks for it.
     * newWarpManager gives further independent instances, which WarpManagerTest uses to read a
     * cached config back.
     */
    val warp by lazy { newWarpManager() }

    /**
     * The manager gets { controller } and the controller gets { warp }. Direct references would
     * make each lazy initializer need the other before it could finish.
     */
    fun newWarpManager() = WarpManager(
        context, data.retrofit.create(WarpApi::class.java), data.dispatchers, monitor, { controller }, factory, Json,
    )

    /**
     * Construction ends with deliver(ACTION_QUERY_STATE), so it fails with "Timed out" after 10 s
     * unless building the controller starts a query-state intent. Any intents started before that
     * one reach the service first.
     */
    val controller: VpnConnectionController by lazy {
        VpnConnectionController(
            context, settings, { data.repository }, sessions, holder, monitor, CryptoWrapper(), sessionManager,
            NextVpnManager(OkHttpClient(), sessions, factory, monitor), VpnNotifier(context), { warp },
            data.dispatchers, data.scope,
        ).also { deliver(ProtonVpnService.ACTION_QUERY_STATE) }
    }

    /**
     * The 192.0.2.x addresses are the documentation range, so no real host is reached.
     */
    val physicalServer = PhysicalServer(id = "p1", entryIp = "192.0.2.1", exitIp = "192.0.2.1", domain = "ch1.example")
    /**
     * Its peerPublicKey, clientAddress and dns are copied into every node that cacheServers
     * stores, and its key equals the peer key of the WARP test config.
     */
    val endpoint = VpnSession("bmXOC+F1FxEMF9dyiK2H5/1SUtzH0JuVo51h2wPfgyo=", "10.2.0.2", "10.2.0.1")

    /**
     * The Lazy object is kept beside the delegated byeDpi so that close can ask isInitialized.
     * That way ByeDPI is stopped only when a test built it, and is never created just to be
     * stopped.
     */
    private val byeDpiManager = lazy { ByeDpiManager(settings, ByeDpiStore(context)) { controller } }
    val byeDpi by byeDpiManager

    /** The settings screen's view model; [settings] other than the fixture's is the screen after a restart. */
    fun settingsViewModel(settings: ProxySettings = this.settings): ViewModelState {
        // Each call builds a new UpdateManager, AuthRepository, scheduler and strategy tester over
        // the given settings. The controller, WARP and ByeDPI managers stay the fixture's shared
        // lazy ones, which are built over the fixture's own settings.
        val updates = UpdateManager(data.retrofit.create(UpdateApi::class.java), settings, context)
        val auth = AuthRepository(context, authApi, data.repository, sessions, DeviceIdStore(context), CryptoWrapper(),
            data.dispatchers, { controller }, AuthNativeBridgeImpl())
        return ViewModelState(context, controller, data.repository, sessions, settings, auth, updates, warp,
            UpdateCheckScheduler(context, settings, updates), byeDpi, ByeDpiStrategyTester(context, byeDpi, settings))
    }

    /** The home screen's view model with the auto-connect manager, as the graph joins them. */
    fun home() = HomeViewModel(context, data.repository, sessions, settings, controller, autoConnect(), warp, holder, data.db.profileDao(), data.db.recentConnectionsDao())

    /**
     * Each call gives a new manager, so home() and a test calling this directly hold different
     * instances.
     */
    fun autoConnect() = AutoConnectManager(controller, settings, data.repository, sessions, data.db.recentConnectionsDao(), data.scope)

    /** Caches CH#1 (load 40) on [physicalServer] and DE#1 (load 10) on 192.0.2.2, with the tunnel parameters of [endpoint]. */
    fun cacheServers() = runBlocking {
        fun node(ip: String) = PhysicalServer(ip, ip, ip, "$ip.example", 1, endpoint.peerPublicKey, endpoint.clientAddress, endpoint.dns)
        data.db.serversCacheDao().replaceServers(listOf(
            LogicalServer("ch1", "CH#1", exitCountry = "CH", city = "Zurich", servers = listOf(node("192.0.2.1")), averageLoad = 40.0),
            LogicalServer("de1", "DE#1", exitCountry = "DE", city = "Berlin", servers = listOf(node("192.0.2.2")), averageLoad = 10.0),
        ))
    }

    /**
     * Runs after every property initializer above it but before any lazy one is built, so the
     * session is stored through the same DAO that SessionManager and the controller later read.
     * runBlocking makes the save finish before the constructor returns.
     */
    init {
        runBlocking { sessions.save(Session(uid = "uid-1", accessToken = "tok", refreshToken = "ref")) }
    }

    /** Hands the service the intents started so far, up to the first with [action], then delivers its broadcasts. */
    fun deliver(action: String): Intent {
        val app = shadowOf(context)
        // Started intents are taken in order, and each one, whatever its action, goes to
        // onStartCommand with flags 0 and start id 1. await allows 10 s per intent, so an action
        // that never comes ends in "Timed out".
        while (true) {
            val intent = await { app.nextStartedService }
            service.onStartCommand(intent, 0, 1)
            // Only the matching intent is followed by idling the main looper; earlier intents only
            // reach onStartCommand.
            if (intent.action == action) return intent.also { idle() }
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric keeps every broadcast sent since the test began, so this includes broadcasts
     * already seen by an earlier call.
     */
    fun broadcasts(action: String) = shadowOf(context).broadcastIntents.filter { it.action == action }

    /** Every certificate request is answered with [pem]; other requests with 404. */
    fun answerCertificates(pem: String) {
        // Replaces the server's dispatcher, so responses enqueued earlier are never served after
        // this call. The path includes any query string, so "/vpn/certificate?x" also gets 404.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                if (request.path != "/vpn/certificate") MockResponse().setResponseCode(404)
                else MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(Json.encodeToString(CreateCertificateResponse.serializer(), CreateCertificateResponse(pem, 1L, 2L)))
        }
    }

    override fun close() {
        if (byeDpiManager.isInitialized()) byeDpi.stop()
        data.close()
    }

    companion object {
        /** Polls [value] (idling the main looper when on it) until it is non-null and true-ish, for up to 10 s. */
        fun <T : Any> await(value: () -> T?): T {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
                value()?.takeIf { it != false }?.let { return it }
                Thread.sleep(10)
            }
            error("Timed out")
        }

        /** An X.509 certificate (PEM) signed by a fresh ECDSA P-256 key, valid from a day ago until [notAfter],
         *  for [subjectKey] (an encoded SubjectPublicKeyInfo; by default the signing key's own: self-signed). */
        fun certificate(notAfter: Date, subjectKey: ByteArray? = null): String {
            // Wraps the concatenated parts in a DER tag-length-value: a 100-byte body gets the
            // length byte 0x64, 200 bytes get 0x81 0xC8, and 300 bytes get 0x82 0x01 0x2C. Bodies
            // must stay under 65536 bytes, because only the low 16 bits are written.
            fun der(tag: Int, vararg parts: ByteArray): ByteArray {
                val body = parts.fold(ByteArray(0)) { a, b -> a + b }
                val n = body.size
                val length = when {
                    n < 128 -> byteArrayOf(n.toByte())
                    n < 256 -> byteArrayOf(0x81.toByte(), n.toByte())
                    else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
                }
                return byteArrayOf(tag.toByte()) + length + body
            }
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
            // The same identifier goes inside the signed part and beside the signature, because
            // X.509 requires the two fields to match.
            val algorithm = der(0x30, der(0x06, byteArrayOf(0x2a, 0x86.toByte(), 0x48, 0xce.toByte(), 0x3d, 4, 3, 2)))
            // A one-attribute name whose value is the UTF8String "test" (tag 0x0c), used as both
            // issuer and subject.
            val name = der(0x30, der(0x31, der(0x30, der(0x06, byteArrayOf(0x55, 4, 3)), der(0x0c, "test".toByteArray()))))
            // UTCTime uses a two-digit year, seconds and a literal Z, all in UTC.
            val time = SimpleDateFormat("yyMMddHHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            // notAfter is not compared with the start, so a date in the past yields an already
            // expired certificate.
            val validity = der(0x30, der(0x17, time.format(Date(System.currentTimeMillis() - 86_400_000)).toByteArray()),
                der(0x17, time.format(notAfter).toByteArray()))
            // The [0] tag holds version integer 2, meaning v3, followed by serial 1. subjectKey is
            // appended unwrapped, so it must already be a complete DER SubjectPublicKeyInfo, as
            // keys.public.encoded is.
            val tbs = der(0x30, der(0xa0, der(0x02, byteArrayOf(2))), der(0x02, byteArrayOf(1)), algorithm, name, validity,
                name, subjectKey ?: keys.public.encoded)
            // The private key is discarded after this, so a certificate for another subjectKey
            // carries a signature that no key in the test holds.
            val signature = Signature.getInstance("SHA256withECDSA").run { initSign(keys.private); update(tbs); sign() }
            // The BIT STRING content starts with 0, meaning no unused bits. The MIME encoder
            // splits the base64 into 76-character lines joined by CRLF.
            val encoded = Base64.getMimeEncoder().encodeToString(der(0x30, tbs, algorithm, der(0x03, byteArrayOf(0) + signature)))
            return "-----BEGIN CERTIFICATE-----\n$encoded\n-----END CERTIFICATE-----\n"
        }
    }
}
