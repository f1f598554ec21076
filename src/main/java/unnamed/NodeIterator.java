/*
 * Walks a linked node list from its head. As a removal listener, it steps back to the predecessor
 * when its current node is removed, so the next call continues past the removed node.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeRemovalListener implements Iterator {
    public final NodeList owner;
    public ListNode current;
    public boolean atStart;

    public NodeIterator(NodeList owner) {
        this.owner = owner;
        atStart = true;
    }

    @Override
    public final void onNodeRemoved(ListNode list) {
        if(list == current) {
            // With no predecessor the iterator returns to its start state, so the next call yields
            // the list head again.
            current = current.previous;
            atStart = current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if(atStart) {
            return owner.head != null;
        }
        return current != null && current.next != null;
    }

    @Override
    public final Object next() {
        if(atStart) {
            atStart = false;
            current = owner.head;
        }
        else if(current != null) {
            current = current.next;
        }
        else {
            current = null;
        }
        return current;
    }
}
