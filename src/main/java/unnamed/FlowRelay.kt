package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Suspend bodies that pass upstream values of an [Owner] through its transform.
 */
class FlowRelay {

    suspend fun relay(w: Owner, flow: FlowCollector<Any?>, value: Any?) {
        w.transform(flow, value)
    }

    suspend fun collectAll(owner: Owner, collector: FlowCollector<Any?>, scope: CoroutineScope) {
        // Job of the transform started for the latest upstream value; it has ended before the next
        // one starts, so only one transform emits at a time
        var previous: Job? = null
        owner.upstream.collect { value ->
            previous?.cancelAndJoin()
            previous = scope.launch { owner.transform(collector, value) }
        }
    }
}
