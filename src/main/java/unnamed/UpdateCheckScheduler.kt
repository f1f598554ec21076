/*
 * Loads update-check results and schedules or cancels the periodic background check. refresh loads
 * a result from the data source, records the check time in the settings store, and publishes the
 * result through the state flow before returning it. scheduleUpdates reads the configured
 * frequency once. The value "disabled" cancels the unique work named after OTA_UPDATE_WORK, and
 * any other value enqueues a unique periodic UpdateWorker request under that name.
 */
package unnamed

import android.content.Context
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import ru.cydetro.next.ota.UpdateWorker

class UpdateCheckScheduler(
    val context: Context,
    val settings: ProxySettings,
    val source: DataSource,
) {
    /**
     * Null until the first refresh, and state wraps it for readers.
     */
    val _state = MutableStateFlow<Any?>(null)
    val state: StateFlowWrapper = StateFlowWrapper(_state)

    suspend fun refresh(): UpdateCheckResult {
        val result = source.load()
        val checkedAt = System.currentTimeMillis()
        // The check time is stored before the state is updated, and a failing load throws before
        // either happens.
        StoreEdits.edit(SettingsStores.storeFor(settings.storeOwner), CheckTimeWriter(checkedAt, null, 1))
        _state.value = result
        return result
    }

    suspend fun scheduleUpdates() {
        val freq = FlowReads.firstValue(settings.updateFrequency) as String
        if (freq == "disabled") {
            val workRuntime = WorkRuntime.getInstance(context)
            OperationLauncher.launch(
                workRuntime.configuration.tracer,
                "CancelWorkByName_" + OTA_UPDATE_WORK,
                workRuntime.taskExecutor.serialExecutor,
                CancelWorkAction(workRuntime, 0)
            )
            return
        }

        // Unrecognized frequencies fall back to one day, and monthly is a fixed 30 days.
        val (interval, unit) = when (freq) {
            "hourly" -> 1L to TimeUnit.HOURS
            "daily" -> 1L to TimeUnit.DAYS
            "weekly" -> 7L to TimeUnit.DAYS
            "monthly" -> 30L to TimeUnit.DAYS
            else -> 1L to TimeUnit.DAYS
        }

        val builder = WorkRequestBuilder(1, UpdateWorker::class.java)
        val spec = builder.spec
        var flexMillis = unit.toMillis(interval)
        val tag = RequestSpec.TAG
        // Interval and flex both start at the chosen period and are raised to the allowed minimums
        if (flexMillis < 900000L) {
            WorkLog.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        // For example, hourly gives 3,600,000 ms, which is above the 900,000 minimum, so interval
        // and flex both stay one hour and no warning is logged.
        val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
        if (flexMillis < 900000L) {
            flexMillis = 900000L
        }
        if (intervalMillis < 900000L) {
            WorkLog.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        spec.intervalDuration = if (intervalMillis >= 900000L) intervalMillis else 900000L
        if (flexMillis < 300000L) {
            WorkLog.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (flexMillis > spec.intervalDuration) {
            WorkLog.get().warning(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
        }
        // Flex is clamped between 300,000 ms and the interval, so here it ends at the full period.
        spec.flexDuration = flexMillis.coerceIn(300000L, spec.intervalDuration)

        val contentUris = LinkedHashSet<Any?>()
        // Only a connected network is required; the remaining constraint arguments are false, -1L
        // and an empty set.
        val constraints = WorkConstraints(
            NetworkRequestWrapper(null),
            NetworkRequirement.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            contentUris.toSet()
        )
        builder.spec.constraints = constraints
        val request = builder.build()

        val workRuntime = WorkRuntime.getInstance(context)
        OperationLauncher.launch(
            workRuntime.configuration.tracer,
            "enqueueUniquePeriodic_" + OTA_UPDATE_WORK,
            workRuntime.taskExecutor.serialExecutor,
            EnqueueWorkAction(14, workRuntime, request)
        )
    }
}
