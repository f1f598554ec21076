package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The update screen: the last check's answer, a check on demand and the download of a newer release. */
class OtaViewModel(
    private val scheduler: UpdateCheckScheduler,
    private val client: OkHttpClient,
    private val context: Context,
) : ViewModel() {
    /** The last [UpdateCheckResult], or null before the first check. */
    val result: StateFlow<Any?> = scheduler.state

    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /** 0..1 while a download runs; null otherwise. */
    private val _downloadProgress = MutableStateFlow<Float?>(null)
    val downloadProgress: StateFlow<Float?> = _downloadProgress.asStateFlow()

    private val _downloadedFile = MutableStateFlow<File?>(null)
    val downloadedFile: StateFlow<File?> = _downloadedFile.asStateFlow()

    fun checkNow() {
        if (_checking.value) return
        _checking.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                scheduler.refresh()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.message ?: "Update check failed"
            } finally {
                _checking.value = false
            }
        }
    }

    /** Downloads the release the last check found into the cache ("updates/"). */
    fun download() {
        val update = result.value as? UpdateCheckResult ?: return
        if (_downloadProgress.value != null) return
        _downloadProgress.value = 0f
        viewModelScope.launch {
            try {
                _downloadedFile.value = withContext(Dispatchers.IO) { fetch(update.metadata) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.message ?: "Download failed"
            } finally {
                _downloadProgress.value = null
            }
        }
    }

    private fun fetch(metadata: UpdateMetadata): File {
        val target = File(context.cacheDir, "updates/update-${metadata.versionCode}.apk")
        target.parentFile?.mkdirs()
        client.newCall(Request.Builder().url(metadata.downloadUrl).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("Download failed: HTTP ${response.code}")
            val total = body.contentLength()
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var copied = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        copied += read
                        if (total > 0) _downloadProgress.value = copied.toFloat() / total
                    }
                }
            }
        }
        return target
    }
}
