package unnamed

/** What the user picked: one server, or a city or country to choose the least loaded server in. */
data class ServerSelection(val serverId: String? = null, val city: String? = null, val exitCountry: String? = null)
