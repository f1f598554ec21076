/*
 * Runs one of four non-suspending jobs chosen by id: starting the sync worker and runner,
 * restoring port, protocol and URL selections from saved state, starting three gear animations, or
 * forwarding a log line to Sentry. For ids 0 and 2, scope holds the coroutine scope that create
 * receives. For ids 1 and 3 it holds a state holder or log tag fixed at construction and carried
 * into each copy. Every branch returns Unit without suspending, so the Unit that invoke returns
 * matches the block's outcome.
 */
package unnamed

import io.sentry.SentryLevel
import io.sentry.SentryLogLevel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import ru.cydetro.next.utils.ProtonLogger

class SettingsSyncLambda(
    var scope: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    completion: Continuation<*>?,
    val id: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, id: Int) :
        this(null, first, second, third, completion, id)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (id) {
            0 -> SettingsSyncLambda(value, first, second, third, completion, 0)
            1 -> SettingsSyncLambda(scope, first, second, third, completion, 1)
            2 -> SettingsSyncLambda(value, first, second, third, completion, 2)
            else -> SettingsSyncLambda(scope, first, second, third, completion, 3)
        }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as SettingsSyncLambda).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (id) {
            0 -> {
                result.getOrThrow()
                val launchScope = scope as CoroutineScope
                val controller = first as SyncController
                // Both jobs start UNDISPATCHED, so each runs on the caller's thread up to its
                // first suspension before this block returns. The worker takes second as its input
                // and the runner takes third as its output, and both share one controller.
                ModifierHelper.launch(
                    launchScope,
                    null,
                    CoroutineStart.UNDISPATCHED,
                    SyncWorker(controller, second as SyncInput, null, 0),
                    1
                )
                ModifierHelper.launch(
                    launchScope,
                    null,
                    CoroutineStart.UNDISPATCHED,
                    SyncRunner(controller, third as SyncOutput, null, 19),
                    1
                )
                return Unit
            }

            1 -> {
                result.getOrThrow()
                val stateHolder = scope as StateHolder
                // A null state or an absent key leaves that selection untouched, while a stored
                // value of another type fails the cast and throws.
                val state = stateHolder.value as OwnerState?
                val bundle = state?.savedState()
                (bundle?.read("selectedPort") as Int?)?.let { value ->
                    (first as PortHolder).setPort(value)
                    stateHolder.value.let { s ->
                        ((s as OwnerState?)?.savedState())?.get("selectedPort") as Int?
                    }
                }
                // Protocol and URL are each read afresh from stateHolder.value and written into
                // the holders passed as second and third.
                stateHolder.value.let { s ->
                    ((s as OwnerState?)?.savedState())?.read("selectedProtocol") as String?
                }?.let { value ->
                    (second as StateHolder).value = value
                    stateHolder.value.let { s ->
                        ((s as OwnerState?)?.savedState())?.get("selectedProtocol") as String?
                    }
                }
                stateHolder.value.let { s ->
                    ((s as OwnerState?)?.savedState())?.read("selectedUrl") as String?
                }?.let { value ->
                    (third as StateHolder).value = value
                    stateHolder.value.let { s ->
                        ((s as OwnerState?)?.savedState())?.get("selectedUrl") as String?
                    }
                }
                return Unit
            }

            2 -> {
                val launchScope = scope as CoroutineScope
                result.getOrThrow()
                ProtonLogger.v("MorphedGears", "Initializing Animation")
                // The three gears animate concurrently, each in its own launched job, with
                // AnimationStep ids 2, 3 and 4.
                ModifierHelper.launch(launchScope, null, null, AnimationStep(first as GearAnimatable, null, 2), 3)
                ModifierHelper.launch(launchScope, null, null, AnimationStep(second as GearAnimatable, null, 3), 3)
                ModifierHelper.launch(launchScope, null, null, AnimationStep(third as GearAnimatable, null, 4), 3)
                return Unit
            }

            else -> {
                result.getOrThrow()
                // Nothing is sent unless ProtonLogger has a crash reporter set. In that case
                // scope, first, second and third hold the tag, the message, the level name and an
                // optional throwable.
                if (ProtonLogger.crashReporter != null) {
                    val tag = scope as String
                    val msg = first as String
                    val level = second as String
                    val error = third as Throwable?
                    val fullMsg = "[$tag] $msg"

                    // Level names resolve through CrashLevels.fromName. WARNING maps to WARN, and
                    // any other unmatched result falls back to INFO.
                    val sentryLevel = when (CrashLevels.fromName(level)) {
                        SentryLevel.DEBUG -> SentryLogLevel.DEBUG
                        SentryLevel.INFO -> SentryLogLevel.INFO
                        SentryLevel.WARNING -> SentryLogLevel.WARN
                        SentryLevel.ERROR -> SentryLogLevel.ERROR
                        SentryLevel.FATAL -> SentryLogLevel.FATAL
                        else -> SentryLogLevel.INFO
                    }

                    // With a throwable, its sanitized message is appended and the throwable is
                    // attached. For example, tag Net and message down give "[Net] down: " followed
                    // by the sanitized text.
                    if (error != null) {
                        val safeMessage = LogSanitizer.sanitize(error.message)
                        io.sentry.Sentry.getCurrentScopes().logger().log(
                            sentryLevel,
                            "$fullMsg: $safeMessage",
                            error
                        )
                    } else {
                        io.sentry.Sentry.getCurrentScopes().logger().log(sentryLevel, fullMsg)
                    }
                }

                return Unit
            }
        }
    }
}
