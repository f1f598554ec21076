/*
 * Static helpers that combine x and y positions and pass node setters and spacers on to Ui.
 * applyBlock accepts its arguments and does nothing.
 */
package unnamed;

public final class NodeUpdater {
    private NodeUpdater() {}

    /** The 2D position from the x and y positions: y decides unless it is ON. */
    public static Position compare(Position x, Position y) {
        // Example: when y is ON, x's position is returned; any other y is returned unchanged.
        return y == Position.ON ? x : y;
    }

    /** Updater.set: the node setter applied when inserting or when the value changed. */
    public static void set(NodeSetter setter, Composer composer, Object value) {
        Ui.set(setter, composer, value);
    }

    /** Updater.reconcile with the node assertion block, which this UI version does not have. */
    public static void applyBlock(Composer composer, NodeBlock block) {
    }

    public static void spacer(Composer composer, Object modifier) {
        // Passes the composer and modifier straight to Ui.spacer.
        Ui.spacer(composer, modifier);
    }
}
