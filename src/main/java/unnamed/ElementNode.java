/*
 * Each concrete element reports its tag name through name().
 */
package unnamed;

/** An element of a document tree, named by its tag. */
public abstract class ElementNode extends SiblingNode {
    public abstract String name();
}
