/*
 * Pairs a semantics node with its merged flag. from returns null instead of an instance when the
 * node is null, so callers must handle a null result.
 */
package unnamed;

/** A semantics node's information, as the hit-test filter in AppHelper reads it. */
public final class NodeInfo {
    public final Object node;
    public final boolean merged;

    private NodeInfo(Object node, boolean merged) {
        this.node = node;
        this.merged = merged;
    }

    /** The information of [node]; null when there is no node. */
    public static NodeInfo from(Object node, boolean merged) {
        return node == null ? null : new NodeInfo(node, merged);
    }
}
