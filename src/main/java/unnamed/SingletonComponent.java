package unnamed;

/** The app's singleton component as ProtonNextApp reads it: the providers of what the app itself holds. */
public abstract class SingletonComponent implements GeneratedComponentTag {
    public dagger.internal.Provider cacheWorkerProvider;
    public dagger.internal.Provider vpnRepositoryProvider;
    public dagger.internal.Provider updateWorkerProvider;
    /** The update-check scheduler's provider (the same as SingletonCImpl's updateCheckSchedulerProvider). */
    public dagger.internal.Provider updateSchedulerProvider;
    /** The auto-connect manager's provider (the same as SingletonCImpl's autoConnectManagerProvider). */
    public dagger.internal.Provider vpnConfigStoreProvider;
    /** The backup repository's provider (the same as SingletonCImpl's backupRepositoryProvider). */
    public dagger.internal.Provider otherStoreProvider;
}
