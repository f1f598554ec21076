/*
 * Static helpers for string concatenation and hash folding.
 */
package unnamed;

public final class DataHelper {
    private DataHelper() {}

    public static String concat(String text, long value) {
        return text + value;
    }

    /** One step of a hash: (hash + value's hash) * multiplier. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so hashBoolean(0, 31, true) gives
        // 1231 * 31 = 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** One step of a hash: (hash + value's hash) * multiplier. */
    public static int hashString(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
