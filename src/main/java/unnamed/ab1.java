package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import java.util.Map;
import java.util.Set;

/** Renamed name of androidx.room.InvalidationTracker: the real tracker, same constructor. */
public class ab1 extends InvalidationTracker {
    public ab1(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTables, viewTables, tableNames);
    }
}
