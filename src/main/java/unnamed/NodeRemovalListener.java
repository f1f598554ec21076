/*
 * Subclasses implement onNodeRemoved, which receives the ListNode that left the list.
 */
package unnamed;

/** Told when a node leaves the list, so an iterator can step off it. */
public abstract class NodeRemovalListener {
    public abstract void onNodeRemoved(ListNode node);
}
