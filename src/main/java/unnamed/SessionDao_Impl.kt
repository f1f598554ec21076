/*
 * Implements SessionDao over a RoomDatabase. Reads and writes run through performSuspending, whose
 * flags mark each as read-only or as a write in a transaction. save wraps the interface's
 * clear-then-insert body in performInTransactionSuspending. The nullable key and certificate
 * columns pass through bindTextOrNull and getTextOrNull, so SQL NULL and Kotlin null map onto each
 * other.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

class SessionDao_Impl(private val __db: RoomDatabase) : SessionDao {
    private val __insertAdapterOfSession = object : EntityInsertAdapter<Session>() {
        // Plain INSERT, without OR REPLACE: a row with an existing uid fails, which is why save
        // clears first.
        override fun createQuery(): String =
            "INSERT INTO `session` (`uid`,`accessToken`,`refreshToken`,`tier`,`privateKey`,`publicKeyPem`,`certificate`," +
                "`certificateExpiration`,`certificateRefresh`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Session) {
            statement.bindText(1, entity.uid)
            statement.bindText(2, entity.accessToken)
            statement.bindText(3, entity.refreshToken)
            statement.bindLong(4, entity.tier.toLong())
            // The key, public key and certificate are null until one is issued, so these three
            // bind SQL NULL instead of text.
            statement.bindTextOrNull(5, entity.privateKey)
            statement.bindTextOrNull(6, entity.publicKeyPem)
            statement.bindTextOrNull(7, entity.certificate)
            statement.bindLong(8, entity.certificateExpiration)
            statement.bindLong(9, entity.certificateRefresh)
        }
    }

    override suspend fun getSession(): Session? = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM session LIMIT 1")
        try {
            // Only the first row is read; step returns false on an empty table, which gives null,
            // and each column index is looked up by name.
            if (_stmt.step()) {
                Session(
                    uid = _stmt.getText(getColumnIndexOrThrow(_stmt, "uid")),
                    accessToken = _stmt.getText(getColumnIndexOrThrow(_stmt, "accessToken")),
                    refreshToken = _stmt.getText(getColumnIndexOrThrow(_stmt, "refreshToken")),
                    tier = _stmt.getLong(getColumnIndexOrThrow(_stmt, "tier")).toInt(),
                    privateKey = _stmt.getTextOrNull(getColumnIndexOrThrow(_stmt, "privateKey")),
                    publicKeyPem = _stmt.getTextOrNull(getColumnIndexOrThrow(_stmt, "publicKeyPem")),
                    certificate = _stmt.getTextOrNull(getColumnIndexOrThrow(_stmt, "certificate")),
                    certificateExpiration = _stmt.getLong(getColumnIndexOrThrow(_stmt, "certificateExpiration")),
                    certificateRefresh = _stmt.getLong(getColumnIndexOrThrow(_stmt, "certificateRefresh")),
                )
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Deletes every row; save calls it before insert.
     */
    override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM session")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun insert(session: Session): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSession.insert(_connection, session)
    }

    /**
     * Runs clear and insert as one transaction, so a failed insert restores the old session.
     */
    override suspend fun save(session: Session): Unit = performInTransactionSuspending(__db) {
        super.save(session)
    }

    override suspend fun updateCertificate(
        privateKey: String,
        publicKeyPem: String,
        certificate: String,
        expirationTime: Long,
        refreshTime: Long,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare(
            "UPDATE session SET privateKey = ?, publicKeyPem = ?, certificate = ?, certificateExpiration = ?, certificateRefresh = ?"
        )
        try {
            // Bound in placeholder order; swapping expirationTime and refreshTime here would store
            // each in the other's column.
            _stmt.bindText(1, privateKey)
            _stmt.bindText(2, publicKeyPem)
            _stmt.bindText(3, certificate)
            _stmt.bindLong(4, expirationTime)
            _stmt.bindLong(5, refreshTime)
            // step runs the update; it returns false because UPDATE yields no rows, and that value
            // is not used.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}

/**
 * Chooses bindNull for null so the column stores SQL NULL; any other value binds as text.
 */
internal fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)

/**
 * Checks isNull first, so a NULL column comes back as Kotlin null instead of going through
 * getText.
 */
internal fun SQLiteStatement.getTextOrNull(index: Int): String? = if (isNull(index)) null else getText(index)
