package unnamed;

public final class NodeUpdater {
    private NodeUpdater() {}

    /** The 2D position from the x and y positions: y decides unless it is ON. */
    public static Position compare(Position x, Position y) {
        return y == Position.ON ? x : y;
    }
}
