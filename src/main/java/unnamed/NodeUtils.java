/*
 * Static helpers for modifier nodes: requireLayoutNode turns a missing layout node into an
 * IllegalStateException, resolve returns its target unchanged, and popOrNull removes a vector's
 * last node, treating a null vector as empty.
 */
package unnamed;

public final class NodeUtils {
    private NodeUtils() {}

    public static LayoutNode requireLayoutNode(ModifierNode node) {
        LayoutNode layoutNode = node.getLayoutNode();
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }

    /** The node a semantics target stands for (AppHelper's filter). */
    public static Object resolve(TargetNode node) {
        return node;
    }

    public static ModifierNode popOrNull(NodeVector vector) {
        return vector == null ? null : vector.removeLastOrNull();
    }
}
