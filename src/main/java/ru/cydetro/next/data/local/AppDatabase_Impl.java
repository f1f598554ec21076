/*
 * Implements AppDatabase. Each of the six DAO getters returns a value cached by a Kotlin lazy, so
 * a DAO is built on the first call and reused after that. The constructor wires one DaoInitializer
 * per DAO, and createOpenDelegate hands this database to AppDatabaseOpenDelegate.
 * createInvalidationTracker and clearAllTables both work from the same list of seven table names.
 * No auto-migrations, migration spec classes or type converters are declared, so those methods
 * return empty collections or empty lists.
 */
package ru.cydetro.next.data.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.CityTranslationDao;
import unnamed.DaoInitializer;
import unnamed.ProfileDao;
import unnamed.RecentConnectionsDao;
import unnamed.ServersCacheDao;
import unnamed.ServersDao;
import unnamed.SessionDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each lazy is filled once, on its first getValue(); the getters below read these fields and
     * cast the result to the DAO type.
     */
    public final Lazy _sessionDaoLazy;
    public final Lazy _serversCacheDaoLazy;
    public final Lazy _serversDaoLazy;
    public final Lazy _recentConnectionsDaoLazy;
    public final Lazy _profileDaoLazy;
    public final Lazy _cityTranslationDaoLazy;

    /**
     * Builds every lazy but no DAO yet. Each DaoInitializer gets this database and a distinct
     * index, 0 to 5 in getter order. A getter's cast throws ClassCastException if its initializer
     * yields a different type.
     */
    public AppDatabase_Impl() {
        DaoInitializer sessionInitializer = new DaoInitializer(this, 0);
        this._sessionDaoLazy = LazyKt.lazy(sessionInitializer);
        DaoInitializer cacheInitializer = new DaoInitializer(this, 1);
        this._serversCacheDaoLazy = LazyKt.lazy(cacheInitializer);
        DaoInitializer serversInitializer = new DaoInitializer(this, 2);
        this._serversDaoLazy = LazyKt.lazy(serversInitializer);
        DaoInitializer recentInitializer = new DaoInitializer(this, 3);
        this._recentConnectionsDaoLazy = LazyKt.lazy(recentInitializer);
        DaoInitializer profileInitializer = new DaoInitializer(this, 4);
        this._profileDaoLazy = LazyKt.lazy(profileInitializer);
        DaoInitializer cityInitializer = new DaoInitializer(this, 5);
        this._cityTranslationDaoLazy = LazyKt.lazy(cityInitializer);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecsMap) {
        // A fresh empty list, so this database contributes no auto-migrations.
        return new ArrayList();
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room calls this to get the delegate used when the database is created or opened; the
        // delegate receives this instance.
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty, so no shadow tables or views are linked to the tracked tables.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTablesMap = new LinkedHashMap();
        // These seven table names must match the array in clearAllTables(). city_cache is listed here but has
        // no DAO getter of its own.
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, new String[]{"session", "servers_cache", "servers", "recent_connections", "profiles", "city_translations", "city_cache"});
    }

    @Override
    public final void clearAllTables() {
        // Both checks run before any table is touched, so a call from the main thread or inside a
        // suspending transaction fails without clearing anything.
        assertNotMainThread();
        assertNotSuspendingTransaction();
        // Uses the same seven table names as createInvalidationTracker(). A table added to one array but not the other is
        // left out of this step.
        performClear(false, new String[]{"session", "servers_cache", "servers", "recent_connections", "profiles", "city_translations", "city_cache"});
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        // An empty set means no AutoMigrationSpec classes have to be supplied when the database is
        // built.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Keys are the six DAO interfaces, in the same order as the getters, and each maps to
        // an empty list. A new DAO with no entry here is missing from the map.
        LinkedHashMap typeToConverter = new LinkedHashMap();
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(SessionDao.class), CollectionsKt.emptyList());
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(ServersCacheDao.class), CollectionsKt.emptyList());
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(ServersDao.class), CollectionsKt.emptyList());
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(RecentConnectionsDao.class), CollectionsKt.emptyList());
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(ProfileDao.class), CollectionsKt.emptyList());
        typeToConverter.put(JvmClassMappingKt.getKotlinClass(CityTranslationDao.class), CollectionsKt.emptyList());
        return typeToConverter;
    }

    @Override
    public final SessionDao sessionDao() {
        // The first call, from any thread, runs the initializer under the lazy's lock; later calls
        // return the same instance.
        return (SessionDao) this._sessionDaoLazy.getValue();
    }

    @Override
    public final ServersCacheDao serversCacheDao() {
        return (ServersCacheDao) this._serversCacheDaoLazy.getValue();
    }

    @Override
    public final ServersDao serversDao() {
        return (ServersDao) this._serversDaoLazy.getValue();
    }

    @Override
    public final RecentConnectionsDao recentConnectionsDao() {
        return (RecentConnectionsDao) this._recentConnectionsDaoLazy.getValue();
    }

    @Override
    public final ProfileDao profileDao() {
        return (ProfileDao) this._profileDaoLazy.getValue();
    }

    @Override
    public final CityTranslationDao cityTranslationDao() {
        return (CityTranslationDao) this._cityTranslationDaoLazy.getValue();
    }
}
