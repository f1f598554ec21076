/*
 * Mode 0 calls runWorker directly. The other mode wraps a mode 0 instance in workerContext, maps
 * any failure to an outcome, and stores that outcome in a database transaction.
 */
package unnamed

import java.util.concurrent.CancellationException
import androidx.work.Logger as WorkLogger
import kotlinx.coroutines.withContext

/**
 * Mode 0 runs the worker; any other mode runs it on the worker's context and
 * records the outcome in a database transaction.
 */
class WorkerRunCoroutine(
    val jobScope: WorkerRun,
    private val mode: Int
) {
    suspend fun execute(): Any? {
        return when (mode) {
            0 -> jobScope.runWorker()
            else -> run()
        }
    }
    
    private suspend fun run(): Any? {
        val outcome: WorkOutcome = try {
            withContext(
                jobScope.workerContext,
                { WorkerRunCoroutine(jobScope, 0).execute() }
            ) as WorkOutcome
        } catch (throwable: WorkerStopException) {
            // A stop becomes a reset carrying its reason; cancellation and any other error become
            // failures.
            ResetOutcome(throwable.reason)
        } catch (cause: CancellationException) {
            FailedOutcome()
        } catch (throwable: Throwable) {
            WorkLogger.get().error(WorkerLog.TAG, "Unexpected error in WorkerWrapper", throwable)
            FailedOutcome()
        }
        val contentProvider = jobScope.database
        val baseRecordFlusher = ResolutionTask(0, outcome, jobScope)
        // Returns the transaction's result.
        val workSpecId = contentProvider.runInTransaction(CallableAdapter(1, baseRecordFlusher))
        return workSpecId
    }

}
