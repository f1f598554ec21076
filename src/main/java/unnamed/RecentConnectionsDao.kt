/*
 * Declares the Room table of past connections: a read of all rows, newest first, and an insert
 * that leaves the id to the database.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.serialization.Serializable

/** A past connection: the server and when it was connected (epoch milliseconds). */
@Serializable
@Entity(tableName = "recent_connections")
data class RecentConnection(@PrimaryKey val id: Long, val serverId: String, val connectedAt: Long)

/** The DAO of table `recent_connections`. */
@Dao
interface RecentConnectionsDao {
    @Query("SELECT * FROM recent_connections ORDER BY connectedAt DESC")
    suspend fun getAll(): List<RecentConnection>

    /** Records a connection to [serverId] at [connectedAt] under a new id. */
    @Query("INSERT INTO recent_connections (serverId, connectedAt) VALUES (:serverId, :connectedAt)")
    suspend fun add(serverId: String, connectedAt: Long)
}
