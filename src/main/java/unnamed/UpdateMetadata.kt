package unnamed

import kotlinx.serialization.Serializable

/** The update metadata the update URL serves: the newest version and where to get it. */
@Serializable
data class UpdateMetadata(
    val versionCode: Int = 0,
    val versionName: String = "",
    val downloadUrl: String = "",
    val changelog: String = "",
)
