/*
 * Gathers helpers the settings sync code runs through. SettingsOwner puts a ProxySettings into a
 * coroutine context so PreferenceWrite can find it and write one boolean setting, chosen by id
 * from KEYS. The sync and gear classes each start one suspend call on the given continuation
 * without dispatching, acting as bodies for launched blocks. The rest read a Sentry level by name,
 * scrub log text through Scrubber, hand over a port and read values left on a back-stack entry.
 */
package unnamed

import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import io.sentry.SentryLevel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The names SettingsSyncCoroutine and SettingsSyncLambda use.

/** The settings a coroutine of ProxySettings' scope belongs to. */
class SettingsOwner(val settings: ProxySettings) : AbstractCoroutineContextElement(SettingsOwner) {
    /**
     * This companion is the key, so coroutineContext[SettingsOwner] finds the element.
     */
    companion object Key : CoroutineContext.Key<SettingsOwner>
}

object ScopeFactory {
    fun scopeOf(scope: CoroutineScope): CoroutineScope = scope
}

object SettingsRepository {
    /**
     * Launches block in the scope's own context with the default start; the Job is returned for
     * cancelling.
     */
    fun updateResolved(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

/** Writes [value] to the boolean setting of block [id], in the settings the scope belongs to. */
class PreferenceWrite(private val value: Boolean, completion: Continuation<*>?, private val id: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a SettingsOwner in the scope's context, the write is skipped silently.
        val settings = scope.coroutineContext[SettingsOwner]?.settings ?: return
        // getValue throws NoSuchElementException for an id with no key, such as 4 or 11; edit
        // applies the change asynchronously.
        settings.prefs.edit { putBoolean(KEYS.getValue(id), value) }
    }

    companion object {
        val KEYS = mapOf(
            2 to "api_bypass_enabled", 3 to "crash_reports_enabled", 5 to "kill_switch_enabled",
            6 to "notifications_enabled", 7 to "obfuscation_enabled", 8 to "sentry_anr_enabled",
            9 to "sentry_logs_enabled", 10 to "sentry_metrics_enabled", 12 to "sentry_performance_enabled",
            13 to "sentry_session_replay_enabled", 14 to "split_tunneling_enabled", 15 to "spoof_country_enabled",
            16 to "spoof_country_null",
        )
    }
}

/** With [enforce] false the VPN is no longer held paused: a running pause ends. */
suspend fun VpnConnectionController.enforceConnection(enforce: Boolean) {
    // With enforce true, the controller is left as it is.
    if (!enforce) resume()
}

object CrashLevels {
    /** The Sentry level named [name] (any case); null for an unknown name. */
    fun fromName(name: String): SentryLevel? = SentryLevel.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
}

/** Log text as it may leave the device: the crash reporter's [Scrubber] takes personal and secret data out. */
object LogSanitizer {
    /**
     * A null message becomes the empty string before scrubbing, so the result is never null.
     */
    fun sanitize(message: String?): String = Scrubber.scrub(message.orEmpty())
}

/** Takes the VPN port a picker screen chose. */
interface PortHolder {
    fun setPort(port: Int)
}

/** A screen's back-stack entry as seen by the screen it returns to: the values left for it. */
interface OwnerState {
    fun savedState(): SavedValues
}

/** Values a screen left for the previous one: [read] looks, [get] takes (removes). */
class SavedValues(private val handle: SavedStateHandle) {
    /**
     * Reads without removing, so the value stays for later reads.
     */
    fun read(key: String): Any? = handle.get<Any?>(key)

    /**
     * Removes while returning, so the value is consumed once and a second get returns null.
     */
    fun get(key: String): Any? = handle.remove<Any?>(key)
}

// Id 0 of SettingsSyncLambda (a library block not identified) and id 2 (the gears animation).

interface SyncController {
    suspend fun collect(input: SyncInput)

    suspend fun run(output: SyncOutput)
}

interface SyncInput

interface SyncOutput

class SyncWorker(private val controller: SyncController, private val input: SyncInput, completion: Continuation<*>?, private val id: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts collect on the caller's thread without dispatch, returning COROUTINE_SUSPENDED if it
     * suspends and its result otherwise; the continuation resumes when it finishes.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { controller.collect(input) }.startCoroutineUninterceptedOrReturn(continuation)
}

class SyncRunner(private val controller: SyncController, private val output: SyncOutput, completion: Continuation<*>?, private val id: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts the run side the same way SyncWorker starts collect.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { controller.run(output) }.startCoroutineUninterceptedOrReturn(continuation)
}

interface GearAnimatable {
    suspend fun animate(step: Int)
}

/** Animates one gear (ids 2, 3, 4). */
class AnimationStep(private val gear: GearAnimatable, completion: Continuation<*>?, private val id: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The id doubles as the gear's step number, so an AnimationStep built with id 3 calls
     * animate(3).
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { gear.animate(id) }.startCoroutineUninterceptedOrReturn(continuation)
}
