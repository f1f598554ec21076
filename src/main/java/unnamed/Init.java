/*
 * Holds one instance created when the class is initialized; the private constructor permits no
 * other.
 */
package unnamed;

/** Touched for its class initialization only. */
public final class Init {
    public static final Init INSTANCE = new Init();

    private Init() {}
}
