/*
 * Supplies the pieces that update-check scheduling is built from: accessors into WorkManager's
 * runtime, actions that cancel or enqueue the unique periodic check, a constraints builder, and
 * helpers for the app's preferences DataStore. Both actions address the work by one unique name,
 * so the check stays a single piece of unique work. CheckTimeWriter is a transform of the shape
 * StoreEdits.edit takes, and it records when a check ran.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

// The names UpdateCheckScheduler uses. Its scheduleUpdates is WorkManager's cancelUniqueWork and
// enqueueUniquePeriodicWork with the periodic request builder inlined: these point at WorkManager.

/** The unique periodic work of the update check. */
const val OTA_UPDATE_WORK = "ota_update_check"

typealias WorkRuntime = WorkManagerImpl
typealias WorkLog = Logger
typealias NetworkRequirement = NetworkType

val WorkManagerImpl.taskExecutor: TaskExecutor get() = workTaskExecutor

val TaskExecutor.serialExecutor: SerialExecutor get() = serialTaskExecutor

/** Cancels the update-check work (id 0). */
class CancelWorkAction(private val workManager: WorkManagerImpl, private val id: Int) : () -> Unit {
    override fun invoke() {
        // Cancels by unique name, so whatever request is scheduled under it stops, whether pending
        // or running.
        workManager.cancelUniqueWork(OTA_UPDATE_WORK)
    }
}

/** Enqueues [request] as the update-check work, updating a scheduled one in place (id 14). */
class EnqueueWorkAction(
    private val id: Int,
    private val workManager: WorkManagerImpl,
    private val request: PeriodicWorkRequest,
) : () -> Unit {
    override fun invoke() {
        // If work is already pending under the name, UPDATE replaces its spec without cancelling
        // it. If none is pending, the request is enqueued fresh.
        workManager.enqueueUniquePeriodicWork(OTA_UPDATE_WORK, ExistingPeriodicWorkPolicy.UPDATE, request)
    }
}

object RequestSpec {
    /**
     * A log tag built the way WorkManager builds its own.
     */
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkSpec")
}

/** A network request a constraint may carry (API 28+); [request] null is none. */
class NetworkRequestWrapper(val request: Any?)

/**
 * WorkManager's Constraints, with the content-URI triggers as the caller holds them. The caller's
 * wrapper holds no request: the network type is the constraint.
 */
@Suppress("FunctionName")
fun WorkConstraints(
    networkRequest: NetworkRequestWrapper,
    networkType: NetworkType,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<Any?>,
): Constraints = Constraints(
    networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow,
    contentTriggerUpdateDelayMillis, contentTriggerMaxDelayMillis,
    contentUriTriggers.mapTo(LinkedHashSet()) { it as Constraints.ContentUriTrigger },
)

/** A read-only view of a state flow. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateFlowWrapper(flow: StateFlow<Any?>) : StateFlow<Any?> by flow

object FlowReads {
    /**
     * Suspends until the flow's first value and returns it. A flow that completes empty throws
     * NoSuchElementException, and a state flow answers at once with its current value.
     */
    suspend fun firstValue(flow: Flow<Any?>): Any? = flow.first()
}

/** The app's preferences DataStore ("settings"), one per file. */
object SettingsStores {
    /**
     * Keyed by the store file's absolute path. DataStore allows only one active instance per file
     * in a process, and this map keeps it that way.
     */
    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

    fun storeFor(context: Context): DataStore<Preferences> {
        // The application context makes every caller's context resolve to the same file.
        val file = context.applicationContext.preferencesDataStoreFile("settings")
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent first calls still create a
        // single store.
        return stores.computeIfAbsent(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
    }
}

object StoreEdits {
    /**
     * DataStore runs the transform as one atomic read-modify-write and returns the written
     * snapshot. If the transform throws, nothing is saved.
     */
    suspend fun edit(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(transform)
}

/** Stores [time] as the last update check (id 1). */
class CheckTimeWriter(private val time: Long, completion: Continuation<*>?, private val id: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites any earlier time; the key holds a single long.
        preferences[LAST_CHECK] = time
    }

    companion object {
        /** Epoch milliseconds of the last successful update check. */
        val LAST_CHECK = longPreferencesKey("ota_last_check")
    }
}
