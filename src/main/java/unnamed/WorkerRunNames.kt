/*
 * Declares the contract a worker run fills: runWorker produces a WorkOutcome and resolve records
 * it. Recording goes through ResolutionTask and CallableAdapter, so it can run as a Callable
 * inside the database's transaction.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.work.Logger
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

// The names WorkerRunCoroutine (a copy of WorkManager's WorkerWrapper.launch) uses.

/** The worker run: runs the worker on its context and records the outcome in its database. */
interface WorkerRun {
    val workerContext: CoroutineContext
    val database: RoomDatabase

    suspend fun runWorker(): WorkOutcome

    /** Records the outcome of the run; the value is what the transaction returns. */
    fun resolve(outcome: WorkOutcome): Any?
}

/** How a worker run ended. */
open class WorkOutcome

/** The run failed. */
class FailedOutcome : WorkOutcome()

/** The worker was stopped for [reason]; its status goes back to be run again. */
class ResetOutcome(val reason: Int) : WorkOutcome()

/** Thrown when a running worker is stopped. */
class WorkerStopException(val reason: Int) : CancellationException("Worker stopped: $reason")

object WorkerLog {
    /**
     * Built with WorkManager's Logger prefix, so these log lines carry the library's own tag form.
     */
    val TAG: String = Logger.tagWithPrefix("WorkerWrapper")
}

/** Records an outcome (kind 0). */
class ResolutionTask(private val kind: Int, private val outcome: WorkOutcome, private val run: WorkerRun) :
    Callable<Any?> {
    override fun call(): Any? = run.resolve(outcome)
}

/** A task handed to runInTransaction (kind 1). */
class CallableAdapter(private val kind: Int, private val task: Callable<Any?>) : Callable<Any?> {
    /**
     * Only forwards the call, passing on the task's result and any exception it throws.
     */
    override fun call(): Any? = task.call()
}
