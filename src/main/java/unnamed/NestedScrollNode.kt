/*
 * Connects a node to a chain of nested-scroll handlers: each event goes to its own upstream
 * connection and to the nearest enclosing node of the same class, and the two results are added
 * together. The parent is found anew on every call by walking up the modifier tree. A
 * NestedFlingConnector is shared with the node. On attach and detach the node sets the connector's
 * attached node, parent link and coroutine scope. Pre-scroll and post-fling ask upstream first.
 * Pre-fling and source-velocity ask the parent first.
 */
package unnamed

class NestedScrollNode(
    var upstream: ScrollConnection,
    scrollState: NestedFlingConnector?
) : ModifierNode(),
    TraversableNode,
    ScrollConnection {
    /**
     * When no connector is passed in, a new one is created, so this property is never null.
     */
    var scrollState = scrollState ?: NestedFlingConnector()
    var parentNode: NestedScrollNode? = null
    val nodeKey: String = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    override fun onAttach() {
        // Clearing both parent links on attach means stale links from an earlier detach are
        // dropped. While attached, the parent is always looked up live.
        scrollState.attachedNode = this
        scrollState.parentNode = null
        parentNode = null
        // The provider is a lambda, so the parent-preferring scope is worked out each time it is
        // read, not fixed at attach time.
        scrollState.scopeProvider = { getCoroutineScope() }
        scrollState.scope = obtainCoroutineScope()
    }

    override fun onDetach() {
        var ancestor: TraversableNode? = null
        // The block stores the ancestor it is handed and returns false. That should stop the walk
        // after the first ancestor, so `ancestor` holds the nearest one.
        NodeTraversal.traverseAncestors(this) {
            ancestor = it
            false
        }
        // The parent is recorded on detach so that onPostFling, which falls back to parentNode
        // when not attached, can still pass leftover velocity upward.
        parentNode = ancestor as NestedScrollNode?
        scrollState.parentNode = parentNode
        // The attached node is cleared only if it still points here, because another node may have
        // attached to the same connector since.
        if (scrollState.attachedNode === this) {
            scrollState.attachedNode = null
        }
    }

    fun getCoroutineScope(): WorkScope {
        // The search is recursive through ancestors. The outermost ancestor whose scope is active
        // wins. If none is active, this node's own connector scope is used.
        val externalScope = findNestedScrollParent()?.getCoroutineScope()
        if (externalScope != null && ScopeChecks.isActive(externalScope)) return externalScope
        return scrollState.scope ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
    }

    // Walks the ancestor nodes (including delegated ones) and returns the first node of this class with the same key.
    fun findNestedScrollParent(): NestedScrollNode? {
        if (isAttached) {
            // Throws before any walking if the delegating node is not attached.
            if (!node.isAttached) Preconditions.throwIllegalState("visitAncestors called on an unattached node")
            var s: ModifierNode? = node.parent
            var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(this)
            // The walk moves outward one layout node at a time. It starts just above this node in
            // its own chain, then restarts from the tail of each parent layout node.
            while (layoutNode != null) {
                // Layout nodes with no child carrying the 262144 kind bit are skipped as a whole.
                if ((layoutNode.nodes.head.aggregateChildKinds and 262144) != 0) {
                    while (s != null) {
                        if ((s.kinds and 262144) != 0) {
                            var delegate: ModifierNode? = s
                            var q: NodeVector? = null
                            while (delegate != null) {
                                // A match needs both the same key and exactly this class, so
                                // subclasses are never returned.
                                if (delegate is TraversableNode && nodeKey == delegate.traverseKey() && NestedScrollNode::class.java == delegate.javaClass) {
                                    return delegate as NestedScrollNode
                                }
                                if ((delegate.kinds and 262144) != 0 && delegate is DelegateHolderNode) {
                                    var child = delegate.firstDelegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.kinds and 262144) != 0) {
                                            count++
                                            if (count == 1) {
                                                delegate = child
                                            } else {
                                                if (q == null) q = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                if (delegate != null) {
                                                    q.add(delegate)
                                                    delegate = null
                                                }
                                                q.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    // Continues with the lone matching child, so the queue pop
                                    // below is skipped.
                                    if (count == 1) continue
                                }
                                delegate = NodeUtils.popOrNull(q)
                            }
                        }
                        s = s.parent
                    }
                }
                layoutNode = layoutNode.parent
                s = layoutNode?.nodes?.tail as TailNode?
            }
        }
        return null
    }

    override fun onPreScroll(available: Long, source: Long, consumed: Int): Long {
        val thisConsumed = upstream.onPreScroll(available, source, consumed)
        val connector = if (isAttached) findNestedScrollParent() else null
        // Upstream is asked first. The parent then gets `available` plus and `source` minus what
        // upstream consumed. With no parent found, the parent's share is 0.
        val parentConsumed = connector?.onPreScroll(OffsetMath.plus(available, thisConsumed), OffsetMath.minus(source, thisConsumed), consumed) ?: 0L
        return OffsetMath.plus(thisConsumed, parentConsumed)
    }

    override suspend fun onPreFling(available: Long): VelocityValue {
        // The parent takes its share first. For example, if 100 is available and the parent takes
        // 30, upstream is offered 70 (via VelocityValue.minus). If upstream takes 20, the result
        // is 50.
        val connector = if (isAttached) findNestedScrollParent() else null
        val parentConsumed = connector?.onPreFling(available)?.packed ?: 0L
        val afterParent = VelocityValue.minus(available, parentConsumed)
        val selfConsumed = upstream.onPreFling(afterParent).packed
        return VelocityValue(VelocityValue.plus(parentConsumed, selfConsumed))
    }

    override fun traverseKey(): Any = nodeKey

    override suspend fun onPostFling(consumed: Long, available: Long): VelocityValue {
        val selfConsumed = upstream.onPostFling(consumed, available).packed
        // Unlike the other callbacks, a detached node still forwards to the parentNode recorded in
        // onDetach.
        val connector = if (isAttached) findNestedScrollParent() else parentNode
        val parentConsumed = connector?.onPostFling(
            VelocityValue.plus(consumed, selfConsumed),
            VelocityValue.minus(available, selfConsumed)
        )?.packed ?: 0L
        return VelocityValue(VelocityValue.plus(selfConsumed, parentConsumed))
    }

    override fun onSourceVelocity(source: Int, velocity: Long): Long {
        val connector = if (isAttached) findNestedScrollParent() else null
        val parentVelocity = connector?.onSourceVelocity(source, velocity) ?: 0L
        // Upstream sees only the velocity left after the parent's share, and the returned value
        // adds the two shares.
        return OffsetMath.plus(parentVelocity, upstream.onSourceVelocity(source, OffsetMath.minus(velocity, parentVelocity)))
    }
}
