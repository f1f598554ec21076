/*
 * The tests check the periodic update check that UpdateCheckScheduler registers with WorkManager,
 * and its on-demand refresh. The scheduler uses an UpdateManager whose Retrofit client calls a
 * MockWebServer, and a fresh WorkManager bound to this test's context is installed before each
 * test. The first test writes each frequency to the preferences, reschedules, and reads back the
 * single unique work entry. The second test checks that a refresh publishes its answer, and stores
 * the check time, only when the server answers.
 */
package unnamed

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.cydetro.next.data.network.ota.UpdateApi

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateCheckSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test object is built, so its URL can serve as Retrofit's base URL.
     */
    private val server = MockWebServer().apply { start() }
    private val settings = ProxySettings(context)
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build().create(UpdateApi::class.java)
    private val scheduler = UpdateCheckScheduler(context, settings, UpdateManager(api, settings, context))

    // A WorkManager of this test's context (the process-wide one may belong to an app made earlier);
    // its database refuses the main thread (the test's): it runs on another one, synchronously.
    @Before
    fun initWorkManager() = thread {
        // The executor runs each task on the calling thread, so enqueued work is recorded before
        // the call returns.
        val direct = Executor { it.run() }
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()))
    }.join()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Null while no work has been queued under this name.
     */
    private fun updateWork(): WorkInfo? = WorkManager.getInstance(context).getWorkInfosForUniqueWork(OTA_UPDATE_WORK).get().singleOrNull()

    @Test
    fun theFrequencySettingSchedulesOrCancelsThePeriodicCheck() = runBlocking {
        // Expected interval for each frequency in milliseconds: hourly is 3,600,000, and
        // fortnightly is expected to get the same one-day interval as daily.
        val expected = mapOf(
            "hourly" to TimeUnit.HOURS.toMillis(1), "weekly" to TimeUnit.DAYS.toMillis(7),
            "monthly" to TimeUnit.DAYS.toMillis(30), "fortnightly" to TimeUnit.DAYS.toMillis(1),
            "daily" to TimeUnit.DAYS.toMillis(1),
        )
        for ((frequency, interval) in expected) {
            settings.prefs.edit().putString("ota_update_frequency", frequency).commit()
            // Runs on the IO dispatcher because the WorkManager database refuses the main thread.
            val work = withContext(Dispatchers.IO) { scheduler.scheduleUpdates(); updateWork()!! }
            assertEquals(frequency, interval, work.periodicityInfo!!.repeatIntervalMillis)
            // A flex interval equal to the repeat interval lets the check run at any point in each
            // period.
            assertEquals(frequency, interval, work.periodicityInfo!!.flexIntervalMillis)
            assertTrue(frequency, work.constraints.requiredNetworkType == androidx.work.NetworkType.CONNECTED)
        }

        settings.prefs.edit().putString("ota_update_frequency", "disabled").commit()
        // Disabling cancels the queued work, and its entry stays with the CANCELLED state.
        val work = withContext(Dispatchers.IO) { scheduler.scheduleUpdates(); updateWork()!! }
        assertEquals(WorkInfo.State.CANCELLED, work.state)
    }

    @Test
    fun refreshPublishesTheAnswerAndStoresTheTimeOnlyWhenTheCheckSucceeds() = runBlocking {
        val store = SettingsStores.storeFor(context)
        // Reads the stored time of the last check, or null when none was stored.
        suspend fun lastCheck(): Long? = store.data.first()[CheckTimeWriter.LAST_CHECK]

        server.enqueue(MockResponse().setResponseCode(503))
        try {
            scheduler.refresh()
            // Reaching this line means refresh returned, while a 503 must make it throw.
            fail("a failed check returns a result")
        } catch (expected: Exception) {
        }
        // A failed check publishes nothing and stores no time.
        assertNull(scheduler.state.value)
        assertNull(lastCheck())

        settings.prefs.edit().putString("ota_update_channel", "beta").commit()
        server.enqueue(MockResponse().setBody("""{"versionCode":7,"versionName":"7.0","downloadUrl":"u"}"""))
        val result = scheduler.refresh()

        // The failed check asked for the stable channel, which was in use before beta was set.
        assertEquals("/ota/stable.json", server.takeRequest().path)
        assertEquals("/ota/beta.json", server.takeRequest().path)
        assertEquals(7, result.metadata.versionCode)
        // Version code 7 is reported as an available update.
        assertTrue(result.isUpdateAvailable)
        assertEquals(result, scheduler.state.value)
        assertTrue(lastCheck()!! > 0)
    }
}
