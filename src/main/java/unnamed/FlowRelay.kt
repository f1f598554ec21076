package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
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
        // Job of the transform started for the latest upstream value
        var previous: Job? = null
        owner.upstream.collect { value ->
            previous?.cancel()
            previous = scope.launch { owner.transform(collector, value) }
        }
    }
}
