/*
 * Each test builds the settings view model on the fixture's settings and calls its setters. It
 * then waits for the setting to act: a settings broadcast to the VPN service, a running local
 * proxy, a request reaching the mock server, or a new theme on the flow. The setters store their
 * values asynchronously, so checks poll through await instead of reading at once. Values read
 * "after a restart" come from a fresh ProxySettings on the same context, so they show only what
 * was written to storage.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.URI
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_UPDATE_SETTINGS
import unnamed.VpnFixture.Companion.await

/** Each group of settings: written by the view model, read back after a restart, and acting where it is used. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    private val f = VpnFixture()
    private val byeDpi get() = f.byeDpi

    @After
    fun tearDown() {
        // The logger's crash reporter and non-fatal switch are shared beyond this test, so both
        // are reset to no reporter and enabled before the fixture closes.
        ProtonLogger.crashReporter = null
        ProtonLogger.setNonFatalEnabled(true)
        f.close()
    }

    /**
     * Defaults to the fixture's own settings instance, so the view model and the test's direct
     * reads and writes share one object.
     */
    private fun viewModel(settings: ProxySettings = f.settings) = f.settingsViewModel(settings)

    /**
     * A new ProxySettings reads the stored preferences instead of the fixture's instance, as the
     * app would after a restart.
     */
    private fun afterRestart() = viewModel(ProxySettings(f.context)).uiState.value

    /**
     * Only the most recent settings broadcast counts; the result is null while none has been sent.
     */
    private fun serviceSettings() = f.broadcasts(ACTION_UPDATE_SETTINGS).lastOrNull()

    @Test
    fun crashReportTogglesPersistReachTheLoggerAndTheServiceAndEndAPause() {
        // Collects every message that reaches the reporter, so the test can prove that nothing
        // arrives once reports are off.
        val reported = mutableListOf<String>()
        ProtonLogger.crashReporter = object : CrashReporter {
            override fun captureMessage(message: String, level: String, extras: Map<*, *>?) {
                reported += message
            }
        }
        // Reading f.controller creates the controller before the view model exists, so it is
        // already running when the toggles change.
        f.controller
        // A pause of one hour is stored first, so the test can see the toggles end it.
        f.settings.setPausedUntil(System.currentTimeMillis() + 3_600_000L)
        val vm = viewModel()

        vm.setAnalyticsEnabled(false)
        vm.setSentryNonFatalEnabled(false)
        listOf(vm::setSentryLogsEnabled, vm::setCrashReportsEnabled, vm::setSentryAnrEnabled, vm::setSentryMetricsEnabled,
            vm::setSentryPerformanceEnabled, vm::setSentrySessionReplayEnabled).forEach { it(false) }

        // Both extras default to true, so a broadcast that lacks them never passes; the wait ends
        // only on one with both switches off.
        await { serviceSettings()?.takeIf { !it.getBooleanExtra("non_fatal_enabled", true) && !it.getBooleanExtra("analytics_enabled", true) } }
        assertEquals(0L, f.settings.pausedUntil.value)
        // With non-fatal reports switched off, an error log must not reach the reporter set up
        // above.
        ProtonLogger.e("Tag", "not reported")
        assertTrue(reported.isEmpty())
        // Session replay is the last toggle set, so the test waits until it is stored and then
        // reads the other toggles from that same restarted state.
        val state = await { afterRestart().takeIf { !it.isSentrySessionReplayEnabled } }
        assertFalse(state.isAnalyticsEnabled || state.isSentryNonFatalEnabled || state.isSentryLogsEnabled || state.isCrashReportsEnabled)
        assertFalse(state.isSentryAnrEnabled || state.isSentryMetricsEnabled || state.isSentryPerformanceEnabled)
    }

    @Test
    fun killSwitchAndNotificationsPersistAndReachTheService() {
        // Created first, so the controller is running when these two settings change and can carry
        // them to the service.
        f.controller
        val vm = viewModel()

        vm.setKillSwitchEnabled(true)
        vm.setNotificationsEnabled(false)

        await { serviceSettings()?.takeIf { it.getBooleanExtra("kill_switch_enabled", false) && !it.getBooleanExtra("notifications_enabled", true) } }
        val state = afterRestart()
        assertTrue(state.killSwitchEnabled)
        assertFalse(state.notificationsEnabled)
    }

    @Test
    fun theByeDpiBypassRunsTheLocalProxyThatTheApiClientGoesThrough() {
        // Binding port 0 asks the system for a free port; the socket is closed at once so the
        // local proxy can bind that port.
        val port = ServerSocket(0).use { it.localPort }
        val vm = viewModel()

        // An empty host with the free port and the socks type; the bypass proxy is expected to
        // listen on that port.
        vm.setApiProxy("", port, "socks", "", "")
        vm.setApiBypassStrategy("byedpi")
        vm.setApiBypassEnabled(true)

        await { byeDpi.running.value }
        val selector = TunnelProxySelector({ f.controller }, { f.settings }, f.context)
        // The selector must route API traffic to that port on the loopback address as an
        // unresolved SOCKS address, whatever the target URI is.
        assertEquals(listOf(Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("127.0.0.1", port))), selector.select(URI("https://api.example/")))
        f.server.enqueue(MockResponse().setBody("through"))
        val client = OkHttpClient.Builder().proxySelector(selector).build()
        // The body comes back only if the call went through the local proxy to the mock server.
        assertEquals("through", client.newCall(Request.Builder().url(f.server.url("/")).build()).execute().body!!.string())
        val state = afterRestart()
        assertTrue(state.apiBypassEnabled)
        assertEquals("byedpi", state.apiBypassStrategy)

        // Turning the bypass off must stop the local proxy again.
        vm.setApiBypassEnabled(false)
        await { !byeDpi.running.value }
    }

    @Test
    fun spoofingACountryTheApiListsRefetchesTheServerStatusForThatCountry() {
        val vm = viewModel()
        // The first queued answer is the server list: three servers spread over two exit
        // countries.
        f.server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"logicalServers":[{"id":"1","exitCountry":"CH"},{"id":"2","exitCountry":"DE"},{"id":"3","exitCountry":"DE"}]}"""))
        f.server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"serverId":"s1","status":1}"""))

        // Countries are taken from the list with duplicates removed in first-seen order: CH, DE,
        // DE gives CH, DE, so last() picks DE.
        val countries = runBlocking { vm.countries() }
        vm.setSpoofCountryCode(countries.last())
        vm.setSpoofCountryEnabled(true)

        assertEquals(listOf("CH", "DE"), countries)
        // The list request must carry the token of the fixture's session.
        assertEquals("Bearer tok", f.server.takeRequest().getHeader("Authorization"))
        // The status refetch is sent asynchronously after spoofing is turned on; takeRequest
        // returns null after 10 ms when nothing has arrived, and await tries again.
        val request = await { f.server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) }
        assertEquals("/vpn/status?country=DE", request.path)
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        val state = await { afterRestart().takeIf { it.spoofCountryEnabled } }
        assertEquals("DE", state.spoofCountryCode)
    }

    @Test
    fun themeAndLoadDisplayPersistAndTheThemeFlowFollows() {
        // Created before the change, so the test can see its flow follow a later write.
        val theme = ThemeViewModel(f.settings)
        val vm = viewModel()

        vm.setAppTheme(AppTheme.NORD)
        vm.setServerLoadDisplayMode(ServerLoadDisplayMode.PERCENT)

        await { theme.theme.value == AppTheme.NORD }
        assertEquals(AppTheme.NORD, vm.uiState.value.appTheme)
        val state = afterRestart()
        assertEquals(AppTheme.NORD, state.appTheme)
        assertEquals(ServerLoadDisplayMode.PERCENT, state.serverLoadDisplayMode)
        // A ThemeViewModel built on restarted settings starts from the stored theme.
        assertEquals(AppTheme.NORD, ThemeViewModel(ProxySettings(f.context)).theme.value)
    }

    @Test
    fun anEmptyApiAddressIsIgnoredAndAHostGetsHttps() {
        val vm = viewModel()
        // A bare host gets an https scheme before it is stored.
        vm.setApiEndpoint("mirror.example")
        await { f.settings.apiEndpoint == "https://mirror.example" }
        // An empty address is dropped, so the stored endpoint keeps its earlier value.
        vm.setApiEndpoint("")
        assertEquals("https://mirror.example", ProxySettings(f.context).apiEndpoint)
    }

    @Test
    fun thePortProtocolAndUrlLeftByThePickersAreTakenOnce() = runBlocking {
        val vm = viewModel()
        // The handle holds the values that the port, protocol and URL pickers leave for the
        // settings screen.
        val left = SavedStateHandle(mapOf("selectedPort" to 51820, "selectedProtocol" to "WireGuard", "selectedUrl" to "https://mirror.example"))
        val entry = StateHolder().apply { value = object : OwnerState { override fun savedState() = SavedValues(left) } }
        // Preset to a different protocol so the test can see the value from the handle replace it.
        val protocol = StateHolder().apply { value = "AmneziaWG" }
        val url = StateHolder()

        // Runs the sync lambda in this coroutine scope and waits for it to finish before anything
        // is checked.
        ModifierHelper.launch(this, null, null, SettingsSyncLambda(entry, vm, protocol, url, null, 1), 3).join()

        assertEquals("WireGuard", protocol.value)
        assertEquals("https://mirror.example", url.value)
        // The port is removed from the handle after it is applied, so a second pass cannot apply
        // it again.
        assertNull(left.get<Int>("selectedPort"))
        assertEquals(51820, afterRestart().vpnPort)
    }
}
