/*
 * Holds the mutation state of a priority mutex. ThrottleHolder keeps the current Entry in an
 * AtomicReference and swaps it without locking, cancelling whichever job it displaces. The rest
 * are interfaces and aliases that the overlay picker code works through.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.MutatePriority
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

// The names SettingsObserverLoader uses: Compose's spring, the parts of foundation's
// MutatorMutex its observe copies, and the overlay picker's own types.

typealias SpringSettings = SpringSpec<Float>
typealias Priority = MutatePriority

/** A running mutation: its priority and job. */
class Entry(val priority: Priority, val job: Job)

/** MutatorMutex's state: the current mutation and the lock the mutations run under. */
class ThrottleHolder {
    val current = AtomicReference<Entry?>(null)
    val lock = Mutex()

    /** Makes [entry] current, cancelling the current one; fails if the current one has a higher priority. */
    fun replace(entry: Entry) {
        // Retries until the compare-and-set wins, rereading current each time another thread got
        // in first.
        while (true) {
            val old = current.get()
            // MutatePriority compares by declaration order, Default below UserInput below
            // PreventUserInput: a Default entry against a running UserInput throws, while equal or
            // higher priority replaces it.
            if (old != null && entry.priority < old.priority) throw CancellationException("Current mutation had a higher priority")
            if (current.compareAndSet(old, entry)) {
                // Cancelled only after the swap, so the old job is never current once cancelled.
                old?.job?.cancel()
                return
            }
        }
    }
}

/** An entry of the overlay list. */
interface Item

/** The overlay choice whose content is loaded. */
interface Config {
    val key: String
}

/** Where the overlay picker keeps its page. */
interface Store {
    fun setIndex(index: Int)
}

/** The animated entries of the overlay picker. */
interface Nodes {
    suspend fun animate(spec: SpringSettings, items: List<Item>, store: Store, state: SelectionState)
}

