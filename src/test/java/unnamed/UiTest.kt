/*
 * The tests drive MainActivity under Robolectric through the Compose test finders, signed in
 * against a mock backend. Before each test the API endpoint is pointed at the backend, a session
 * is inserted, and the server list is fetched into the app's repository, so the home screen shows
 * CH#1 at launch. Settings and sessions are reached through the same providers the app uses, so
 * what a screen saves can be read back directly. After each test the activity is closed and the
 * backend is shut down.
 */
package unnamed

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cydetro.next.MainActivity
import ru.cydetro.next.ProtonNextApp
import ru.cydetro.next.StandInBackend
import ru.cydetro.next.vpn.ProtonVpnService

/** The screens as MainActivity shows them, signed in, with the stand-in servers. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class UiTest {
    /**
     * An empty rule, because the activity is launched by ActivityScenario and not by the rule.
     */
    @get:Rule val ui = createEmptyComposeRule()
    private val backend = StandInBackend("alice", "correct horse", "123456")
    private val app = RuntimeEnvironment.getApplication() as ProtonNextApp
    /**
     * The graph's providers hand out the objects the screens use, so the test sees exactly what
     * the screens write.
     */
    private val graph = app.generatedComponent() as SingletonCImpl
    private val settings get() = graph.proxySettingsProvider.get() as ProxySettings
    private val sessions get() = graph.sessionDaoProvider.get() as SessionDao
    private lateinit var activity: ActivityScenario<MainActivity>

    @Before
    fun signInAndOpen() {
        // Set before the fetch below, so the fetch reaches the backend.
        settings.setApiEndpoint(backend.url)
        runBlocking {
            // Tier 2 is what the account screen later shows next to uid-1.
            sessions.insert(Session("uid-1", "access-1", "refresh-1", tier = 2))
            (graph.vpnRepositoryProvider.get() as VpnRepository).fetchServers("access-1", "uid-1", 2, true).getOrThrow()
        }
        activity = ActivityScenario.launch(MainActivity::class.java)
        // Waits up to ten seconds for the server list to appear.
        ui.waitUntilAtLeastOneExists(hasText("CH#1", substring = true), 10_000)
    }

    @After
    fun close() {
        activity.close()
        backend.server.shutdown()
    }

    @Test
    fun searchFiltersTheServerList() {
        // onNode fails unless exactly one node matches, so search must be the home screen's only
        // text field; "berl" must filter out CH#1 and leave DE#1.
        ui.onNode(hasSetTextAction()).performTextInput("berl")
        ui.waitUntilDoesNotExist(hasText("CH#1", substring = true))
        ui.onNodeWithText("DE#1", substring = true).assertExists()
    }

    @Test
    fun aThemeChoicePersists() {
        ui.onNodeWithContentDescription("Settings").performClick()
        // Entries below the visible part of the list are scrolled into view before they are found
        // and clicked.
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("Appearance"))
        ui.onNodeWithText("Appearance").performClick()
        ui.onNodeWithText("Theme").performClick()
        ui.onNodeWithText("Nord").performScrollTo().performClick()
        ui.onNodeWithText("Close").performClick()
        // The choice is stored at once, as a new ProxySettings on the app shows.
        assertEquals(AppTheme.NORD, ProxySettings(app).appTheme)
        activity.recreate()
        // After recreate the picked theme is still shown; the text is looked up in the unmerged
        // tree, where a row's own texts are separate nodes.
        ui.onNodeWithText("Nord", useUnmergedTree = true).assertExists()
    }

    @Test
    fun settingsEntriesOpenTheirScreens() {
        ui.onNodeWithContentDescription("Settings").performClick()
        // Each pair is a settings entry and a text its screen shows; Back returns to the list so
        // the next entry can be scrolled to.
        for ((entry, shows) in listOf("How the kill switch works" to "Block traffic outside the VPN", "Privacy policy" to "Crash reports",
                "Obfuscation" to "Test bypass strategies", "Split tunnelling" to "Only selected apps", "Connection" to "Connect on start")) {
            ui.onNode(hasScrollAction()).performScrollToNode(hasText(entry))
            ui.onNodeWithText(entry).performClick()
            ui.onNodeWithText(shows, substring = true).assertExists()
            ui.onNodeWithContentDescription("Back").performClick()
        }
    }

    /** Settings, then the API proxy screen. */
    private fun openApiProxy() {
        ui.onNodeWithContentDescription("Settings").performClick()
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("API proxy"))
        ui.onNodeWithText("API proxy").performClick()
    }

    /** The API proxy screen's row or field with [text], scrolled to. */
    private fun proxyRow(text: String): SemanticsNodeInteraction {
        // Scrolls the screen's scrollable container to the node first, so the returned node is on
        // screen for the action that follows.
        ui.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        return ui.onNodeWithText(text)
    }

    @Test
    fun theApiCallsPassTheSavedCustomProxyWithItsCredentials() {
        val proxy = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // The proxy refuses with 407 and a Basic challenge until a request carries
                // Proxy-Authorization, then lets the backend answer, so the fetch below succeeds
                // only if the client answered the challenge.
                override fun dispatch(request: RecordedRequest) = if (request.getHeader("Proxy-Authorization") == null) {
                    MockResponse().setResponseCode(407).setHeader("Proxy-Authenticate", "Basic realm=\"proxy\"")
                } else backend.dispatch(request)
            }
            start()
        }
        // The custom proxy strategy is switched on through the preferences directly instead of
        // through the screen.
        settings.prefs.edit().putBoolean("api_bypass_enabled", true).putString("api_bypass_strategy", "custom_proxy").commit()
        openApiProxy()
        proxyRow("Proxy host").performTextReplacement("127.0.0.1")
        proxyRow("Proxy port").performTextReplacement(proxy.port.toString())
        proxyRow("Proxy type").performClick()
        proxyRow("Proxy user name").performTextReplacement("user")
        proxyRow("Proxy password").performTextReplacement("secret")
        // Saving stores the host, port, type and credentials entered above.
        proxyRow("Save").performClick()

        // A host only the proxy can reach (and one no direct connection is pooled for).
        settings.setApiEndpoint("http://api.test/")
        // Fetches the list through the new endpoint; getOrThrow fails the test if the call failed.
        runBlocking { (graph.vpnRepositoryProvider.get() as VpnRepository).fetchServers("access-1", "uid-1", 2, true).getOrThrow() }

        // Drains every recorded request without waiting, then keeps the last one that has the
        // absolute-form request line a proxy receives for the list path.
        val passed = generateSequence { proxy.takeRequest(0, TimeUnit.SECONDS) }
            .last { it.requestLine == "GET http://api.test/vpn/logicals?tier=2 HTTP/1.1" }
        // Its credentials must be the Basic encoding of the user name and password typed on the
        // screen.
        assertEquals(Credentials.basic("user", "secret"), passed.getHeader("Proxy-Authorization"))
        proxy.shutdown()
    }

    @Test
    fun aPortOutsideOneTo65535IsRefusedAndNothingSaved() {
        openApiProxy()
        proxyRow("Proxy host").performTextReplacement("proxy.example")
        // 65536 is one above the largest port number.
        proxyRow("Proxy port").performTextReplacement("65536")
        proxyRow("Save").performClick()
        proxyRow("The port must be a number from 1 to 65535").assertExists()
        // No stored host shows that the save was refused as a whole, not just the port.
        assertNull(settings.prefs.getString("api_proxy_host", null))
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        ui.onNodeWithContentDescription("Settings").performClick()
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("Log out"))
        ui.onNodeWithText("Log out").performClick()
        // The login screen is recognised by its User name field.
        ui.waitUntilAtLeastOneExists(hasText("User name"), 10_000)
        assertNull(runBlocking { sessions.getSession() })
    }

    @Test
    fun accountShowsTheSignedInUserAndLogsOut() {
        ui.onNodeWithContentDescription("Account").performClick()
        // uid-1 and tier 2 come from the session inserted before launch.
        ui.onNodeWithText("uid-1").assertExists()
        ui.onNodeWithText("2").assertExists()
        ui.onNodeWithText("Log out").performClick()
        ui.waitUntilAtLeastOneExists(hasText("User name"), 10_000)
        assertNull(runBlocking { sessions.getSession() })
    }

    @Test
    fun theUpdateCheckAsksForThePickedChannel() {
        ui.onNodeWithContentDescription("Settings").performClick()
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("Update channel"))
        ui.onNodeWithText("Update channel").performClick()
        ui.onNodeWithText("Beta").performClick()
        // Back to the settings list, where the Updates entry opens the check.
        ui.onNodeWithContentDescription("Back").performClick()
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("Updates"))
        ui.onNodeWithText("Updates").performClick()
        ui.onNodeWithText("Check for updates now").performClick()
        ui.waitUntilAtLeastOneExists(hasText("An update is available"), 10_000)
        // The backend records request lines; the last update request must name the beta channel.
        assertEquals("GET /ota/beta.json", backend.requests.last { it.startsWith("GET /ota/") })
    }

    @Test
    @Config(qualifiers = "ru")
    fun citiesShowAndAreFoundByTheirNamesInTheDevicesLanguage() {
        // The Zurich server shows its city in Russian, and the Russian search text must filter
        // just as the English one does.
        ui.waitUntilAtLeastOneExists(hasText("Цюрих", substring = true), 10_000)
        ui.onNode(hasSetTextAction()).performTextInput("берл")
        ui.waitUntilDoesNotExist(hasText("CH#1", substring = true))
        ui.onNodeWithText("DE#1", substring = true).assertExists()
    }

    @Test
    fun aProfileSavedInItsEditorIsListedAndTheHomeConnectUsesItsPort() {
        ui.onNodeWithContentDescription("Profiles").performClick()
        ui.onNodeWithText("Add profile").performClick()
        ui.onNodeWithText("VPN port").performClick()
        // Picks 443 from the offered ports.
        ui.onNodeWithText("443").performClick()
        ui.onNodeWithText("Save").performClick()
        // The new profile uses AmneziaWG with port 443 and becomes the selected one.
        ui.waitUntilAtLeastOneExists(hasText("AmneziaWG, VPN port 443, Selected"), 10_000)
        ui.onNodeWithContentDescription("Back").performClick()
        ui.onNodeWithText("CH#1", substring = true).performClick()

        // Started services are drained until the connect intent turns up.
        val connect = VpnFixture.await { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == ProtonVpnService.ACTION_CONNECT } }
        val config = connect.getStringExtra(ProtonVpnService.EXTRA_CONFIG)!!
        // The last octet depends on which physical server was picked, hence the regex; the port
        // must be the profile's 443, and the AmneziaWG Jc line must be present.
        assertTrue(config, Regex("Endpoint = 192\\.0\\.2\\.\\d+:443").containsMatchIn(config) && "Jc = 4" in config)
    }
}
