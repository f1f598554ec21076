package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import ru.cydetro.next.utils.ProtonLogger
import ru.cydetro.next.vpn.ProtonVpnService
import java.io.BufferedReader
import java.io.InputStreamReader

class LogcatTunnelReader(private val service: ProtonVpnService) {

    /**
     * Streams this process's 'Tun/proton_awg' Logcat lines into ProtonLogger as
     * Sentry breadcrumbs, dropping a line that repeats within 5 seconds.
     */
    suspend fun read(scope: CoroutineScope) {
        ProtonLogger.d("ProtonVpnService", "Starting Logcat collection for 'Tun/proton_awg'")
        
        val process = try {
            // Only this process's entries, under both spellings of the tunnel tag.
            val command = arrayOf(
                "logcat",
                "-v", "tag",
                "-T", "1",
                "--pid=${android.os.Process.myPid()}",
                "Tun/proton_awg:D",
                "tun/proton_awg:D",
                "*:S" // Silence all other tags.
            )
            // If the logcat process cannot be started, nothing is read and there is no process to
            // destroy, so the method returns.
            Runtime.getRuntime().exec(command)
        } catch (e: Exception) {
            ProtonLogger.e("ProtonVpnService", "Failed to start Logcat process", e)
            return
        }

        var lastLine = ""    // no content line is blank, so the first line is always emitted
        var lastTime = 0L    // 0 lies outside any throttle window, so the first line is always emitted

        try {
            BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader ->
                val lineIterator = generateSequence { reader.readLine() }.iterator()
                val throttleMillis = 5000L

                while (lineIterator.hasNext()) {
                    val line = lineIterator.next()
                    // Cancellation is seen only after readLine returns a line, so a quiet log
                    // keeps this loop blocked until the next line or end of stream.
                    if (!scope.isActive) break
                    
                    // Logcat 'tag' format is "PRIORITY/TAG: MESSAGE".
                    val splitIndex = line.indexOf(": ").takeIf { it != -1 } ?: continue
                    // Cuts at the first ": ", which ends the tag; a message containing ": " keeps
                    // it.
                    val logContent = line
                        .substring(splitIndex + 2)
                        .trim()
                    
                    if (logContent.isBlank()) continue
                    if (!ProtonVpnService.shouldForwardTunnelLog(service, logContent)) continue

                    val now = System.currentTimeMillis()
                    
                    // Drop a line that repeats within the throttle window.
                    val isDuplicate = logContent == lastLine
                    // The window runs from the last emitted line, so a line repeating every 3 s is
                    // emitted at 0 s, dropped at 3 s and emitted again at 6 s.
                    val isThrottled = (now - lastTime) < throttleMillis
                    
                    // A different line is emitted even inside the window.
                    if (isDuplicate && isThrottled) {
                        continue
                    }

                    lastLine = logContent
                    lastTime = now

                    // Forward to Sentry as a breadcrumb.
                    ProtonLogger.addSentryBreadcrumb(
                        "AmneziaWG",
                        logContent,
                        "DEBUG",
                        "vpn.awg"
                    )
                    
                    // Echo to Logcat when debug logging is enabled for the tag.
                    if (Log.isLoggable("Tun/proton_awg", Log.DEBUG)) {
                        Log.d("Tun/proton_awg", logContent)
                    }
                    
                    yield()
                }
            }
        } catch (e: Exception) {
            ProtonLogger.e("ProtonVpnService", "Failed to read tunnel logs from Logcat", e)
        } finally {
            // In finally, so the logcat child is stopped whichever way the read ends.
            process.destroy()
        }
    }
}
