/*
 * Room DAO for the single-row session table: reads the first row, replaces it in a transaction,
 * and overwrites the certificate columns in place.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SessionDao {
    /**
     * With an empty table this returns null.
     */
    @Query("SELECT * FROM session LIMIT 1")
    suspend fun getSession(): Session?

    /** The session store's name for [getSession]. */
    suspend fun load(): Session? = getSession()

    @Query("DELETE FROM session")
    suspend fun clear()

    @Insert
    suspend fun insert(session: Session)

    /** The stored session becomes [session]; the table keeps one row. */
    @Transaction
    suspend fun save(session: Session) {
        // @Insert has no conflict strategy, so it aborts on an existing uid; clearing first lets
        // any uid be saved and keeps one row.
        clear()
        insert(session)
    }

    /**
     * There is no WHERE clause, so this updates every row, which is the one row save keeps; on an
     * empty table nothing changes.
     */
    @Query(
        "UPDATE session SET privateKey = :privateKey, publicKeyPem = :publicKeyPem, certificate = :certificate, " +
            "certificateExpiration = :expirationTime, certificateRefresh = :refreshTime"
    )
    suspend fun updateCertificate(privateKey: String, publicKeyPem: String, certificate: String, expirationTime: Long, refreshTime: Long)
}
