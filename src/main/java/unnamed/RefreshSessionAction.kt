package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.cydetro.next.data.network.LoginResponse
import ru.cydetro.next.data.network.RefreshSessionRequest

/**
 * Suspend bodies for refreshing the session tokens, animating a node's content
 * into view and applying a looked-up text range to a selection controller.
 */
class RefreshSessionAction {

    suspend fun refresh(manager: SessionManager, key: String, refreshToken: String): Result<LoginResponse> {
        val now = System.currentTimeMillis()
        // Calls within DEBOUNCE_MILLIS of the last successful refresh fail without a network call.
        // Failed refreshes never move lastRefreshMillis, so they do not start the window.
        if (now - manager.lastRefreshMillis < SessionManager.DEBOUNCE_MILLIS) {
            return Result.failure(Exception("Debounced"))
        }
        try {
            val response = manager.api.refreshSession(RefreshSessionRequest(key, refreshToken))
            // Proton returns code 1000 on successful refresh; anything else is a failure
            if (response.code != 1000 || response.accessToken == null) {
                return Result.failure(Exception("Refresh failed with code ${response.code}"))
            }

            // Success — reset debounce timer
            manager.lastRefreshMillis = System.currentTimeMillis()

            // Update stored session with new tokens when it belongs to the same key
            val existing = manager.sessionStore.load()
            // A missing session, or one for another key, is left untouched, yet the response is
            // still returned as success.
            if (existing != null && existing.key == key) {
                val updated = existing.copy(
                    accessToken = response.accessToken!!,
                    refreshToken = response.refreshToken ?: existing.refreshToken
                )
                manager.sessionStore.save(updated)
            }
            return Result.success(response)
        } catch (e: Exception) {
            // HTTP status codes listed in RETRY_CODES are handed to the manager on its IO dispatcher
            val shouldRetry = e is HttpException && e.code() in SessionManager.RETRY_CODES
            if (shouldRetry) {
                // Whether or not a retry is scheduled, the caught exception is returned as the
                // failure.
                withContext(manager.dispatchers.io) { manager.scheduleRetry() }
            }
            return Result.failure(e)
        }
    }

    suspend fun provide(state: AnimatedValue, node: ViewportNode, spec: ViewportSpec, size: Long, job: Job, scope: MotionScope) {
        // The delta is set before animating, so the first frame starts from it.
        state.value = node.calculateDelta(spec, size)
        state.animate(FrameUpdate(node, state, job, scope), FrameFinish(node, state, spec))
    }

    suspend fun rebuild(finder: RangeFinder, text: String, range: TextSpan, previous: TextSpan?, controller: SelectionController, mapper: OffsetMapper) {
        // Empty text or a collapsed range skips the lookup and applies nothing.
        val found: TextSpan? = if (text.length == 0 || range.collapsed) {
            null
        } else {
            withContext(finder.context) { finder.findRange(text, range) }
        }
        if (found != null) {
            // Map the found range through the offset mapper before applying it
            val mapped = TextSpan(mapper.map(found.start), mapper.map(found.end))
            // A result is dropped when it equals the previous range, when the controller's text
            // has changed since the search, or when the controller now holds a different mapper
            // instance.
            if (mapped != previous && controller.value.content.text == text && mapper === controller.offsetMapper) {
                controller.onValueChange(SelectionController.createValue(controller.value.content, mapped))
                controller.lastRange = mapped
            }
        }
    }
}
