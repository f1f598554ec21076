/*
 * Mirrors the scheduler's result flow and runs one refresh at a time. checkNow sets checking
 * before it launches, so a second call sees the flag and returns. The finally block clears the
 * flag however the refresh ends.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import ru.cydetro.next.utils.ProtonLogger

/** The update screen: the last check's answer and a check on demand. */
class OtaViewModel(
    private val scheduler: UpdateCheckScheduler,
    private val client: OkHttpClient,
    private val context: Context,
) : ViewModel() {
    /** The last [UpdateCheckResult], or null before the first check. */
    val result: StateFlow<Any?> = scheduler.state

    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking.asStateFlow()

    fun checkNow() {
        if (_checking.value) return
        _checking.value = true
        viewModelScope.launch {
            try {
                scheduler.refresh()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // logged as a failed check.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged as a warning and not rethrown, so the flag is simply
                // cleared below.
                ProtonLogger.w("Updates", "Update check failed: ${e.message}")
            } finally {
                _checking.value = false
            }
        }
    }
}
