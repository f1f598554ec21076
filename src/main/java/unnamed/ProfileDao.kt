/*
 * Declares the Room table of saved connection profiles and its access: a one-shot list and a live
 * Flow, both ordered by id, and a save that replaces any row with the same id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

/** A saved connection profile: a name, the server it connects to, if any, and the tunnel's port (0 automatic) and protocol. */
@Serializable
@Entity(tableName = "profiles")
data class Profile(@PrimaryKey val id: Long, val name: String, val serverId: String?, val port: Int = 0, val protocol: String = "AmneziaWG")

/** The DAO of table `profiles`. */
@Dao
interface ProfileDao {
    @Query("SELECT * FROM profiles ORDER BY id")
    suspend fun getAll(): List<Profile>

    @Query("SELECT * FROM profiles ORDER BY id")
    fun observeAll(): Flow<List<Profile>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(profile: Profile)

    /** The profile whose id reads [id], if any. */
    suspend fun find(id: String?): Profile? = getAll().firstOrNull { it.id.toString() == id }
}
