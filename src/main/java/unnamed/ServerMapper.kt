/*
 * Converts between the stored ServerData record and LogicalServer. The list of physical servers is
 * carried as a JSON string inside ServerData. A shared, lenient Json instance decodes that string,
 * and literal "null" text in names and domains is turned into empty strings on the way back.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.PhysicalServer

object ServerMapper {
    /**
     * This setup tolerates extra fields and loose syntax. coerceInputValues replaces invalid
     * values for properties that have defaults.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    fun toLogicalServer(data: ServerData): LogicalServer {
        // Any decode failure, including malformed or empty JSON, leaves a logical server with no
        // physical servers instead of throwing.
        val servers = try {
            json.decodeFromString(ListSerializer(PhysicalServer.serializer()), data.plainJson)
        } catch (e: Exception) {
            emptyList()
        }
        
        return LogicalServer(
            data.id,
            data.name,
            data.tier,
            data.features,
            data.country,
            data.country,
            data.city,
            servers,
            data.averageLoad
        )
    }

    fun toServerData(logicalServer: LogicalServer): ServerData {
        return ServerData(
            id = logicalServer.id,
            name = logicalServer.name.let { if (it.equals("null", ignoreCase = true)) "" else it },
            city = logicalServer.city.let { if (it.equals("null", ignoreCase = true)) "" else it },
            country = logicalServer.exitCountry.let { if (it.equals("null", ignoreCase = true)) "" else it },
            tier = logicalServer.tier,
            features = logicalServer.features,
            averageLoad = logicalServer.averageLoad,
            plainJson = json.encodeToString(ListSerializer(PhysicalServer.serializer()), logicalServer.servers.map { 
                it.copy(domain = if (it.domain.equals("null", ignoreCase = true)) "" else it.domain)
            })
        )
    }
}
