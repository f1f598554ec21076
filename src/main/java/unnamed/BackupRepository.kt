/*
 * Builds the backup document fully in memory from the preferences and two tables, then writes it
 * as UTF-8 in one go. Callers open and close the stream themselves.
 */
package unnamed

import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The backup export: the app's settings, saved profiles and recent connections as one JSON document. */
class BackupRepository(
    private val settings: ProxySettings,
    private val profiles: ProfileDao,
    private val recentConnections: RecentConnectionsDao,
) {
    /** Writes the backup to [output] (left open). */
    suspend fun export(output: OutputStream) {
        val profileRows = profiles.getAll()
        val recentRows = recentConnections.getAll()
        val document = buildJsonObject {
            put("format", FORMAT)
            put("exportedAt", System.currentTimeMillis())
            put("settings", buildJsonObject {
                // Keys are sorted, so the same settings always give the same order. Values of
                // other types are skipped, and a string set becomes a JSON array of strings.
                for ((key, value) in settings.prefs.all.toSortedMap()) {
                    when (value) {
                        is Boolean -> put(key, value)
                        is Number -> put(key, value)
                        is String -> put(key, value)
                        is Set<*> -> put(key, buildJsonArray { value.forEach { add(JsonPrimitive(it.toString())) } })
                    }
                }
            })
            put("profiles", Json.encodeToJsonElement(ListSerializer(Profile.serializer()), profileRows))
            put("recentConnections", Json.encodeToJsonElement(ListSerializer(RecentConnection.serializer()), recentRows))
        }
        // Only the write and flush move to the IO dispatcher; the table reads and the JSON
        // building run on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            output.write(document.toString().toByteArray(Charsets.UTF_8))
            output.flush()
        }
    }

    companion object {
        /**
         * Written under "format" in every backup.
         */
        const val FORMAT = 1
    }
}
