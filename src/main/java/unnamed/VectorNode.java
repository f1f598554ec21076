/*
 * Base type whose subclasses report their element type name as text.
 */
package unnamed;

/** An element of a vector document, named by its type. */
public abstract class VectorNode {
    public abstract String getTypeName();
}
