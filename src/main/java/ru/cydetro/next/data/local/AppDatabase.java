package ru.cydetro.next.data.local;

import unnamed.CityTranslationDao;
import unnamed.ProfileDao;
import unnamed.RecentConnectionsDao;
import unnamed.ServersCacheDao;
import unnamed.ServersDao;
import unnamed.SessionDao;
import unnamed.jn2;

/**
 * Each accessor returns the DAO for one group of tables; AppDatabase_Impl supplies the instances
 * behind them.
 */
public abstract class AppDatabase extends jn2 {
    public abstract SessionDao sessionDao();

    public abstract ServersCacheDao serversCacheDao();

    public abstract ServersDao serversDao();

    public abstract RecentConnectionsDao recentConnectionsDao();

    public abstract ProfileDao profileDao();

    public abstract CityTranslationDao cityTranslationDao();
}
