/*
 * Installs a recording crash reporter on the shared logger and checks that errors are reported
 * only while non-fatal reporting is on. Both settings are global, so tearDown removes the reporter
 * and turns reporting back on for other tests.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydetro.next.utils.ProtonLogger

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProtonLoggerTest {
    private val reported = mutableListOf<String>()

    @After
    fun tearDown() {
        ProtonLogger.crashReporter = null
        ProtonLogger.setNonFatalEnabled(true)
    }

    @Test
    fun errorsReachTheCrashReporterOnlyWhileNonFatalReportingIsOn() {
        ProtonLogger.crashReporter = object : CrashReporter {
            override fun captureMessage(message: String, level: String, extras: Map<*, *>?) {
                // The expected text shows the exception extra as the class name, without the
                // message.
                reported += "$level $message ${extras?.get("exception")}"
            }
        }

        ProtonLogger.e("Tag", "first", IllegalStateException("x"))
        ProtonLogger.setNonFatalEnabled(false)
        ProtonLogger.e("Tag", "second")

        // The level is ERROR and the tag is in brackets before the message; the second call sends
        // nothing.
        assertEquals(listOf("ERROR [Tag] first java.lang.IllegalStateException"), reported)
    }
}
