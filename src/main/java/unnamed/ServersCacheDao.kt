/*
 * Room DAO over servers_cache: plain queries read, watch, insert and clear rows, and default
 * methods convert between rows and LogicalServer through ServerMapper.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cydetro.next.data.network.LogicalServer

@Dao
interface ServersCacheDao {
    @Query("SELECT * FROM servers_cache")
    suspend fun getAll(): List<ServerData>

    @Query("SELECT * FROM servers_cache")
    fun observeServers(): Flow<List<ServerData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(servers: List<ServerData>)

    @Query("DELETE FROM servers_cache")
    suspend fun deleteAll()

    /**
     * Reads once; an empty table gives an empty list.
     */
    suspend fun getServers(): List<LogicalServer> = getAll().map { it.toLogicalServer() }

    /** The cached list becomes [servers], in one transaction. */
    @Transaction
    suspend fun replaceServers(servers: List<LogicalServer>) {
        // Deleting first removes servers missing from the new list, which REPLACE on insert alone
        // would keep; the transaction commits both or neither.
        deleteAll()
        insertAll(servers.map(ServerMapper::toServerData))
    }
}
