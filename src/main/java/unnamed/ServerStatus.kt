package unnamed

import kotlinx.serialization.Serializable

/** A server's state: [status] 1 is online; [load] in percent. */
@Serializable
data class ServerStatus(val serverId: String? = null, val status: Int = 0, val load: Double = 0.0)
