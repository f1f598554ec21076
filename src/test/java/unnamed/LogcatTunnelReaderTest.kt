/*
 * Creates the VPN service with a fixed process id and uses a file named after that id as its log
 * source. It then checks which lines the service writes back to the log under the tunnel tag once
 * a settings broadcast turns non-fatal reporting on.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.util.Log
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import ru.cydetro.next.vpn.ProtonVpnService
import unnamed.VpnFixture.Companion.await

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogcatTunnelReaderTest {
    @Test
    fun theServiceForwardsTunnelLogLinesOnceWhileNonFatalReportingIsOn() {
        val app: Application = RuntimeEnvironment.getApplication()
        ShadowProcess.setPid(4242)
        ShadowLog.setLoggable("Tun/proton_awg", Log.DEBUG)
        // The path is built from TMPDIR and the pid 4242 set above, and the file starts empty.
        val log = File(System.getenv("TMPDIR") ?: "/tmp", "logcat/4242").apply { parentFile!!.mkdirs(); writeText("") }
        val controller = Robolectric.buildService(ProtonVpnService::class.java).create()
        app.sendBroadcast(
            Intent(ProtonVpnService.ACTION_UPDATE_SETTINGS).setPackage(app.packageName).putExtra("non_fatal_enabled", true)
        )
        fun forwarded() = ShadowLog.getLogsForTag("Tun/proton_awg").map { it.msg }

        // Keeps appending a ready line until one is forwarded, which shows the reader is running;
        // the later assertion expects a single ready.
        await { log.appendText("D/Tun/proton_awg: ready\n"); forwarded().isNotEmpty() }
        // Of handshake, handshake, an empty message, keepalive, handshake and an untagged line,
        // the expected output is handshake, keepalive, handshake. The repeat in a row and the
        // empty message are dropped, and the untagged line is ignored.
        log.appendText(
            listOf("handshake", "handshake", "", "keepalive", "handshake").joinToString("") { "D/Tun/proton_awg: $it\n" } +
                "no tag\n"
        )
        // Four lines in all: the ready line plus the three kept from this batch.
        await { forwarded().size >= 4 }
        assertEquals(listOf("ready", "handshake", "keepalive", "handshake"), forwarded())

        controller.destroy()
        log.appendText("D/Tun/proton_awg: end\n")
        log.delete()
    }
}
