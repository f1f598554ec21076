/*
 * A WorkManager job that runs one update-check refresh and turns its outcome into the work result.
 */
package ru.cydetro.next.ota

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CancellationException
import ru.cydetro.next.utils.ProtonLogger
import unnamed.UpdateCheckScheduler

/** The periodic update check ("ota_update_check"): checks now; a failed check is retried later. */
class UpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val scheduler: UpdateCheckScheduler,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result =
        try {
            scheduler.refresh()
            Result.success()
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a stop from WorkManager is not turned into a retry.
            throw e
        } catch (e: Exception) {
            ProtonLogger.w("UpdateWorker", "Update check failed: ${e.message}")
            // Any other failure asks WorkManager to run the job again after its backoff.
            Result.retry()
        }
}
