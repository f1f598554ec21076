/*
 * The level is a plain name rather than a typed enum, and extras are an untyped map that may be
 * null.
 */
package unnamed

/** Sends a message to the crash reports at a level name ("INFO", "ERROR", …), with optional extras. */
interface CrashReporter {
    fun captureMessage(message: String, level: String, extras: Map<*, *>?)
}
