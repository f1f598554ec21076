/*
 * Tests SessionManager refresh against the fixture's MockWebServer. A successful refresh stores
 * both tokens, and a second refresh within the debounce window fails without sending anything. A
 * 503 schedules a retry in the background, which sends the stored refresh token and stores the
 * tokens from the reply.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withContext
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionManagerTest {
    private val f = VpnFixture()
    private val refreshed = MockResponse().setHeader("Content-Type", "application/json")
        .setBody("""{"code":1000,"accessToken":"tok2","refreshToken":"ref2"}""")

    @After
    fun tearDown() = f.close()

    @Test
    fun aRefreshStoresTheNewTokensAndAnotherWithinTheDebounceWindowFailsWithoutACall() = runBlocking {
        f.server.enqueue(refreshed)
        assertTrue(f.sessionManager.refresh("uid-1", "ref").isSuccess)
        assertEquals("tok2" to "ref2", f.sessions.getSession()!!.run { accessToken to refreshToken })

        // Made straight after the first, so it fails and the request count stays at 1.
        assertTrue(f.sessionManager.refresh("uid-1", "ref2").isFailure)
        assertEquals(1, f.server.requestCount)
    }

    @Test
    fun aRetryCodeSchedulesARetryWithTheStoredTokens() = runTest {
        // The retry runs in runTest's backgroundScope, which is cancelled when the test ends.
        val manager = SessionManager(f.authApi, f.sessions, f.data.dispatchers, backgroundScope)
        f.server.enqueue(MockResponse().setResponseCode(503))
        f.server.enqueue(refreshed)

        assertTrue(manager.refresh("uid-1", "ref").isFailure)
        // takeRequest blocks, so it runs on IO and not on the test dispatcher. The first request
        // is the one answered with 503, and the retry must arrive within ten seconds.
        withContext(Dispatchers.IO) {
            f.server.takeRequest()
            // The retried body carries refreshToken ref.
            assertTrue(f.server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"refreshToken\":\"ref\""))
            // Waits until the retry's reply has been stored as the new access token.
            VpnFixture.await { runBlocking { f.sessions.getSession()!!.accessToken == "tok2" } }
        }
        Unit
    }
}
