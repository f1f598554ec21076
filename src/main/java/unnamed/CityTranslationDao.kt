/*
 * Room DAO for city names per language and the time each language was last saved;
 * replaceTranslations combines the delete and the insert.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface CityTranslationDao {
    /**
     * Null when the language was never saved.
     */
    @Query("SELECT fetchedAt FROM city_cache WHERE languageTag = :languageTag")
    suspend fun getLastFetchTime(languageTag: String): Long?

    @Query("SELECT COUNT(*) FROM city_translations WHERE languageTag = :languageTag")
    suspend fun countTranslations(languageTag: String): Int

    @Query("SELECT * FROM city_translations WHERE languageTag = :languageTag")
    suspend fun getTranslations(languageTag: String): List<CityTranslation>

    @Query("DELETE FROM city_translations WHERE languageTag = :languageTag")
    suspend fun deleteTranslations(languageTag: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTranslations(translations: List<CityTranslation>)

    /** A language's translations become [translations], in one transaction. */
    @Transaction
    suspend fun replaceTranslations(languageTag: String, translations: List<CityTranslation>) {
        // Deleting first removes cities missing from the new list; REPLACE alone would leave them
        // behind.
        deleteTranslations(languageTag)
        insertTranslations(translations)
    }

    /**
     * Replaces the language's earlier fetch time, since languageTag is the key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFetchInfo(fetch: CityTranslationFetch)
}
