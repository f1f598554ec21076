/*
 * One eager instance, created when the class loads together with its ComponentBase. The private
 * constructor prevents any second instance.
 */
package unnamed;

/** The app's entry point as ProtonNextApp reaches it at start; warming it up does nothing. */
public final class SingletonEntryPoint {
    public static final SingletonEntryPoint INSTANCE = new SingletonEntryPoint();

    public final ComponentBase provider = new ComponentBase();

    private SingletonEntryPoint() {
    }

    public void warmUp() {
    }
}
