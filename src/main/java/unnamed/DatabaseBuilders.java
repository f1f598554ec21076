/*
 * A static entry point that creates a Room builder for the database class and file name and wraps
 * it in DatabaseBuilder for one-at-a-time migrations.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room's databaseBuilder. */
public final class DatabaseBuilders {
    private DatabaseBuilders() {}

    public static <T extends RoomDatabase> DatabaseBuilder databaseBuilder(Context context, Class<T> type, String name) {
        return new DatabaseBuilder(Room.databaseBuilder(context, type, name));
    }
}
