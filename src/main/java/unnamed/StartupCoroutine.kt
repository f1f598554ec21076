/*
 * Runs as a suspend function of a CoroutineScope, so one class serves two start-up launches told
 * apart by kind. Only the exact value 0 takes the update branch, and every other value falls to
 * the cache branch.
 */
package unnamed

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.cydetro.next.ProtonNextApp
import ru.cydetro.next.data.cache.ServersCacheUpdateWorker

/**
 * The app's start-up work, by kind: 0 schedules the update checks at the chosen frequency; 1
 * schedules the periodic refresh of the server cache.
 */
class StartupCoroutine(private val app: ProtonNextApp, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> app.updateCheckScheduler.scheduleUpdates()
            else -> {
                // A periodic request for ServersCacheUpdateWorker every CACHE_REFRESH_HOURS hours,
                // which WorkManager runs only while a connected network is available.
                val request = PeriodicWorkRequest.Builder(ServersCacheUpdateWorker::class.java, CACHE_REFRESH_HOURS, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
                // The work is unique by CACHE_REFRESH_WORK with KEEP, so if work of that name is
                // already enqueued, this request is dropped. Running at every start therefore does
                // not restart the 6-hour period, and a changed interval or constraint takes effect
                // only after the existing work is cancelled.
                WorkManager.getInstance(app).enqueueUniquePeriodicWork(CACHE_REFRESH_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
            }
        }
    }

    companion object {
        /**
         * The unique-work name: renaming it leaves the old periodic work running alongside a new
         * one.
         */
        const val CACHE_REFRESH_WORK = "servers_cache_update"
        const val CACHE_REFRESH_HOURS = 6L
    }
}
