/*
 * Exports a backup into a picked document and reports progress through one StateFlow, moving from
 * Idle to Exporting and then to Done or Failed.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The backup screen: exports the backup into the document the user picked. */
class BackupViewModel(private val context: Context, private val repository: BackupRepository) : ViewModel() {
    sealed interface ExportState {
        data object Idle : ExportState
        data object Exporting : ExportState
        data class Done(val uri: Uri) : ExportState
        data class Failed(val message: String) : ExportState
    }

    private val _exportState = MutableStateFlow<ExportState>(ExportState.Idle)
    val exportState: StateFlow<ExportState> = _exportState.asStateFlow()

    /** The file name to offer in the document picker. */
    fun suggestedFileName(): String =
        "next-vpn-backup-" + SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Date()) + ".json"

    fun export(uri: Uri) {
        // A second call while Exporting is ignored; after Done or Failed a new export may start.
        if (_exportState.value == ExportState.Exporting) return
        _exportState.value = ExportState.Exporting
        viewModelScope.launch {
            _exportState.value = try {
                withContext(Dispatchers.IO) {
                    // Mode "wt" truncates an existing file, so an older, longer backup leaves no
                    // trailing bytes. A null stream becomes an IOException and so ends in Failed.
                    val output = context.contentResolver.openOutputStream(uri, "wt") ?: throw IOException("Cannot open $uri")
                    // use closes the stream even when the export throws, since the repository
                    // leaves it open.
                    output.use { repository.export(it) }
                }
                ExportState.Done(uri)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends; the state then stays Exporting.
                throw e
            } catch (e: Exception) {
                ExportState.Failed(e.message ?: "Export failed")
            }
        }
    }
}
