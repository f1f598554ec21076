/*
 * Declares the Room database's six DAO accessors as abstract getters for a subclass to implement.
 * It also adds one final method that hands an opened connection to Room's invalidation tracker
 * setup.
 */
package ru.cydetro.next.data.local;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import unnamed.CityTranslationDao;
import unnamed.ProfileDao;
import unnamed.RecentConnectionsDao;
import unnamed.ServersCacheDao;
import unnamed.ServersDao;
import unnamed.SessionDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SessionDao sessionDao();

    public abstract ServersCacheDao serversCacheDao();

    public abstract ServersDao serversDao();

    public abstract RecentConnectionsDao recentConnectionsDao();

    public abstract ProfileDao profileDao();

    public abstract CityTranslationDao cityTranslationDao();

    /** Starts the invalidation tracker on an opened connection (for AppDatabaseOpenDelegate.onOpen). */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        // Delegates straight to the RoomDatabase method; because the wrapper is final, subclasses
        // cannot replace this step.
        internalInitInvalidationTracker(connection);
    }
}
