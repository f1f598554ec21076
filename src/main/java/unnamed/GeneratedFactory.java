/*
 * Builds a WorkManager worker for the given context and parameters, taking its one dependency from
 * the singleton graph reached through the switching provider.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ru.cydetro.next.data.cache.ServersCacheUpdateWorker;
import ru.cydetro.next.ota.UpdateWorker;

/** The app's worker factories, by kind: 0 the server-cache refresh, 1 the update check; each worker gets its dependencies from the graph. */
public final class GeneratedFactory {
    private final SwitchingProvider switchingProvider;
    private final int kind;

    public GeneratedFactory(SwitchingProvider switchingProvider, int kind) {
        this.switchingProvider = switchingProvider;
        this.kind = kind;
    }

    public ListenableWorker create(Context context, WorkerParameters params) {
        SingletonCImpl graph = switchingProvider.singletonC;
        // Only kind 0 makes the cache worker; every other kind, not just 1, falls through to
        // UpdateWorker.
        if (kind == 0) {
            // get on the graph's provider runs on each create, and its result is cast to the type
            // the worker's constructor takes.
            return new ServersCacheUpdateWorker(context, params, (VpnRepository) graph.vpnRepositoryProvider.get());
        }
        return new UpdateWorker(context, params, (UpdateCheckScheduler) graph.updateCheckSchedulerProvider.get());
    }
}
