/*
 * Maps a server to stored data and back. The text null in any letter case becomes an empty string,
 * and stored physical-server JSON that does not parse gives an empty list.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cydetro.next.data.network.LogicalServer
import ru.cydetro.next.data.network.PhysicalServer

class ServerMapperTest {
    @Test
    fun literalNullBecomesEmptyAndServersSurviveTheRoundTrip() {
        // Name, city and country are given as NULL, null and Null, and the physical server has one
        // null field too.
        val server = LogicalServer("1", "NULL", 1, 2, "CH", "null", "Null", listOf(PhysicalServer("p", "192.0.2.1", "192.0.2.1", "null", 1)), 3.5)

        val data = ServerMapper.toServerData(server)
        assertEquals(listOf("", "", ""), listOf(data.name, data.city, data.country))

        // Mapping back keeps the physical servers and the load; the null field in the physical
        // server stays empty.
        val back = data.toLogicalServer()
        assertEquals("", back.entryCountry)
        assertEquals(listOf(PhysicalServer("p", "192.0.2.1", "192.0.2.1", "", 1)), back.servers)
        assertEquals(3.5, back.averageLoad, 0.0)
    }

    @Test
    fun malformedPlainJsonGivesNoPhysicalServers() {
        // The last field holds the physical servers as JSON, and this text does not parse.
        val data = ServerData("1", "CH#1", "Zurich", "CH", 0, 0, 1.0, "[{not json")

        val server = ServerMapper.toLogicalServer(data)

        assertEquals(emptyList<PhysicalServer>(), server.servers)
        // The rest of the server still maps; the exit country comes from the CH field.
        assertEquals("CH", server.exitCountry)
    }
}
