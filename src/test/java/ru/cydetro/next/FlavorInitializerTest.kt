/*
 * Checks that the app's Sentry event filter drops or keeps events according to the report
 * settings, and strips personal and secret data from the events it keeps. Each test writes the
 * settings straight into ProxySettings' preferences and then calls the filter on events it builds.
 */
package ru.cydetro.next

import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import io.sentry.protocol.SentryException
import io.sentry.protocol.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ContentRegistry
import unnamed.ProxySettings

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlavorInitializerTest {
    private val settings = ProxySettings(RuntimeEnvironment.getApplication())

    /**
     * commit() writes synchronously, so the next filter call already reads the new value.
     */
    private fun set(key: String, on: Boolean) = settings.prefs.edit().putBoolean(key, on).commit()

    /**
     * Builds an event from a throwable; the tests treat it as a crash and a bare SentryEvent as
     * non-fatal.
     */
    private fun crash() = SentryEvent(IllegalStateException("boom"))

    @Test
    fun reportSettingsDecideWhichEventsGo() {
        set("crash_reports_enabled", false)
        assertNull(FlavorInitializer.sanitizeEvent(settings, crash(), Hint()))
        assertNotNull(FlavorInitializer.sanitizeEvent(settings, SentryEvent(), Hint()))

        set("crash_reports_enabled", true)
        assertNotNull(FlavorInitializer.sanitizeEvent(settings, crash(), Hint()))
        set("sentry_non_fatal_enabled", false)
        assertNull(FlavorInitializer.sanitizeEvent(settings, SentryEvent(), Hint()))
        set("sentry_non_fatal_enabled", true)
        set("analytics_enabled", false)
        // Turning analytics off drops non-fatal events but still lets crashes through.
        assertNull(FlavorInitializer.sanitizeEvent(settings, SentryEvent(), Hint()))
        assertNotNull(FlavorInitializer.sanitizeEvent(settings, crash(), Hint()))
    }

    @Test
    fun sentEventsAreScrubbed() {
        val event = SentryEvent().apply {
            message = Message().apply { formatted = "login failed for alice@example.org from 203.0.113.7" }
            exceptions = listOf(SentryException().apply { value = "401 for Bearer abc.def-ghi" })
            setExtra("request", "password=hunter2&region=CH")
            setExtra("attempts", 3)
            user = User().apply { ipAddress = "198.51.100.2"; id = "u1" }
            // The data value holds 43 letters and an equals sign, which is the 44-character base64
            // length of a 32-byte key; the filter must replace it with the key marker.
            addBreadcrumb(Breadcrumb("peer 2001:db8::1 up").apply { setData("line", "peer ${"A".repeat(43)}= added") })
        }

        val sent = FlavorInitializer.sanitizeEvent(settings, event, Hint())!!

        assertEquals("login failed for [email] from [ip]", sent.message!!.formatted)
        assertEquals("401 for Bearer [token]", sent.exceptions!!.single().value)
        assertEquals("password=[redacted]&region=CH", sent.getExtra("request"))
        // Values that are not text, like this count, come through unchanged.
        assertEquals(3, sent.getExtra("attempts"))
        // The user's IP address is removed while the user id stays.
        assertNull(sent.user!!.ipAddress)
        assertEquals("u1", sent.user!!.id)
        assertEquals("peer [ip] up", sent.breadcrumbs!!.single().message)
        assertEquals("peer [key] added", sent.breadcrumbs!!.single().getData("line"))
    }

    @Test
    fun breadcrumbsAreScrubbedAndKept() {
        val crumb = Breadcrumb("connect to 192.0.2.10 with token=abc123")

        // Breadcrumbs go through ContentRegistry's execute, which returns the scrubbed crumb
        // rather than dropping it.
        val kept = ContentRegistry(20).execute(crumb, Hint())

        assertEquals("connect to [ip] with token=[redacted]", kept!!.message)
    }
}
