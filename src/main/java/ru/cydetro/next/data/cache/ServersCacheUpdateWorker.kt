/*
 * Reads the stored session and, when there is one, asks the repository to refresh the server cache
 * with that session's tier, token and uid.
 */
package ru.cydetro.next.data.cache

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.VpnRepository

/** Background work that refreshes the cached server list (and city names) for the stored session. */
class ServersCacheUpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: VpnRepository,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // With no stored session nothing is refreshed, but the work still reports success, so
        // WorkManager does not retry it.
        repository.sessionDao.getSession()?.let { repository.refreshInBackground(it.tier, it.accessToken, it.uid) }
        return Result.success()
    }
}
