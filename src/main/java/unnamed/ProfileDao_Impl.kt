package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao {
    override suspend fun getAll(): List<Profile> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM profiles ORDER BY id")
        try {
            val rows = ArrayList<Profile>()
            while (_stmt.step()) {
                rows += Profile(
                    id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                    name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                    serverId = _stmt.getTextOrNull(getColumnIndexOrThrow(_stmt, "serverId")),
                )
            }
            rows
        } finally {
            _stmt.close()
        }
    }
}
