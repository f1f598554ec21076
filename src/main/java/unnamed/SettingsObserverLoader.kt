package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Suspend bodies for loading content for a config, repeating an animation pass,
 * running a block under a [ThrottleHolder] lock and emitting the system
 * animator_duration_scale whenever a change is signalled.
 */
class SettingsObserverLoader {

    suspend fun load(getContentForIndex: suspend (String) -> List<Item>, context: Config, items: MutableState<Boolean>, selectedIndexes: MutableState<List<Item>>, currentOverlayName: MutableState<String>, callback: Store): Unit {
        val tags = context.key
        // This stays true while content is fetched and is cleared after the new list and name are
        // stored.
        items.value = true
        val list = getContentForIndex.invoke(tags)
        selectedIndexes.value = list
        currentOverlayName.value = tags
        callback.setIndex(1)
        items.value = false
    }

    suspend fun animate(scope: CoroutineScope, nodes: Nodes, list: List<Item>, callback: Store, state: SelectionState): Nothing {
        val spring = SpringSettings(0.6f, 200.0f, 0.1f)
        while (true) {
            val job = scope.launch { nodes.animate(spring, list, callback, state) }
            // Each pass starts at least 650 ms after the previous one, and join keeps passes from
            // overlapping. The loop ends only by cancellation.
            delay(650L)
            job.join()
        }
    }

    /**
     * Registers an [Entry] for the current job with [holder], then runs [block]
     * under the holder's lock and clears the entry again when the block ends.
     */
    suspend fun <T> observe(scope: CoroutineScope, holder: ThrottleHolder, priority: Priority, block: suspend () -> T): T {
        // The scope must carry a Job; otherwise this throws.
        val entry = Entry(priority, scope.coroutineContext[Job]!!)
        holder.replace(entry)
        holder.lock.lock()
        try {
            try {
                return block()
            } finally {
                // This clears the entry only if it is still current, so a newer caller's entry
                // survives. It runs before the lock is released.
                holder.current.compareAndSet(entry, null)
            }
        } finally {
            holder.lock.unlock(null)
        }
    }

    suspend fun watch(resolver: ContentResolver, uri: Uri, observer: ContentObserver, changes: ReceiveChannel<Unit>, context: Context, collector: FlowCollector<Float>): Unit {
        // The observer is unregistered in finally, also when collection is cancelled.
        resolver.registerContentObserver(uri, false, observer)
        try {
            val iterator = changes.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                // 1f is the fallback when the setting is absent.
                val newScale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f)
                collector.emit(newScale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}
