/*
 * Starts the real application class under Robolectric with its API pointed at a MockWebServer. The
 * tests check that start-up refreshes the server list with the stored session, and that it
 * schedules periodic work which the app's own worker factory runs.
 */
package ru.cydetro.next

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import androidx.work.Configuration
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.OnboardingViewModel
import unnamed.ProxySettings
import unnamed.Session
import unnamed.SessionDao
import unnamed.SingletonCImpl
import ru.cydetro.next.data.cache.ServersCacheUpdateWorker

/** The app as its host starts it (the manifest's ProtonNextApp), with the API on a local server. */
@RunWith(RobolectricTestRunner::class)
class ProtonNextAppTest {
    /**
     * Answers every request with an empty server list and starts at construction, so its URL
     * exists before any test sets the endpoint.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"logicalServers":[]}""")
        }
        start()
    }
    private val app = RuntimeEnvironment.getApplication() as ProtonNextApp
    /**
     * The dependency graph gives the tests the same settings and session table that the app uses.
     */
    private val graph = app.generatedComponent() as SingletonCImpl

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun startRefreshesTheServersAndTheMainScreenComesUp() {
        // The host made the app before the test could sign in: with a session and the API on the
        // local server, the app is started again.
        (graph.proxySettingsProvider.get() as ProxySettings).setApiEndpoint(server.url("/").toString())
        runBlocking { (graph.sessionDaoProvider.get() as SessionDao).insert(Session("uid-1", "token-1", "refresh-1", tier = 2)) }
        app.onCreate()

        // takeRequest returns null after ten seconds without a request, so the !! fails the test
        // when start-up sends nothing.
        val refresh = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The tier in the query comes from the stored session, here 2.
        assertEquals("/vpn/logicals?tier=2", refresh.path)
        assertEquals("Bearer token-1", refresh.getHeader("Authorization"))

        // setup() drives the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is ComposeView)
        // The test fails here if the graph cannot build the onboarding view model.
        ViewModelProvider(activity)[OnboardingViewModel::class.java]
        // A true return means the activity consumed the key.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL)))
    }

    @Test
    fun startSchedulesPeriodicWorkThatTheAppsWorkerFactoryCreates() {
        // A WorkManager of this test's app with the factory the app installs (the process-wide one
        // belongs to the first app the host made); its database runs off the main thread, also when
        // a worker ends while a later test runs the main looper.
        val direct = Executor { it.run() }
        // The direct executor runs WorkManager's work on the calling thread; the single daemon
        // task thread does not keep the JVM from exiting.
        val config = Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(direct)
            .setTaskExecutor(java.util.concurrent.Executors.newFixedThreadPool(1) { Thread(it).apply { isDaemon = true } }).build()
        // Constructed on a separate thread and joined before the test goes on.
        thread { WorkManagerImpl.setDelegate(WorkManagerImpl(app, config)) }.join()
        app.onCreate()
        val workManager = WorkManager.getInstance(app)
        val names = listOf("ota_update_check", "servers_cache_update")
        var scheduled = emptyList<String>()
        // Polls off the main thread because get() blocks. It makes up to 100 tries 50 ms apart,
        // about five seconds, and filter keeps the names' order, so the lists match only once both
        // are scheduled.
        thread {
            for (attempt in 1..100) {
                scheduled = names.filter { workManager.getWorkInfosForUniqueWork(it).get().isNotEmpty() }
                if (scheduled == names) break
                Thread.sleep(50)
            }
        }.join()
        assertEquals(names, scheduled)

        (graph.proxySettingsProvider.get() as ProxySettings).setApiEndpoint(server.url("/").toString())
        runBlocking { (graph.sessionDaoProvider.get() as SessionDao).insert(Session("uid-1", "token-1", "refresh-1")) }
        // Enqueued from another thread, like the polling, to keep the call off the main thread.
        thread { workManager.enqueue(PeriodicWorkRequest.Builder(ServersCacheUpdateWorker::class.java, 6, TimeUnit.HOURS).build()) }.join()

        // WorkManager starts the work from the main looper.
        var request: RecordedRequest? = null
        // Each try advances the main looper by one second and then waits 100 ms for a request, so
        // 50 tries allow about 50 seconds of looper time.
        for (attempt in 1..50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            request = server.takeRequest(100, TimeUnit.MILLISECONDS) ?: continue
            break
        }
        // This session was stored without a tier, and the request carries tier 0.
        assertEquals("/vpn/logicals?tier=0", request?.path)
    }
}
