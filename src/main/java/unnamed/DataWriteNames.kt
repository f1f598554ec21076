/*
 * Small types that a versioned write and a flow transform hand between them: a tracker with a
 * version counter and an entry sink, a closable scope that does the write, and suspend wrappers
 * for launching the write or transforming a flow.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The names CounterScopeCoroutine (a copy of DataStore's write) and FlowRelay (a copy of
// kotlinx transformLatest) use.

/** A data store as runAndTrackErrors sees it: its version counter and where new data is posted. */
interface EventTracker {
    val events: EventSink

    fun counterState(): CounterState
}

class CounterState(val holder: CounterHolder)

/**
 * The counter starts at 0 unless one is passed in, and AtomicInteger keeps updates from several
 * threads atomic.
 */
class CounterHolder(val counter: AtomicInteger = AtomicInteger())

fun interface EventSink {
    fun post(entry: LogEntry)
}

/** Data written at a version, with its hash. */
class LogEntry(val hash: Int, val version: Int, val value: Any?)

/** The version number runAndTrackErrors hands back. */
class IntHolder {
    var value: Int = 0
}

/** A write scope: usable until closed; writes run on its context. */
abstract class ClosableScope(val context: CoroutineContext) {
    /**
     * Starts false; as an AtomicBoolean it can be flipped once with compareAndSet by whichever
     * caller gets there first.
     */
    val closed = AtomicBoolean(false)

    abstract suspend fun writeData(value: Any?)
}

/** The write block: writes the value in the scope. */
class ResourceBlock(private val scope: ClosableScope, private val value: Any?, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs the scope's write of the stored value; the coroutine scope it is launched in plays no
     * part.
     */
    override suspend fun invoke(p1: CoroutineScope) = scope.writeData(value)
}

/** An upstream flow and the transform applied to each of its values. */
class Owner(val upstream: Flow<Any?>, private val block: suspend FlowCollector<Any?>.(Any?) -> Unit) {
    /**
     * block is an extension on the collector, so it can emit into collector directly for each
     * upstream value.
     */
    suspend fun transform(collector: FlowCollector<Any?>, value: Any?) = collector.block(value)
}
