/*
 * A suspendable function object that loads the stored session and, when one exists, starts the
 * repository's background refresh with its tier, access token and uid. With no session stored it
 * does nothing.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The start-up refresh the app launches in the repository's scope: servers, then city names, for the stored session. */
class RefreshCoroutine(private val repository: VpnRepository, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.sessionDao.getSession()?.let { repository.refreshInBackground(it.tier, it.accessToken, it.uid) }
    }
}
