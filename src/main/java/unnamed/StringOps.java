/*
 * A null argument appears as the text null, as in Java string concatenation.
 */
package unnamed;

/** String concatenation helpers. */
public final class StringOps {
    private StringOps() {}

    public static String concat(String first, String second) {
        return first + second;
    }
}
