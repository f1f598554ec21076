/*
 * A reader reaches the flags in three steps, node.chain.head.aggregateFlags(); each link is final
 * and set once in its constructor.
 */
package unnamed;

/** The node a layer draws for; its chain head tells which kinds of nodes follow. */
public final class DrawNode {
    public final Chain chain;

    public DrawNode(Chain chain) {
        this.chain = chain;
    }

    public static final class Chain {
        public final Head head;

        public Chain(Head head) {
            this.head = head;
        }
    }

    public interface Head {
        int aggregateFlags();
    }
}
