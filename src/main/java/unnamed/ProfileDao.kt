package unnamed

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.serialization.Serializable

/** A saved connection profile: a name and the server it connects to, if any. */
@Serializable
@Entity(tableName = "profiles")
data class Profile(@PrimaryKey val id: Long, val name: String, val serverId: String?)

/** The DAO of table `profiles`. */
@Dao
interface ProfileDao {
    @Query("SELECT * FROM profiles ORDER BY id")
    suspend fun getAll(): List<Profile>
}
