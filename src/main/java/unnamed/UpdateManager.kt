/*
 * Runs an update check. It reads the chosen release channel from the settings and fetches that
 * channel's metadata through the API. It pairs the metadata with the installed version code so
 * callers can ask whether the release is newer.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import java.io.IOException
import ru.cydetro.next.data.network.ota.UpdateApi

/** Where update checks get their answer. */
interface DataSource {
    suspend fun load(): UpdateCheckResult
}

/** An update check's answer: the newest release on the channel and whether it is newer than this app. */
data class UpdateCheckResult(val metadata: UpdateMetadata, val installedVersionCode: Long) {
    /**
     * Compares as longs: a served 42 against an installed 41 is true, and equal codes are false.
     */
    val isUpdateAvailable: Boolean get() = metadata.versionCode > installedVersionCode
}

/**
 * Fetches the update metadata of the chosen channel: "ota/<channel>.json", resolved against the
 * API client's base URL.
 */
class UpdateManager(private val api: UpdateApi, private val settings: ProxySettings, private val context: Context) : DataSource {
    /** Channel name to label. */
    val availableChannels: Map<String, String> = linkedMapOf("stable" to "Stable", "beta" to "Beta", "nightly" to "Nightly")

    /**
     * A stored name that is not among the channels, or no name at all, falls back to stable.
     */
    val channel: String
        get() = settings.prefs.getString(KEY_CHANNEL, null)?.takeIf { it in availableChannels } ?: "stable"

    /** Throws when the server cannot be reached or answers without metadata. */
    override suspend fun load(): UpdateCheckResult {
        val response = api.getUpdateMetadata("ota/$channel.json")
        val metadata = response.body()
        // A failed response and an empty one both end in this exception, which carries the status
        // code.
        if (!response.isSuccessful || metadata == null) throw IOException("Update check failed: HTTP ${response.code()}")
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return UpdateCheckResult(metadata, PackageInfoCompat.getLongVersionCode(info))
    }

    companion object {
        const val KEY_CHANNEL = "ota_update_channel"
    }
}
