/*
 * Wraps a Room builder so migrations can be added one per call before the database is built.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/** A Room database builder taking its migrations one at a time. */
public final class DatabaseBuilder {
    private final RoomDatabase.Builder<? extends RoomDatabase> builder;

    public DatabaseBuilder(RoomDatabase.Builder<? extends RoomDatabase> builder) {
        this.builder = builder;
    }

    public DatabaseBuilder addMigration(Migration migration) {
        builder.addMigrations(migration);
        // Returns this, so calls chain: addMigration(a).addMigration(b).build().
        return this;
    }

    public RoomDatabase build() {
        return builder.build();
    }
}
