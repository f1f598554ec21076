/*
 * Runs the strategy tester through a real local proxy against a MockWebServer, whose queued
 * answers decide which attempts succeed. It then checks the ranking in the returned list, in the
 * tester's flow and in the store, along with the final progress.
 */
package ru.cydetro.next.data.network.byedpi

import java.net.ServerSocket
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester.TestResult
import unnamed.ByeDpiStore
import unnamed.ProxySettings

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ByeDpiStrategyTesterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun strategiesAreTriedThroughTheLocalProxyAndRankedBySuccesses() = runBlocking {
        val target = MockWebServer().apply { start() }
        // Three attempts per strategy, in order: "-s1" gets 1 answer, "-d1" 3, "-o1" none.
        listOf(true, false, false, true, true, true, false, false, false).forEach { answers ->
            target.enqueue(if (answers) MockResponse() else MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        }
        val settings = ProxySettings(context)
        // Binds port 0 to get a free port, then closes the socket so the proxy can take the port.
        val port = ServerSocket(0).use { it.localPort }
        settings.prefs.edit().putString("api_endpoint", target.url("/").toString()).putInt("api_proxy_port", port).commit()
        val store = ByeDpiStore(context)
        // The provider throws if it is called, so the test fails if the manager asks for the
        // controller.
        val manager = ByeDpiManager(settings, store, Provider { error("the manager needs no controller") })
        val tester = ByeDpiStrategyTester(context, manager, settings)

        val results = tester.test(listOf("-s1", "-d1", "-o1"), attempts = 3)

        // Sorted by successes, highest first: 3 beats 1 beats 0, each out of 3 attempts.
        val expected = listOf(TestResult("-d1", 3, 3), TestResult("-s1", 1, 3), TestResult("-o1", 0, 3))
        assertEquals(expected, results)
        assertEquals(expected, tester.results.value)
        // A fresh store reading back the same results shows they were persisted.
        assertEquals(expected, ByeDpiStore(context).loadResults())
        assertEquals(1f, tester.progress.value)
        // Three strategies times three attempts makes nine, one request per attempt.
        assertEquals(9, target.requestCount)
        // The API bypass is off, so the proxy does not keep running after the test.
        assertFalse(manager.running.value)
        target.shutdown()
    }
}
