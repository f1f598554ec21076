/*
 * Drives the VPN service under Robolectric and reads each answer back as the last state broadcast
 * recorded by the shadow application. Robolectric only queues started-service intents, so each
 * test hands a query intent to onStartCommand itself, or pops the intent that a
 * NetworkStateMonitor connect or disconnect queued. The monitor, the config factory and the
 * service all share the one test application, so the queue always holds what the monitor started
 * last. Two further tests check the switch, set by a settings broadcast, that gates tunnel log
 * forwarding, and the text of a built tunnel config.
 */
package ru.cydetro.next.vpn

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cydetro.next.vpn.AmneziaVpnManager.ObfuscationParams
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_STATE_CHANGED
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_STATE
import unnamed.NetworkStateMonitor
import unnamed.TunnelConfigFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtonVpnServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Built with create() once per test instance; no intent reaches it unless a test delivers one.
     */
    private val service = Robolectric.buildService(ProtonVpnService::class.java).create().get()
    private val monitor = NetworkStateMonitor(app)
    private val factory = TunnelConfigFactory({ NextConfigGenerator() }, IpSubnetCalculatorImpl())
    private val peerKey = "bmXOC+F1FxEMF9dyiK2H5/1SUtzH0JuVo51h2wPfgyo="
    private val privateKey = "yAup8SN+mJEFao15oed8vzBId+xv2aVTQvLJtJ7mBbs="

    private fun config(excluded: List<String>? = null) = factory.buildConfig(
        peerKey, privateKey, "172.16.0.2", "1.1.1.1", "192.0.2.6", 8319, excluded,
        ObfuscationParams(jc = 4, jmin = 40, jmax = 70, s1 = 0, s2 = 0, h1 = "1", h2 = "2", h3 = "3", h4 = "4", i1 = "<b 0x01>")
    )

    /**
     * Pops the oldest queued start intent, so it must be called once after each monitor call and
     * in the same order.
     */
    private fun deliverStartedService() = service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)

    /**
     * Takes the newest state broadcast, and throws NoSuchElementException if none has been sent
     * yet.
     */
    private fun lastState() = shadowOf(app).broadcastIntents.last { it.action == ACTION_STATE_CHANGED }

    @Test
    fun answersQueryAndReportsUpAfterConnectAndDownAfterDisconnect() {
        service.onStartCommand(Intent(ProtonVpnService.ACTION_QUERY_STATE), 0, 1)
        assertEquals("DOWN", lastState().getStringExtra(EXTRA_STATE))
        // The state broadcast is limited to the app's own package.
        assertEquals(app.packageName, lastState().`package`)

        monitor.connect(config(), null, false, false, emptyList(), emptyList())
        deliverStartedService()
        assertEquals("UP", lastState().getStringExtra(EXTRA_STATE))

        monitor.disconnect()
        deliverStartedService()
        assertEquals("DOWN", lastState().getStringExtra(EXTRA_STATE))
    }

    @Test
    fun refusedConfigLeavesTheTunnelDownWithAnError() {
        // Putting another string in place of the peer key makes the service refuse the config, and
        // it must still broadcast DOWN, this time with an error extra.
        monitor.connect(config().replace(peerKey, "c2hvcnQ="), null, false, false, emptyList(), emptyList())
        deliverStartedService()
        assertEquals("DOWN", lastState().getStringExtra(EXTRA_STATE))
        assertNotNull(lastState().getStringExtra(ProtonVpnService.EXTRA_ERROR))
    }

    @Test
    fun tunnelLogsAreForwardedOnlyWhileNonFatalReportingIsOn() {
        // Forwarding stays off until the settings broadcast turns non-fatal reporting on.
        assertFalse(ProtonVpnService.shouldForwardTunnelLog(service, "Handshake did not complete"))
        app.sendBroadcast(
            Intent(ProtonVpnService.ACTION_UPDATE_SETTINGS).setPackage(app.packageName).putExtra("non_fatal_enabled", true)
        )
        // The receiver runs on the main looper, so the looper must be idled before the flag is
        // read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ProtonVpnService.shouldForwardTunnelLog(service, "Handshake did not complete"))
    }

    @Test
    fun configHoldsItsInputsAndRoutesAroundExcludedSubnets() {
        val lines = config(listOf("10.0.0.0/8")).lines()
        listOf(
            "PrivateKey = $privateKey", "Address = 172.16.0.2/32", "DNS = 1.1.1.1", "Jc = 4", "Jmin = 40",
            "Jmax = 70", "S2 = 0", "H4 = 4", "I1 = <b 0x01>", "PublicKey = $peerKey", "Endpoint = 192.0.2.6:8319",
            "AllowedIPs = 0.0.0.0/5, 8.0.0.0/7, 11.0.0.0/8, 12.0.0.0/6, 16.0.0.0/4, 32.0.0.0/3, 64.0.0.0/2, 128.0.0.0/1, ::/0",
        ).forEach { assertTrue(it, it in lines) }
    }
}
