/*
 * Room entity whose fields are the table's columns in declaration order; toLogicalServer hands a
 * row to ServerMapper, which the cache DAO relies on when reading.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached logical server (table `servers_cache`); its physical servers are kept as JSON in [plainJson]. */
@Entity(tableName = "servers_cache")
data class ServerData(
    @PrimaryKey val id: String,
    val name: String,
    val city: String,
    val country: String,
    val tier: Int,
    val features: Int,
    val averageLoad: Double,
    val plainJson: String,
)

fun ServerData.toLogicalServer() = ServerMapper.toLogicalServer(this)
