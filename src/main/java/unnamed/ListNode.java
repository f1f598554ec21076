/*
 * A node with nothing but links to its neighbours, both null until set.
 */
package unnamed;

/** A node of a doubly linked list. */
public final class ListNode {
    public ListNode next;
    public ListNode previous;
}
