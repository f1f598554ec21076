/*
 * Exports a backup through BackupViewModel to a content URI that Robolectric's content resolver
 * maps onto a cache file, then parses that file as JSON. A profile, a recent connection and two
 * settings are stored first. The test then polls exportState, idling the main looper, until it
 * leaves Exporting, and checks the settings, profiles and recent connections sections.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theExportedFileHoldsTheSettingsProfilesAndRecentConnections() = runBlocking {
        val db = DataLayerFixture.openDatabase(context)
        db.profileDao().save(Profile(1, "Home", null, 443, "WireGuard"))
        // Comes back as RecentConnection(1, "CH#1", 42), so the first row gets id 1.
        db.recentConnectionsDao().add("CH#1", 42)
        val settings = ProxySettings(context)
        settings.saveAnalytics(false)
        // commit writes at once, so the value is stored before the repository reads the settings.
        settings.prefs.edit().putInt("api_proxy_port", 1081).commit()
        // The document the user picks, written to a file.
        val file = File(context.cacheDir, "backup.json")
        val document = Uri.parse("content://documents/document/backup.json")
        // Every output stream opened for this URI writes into the cache file.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(document) { file.outputStream() }
        val viewModel = BackupViewModel(context, BackupRepository(settings, db.profileDao(), db.recentConnectionsDao()))

        viewModel.export(document)
        // Each pass idles the main looper and sleeps, so work posted there and on other threads
        // can finish. There is no timeout, so an export stuck in Exporting keeps the test waiting.
        while (viewModel.exportState.value == BackupViewModel.ExportState.Exporting) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(BackupViewModel.ExportState.Done(document), viewModel.exportState.value)
        val backup = Json.parseToJsonElement(file.readText()).jsonObject
        val saved = backup["settings"]!!.jsonObject
        // Settings are keyed by their preference names, and each value keeps its type.
        assertFalse(saved["analytics_enabled"]!!.jsonPrimitive.boolean)
        assertEquals(1081, saved["api_proxy_port"]!!.jsonPrimitive.int)
        assertEquals(listOf(Profile(1, "Home", null, 443, "WireGuard")), backup["profiles"]!!.jsonArray.map { Json.decodeFromJsonElement(Profile.serializer(), it) })
        assertEquals(
            listOf(RecentConnection(1, "CH#1", 42)),
            backup["recentConnections"]!!.jsonArray.map { Json.decodeFromJsonElement(RecentConnection.serializer(), it) },
        )
        db.close()
    }
}
