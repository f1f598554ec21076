/*
 * Holds one constant; the private constructor stops instances being made.
 */
package unnamed;

public final class MapDefaults {
    private MapDefaults() {}

    /** androidx.collection's default map capacity. */
    public static final int DEFAULT_CAPACITY = 6;
}
