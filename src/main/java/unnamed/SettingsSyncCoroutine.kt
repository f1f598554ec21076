/*
 * Builds suspend lambdas that each apply one boolean toggle to ProxySettings when invoked; nothing
 * is written until the returned lambda runs. Most toggles go through syncSettingsBlock, which
 * hands the value and a block index to SettingsRepository. Toggles with a named preference key
 * write that key before the block sync. Many then push three flags to the logger, each read back
 * from its getter. The two country toggles then fetch a node again and report it.
 */
package unnamed

import androidx.core.content.edit

import ru.cydetro.next.utils.ProtonLogger

/**
 * No block sync here: saveAnalytics stores the value, and the logger flags come from the three
 * getters rather than from enabled.
 */
fun ProxySettings.analyticsSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        saveAnalytics(enabled)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.vpnPauseSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        if (!enabled) {
            // Only disabling calls enforceConnection(false); enabling leaves the connection alone
            // before setNonFatal runs.
            settings.vpn.enforceConnection(false)
        }
        setNonFatal(enabled)
    }

/**
 * Like indices 5, 6, 7 and 14 below, this only syncs a block, with no preference key and no logger
 * refresh.
 */
fun ProxySettings.proxyUpdateSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        syncSettingsBlock(enabled, 2)
    }

/**
 * Order is key write, then block 3, then the logger refresh, so the refresh runs after both
 * writes.
 */
fun ProxySettings.crashReportsSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("crash_reports_enabled", enabled) }
        syncSettingsBlock(enabled, 3)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.blockFiveSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        syncSettingsBlock(enabled, 5)
    }

fun ProxySettings.blockSixSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        syncSettingsBlock(enabled, 6)
    }

fun ProxySettings.blockSevenSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        syncSettingsBlock(enabled, 7)
    }

/**
 * Follows the crash reports order; this and the keyed toggles after it use block indices 8, 9, 10,
 * 12 and 13.
 */
fun ProxySettings.sentryAnrSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("sentry_anr_enabled", enabled) }
        syncSettingsBlock(enabled, 8)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.sentryLogsSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("sentry_logs_enabled", enabled) }
        syncSettingsBlock(enabled, 9)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.sentryMetricsSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("sentry_metrics_enabled", enabled) }
        syncSettingsBlock(enabled, 10)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

/**
 * Like analyticsSettings, this calls setSentryLogs instead of syncSettingsBlock, then refreshes
 * the logger.
 */
fun ProxySettings.nonFatalSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        setSentryLogs(enabled)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.sentryPerformanceSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("sentry_performance_enabled", enabled) }
        syncSettingsBlock(enabled, 12)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.sentryReplaySettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("sentry_session_replay_enabled", enabled) }
        syncSettingsBlock(enabled, 13)
        ProtonLogger.setAnalyticsEnabled(analyticsEnabled())
        ProtonLogger.setNonFatalEnabled(nonFatalEnabled())
        ProtonLogger.setSentryLogsEnabled(sentryLogsEnabled())
    }

fun ProxySettings.blockFourteenSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        syncSettingsBlock(enabled, 14)
    }

/**
 * A null fetch result skips reporting; otherwise the node's event type, host and region are passed
 * to reportEvent.
 */
private suspend fun refetchProxyServer(settings: ViewModelState) {
    settings.nodeSource.fetch()?.let {
        settings.vpnRepository.reportEvent(
            it.eventType, it.host, it.region
        )
    }
}

/**
 * The refetch runs only after the key and block 15 are written; spoofCountryNullSettings does the
 * same with block 16.
 */
fun ProxySettings.spoofCountryEnabledSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("spoof_country_enabled", enabled) }
        syncSettingsBlock(enabled, 15)
        refetchProxyServer(settings)
    }

fun ProxySettings.spoofCountryNullSettings(settings: ViewModelState, enabled: Boolean): suspend () -> Unit =
    {
        prefs.edit { putBoolean("spoof_country_null", enabled) }
        syncSettingsBlock(enabled, 16)
        refetchProxyServer(settings)
    }

// Writes the value through the preference block selected by its index.
private suspend fun ProxySettings.syncSettingsBlock(
    code: Boolean,
    block: Int
) {
    // Each call builds a new PreferenceWrite from the value and index, with null as its middle
    // argument, and resolves a scope from this object's scope.
    SettingsRepository.updateResolved(ScopeFactory.scopeOf(scope), PreferenceWrite(code, null, block))
}
