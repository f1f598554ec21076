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

    public static ModifierNode popOrNull(NodeVector vector) {
        return vector == null ? null : vector.removeLastOrNull();
    }
}
