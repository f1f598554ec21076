/*
 * Holds the crash-reporting DSN as one constant string.
 */
package ru.cydetro.next.vpn

/**
 * Where crash reports go. The DSN is empty, which leaves Sentry disabled: no report is sent
 * anywhere until a project's own DSN is set here.
 */
object SentryBridge {
    val sentryDsn: String = ""
}
