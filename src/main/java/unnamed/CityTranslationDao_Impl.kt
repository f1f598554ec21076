/*
 * Room's implementation of the DAO. Each query prepares a statement on a connection handed out by
 * performSuspending, binds the language tag, steps the statement and closes it in finally, so a
 * throwing read still releases it. Reads ask for a read-only connection, and writes ask for a
 * writable one inside a transaction. replaceTranslations runs the interface's default body within
 * one transaction.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class CityTranslationDao_Impl(private val __db: RoomDatabase) : CityTranslationDao {
    /**
     * The column list order fixes the bind indices below: 1 country, 2 city, 3 name, 4
     * languageTag.
     */
    private val __insertAdapterOfCityTranslation = object : EntityInsertAdapter<CityTranslation>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `city_translations` (`country`,`city`,`name`,`languageTag`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CityTranslation) {
            statement.bindText(1, entity.country)
            statement.bindText(2, entity.city)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.languageTag)
        }
    }

    private val __insertAdapterOfCityTranslationFetch = object : EntityInsertAdapter<CityTranslationFetch>() {
        // The same upsert pattern for the fetch time, keyed by languageTag.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `city_cache` (`languageTag`,`fetchedAt`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: CityTranslationFetch) {
            statement.bindText(1, entity.languageTag)
            statement.bindLong(2, entity.fetchedAt)
        }
    }

    /**
     * The flags ask for a read-only connection outside a transaction.
     */
    override suspend fun getLastFetchTime(languageTag: String): Long? = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT fetchedAt FROM city_cache WHERE languageTag = ?")
        try {
            _stmt.bindText(1, languageTag)
            // Both a missing row and a NULL fetchedAt give null.
            if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
        } finally {
            _stmt.close()
        }
    }

    override suspend fun countTranslations(languageTag: String): Int = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT COUNT(*) FROM city_translations WHERE languageTag = ?")
        try {
            _stmt.bindText(1, languageTag)
            // COUNT returns one row even for an unknown language, which gives 0; the else branch
            // covers only a missing row.
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            _stmt.close()
        }
    }

    override suspend fun getTranslations(languageTag: String): List<CityTranslation> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM city_translations WHERE languageTag = ?")
            try {
                _stmt.bindText(1, languageTag)
                // SELECT * leaves the column order open, so indices are looked up by name, and a
                // missing column throws.
                val _country = getColumnIndexOrThrow(_stmt, "country")
                val _city = getColumnIndexOrThrow(_stmt, "city")
                val _name = getColumnIndexOrThrow(_stmt, "name")
                val _languageTag = getColumnIndexOrThrow(_stmt, "languageTag")
                val _result = ArrayList<CityTranslation>()
                // Each stepped row becomes one object; no rows gives an empty list.
                while (_stmt.step()) {
                    _result.add(CityTranslation(_stmt.getText(_country), _stmt.getText(_city), _stmt.getText(_name), _stmt.getText(_languageTag)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Runs on a writable connection inside a transaction, and one step executes the DELETE.
     */
    override suspend fun deleteTranslations(languageTag: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM city_translations WHERE languageTag = ?")
        try {
            _stmt.bindText(1, languageTag)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun insertTranslations(translations: List<CityTranslation>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCityTranslation.insert(_connection, translations)
        }

    override suspend fun replaceTranslations(languageTag: String, translations: List<CityTranslation>): Unit =
        performInTransactionSuspending(__db) {
            // Calls the interface's default body, so the delete and the insert commit or roll back
            // together.
            super.replaceTranslations(languageTag, translations)
        }

    override suspend fun insertFetchInfo(fetch: CityTranslationFetch): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCityTranslationFetch.insert(_connection, fetch)
    }
}
