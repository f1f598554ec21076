/*
 * Owns token refresh for the stored session. refresh delegates to a fresh RefreshSessionAction,
 * passing this manager. scheduleRetry launches at most one delayed coroutine in the given scope;
 * it reloads the session and calls refresh again. lastRefreshMillis is volatile so every thread
 * sees the latest success time.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cydetro.next.data.network.LoginResponse
import ru.cydetro.next.data.network.ProtonAuthApi

/**
 * Refreshes the session tokens (see [RefreshSessionAction.refresh]): at most once per
 * [DEBOUNCE_MILLIS] after a success, and again [RETRY_DELAY_MILLIS] after a failure with an HTTP
 * status in [RETRY_CODES], with the tokens stored by then.
 */
class SessionManager(
    val api: ProtonAuthApi,
    val sessionStore: SessionDao,
    val dispatchers: DispatcherProvider,
    private val scope: CoroutineScope,
) {
    /** When the last refresh succeeded (epoch ms); 0 before any. */
    @Volatile
    var lastRefreshMillis = 0L

    /**
     * Read and written only inside the synchronized scheduleRetry.
     */
    private var retryJob: Job? = null

    suspend fun refresh(key: String, refreshToken: String): Result<LoginResponse> =
        RefreshSessionAction().refresh(this, key, refreshToken)

    /** One retry is pending at a time; a retry that fails is not retried again. */
    @Synchronized
    fun scheduleRetry() {
        // A job still waiting or running blocks a second one; a finished or cancelled job lets a
        // new retry start.
        if (retryJob?.isActive == true) return
        retryJob = scope.launch {
            delay(RETRY_DELAY_MILLIS)
            // No stored session ends the retry without a refresh; the refresh result is not looked
            // at.
            val session = sessionStore.load() ?: return@launch
            refresh(session.key, session.refreshToken)
        }
    }

    companion object {
        const val DEBOUNCE_MILLIS = 10_000L
        const val RETRY_DELAY_MILLIS = 30_000L

        /** Statuses of a busy or failing server, worth a later retry. */
        val RETRY_CODES: Set<Int> = setOf(408, 429, 500, 502, 503, 504)
    }
}
