/*
 * Declares six app-held dependency providers as public mutable fields, so code holding only this
 * base type can fetch them. SingletonCImpl's constructor fills these fields.
 */
package unnamed;

/** The app's singleton component as ProtonNextApp reads it: the providers of what the app itself holds. */
public abstract class SingletonComponent implements GeneratedComponentTag {
    public dagger.internal.Provider cacheWorkerProvider;
    public dagger.internal.Provider vpnRepositoryProvider;
    public dagger.internal.Provider updateWorkerProvider;
    public dagger.internal.Provider updateCheckSchedulerProvider;
    public dagger.internal.Provider autoConnectManagerProvider;
    public dagger.internal.Provider backupRepositoryProvider;
}
