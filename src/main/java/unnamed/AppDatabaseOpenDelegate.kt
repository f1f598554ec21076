/*
 * Implements Room's open hooks for the app database from the single TABLES description, so
 * creating, dropping and validating tables all use the same columns. createAllTables builds every
 * table and stores the identity hash in room_master_table. onValidateSchema rebuilds the expected
 * TableInfo for each table and compares it with what TableInfo.read finds on disk, stopping at the
 * first mismatch. onOpen passes the connection to the database's invalidation tracker, and
 * onPreMigrate removes FTS sync triggers before migrations run.
 */
package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import ru.cydetro.next.data.local.AppDatabase_Impl

/**
 * Room's open delegate for AppDatabase, schema version 13: creates the seven tables, checks an opened
 * or migrated database against them, and starts the invalidation tracker on open.
 */
class AppDatabaseOpenDelegate(private val db: AppDatabase_Impl) :
    RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        createTables(connection)
        // INSERT OR REPLACE with a fixed id keeps a single row, so running this again overwrites
        // the stored hash instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        val statement = connection.prepare("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)")
        // finally closes the prepared statement even when binding or stepping throws.
        try {
            statement.bindText(1, IDENTITY_HASH)
            statement.step()
        } finally {
            statement.close()
        }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Walks only the TABLES keys, so room_master_table stays; IF EXISTS turns a table that was
        // never created into a no-op.
        for (table in TABLES.keys) connection.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    override fun onPreMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)

    override fun onPostMigrate(connection: SQLiteConnection) {}

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for ((table, columns) in TABLES) {
            // Each expected column has a null default value, matching createTables, which writes
            // no DEFAULT clause.
            val expected = TableInfo(
                table,
                columns.associate { it.name to TableInfo.Column(it.name, it.type, it.notNull, it.primaryKey, null, TableInfo.CREATED_FROM_ENTITY) },
                emptySet(),
                emptySet(),
            )
            val found = TableInfo.read(connection, table)
            // The message names the table and its first column, for example "session(uid)",
            // followed by both descriptions.
            if (expected != found) {
                return ValidationResult(false, "$table(${columns.first().name}).\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return ValidationResult(true, null)
    }

    /** One column: [primaryKey] is its 1-based place in the primary key, 0 when outside it. */
    private class Column(val name: String, val type: String, val notNull: Boolean = true, val primaryKey: Int = 0)

    companion object {
        const val VERSION = 13
        /**
         * Written into room_master_table by createAllTables and given to RoomOpenDelegate as both
         * of its hash arguments.
         */
        const val IDENTITY_HASH = "6d1c5e0a4f8b2c7e9a3d1f5b8c2e4a70"

        /**
         * linkedMapOf keeps insertion order, so tables are created, dropped and checked in this
         * order. Each primaryKey number is the column's position in the key: city_translations
         * lists languageTag last but numbers it 1, which gives PRIMARY KEY(languageTag, country,
         * city).
         */
        private val TABLES: Map<String, List<Column>> = linkedMapOf(
            "session" to listOf(
                Column("uid", "TEXT", primaryKey = 1), Column("accessToken", "TEXT"), Column("refreshToken", "TEXT"),
                Column("tier", "INTEGER"), Column("privateKey", "TEXT", false), Column("publicKeyPem", "TEXT", false),
                Column("certificate", "TEXT", false), Column("certificateExpiration", "INTEGER"),
                Column("certificateRefresh", "INTEGER"),
            ),
            "servers_cache" to listOf(
                Column("id", "TEXT", primaryKey = 1), Column("name", "TEXT"), Column("city", "TEXT"), Column("country", "TEXT"),
                Column("tier", "INTEGER"), Column("features", "INTEGER"), Column("averageLoad", "REAL"), Column("plainJson", "TEXT"),
            ),
            "servers" to listOf(Column("id", "TEXT", primaryKey = 1), Column("name", "TEXT")),
            "recent_connections" to listOf(
                Column("id", "INTEGER", primaryKey = 1), Column("serverId", "TEXT"), Column("connectedAt", "INTEGER"),
            ),
            "profiles" to listOf(
                Column("id", "INTEGER", primaryKey = 1), Column("name", "TEXT"), Column("serverId", "TEXT", false),
                Column("port", "INTEGER"), Column("protocol", "TEXT"),
            ),
            "city_translations" to listOf(
                Column("country", "TEXT", primaryKey = 2), Column("city", "TEXT", primaryKey = 3), Column("name", "TEXT"),
                Column("languageTag", "TEXT", primaryKey = 1),
            ),
            "city_cache" to listOf(Column("languageTag", "TEXT", primaryKey = 1), Column("fetchedAt", "INTEGER")),
        )

        /** Creates every table of version 13 that the database lacks. */
        @JvmStatic
        fun createTables(connection: SQLiteConnection) {
            for ((table, columns) in TABLES) {
                // For example, Column("privateKey", "TEXT", false) becomes `privateKey` TEXT with
                // no NOT NULL, while every column left at its default gets NOT NULL.
                val definitions = columns.joinToString(", ") { "`${it.name}` ${it.type}" + if (it.notNull) " NOT NULL" else "" }
                // Key columns are filtered by a positive primaryKey and sorted by it; for
                // servers_cache this gives just `id`.
                val key = columns.filter { it.primaryKey > 0 }.sortedBy { it.primaryKey }.joinToString(", ") { "`${it.name}`" }
                connection.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($definitions, PRIMARY KEY($key))")
            }
        }
    }
}
