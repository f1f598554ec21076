package ru.cydetro.next.data.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.CityTranslationDao;
import unnamed.DaoInitializer;
import unnamed.ProfileDao;
import unnamed.RecentConnectionsDao;
import unnamed.ServersCacheDao;
import unnamed.ServersDao;
import unnamed.SessionDao;
import unnamed.ab1;
import unnamed.qn0;
import unnamed.rj2;
import unnamed.uo0;
import unnamed.yd3;

/**
 * Each DAO sits in its own wrapper built from a DaoInitializer, and the getters below read their
 * DAO through that wrapper.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public final yd3 _sessionDaoLazy;
    public final yd3 _serversCacheDaoLazy;
    public final yd3 _serversDaoLazy;
    public final yd3 _recentConnectionsDaoLazy;
    public final yd3 _profileDaoLazy;
    public final yd3 _cityTranslationDaoLazy;

    public AppDatabase_Impl() {
        // Each DaoInitializer gets a distinct index from 0 to 5. If an index yields a different
        // DAO type than its getter casts to, that getter throws ClassCastException.
        DaoInitializer sessionInitializer = new DaoInitializer(this, 0);
        this._sessionDaoLazy = new yd3(sessionInitializer);
        DaoInitializer cacheInitializer = new DaoInitializer(this, 1);
        this._serversCacheDaoLazy = new yd3(cacheInitializer);
        DaoInitializer serversInitializer = new DaoInitializer(this, 2);
        this._serversDaoLazy = new yd3(serversInitializer);
        DaoInitializer recentInitializer = new DaoInitializer(this, 3);
        this._recentConnectionsDaoLazy = new yd3(recentInitializer);
        DaoInitializer profileInitializer = new DaoInitializer(this, 4);
        this._profileDaoLazy = new yd3(profileInitializer);
        DaoInitializer cityInitializer = new DaoInitializer(this, 5);
        this._cityTranslationDaoLazy = new yd3(cityInitializer);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecsMap) {
        return new ArrayList();
    }

    @Override
    public final qn0 createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final ab1 createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTablesMap = new LinkedHashMap();
        // These seven table names must match the array in clearAllTables(). city_cache is listed here but has
        // no DAO getter of its own.
        ab1 database = new ab1(this, shadowTablesMap, viewTablesMap, new String[]{"session", "servers_cache", "servers", "recent_connections", "profiles", "city_translations", "city_cache"});
        return database;
    }

    @Override
    public final void clearAllTables() {
        a();
        b();
        // Uses the same seven table names as createInvalidationTracker(). A table added to one array but not the other is
        // left out of this step.
        performClear(false, new String[]{"session", "servers_cache", "servers", "recent_connections", "profiles", "city_translations", "city_cache"});
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        // Always an empty set.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Keys are the six DAO interfaces, in the same order as the getters, and each maps to
        // uo0.h. A new DAO with no entry here is missing from the map.
        LinkedHashMap typeToConverter = new LinkedHashMap();
        typeToConverter.put(rj2.a(SessionDao.class), uo0.h);
        typeToConverter.put(rj2.a(ServersCacheDao.class), uo0.h);
        typeToConverter.put(rj2.a(ServersDao.class), uo0.h);
        typeToConverter.put(rj2.a(RecentConnectionsDao.class), uo0.h);
        typeToConverter.put(rj2.a(ProfileDao.class), uo0.h);
        typeToConverter.put(rj2.a(CityTranslationDao.class), uo0.h);
        return typeToConverter;
    }

    @Override
    public final SessionDao sessionDao() {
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
