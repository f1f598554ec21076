/*
 * Room DAO for profiles, written against SQLiteConnection. Both reads share queryAll, which steps
 * the ordered SELECT and builds one Profile per row. getAll runs it once as a read, and observeAll
 * wraps it in a Flow that reruns whenever the profiles table changes. save binds all five columns
 * into INSERT OR REPLACE inside a write transaction.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao {
    private val __insertAdapterOfProfile = object : EntityInsertAdapter<Profile>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `profiles` (`id`,`name`,`serverId`,`port`,`protocol`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Profile) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            // serverId is the only nullable column, so a profile without a server binds SQL NULL.
            statement.bindTextOrNull(3, entity.serverId)
            statement.bindLong(4, entity.port.toLong())
            statement.bindText(5, entity.protocol)
        }
    }

    /**
     * The flags mark the call as read-only and outside a transaction; save below passes the
     * opposite pair.
     */
    override suspend fun getAll(): List<Profile> = performSuspending(__db, true, false, ::queryAll)

    override fun observeAll(): Flow<List<Profile>> = createFlow(__db, false, arrayOf("profiles"), ::queryAll)

    override suspend fun save(profile: Profile): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfProfile.insert(_connection, profile)
    }

    private fun queryAll(_connection: SQLiteConnection): List<Profile> {
        val _stmt = _connection.prepare("SELECT * FROM profiles ORDER BY id")
        try {
            val rows = ArrayList<Profile>()
            while (_stmt.step()) {
                rows += Profile(
                    id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                    name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                    serverId = _stmt.getTextOrNull(getColumnIndexOrThrow(_stmt, "serverId")),
                    port = _stmt.getLong(getColumnIndexOrThrow(_stmt, "port")).toInt(),
                    protocol = _stmt.getText(getColumnIndexOrThrow(_stmt, "protocol")),
                )
            }
            return rows
        } finally {
            // Closed in finally, so the statement is released even when a column lookup or step
            // throws.
            _stmt.close()
        }
    }
}
