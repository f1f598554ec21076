/*
 * Checks that settings read under two names give one stored value, and that flows on one
 * ProxySettings instance follow writes made through another.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProxySettingsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aSettingReadUnderTwoNamesIsOneValue() {
        val settings = ProxySettings(context)

        // pausedUntil and lastServerGracePeriod read the same value, as do proxyType and
        // getProxyMode, and setSentryLogs sets what isLogsEnabled reports.
        settings.setPausedUntil(1234L)
        settings.prefs.edit().putString("api_bypass_strategy", "byedpi").apply()
        settings.setSentryLogs(false)

        assertEquals(1234L, settings.lastServerGracePeriod.value)
        assertEquals(1234L, settings.pausedUntil.value)
        assertEquals("byedpi", settings.proxyType)
        assertEquals("byedpi", settings.getProxyMode())
        assertFalse(settings.isLogsEnabled())
    }

    @Test
    fun flowsFollowWritesFromAnotherInstanceAndTheAppStartReadsThem() {
        val observed = ProxySettings(context)
        val writer = ProxySettings(context)

        // Both instances read the same preferences, and apply updates the shared in-memory values
        // at once, so the observer sees the write.
        writer.prefs.edit().putBoolean("kill_switch_enabled", true).apply()
        writer.saveAnalytics(false)

        assertEquals(true, observed.killSwitchEnabled.value)
        assertEquals(false, observed.analyticsEnabled.value)
        // saveAnalytics also writes the value to a separate boot_settings file, read here with a
        // default of true.
        assertFalse(context.getSharedPreferences("boot_settings", 0).getBoolean("analytics_enabled", true))
    }
}
