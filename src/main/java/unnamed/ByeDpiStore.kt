/*
 * Keeps ByeDPI strategy test results as a JSON list in the app's files directory. Loading swallows
 * any failure and gives an empty list.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester.TestResult

/** ByeDPI's own state on disk: the results of the last strategy test, kept across restarts. */
class ByeDpiStore(context: Context) {
    /**
     * Using applicationContext keeps no activity reachable from the store.
     */
    private val file = File(context.applicationContext.filesDir, "byedpi_results.json")
    private val serializer = ListSerializer(TestResult.serializer())

    /** The last test's results, best first; empty when none were saved or the file is unreadable. */
    fun loadResults(): List<TestResult> =
        runCatching { Json.decodeFromString(serializer, file.readText()) }.getOrDefault(emptyList())

    /**
     * Overwrites the whole file; encoding and write errors reach the caller.
     */
    fun saveResults(results: List<TestResult>) {
        file.parentFile?.mkdirs()
        file.writeText(Json.encodeToString(serializer, results))
    }
}
