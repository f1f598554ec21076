/*
 * Implements ServersCacheDao against a RoomDatabase. Queries go through performSuspending with
 * read-only and transaction flags, or through createFlow for the watched list. Both read paths
 * share queryAll, which maps each row to a ServerData. Inserts use one adapter holding the INSERT
 * OR REPLACE statement and its binding, and replaceServers wraps the interface's
 * delete-then-insert body in a single transaction.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import ru.cydetro.next.data.network.LogicalServer

class ServersCacheDao_Impl(private val __db: RoomDatabase) : ServersCacheDao {
    private val __insertAdapterOfServerData = object : EntityInsertAdapter<ServerData>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `servers_cache` (`id`,`name`,`city`,`country`,`tier`,`features`,`averageLoad`,`plainJson`) " +
                "VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ServerData) {
            // Placeholders are 1-based and follow the column list in createQuery; reordering one
            // without the other writes values into the wrong columns.
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.city)
            statement.bindText(4, entity.country)
            statement.bindLong(5, entity.tier.toLong())
            statement.bindLong(6, entity.features.toLong())
            statement.bindDouble(7, entity.averageLoad)
            statement.bindText(8, entity.plainJson)
        }
    }

    /**
     * Read-only and outside a transaction; the same queryAll serves the flow below.
     */
    override suspend fun getAll(): List<ServerData> = performSuspending(__db, true, false, ::queryAll)

    /**
     * Room reruns queryAll whenever servers_cache is written, so collectors get the whole list
     * again after each insert or delete.
     */
    override fun observeServers(): Flow<List<ServerData>> = createFlow(__db, false, arrayOf("servers_cache"), ::queryAll)

    /**
     * A write in a transaction; rows with existing ids are replaced through the adapter's OR
     * REPLACE.
     */
    override suspend fun insertAll(servers: List<ServerData>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfServerData.insert(_connection, servers)
    }

    override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM servers_cache")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs the interface's default body inside one transaction, so a failed insert rolls the
     * delete back.
     */
    override suspend fun replaceServers(servers: List<LogicalServer>): Unit = performInTransactionSuspending(__db) {
        super.replaceServers(servers)
    }

    private fun queryAll(_connection: SQLiteConnection): List<ServerData> {
        val _stmt = _connection.prepare("SELECT * FROM servers_cache")
        try {
            // Column indexes are resolved once by name before stepping, and a missing column
            // throws instead of reading the wrong one.
            val _id = getColumnIndexOrThrow(_stmt, "id")
            val _name = getColumnIndexOrThrow(_stmt, "name")
            val _city = getColumnIndexOrThrow(_stmt, "city")
            val _country = getColumnIndexOrThrow(_stmt, "country")
            val _tier = getColumnIndexOrThrow(_stmt, "tier")
            val _features = getColumnIndexOrThrow(_stmt, "features")
            val _averageLoad = getColumnIndexOrThrow(_stmt, "averageLoad")
            val _plainJson = getColumnIndexOrThrow(_stmt, "plainJson")
            val _result = ArrayList<ServerData>()
            // step returns false after the last row, so an empty table returns an empty list.
            while (_stmt.step()) {
                _result.add(
                    ServerData(
                        _stmt.getText(_id), _stmt.getText(_name), _stmt.getText(_city), _stmt.getText(_country),
                        _stmt.getLong(_tier).toInt(), _stmt.getLong(_features).toInt(), _stmt.getDouble(_averageLoad),
                        _stmt.getText(_plainJson),
                    )
                )
            }
            return _result
        } finally {
            // Closing in finally frees the statement even when mapping a row throws.
            _stmt.close()
        }
    }
}
