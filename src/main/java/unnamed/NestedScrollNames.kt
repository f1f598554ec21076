/*
 * Supplies a small node model for the nested-scroll copies. Modifier nodes link through parent and
 * child within a layout node, layout nodes link to their parent, and NodeTraversal climbs both.
 * Offsets and velocities travel as Longs packed by OffsetMath. The extension properties let code
 * written against compose-ui's names read and write NestedFlingConnector's own fields.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

// The names NestedScrollNode and NestedFlingConnector (copies of compose-ui's nested scroll node
// and dispatcher) use: a node tree of their own, with packed two-float offsets and velocities.

typealias WorkScope = CoroutineScope

/** A node of a layout node's modifier chain. */
abstract class ModifierNode {
    var isAttached: Boolean = false
    val node: ModifierNode get() = this
    var parent: ModifierNode? = null
    var child: ModifierNode? = null
    var kinds: Int = 0
    var aggregateChildKinds: Int = 0
    var layoutNode: LayoutNode? = null
    /**
     * Null until obtainCoroutineScope first runs; every later call returns this same scope. Its
     * context holds only a Job, so its coroutines run on Dispatchers.Default.
     */
    private var coroutineScope: CoroutineScope? = null

    open fun onAttach() {}

    open fun onDetach() {}

    /** The node's own scope, made on first use. */
    fun obtainCoroutineScope(): WorkScope = coroutineScope ?: CoroutineScope(Job()).also { coroutineScope = it }
}

/** A node that delegates to a chain of nodes, starting at firstDelegate. */
abstract class DelegateHolderNode : ModifierNode() {
    var firstDelegate: ModifierNode? = null
}

/** The last node of a layout node's chain. */
class TailNode : ModifierNode()

/** A layout node: its modifier chain and its parent. */
class LayoutNode(val nodes: Nodes, val parent: LayoutNode?) {
    /** The coordinator hit tests enter the node through (AppHelper). */
    @get:JvmName("getOuterCoordinator\$ui") val outerCoordinator: Coordinator = Coordinator()

    /** The node's semantics, if it has any (AppHelper reads them). */
    var collapsedSemantics: SemanticsConfig? = null

    class Nodes(val head: ModifierNode, val tail: ModifierNode)
}

interface TraversableNode {
    fun traverseKey(): Any
}

object NodeTraversal {
    /** Calls [block] with each ancestor node of the same key, nearest first, while it returns true. */
    fun traverseAncestors(node: TraversableNode, block: (TraversableNode) -> Boolean) {
        // A node that isn't a ModifierNode, or has no layoutNode, leads to no calls. The walk
        // starts at the node's parent, so block never receives the node itself.
        var layout = (node as? ModifierNode)?.layoutNode
        var current: ModifierNode? = (node as? ModifierNode)?.parent
        while (layout != null) {
            while (current != null) {
                // Keys are compared with equals. Once block returns false the whole walk ends, not
                // just the current chain.
                if (current is TraversableNode && current.traverseKey() == node.traverseKey() && !block(current)) return
                current = current.parent
            }
            layout = layout.parent
            // When a chain runs out, the walk continues at the parent layout node's tail and
            // climbs that chain toward its head. For example, for a node in layout B whose parent
            // is A, the rest of B's chain comes first, then A's chain from its tail.
            current = layout?.nodes?.tail
        }
    }
}

/** A stack of nodes. */
class NodeVector(private var items: Array<ModifierNode?>) {
    var size: Int = 0
        private set

    fun add(node: ModifierNode) {
        // Capacity doubles when the array is full: a 4-slot array becomes 8 on the fifth add. The
        // initial array needs at least one slot, because doubling zero stays zero.
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = node
    }

    fun removeLastOrNull(): ModifierNode? {
        if (size == 0) return null
        val last = items[--size]
        // Clearing the slot drops the vector's reference to the removed node.
        items[size] = null
        return last
    }
}

/** Nested-scroll callbacks on packed offsets and velocities. */
interface ScrollConnection {
    fun onPreScroll(available: Long, source: Long, consumed: Int): Long

    suspend fun onPreFling(available: Long): VelocityValue

    suspend fun onPostFling(consumed: Long, available: Long): VelocityValue

    fun onSourceVelocity(source: Int, velocity: Long): Long
}

/** Two floats packed in a Long, as Offset and Velocity keep them. */
object OffsetMath {
    /**
     * Adds each component separately: packed (1, 2) plus (3, -1) gives packed (4, 1).
     */
    fun plus(a: Long, b: Long): Long = pack(x(a) + x(b), y(a) + y(b))

    fun minus(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))

    /**
     * x sits in the high 32 bits and y in the low 32 bits, each stored as raw float bits.
     */
    private fun x(packed: Long) = Float.fromBits((packed ushr 32).toInt())

    private fun y(packed: Long) = Float.fromBits(packed.toInt())

    /**
     * y is masked to 32 bits so that its sign extension can't overwrite the x bits in the upper
     * half.
     */
    private fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

class VelocityValue(val packed: Long) {
    companion object {
        /**
         * Velocities use the same packing as offsets, so they are added and subtracted per
         * component.
         */
        fun plus(a: Long, b: Long): Long = OffsetMath.plus(a, b)

        fun minus(a: Long, b: Long): Long = OffsetMath.minus(a, b)
    }
}

typealias FlingVelocity = VelocityValue

object ScopeChecks {
    /**
     * A scope whose context has no Job counts as active.
     */
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}

// NestedScrollNode writes these under the names compose-ui gives them; NestedFlingConnector keeps
// them under its own.
var NestedFlingConnector.attachedNode: NestedScrollNode?
    get() = primaryNode
    set(value) {
        primaryNode = value
    }

var NestedFlingConnector.parentNode: NestedScrollNode?
    get() = secondaryNode
    set(value) {
        secondaryNode = value
    }

var NestedFlingConnector.scope: WorkScope?
    get() = attachedScope
    set(value) {
        attachedScope = value
    }

/**
 * Reading gives back the CapturedLambda itself, and writing sets its replacement. scopeCallback
 * must be a CapturedLambda, or the cast throws ClassCastException.
 */
var NestedFlingConnector.scopeProvider: () -> Any?
    get() = scopeCallback
    set(value) {
        (scopeCallback as CapturedLambda).replacement = value
    }

/**
 * The connector's scope lookup (id 11): the attached scope until a node hands in its own lookup.
 */
class CapturedLambda(private val id: Int, private val owner: NestedFlingConnector) : () -> Any? {
    var replacement: (() -> Any?)? = null

    /**
     * Falls back to attachedScope both when no replacement is set and when the replacement returns
     * null. For example, with replacement { null } this still yields attachedScope.
     */
    override fun invoke(): Any? = replacement?.invoke() ?: owner.attachedScope
}
