/*
 * Thin functions and aliases that build kotlinx coroutine and serialization objects under the
 * names other files call, each passing straight to the library.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

// The names WarpManager gives kotlinx types.

typealias JsonCodec = Json

/** What the graph passes for the controller: WarpManager reads it as [InstanceProvider]. */
typealias LazyInstanceProvider = TunnelStateSource
typealias InstanceProvider = ValueProvider<*>

/** No apps named: an empty app list. */
val EmptyValues: List<String> = emptyList()

/**
 * Each call makes a new unlocked mutex, so callers that must share a lock have to keep one
 * instance.
 */
fun SuspendMutex(): Mutex = Mutex()

fun <T> ReadOnlyValueFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

object StateFlows {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

/** Sets [value]; an [expected] other than null makes it a compare-and-set. */
fun <T> MutableStateFlow<T>.updateState(expected: T?, value: T): Boolean =
    if (expected == null) { this.value = value; true } else compareAndSet(expected, value)

object Serializers {
    // The wrapper writes and reads JSON null for a null value and defers to the given serializer
    // otherwise.
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
