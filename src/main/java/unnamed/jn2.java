package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

/**
 * Renamed name of androidx.room.RoomDatabase, the base of AppDatabase: the real class, with the
 * two assertions AppDatabase_Impl calls under short names and a public way for its open delegate
 * to start the invalidation tracker (protected in RoomDatabase).
 */
public abstract class jn2 extends RoomDatabase {
    public final void a() {
        assertNotMainThread();
    }

    public final void b() {
        assertNotSuspendingTransaction();
    }

    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
