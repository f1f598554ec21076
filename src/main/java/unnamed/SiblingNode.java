/*
 * Holds only a public, mutable parent link; subclasses add everything else.
 */
package unnamed;

/** A node of a document tree; parent is its container, null at the top. */
public abstract class SiblingNode {
    public ChildrenContainer parent;
}
