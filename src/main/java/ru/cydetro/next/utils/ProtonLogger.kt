/*
 * A process-wide logger in which every level writes to Logcat. e, action and recordCount also
 * forward to the crash reporter or Sentry, depending on volatile flags that start enabled and are
 * switched by their setters. Errors reach the crash reporter only after one has been assigned.
 */
package ru.cydetro.next.utils

import android.util.Log
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import unnamed.CrashReporter

/**
 * The app's log: every line goes to Logcat. Errors also go to the crash reports while non-fatal
 * reporting is on, and user actions and counters to Sentry while analytics is on.
 */
object ProtonLogger {
    @Volatile private var analytics = true
    @Volatile private var nonFatal = true
    @Volatile private var sentryLogs = true

    /** Set once crash reporting is initialized; null until then. */
    @Volatile var crashReporter: CrashReporter? = null

    fun setAnalyticsEnabled(enabled: Boolean) {
        analytics = enabled
    }

    fun setNonFatalEnabled(enabled: Boolean) {
        nonFatal = enabled
    }

    fun setSentryLogsEnabled(enabled: Boolean) {
        sentryLogs = enabled
    }

    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmOverloads
    fun e(tag: String, message: String, error: Throwable? = null) {
        Log.e(tag, message, error)
        // Only the error's class name and message go into the extras, not its stack trace. With no
        // error, the extras are null.
        if (nonFatal) {
            val extras = error?.let { mapOf("exception" to it.javaClass.name, "exception_message" to it.message) }
            // The message is prefixed with its tag, for example "[ApiClient] …".
            crashReporter?.captureMessage("[$tag] $message", "ERROR", extras)
        }
    }

    /** A user action: logged, and a "user" breadcrumb while analytics is on. */
    fun action(tag: String, message: String) {
        Log.i(tag, message)
        // The breadcrumb is added at INFO level with the "user" category.
        if (analytics) addSentryBreadcrumb(tag, message, "INFO", "user")
    }

    /** Adds [value] to the counter [name] while analytics is on. */
    fun recordCount(name: String, value: Double) {
        // The count is dropped entirely while analytics is off.
        if (analytics) Sentry.metrics().count(name, value)
    }

    /** A breadcrumb for the next crash report: [level] is a level name, [category] e.g. "vpn.awg". */
    fun addSentryBreadcrumb(tag: String, message: String, level: String, category: String) {
        val breadcrumb = Breadcrumb(message)
        breadcrumb.category = category
        // Matching ignores case, so "warning" maps to WARNING. An unknown name falls back to INFO.
        breadcrumb.level = runCatching { SentryLevel.valueOf(level.uppercase()) }.getOrDefault(SentryLevel.INFO)
        breadcrumb.setData("tag", tag)
        // Called whatever the analytics flag says; only action checks the flag before calling this
        // method.
        Sentry.addBreadcrumb(breadcrumb)
    }
}
