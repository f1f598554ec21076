/*
 * Base for entry point components; subclasses may override warmUp.
 */
package unnamed;

/** An entry point's component side: nothing needs warming before first use, so warmUp does nothing. */
public class ComponentBase {
    public void warmUp() {
    }
}
