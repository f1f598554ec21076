/*
 * The tests exercise the connection controller together with the VPN service intents that the
 * fixture captures and delivers. A connect asks the mock server for a certificate and stores it in
 * the session, and the tunnel comes up only when the connect intent is delivered. A disconnect
 * likewise clears the state only once the disconnect intent is delivered. The controller is
 * created on first access to f.controller, so where a test first touches it decides what the
 * controller sees at start-up.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.amnezia.awg.backend.Tunnel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_CONNECT
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_DISCONNECT
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_STATE_CHANGED
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_UPDATE_SETTINGS
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_CONFIG
import unnamed.VpnFixture.Companion.await
import unnamed.VpnFixture.Companion.certificate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VpnConnectionControllerTest {
    private val f = VpnFixture()
    private val vpn get() = f.controller
    private val hour = 3_600_000L
    /**
     * Valid for 48 hours, which the expiry test expects to count as valid and not as expiring
     * soon.
     */
    private val validPem = certificate(Date(System.currentTimeMillis() + 48 * hour))

    @After
    fun tearDown() = f.close()

    private fun connect(reconnect: Boolean = false) {
        val logical = LogicalServer(id = "ch1", name = "CH#1", servers = listOf(f.physicalServer))
        // Passing the logical server makes the holder select it, as the first test checks.
        if (reconnect) vpn.reconnect("CH#1", f.physicalServer, f.endpoint, logicalServer = logical)
        else vpn.connect("CH#1", f.physicalServer, f.endpoint, logicalServer = logical)
        // The tunnel comes up only once the captured connect intent is handed to the service.
        f.deliver(ACTION_CONNECT)
    }

    @Test
    fun connectStoresANewCertificateAndBringsTheTunnelUpAndDisconnectClearsTheState() = runBlocking {
        f.answerCertificates(validPem)
        connect()

        // The first request the server sees is the certificate request, whose body carries a PEM
        // public key.
        val request = f.server.takeRequest()
        assertEquals("/vpn/certificate", request.path)
        assertTrue(request.body.readUtf8().contains("BEGIN PUBLIC KEY"))
        // The certificate that was answered is stored in the session.
        assertEquals(validPem, f.sessions.getSession()!!.certificate)
        assertEquals(Tunnel.State.UP, vpn.tunnelStateFlow.value)
        assertEquals(ConnectionStatus.CONNECTED, vpn.connectionStatusFlow.value)
        assertEquals(f.physicalServer, vpn.serverStateFlow.value)
        assertEquals("ch1", f.holder.selectedLogicalServer.value?.id)

        vpn.disconnect()
        f.deliver(ACTION_DISCONNECT)
        assertEquals(Tunnel.State.DOWN, vpn.tunnelStateFlow.value)
        assertEquals(ConnectionStatus.DISCONNECTED, vpn.connectionStatusFlow.value)
        assertNull(vpn.serverStateFlow.value)
        assertNull(vpn.endpointStateFlow.value)
        // A disconnect also clears the selected logical server.
        assertNull(f.holder.selectedLogicalServer.value)
    }

    @Test
    fun reconnectShowsConnectingWhenTheOldTunnelGoesDownAndADisconnectLaterClearsTheState() {
        f.answerCertificates(validPem)
        connect()
        val seen = mutableListOf<ConnectionStatus>()
        // Records the status at each state broadcast; registered after the first connect, so only
        // the reconnect's broadcasts are seen.
        f.context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { seen += vpn.connectionStatusFlow.value }
        }, IntentFilter(ACTION_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED)
        connect(reconnect = true)

        // The old tunnel going down shows as CONNECTING, not DISCONNECTED, and then CONNECTED once
        // the new tunnel is up.
        assertEquals(listOf(ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED), seen)
        assertEquals(f.physicalServer, vpn.serverStateFlow.value)
        assertEquals(Tunnel.State.UP, vpn.tunnelStateFlow.value)

        vpn.disconnect()
        f.deliver(ACTION_DISCONNECT)
        assertEquals(ConnectionStatus.DISCONNECTED, vpn.connectionStatusFlow.value)
        assertNull(vpn.serverStateFlow.value)
    }

    @Test
    fun aFailedReconnectIsReportedAndTheNextDownClearsTheState() = runBlocking {
        f.answerCertificates(validPem)
        connect()
        // Every later request fails with 500.
        f.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        vpn.reconnect("CH#1", f.physicalServer, f.endpoint)
        // connectJob is the running connect; joining it waits until the failure is reported.
        vpn.connectJob!!.join()
        assertNotNull(vpn.errorStateFlow.value)

        vpn.disconnect()
        f.deliver(ACTION_DISCONNECT)
        assertEquals(ConnectionStatus.DISCONNECTED, vpn.connectionStatusFlow.value)
        assertNull(vpn.serverStateFlow.value)
        // A disconnect also clears the error left by the failed reconnect.
        assertNull(vpn.errorStateFlow.value)
    }

    @Test
    fun disconnectDuringTheCertificateRequestStopsTheConnect() = runBlocking {
        // Headers delayed by a second keep the certificate request open while disconnect is
        // called.
        f.server.enqueue(MockResponse().setHeadersDelay(1, TimeUnit.SECONDS))
        vpn.connect("CH#1", f.physicalServer, f.endpoint)
        // Waits until the request reaches the server, so the disconnect lands during it.
        f.server.takeRequest()
        vpn.disconnect()
        vpn.connectJob!!.join()

        f.deliver(ACTION_DISCONNECT)
        assertEquals(Tunnel.State.DOWN, vpn.tunnelStateFlow.value)
        // The cancelled connect stores no certificate in the session.
        assertNull(f.sessions.getSession()!!.certificate)
    }

    /** The controller once its start-up check of the stored (absent) certificate is done. */
    private fun started() = vpn.also {
        // With no stored certificate the start-up check ends in Expired; waiting for it keeps that
        // check from landing after the states a test sets.
        runBlocking { withTimeout(10_000) { it.certificateStateFlow.first { s -> s == CertificateState.Expired } } }
    }

    @Test
    fun aFailedRefreshLeavesTheCertificateExpiredOnlyIfItWasExpired() = runBlocking {
        started()
        f.server.enqueue(MockResponse().setResponseCode(500))
        // A refresh that fails while the certificate is expired leaves it expired.
        assertTrue(vpn.forceRefreshCertificate().isFailure)
        assertTrue(vpn.isCertificateExpired())

        vpn.checkCertificateExpiry(validPem)
        f.server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(vpn.forceRefreshCertificate().isFailure)
        // Once a valid certificate has been checked, a failed refresh reports Failed and does not
        // count as expired.
        assertTrue(vpn.certificateStateFlow.value is CertificateState.Failed)
        assertFalse(vpn.isCertificateExpired())
    }

    @Test
    fun certificateExpiryFollowsNotAfter() {
        val now = System.currentTimeMillis()
        started().checkCertificateExpiry(validPem)
        assertEquals(CertificateState.Valid, vpn.certificateStateFlow.value)
        vpn.checkCertificateExpiry(certificate(Date(now + hour / 2)))
        // A certificate with half an hour left gives ExpiringSoon(0).
        assertEquals(CertificateState.ExpiringSoon(0), vpn.certificateStateFlow.value)
        vpn.checkCertificateExpiry(certificate(Date(now - hour)))
        assertEquals(CertificateState.Expired, vpn.certificateStateFlow.value)
        // validPem first moves the state off Expired, so the Expired read below comes from the
        // unparseable text.
        vpn.checkCertificateExpiry(validPem)
        vpn.checkCertificateExpiry("garbage")
        assertEquals(CertificateState.Expired, vpn.certificateStateFlow.value)
    }

    @Test
    fun pauseTakesTheTunnelDownUntilResumed() = runBlocking {
        f.answerCertificates(validPem)
        connect()
        // A one-hour pause takes the tunnel down once the disconnect intent is delivered, and
        // stores when the pause ends.
        vpn.pause(hour)
        f.deliver(ACTION_DISCONNECT)
        assertEquals(Tunnel.State.DOWN, vpn.tunnelStateFlow.value)
        assertTrue(vpn.paused && f.settings.prefs.getLong("paused_until", 0L) > System.currentTimeMillis())

        vpn.resume()
        // Resuming clears the stored end time to 0.
        assertTrue(!vpn.paused && f.settings.prefs.getLong("paused_until", 0L) == 0L)
    }

    @Test
    fun aPauseBlocksConnectingAndSettingsUpdatesUntilResumed() = runBlocking {
        f.answerCertificates(validPem)
        // The pause is stored before the controller exists; touching vpn then creates it, and the
        // log shows that it saw the pause.
        f.settings.setPausedUntil(System.currentTimeMillis() + hour)
        vpn
        await { ShadowLog.getLogsForTag("AmneziaVpnManager").any { "paused" in it.msg } }
        // While paused, a connect leaves the status at DISCONNECTED, and no settings broadcast is
        // sent.
        vpn.connectVpnProxy(f.endpoint, null, null, "CH#1", f.physicalServer, null)
        assertEquals(ConnectionStatus.DISCONNECTED, vpn.connectionStatusFlow.value)
        assertTrue(f.broadcasts(ACTION_UPDATE_SETTINGS).isEmpty())

        vpn.resume()
        // apply writes asynchronously, so the test waits for the broadcast that carries the new
        // switch.
        f.settings.prefs.edit().putBoolean("kill_switch_enabled", true).apply()
        await { f.broadcasts(ACTION_UPDATE_SETTINGS).any { it.getBooleanExtra("kill_switch_enabled", false) } }
        vpn.connectVpnProxy(f.endpoint, null, null, "CH#1", f.physicalServer, null)
        // After resume a connect moves to CONNECTING, and the tunnel comes up once the intent is
        // delivered.
        assertEquals(ConnectionStatus.CONNECTING, vpn.connectionStatusFlow.value)
        assertNotNull(f.deliver(ACTION_CONNECT).getStringExtra(EXTRA_CONFIG))
        assertEquals(Tunnel.State.UP, vpn.tunnelStateFlow.value)
    }
}
