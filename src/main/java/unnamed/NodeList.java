/*
 * Holds only the head link; walking and editing happen outside it.
 */
package unnamed;

/** A linked list, from head. */
public final class NodeList {
    public ListNode head;
}
