/*
 * Tests connect from the home screen and read what the VPN service receives in its connect intent:
 * the config text and the lists of included and excluded apps. The fixture answers certificate
 * requests with a certificate valid for one day and caches the server list, so the home view model
 * can pick CH#1 once the list loads. Each test first changes a profile, the tunnel settings or the
 * exclusions, then connects. The last test seeds a recent connection and checks that starting the
 * app with connect on start reconnects to it.
 */
package unnamed

import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_CONNECT
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_CONFIG
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_EXCLUDED_APPS
import ru.cydetro.next.vpn.ProtonVpnService.Companion.EXTRA_INCLUDED_APPS
import unnamed.VpnFixture.Companion.await
import unnamed.VpnFixture.Companion.certificate

/** What a connect hands the tunnel: the selected profile, or the tunnel settings; connect on start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TunnelSettingsTest {
    private val f = VpnFixture().apply {
        answerCertificates(certificate(Date(System.currentTimeMillis() + 86_400_000L)))
        cacheServers()
    }
    private val recents = f.data.db.recentConnectionsDao()

    @After
    fun tearDown() = f.close()

    /** Connects from home to CH#1 and returns the intent the VPN service gets. */
    private fun connectFromHome() = f.home().run {
        // Servers load asynchronously, and connecting before they arrive would find no CH#1.
        await { servers.value.isNotEmpty() }
        connect(ServerSelection("ch1"))
        // deliver hands the captured connect intent to the service and returns it for inspection.
        f.deliver(ACTION_CONNECT)
    }

    @Test
    fun anOpenedProfileIsUpdatedSelectedAndAsWireGuardConnectsWithoutObfuscation() = runBlocking {
        val profiles = ProfilesViewModel(f.context, f.data.repository, f.sessions, f.controller, f.holder, f.data.db.profileDao(), f.settings)
        // Two new profiles are saved with ports 80 and 53, then profile "1", the first one, is
        // updated to port 443 over WireGuard instead of a third profile being added.
        profiles.saveProfile(null, 80, "AmneziaWG")
        profiles.saveProfile(null, 53, "AmneziaWG")
        profiles.saveProfile("1", 443, "WireGuard")
        // So the list holds the updated profile first and the port 53 profile second, and saving
        // profile "1" also selects it.
        assertEquals(listOf(443 to "WireGuard", 53 to "AmneziaWG"), f.data.db.profileDao().getAll().map { it.port to it.protocol })
        assertEquals("1", profiles.selectedId)
        f.settings.prefs.edit().putBoolean("obfuscation_enabled", true).commit()

        val config = connectFromHome().getStringExtra(EXTRA_CONFIG)!!

        assertTrue(config, "Endpoint = 192.0.2.1:443" in config)
        assertFalse(config, "Jc =" in config)
    }

    @Test
    fun tunnelSettingsReachTheConfigAndTheServiceIntent() {
        val vm = f.settingsViewModel()
        vm.setPort(443)
        vm.setObfuscationEnabled(true)
        vm.setAwgParameter("jc", "7")
        // A well-formed subnet is accepted.
        assertTrue(TunnelExclusionsViewModel(f.settings, IpSubnetCalculatorImpl()).add("10.0.0.0/8"))
        vm.setSplitTunnelingEnabled(true)
        vm.setSplitTunnelingMode("include")
        vm.setExcludedApps(setOf("org.example.browser"))
        vm.setCustomDns("9.9.9.9")
        // The setters store their values asynchronously, so the test waits for the state to show
        // them before it connects.
        await { vm.uiState.value.run { isObfuscationEnabled && splitTunnelingEnabled } }

        val intent = connectFromHome()

        val config = intent.getStringExtra(EXTRA_CONFIG)!!
        assertTrue(config, "Endpoint = 192.0.2.1:443" in config && "Jc = 7" in config && "DNS = 9.9.9.9" in config)
        assertTrue(config, "AllowedIPs = 0.0.0.0/5, 8.0.0.0/7, 11.0.0.0/8, 12.0.0.0/6" in config)
        // In include mode the chosen apps go into the included list and the excluded list stays
        // empty.
        assertEquals(listOf("org.example.browser"), intent.getStringArrayListExtra(EXTRA_INCLUDED_APPS))
        assertEquals(emptyList<String>(), intent.getStringArrayListExtra(EXTRA_EXCLUDED_APPS))
    }

    @Test
    fun anExclusionThatIsNeitherAnAddressNorADomainIsRefused() {
        val exclusions = TunnelExclusionsViewModel(f.settings, IpSubnetCalculatorImpl())

        // An octet of 300 and a /33 prefix both fall outside IPv4's ranges.
        assertFalse(exclusions.add("300.1.1.1/8"))
        assertFalse(exclusions.add("10.0.0.0/33"))
        assertTrue(exclusions.add("192.0.2.7"))
        assertTrue(exclusions.add("example.com"))
        exclusions.remove("192.0.2.7")

        val state = f.settingsViewModel().uiState.value
        // Removing the single address leaves no IP exclusions, while the domain is kept.
        assertEquals(emptySet<String>(), state.excludedIps)
        assertEquals(setOf("example.com"), state.excludedDomains)
    }

    @Test
    fun connectOnStartConnectsToTheMostRecentServerAndRecordsTheConnection() = runBlocking {
        // One recent connection to ch1 is seeded with timestamp 1.
        recents.add("ch1", 1L)
        f.settings.prefs.edit().putBoolean(ViewModelState.KEY_AUTO_CONNECT, true).commit()

        f.autoConnect()

        val config = f.deliver(ACTION_CONNECT).getStringExtra(EXTRA_CONFIG)!!
        // With no profile and no port chosen, the connect uses port 51820.
        assertTrue(config, "Endpoint = 192.0.2.1:51820" in config)
        // Recording the connection adds a second row beside the seeded one; the first row returned
        // must be for ch1.
        await { runBlocking { recents.getAll() }.size == 2 }
        assertEquals("ch1", recents.getAll().first().serverId)
    }
}
