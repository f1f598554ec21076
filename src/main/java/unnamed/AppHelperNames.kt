/*
 * Declares small types for a recomposer registry, semantics hit testing, navigation back-stack
 * entries, stored work items and profile-install logging; most of them are interfaces or classes
 * without behaviour. The real logic sits in the map and set types. RecomposerState starts from an
 * empty OrderedSet whose first and last are ChainEnd and whose map is HashTrieMap.EMPTY, held in
 * an AtomicState so the whole set can be swapped by compare-and-set. HashTrieMap and MapNode never
 * change in place: with and remove return new instances, which is what makes swapping a whole set
 * safe to retry.
 */
package unnamed

import android.os.Bundle
import java.util.concurrent.atomic.AtomicReference

// The names AppHelper's merged library parts use (copies of the Compose recomposer registry, the
// semantics hit test, a navigation back-stack entry, WorkManager's WorkSpec binding and the
// profile installer's log): the least that lets them compile. The app calls none of them.

/** A semantics node filter with a priority. */
interface NodeFilter {
    fun getPriority(): Int

    fun isEnabled(node: TargetNode): Boolean
}

interface NodePredicate {
    fun matches(node: TargetNode): Boolean
}

/** Where a hit test goes on in a layout node. */
interface HitTestTarget {
    fun dispatchHit(layoutNode: LayoutNode, position: Long, hitResult: HitResult, mode: Int, inLayer: Boolean)

    fun canHitTest(hitResult: HitResult, layoutNode: LayoutNode): Boolean

    fun isUnclipped(layoutNode: LayoutNode): Boolean
}

interface SharingStrategy

interface SharingCallback

/** The profile installer's diagnostics log. */
interface LifecycleEventHandler {
    fun logInstallResult(code: Int, arg: Any?)

    fun logCompressedProfile()
}

class DefaultMarker

class RecomposerHandle

/** A value swapped by compare-and-set. */
class AtomicState(initial: Any?) : AtomicReference<Any?>(initial) {
    /**
     * value reads the current reference; changes go through AtomicReference's set or
     * compareAndSet.
     */
    val value: Any? get() = get()
}

object RecomposerState {
    @JvmField val runningRecomposers = AtomicState(OrderedSet(ChainEnd, ChainEnd, HashTrieMap.EMPTY))
}

/** An insertion-ordered set: each element's links to its neighbours, kept in a map. */
class OrderedSet(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val map: HashTrieMap)

/**
 * Links one element of an OrderedSet to the elements before and after it.
 */
class ElementLinks(@JvmField val previous: Any?, @JvmField val next: Any?)

/** Marks the missing neighbour at either end of an ordered set. */
object ChainEnd

/** A persistent map node: removing a key gives a new node, or null when none is left. */
class MapNode(val entries: Map<Any?, Any?>) {
    /**
     * A key that is not present returns this same node; otherwise the result is a copy without the
     * key, or null when the copy would be empty. Removing "a" from {a=1} gives null, and from
     * {a=1, b=2} gives a node holding {b=2}.
     */
    fun remove(hash: Int, shift: Int, key: Any?): MapNode? =
        if (key !in entries) this else (entries - key).takeIf { it.isNotEmpty() }?.let { MapNode(it) }
}

class HashTrieMap(@JvmField val root: MapNode?, @JvmField val count: Int) {
    /**
     * A null root, as in EMPTY, gives null for every key.
     */
    operator fun get(key: Any?): Any? = root?.entries?.get(key)

    fun with(key: Any?, value: Any?): HashTrieMap {
        // An existing key has its value replaced, so count stays the same: with("a", 2) on {a=1}
        // gives count 1.
        val entries = root?.entries.orEmpty() + (key to value)
        return HashTrieMap(MapNode(entries), entries.size)
    }

    companion object {
        /**
         * The shared empty map: no root and count 0.
         */
        @JvmField val EMPTY = HashTrieMap(null, 0)
    }
}

object PackedQuad {
    const val DEFAULT = 0
}

class NavContext

class Destination

class StoreProvider

class LifecycleState

class BackStackEntry(
    val context: NavContext?,
    val destination: Destination,
    val arguments: Bundle?,
    val hostState: LifecycleState,
    val storeProvider: StoreProvider?,
    val id: String,
    val savedState: Bundle?,
)

class TargetNode

class HitResult

class SemanticsConfig(@JvmField val clearingSemantics: Boolean)

object NodeChecks {
    /**
     * True for any non-null info.
     */
    @JvmStatic fun isSatisfied(info: NodeInfo?): Boolean = info != null
}

open class CoordinatorCompanion

/** A layout node's outer coordinator: maps positions into the node and hit-tests there. */
class Coordinator {
    fun toLocal(position: Long): Long = position

    fun hitTest(target: HitTestTarget?, position: Long, hitResult: HitResult, mode: Int, inLayer: Boolean) {}

    companion object : CoordinatorCompanion() {
        @JvmField val semanticsTarget: HitTestTarget? = null
    }
}

/** A prepared SQL statement's bind calls. */
interface Statement {
    fun bindText(index: Int, value: String)

    fun bindLong(index: Int, value: Long)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindNull(index: Int)
}

enum class BackoffMode { EXPONENTIAL, LINEAR }

enum class QuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }

class WorkData {
    companion object {
        @JvmField val EMPTY = WorkData()
    }
}

object DataSerializer {
    @JvmStatic fun toBytes(data: Any?): ByteArray = ByteArray(0)
}

object WorkTypeConverters {
    /**
     * An enum's ordinal, or 0 for null and for anything that is not an enum, so a first enum
     * constant and a missing state both give 0.
     */
    @JvmStatic fun stateToInt(state: Any?): Int = (state as? Enum<*>)?.ordinal ?: 0

    @JvmStatic fun networkTypeToInt(type: Any?): Int = (type as? Enum<*>)?.ordinal ?: 0

    @JvmStatic fun triggersToBytes(triggers: Any?): ByteArray = ByteArray(0)

    @JvmStatic fun networkRequestToBytes(request: Any?): ByteArray = ByteArray(0)
}

/** A work item's stored row. */
class WorkRecord(@JvmField val id: String, @JvmField val workerClassName: String, @JvmField val constraints: WorkConstraints) {
    @JvmField var state: Any? = null
    @JvmField var inputMergerClassName: String = ""
    @JvmField var input: Any? = WorkData.EMPTY
    @JvmField var output: Any? = WorkData.EMPTY
    @JvmField var initialDelay = 0L
    @JvmField var intervalDuration = 0L
    @JvmField var flexDuration = 0L
    @JvmField var runAttemptCount = 0
    @JvmField var backoffPolicy = BackoffMode.EXPONENTIAL
    @JvmField var backoffDelayDuration = 0L
    @JvmField var lastEnqueueTime = 0L
    @JvmField var minimumRetentionDuration = 0L
    @JvmField var scheduleRequestedAt = 0L
    @JvmField var expedited = false
    @JvmField var outOfQuotaPolicy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
    @JvmField var periodCount = 0
    @JvmField var generation = 0
    @JvmField var nextScheduleTimeOverride = 0L
    @JvmField var nextScheduleTimeOverrideGeneration = 0
    @JvmField var stopReason = 0
    @JvmField var traceTag: String? = null
    /**
     * A nullable Boolean, so an unset value stays distinct from false.
     */
    @JvmField var backoffOnSystemInterruptions: Boolean? = null
}

/** A work item's stored constraints. */
class WorkConstraints {
    @JvmField var requiredNetworkType: Any? = null
    @JvmField var contentUriTriggers: Any? = null
    @JvmField var requiresCharging = false
    @JvmField var requiresDeviceIdle = false
    @JvmField var requiresBatteryNotLow = false
    @JvmField var requiresStorageNotLow = false
    /**
     * Both content-trigger delays start at -1, unlike the other fields, which start at false or
     * null.
     */
    @JvmField var contentTriggerUpdateDelay = -1L
    @JvmField var contentTriggerMaxDelay = -1L
    @JvmField var networkRequest: Any? = null
}
