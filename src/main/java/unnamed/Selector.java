/*
 * Implementations answer whether the given element satisfies this one selector part.
 */
package unnamed;

/** A CSS selector part tested against an element. */
public interface Selector {
    boolean matches(ElementNode element);
}
