/*
 * Runs sign-in through LoginViewModel and AuthRepository against a scripted SignInServer on the
 * fixture's MockWebServer, and waits for the view model's loginState. One test covers sign-in with
 * and without a second factor and the stored session. Another turns on the warp bypass and records
 * which service intents are started around the sign-in, and the last checks that logout clears the
 * session.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cydetro.next.data.network.AuthNativeBridgeImpl
import ru.cydetro.next.data.network.WarpResponse
import ru.cydetro.next.utils.crypto.CryptoWrapper
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_CONNECT
import ru.cydetro.next.vpn.ProtonVpnService.Companion.ACTION_DISCONNECT

/** Sign-in from the login view model, through the native bridge's stand-in, against [SignInServer]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginTest {
    private val f = VpnFixture()
    /**
     * Lazy, so it is only built for tests that use it; the controller is passed as a lambda and
     * read on demand.
     */
    private val repository by lazy {
        AuthRepository(f.context, f.authApi, f.data.repository, f.sessions, DeviceIdStore(f.context), CryptoWrapper(),
            f.data.dispatchers, { f.controller }, AuthNativeBridgeImpl())
    }

    @After
    fun tearDown() = f.close()

    /**
     * Installs the dispatcher, points the endpoint at the local server, then starts a fresh view
     * model and waits for its login state to be set.
     */
    private fun login(server: Dispatcher, password: String, code: String = ""): LoginState {
        f.server.dispatcher = server
        f.settings.setApiEndpoint(f.server.url("/").toString())
        val viewModel = LoginViewModel(repository, f.warp, f.settings)
        viewModel.login("alice", password, "", code)
        return VpnFixture.await { viewModel.loginState.value }
    }

    @Test
    fun signInWithoutAndWithASecondFactorStoresTheSession() = runBlocking {
        assertEquals(LoginSuccess("access-1", "uid-1"), login(SignInServer("alice", "hunter2"), "hunter2"))
        // Cleared so the second sign-in has to store its session again.
        f.sessions.clear()
        assertEquals(LoginSuccess("access-1", "uid-1"), login(SignInServer("alice", "hunter2", "123456"), "hunter2", "123456"))
        // The refresh token from the two-factor sign-in is the one stored.
        assertEquals("refresh-1", f.sessions.getSession()!!.refreshToken)
        // A code the server does not expect fails with the server's message.
        assertEquals(LoginFailure("Incorrect two-factor code"), login(SignInServer("alice", "hunter2", "123456"), "hunter2", "654321"))
    }

    @Test
    fun aWrongPasswordInWarpModeFailsWithTheServersMessageInsideTheBypassTunnel() {
        // Committed so the bypass settings are stored before sign-in reads them.
        f.settings.prefs.edit().putBoolean("api_bypass_enabled", true).putString("api_bypass_strategy", "warp").commit()
        f.warp.saveConfig(WarpResponse(true, "bmXOC+F1FxEMF9dyiK2H5/1SUtzH0JuVo51h2wPfgyo=", "yAnz5TF+lXXJte14tji3zlMNq+hd2rYUIgJBgB3fBmk=", "172.16.0.2"))
        f.controller
        val app = shadowOf(f.context)
        val signIn = SignInServer("alice", "hunter2")
        var startedBeforeSignIn: String? = null
        // Wraps the sign-in server so that, when /auth/info arrives, it notes the action of the
        // next queued service intent without removing it.
        val server = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = signIn.dispatch(request).also {
                if (request.path == "/auth/info") startedBeforeSignIn = app.peekNextStartedService()?.action
            }
        }

        assertEquals(LoginFailure("Incorrect login credentials. Please try again."), login(server, "wrong"))

        // The connect was queued before the first sign-in request. After the failure a disconnect
        // follows, and it may be queued later, hence the await.
        assertEquals(ACTION_CONNECT, startedBeforeSignIn)
        assertEquals(ACTION_CONNECT, app.nextStartedService.action)
        assertEquals(ACTION_DISCONNECT, VpnFixture.await { app.nextStartedService }.action)
    }

    @Test
    fun logoutClearsTheStoredSession() = runBlocking {
        repository.logout()
        assertNull(f.sessions.getSession())
    }
}
