/*
 * Room DAO for past connections, written against SQLiteConnection. getAll steps the newest-first
 * SELECT into RecentConnection objects inside a read-only call. add binds the server and time into
 * the INSERT inside a write transaction.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

class RecentConnectionsDao_Impl(private val __db: RoomDatabase) : RecentConnectionsDao {
    override suspend fun getAll(): List<RecentConnection> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM recent_connections ORDER BY connectedAt DESC")
        try {
            val rows = ArrayList<RecentConnection>()
            while (_stmt.step()) {
                rows += RecentConnection(
                    id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                    serverId = _stmt.getText(getColumnIndexOrThrow(_stmt, "serverId")),
                    connectedAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "connectedAt")),
                )
            }
            // An empty table gives an empty list.
            rows
        } finally {
            _stmt.close()
        }
    }

    override suspend fun add(serverId: String, connectedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("INSERT INTO recent_connections (serverId, connectedAt) VALUES (?, ?)")
        try {
            _stmt.bindText(1, serverId)
            _stmt.bindLong(2, connectedAt)
            // A single step runs the INSERT; it yields no row, so its result is not read.
            _stmt.step()
        } finally {
            // Closed in finally, so the prepared statement is released even when binding or
            // stepping throws.
            _stmt.close()
        }
    }
}
