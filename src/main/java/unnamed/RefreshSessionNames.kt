/*
 * Declares the types that a bring-into-view scroll and a text-selection update work with. During
 * the scroll, FrameUpdate applies each frame's delta through MotionScope, and FrameFinish then
 * stores the delta still needed in AnimatedValue, so the value tracks the remaining scroll after
 * every frame. The selection side pairs text content with a TextSpan and lets a RangeFinder
 * compute a new range on its own CoroutineContext.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

// The names of RefreshSessionAction's two library copies: an into-view scroll animation
// (provide) and the smart-selection update of a text field (rebuild).

/** The scroll delta left to animate. */
interface AnimatedValue {
    var value: Float

    suspend fun animate(beforeFrame: FrameUpdate, afterFrame: FrameFinish)
}

interface ViewportSpec

/** The node being brought into view: the scroll still needed for [ViewportSpec] at a container size. */
interface ViewportNode {
    fun calculateDelta(spec: ViewportSpec, size: Long): Float

    /** The scroll still needed at the node's current size. */
    fun remainingDelta(spec: ViewportSpec): Float
}

interface MotionScope {
    /** Scrolls by [delta]; returns the part consumed. */
    fun scrollBy(delta: Float): Float
}

/** Before a frame: scrolls by its delta; a scroll cut short cancels [job]. */
class FrameUpdate(
    private val node: ViewportNode,
    private val state: AnimatedValue,
    private val job: Job,
    private val scope: MotionScope,
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        // An exact float comparison. Asked for 30 and given back 12, the scroll has hit an edge,
        // so the animation's job is cancelled rather than pushing on.
        if (scope.scrollBy(delta) != delta) job.cancel()
    }
}

/** After a frame: the delta left is measured again. */
class FrameFinish(private val node: ViewportNode, private val state: AnimatedValue, private val spec: ViewportSpec) : () -> Unit {
    override fun invoke() {
        state.value = node.remainingDelta(spec)
    }
}

data class TextSpan(val start: Int, val end: Int) {
    /**
     * A span with equal ends is a caret, such as TextSpan(4, 4).
     */
    val collapsed: Boolean get() = start == end
}

interface OffsetMapper {
    fun map(offset: Int): Int
}

/** Finds the range to select around [range] in [text], on [context]. */
interface RangeFinder {
    val context: CoroutineContext

    fun findRange(text: String, range: TextSpan): TextSpan?
}

interface TextContent {
    val text: String
}

data class SelectionValue(val content: TextContent, val range: TextSpan)

interface SelectionController {
    val value: SelectionValue
    val offsetMapper: OffsetMapper
    var lastRange: TextSpan?

    fun onValueChange(value: SelectionValue)

    companion object {
        fun createValue(content: TextContent, range: TextSpan) = SelectionValue(content, range)
    }
}
