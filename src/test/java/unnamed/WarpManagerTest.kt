/*
 * Tests WarpManager over VpnFixture. The config must be fetched once from /vpn/warp, kept in
 * warp_config.json, and read back by a new manager, which then starts the tunnel with an
 * ACTION_CONNECT intent carrying the peer key. The second test checks that refreshing the VPN
 * certificate while a user-started WARP proxy runs starts no further service intent and leaves the
 * tunnel UP.
 */
package unnamed

import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.amnezia.awg.backend.Tunnel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_CONNECT
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_CONFIG

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WarpManagerTest {
    private val f = VpnFixture()

    @After
    fun tearDown() = f.close()

    private val peer = "bmXOC+F1FxEMF9dyiK2H5/1SUtzH0JuVo51h2wPfgyo="

    /** The WARP registration the API answers with, for [peer]. */
    private fun warpConfig() = MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"success":true,"peerPublicKey":"$peer","privateKey":"yAnz5TF+lXXJte14tji3zlMNq+hd2rYUIgJBgB3fBmk=","clientIpv4":"172.16.0.2"}"""
    )

    @Test
    fun theConfigIsFetchedOnceCachedInItsFileAndReusedToStartTheTunnel() = runBlocking {
        f.server.enqueue(warpConfig())
        val fetched = f.warp.getConfig().getOrThrow()
        assertEquals(fetched, f.warp.getConfig().getOrThrow())
        assertEquals("/vpn/warp", f.server.takeRequest().path)
        assertTrue(File(f.context.filesDir, "warp_config.json").exists())

        // A new manager has nothing in memory, so its config can only come from the file.
        val reloaded = f.newWarpManager()
        assertEquals(fetched, reloaded.getConfig().getOrThrow())
        assertEquals(1, f.server.requestCount)

        // Building the controller here delivers its query-state intent, so deliver(ACTION_CONNECT)
        // below reads only intents started afterwards.
        f.controller
        reloaded.startTunnel()
        assertTrue(f.deliver(ACTION_CONNECT).getStringExtra(EXTRA_CONFIG)!!.contains("PublicKey = $peer"))
    }

    @Test
    fun aCertificateRefreshLeavesTheProxyTheUserStartedRunning() = runBlocking {
        // commit writes synchronously, so both values are stored before the next line runs.
        f.settings.prefs.edit().putBoolean("api_bypass_enabled", true).putString("api_bypass_strategy", "warp").commit()
        f.server.enqueue(warpConfig())
        f.controller.setWarpProxyEnabled(true)
        // This replaces the dispatcher, so the WARP response enqueued above is served only if
        // setWarpProxyEnabled fetched it before this line. The certificate stays valid for one
        // more day.
        f.answerCertificates(VpnFixture.certificate(Date(System.currentTimeMillis() + 86_400_000)))
        f.deliver(ACTION_CONNECT)

        assertTrue(f.controller.forceRefreshCertificate().isSuccess)
        // No intent is left waiting after the refresh, and the tunnel state is still UP.
        assertNull(shadowOf(f.context).peekNextStartedService())
        assertEquals(Tunnel.State.UP, f.controller.tunnelStateFlow.value)
    }
}
