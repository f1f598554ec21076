/*
 * Static helpers for string joins, hash steps, path starts and node key hashes. The two hash steps
 * fold one value into a running hash and chain by feeding each result back in as the next hash, as
 * in hashInt(5, 0, 31) = (0 + 5) * 31 = 155.
 */
package unnamed;

public final class PathFactory {
    private PathFactory() {}

    public static String concat(String first, String second, String third) {
        // A null argument is joined as the text null.
        return first + second + third;
    }

    /** One step of a hash: (hash + value's hash) * multiplier. */
    public static int hashFloat(float value, int hash, int multiplier) {
        // Float.hashCode hashes the float's bit pattern, so 0.0f and -0.0f give different steps.
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        // Appends the five parts in argument order; a null part appends the text null.
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static PathBuilder startAt(float x, float y) {
        return new PathBuilder(1).moveTo(x, y);
    }

    /** Sets a new node's composite key hash (the node-assertion block does not exist in this UI version). */
    public static void updateKeyHash(int hash, Composer composer, NodeSetter setter, Composer applier, NodeBlock block) {
        Ui.set(setter, composer, hash);
    }

    public static void setKeyHash(int hash, Composer composer, NodeSetter setter, Composer applier, NodeApplier block) {
        Ui.set(setter, composer, hash);
    }

    /** One step of a hash: (hash + value) * multiplier. */
    public static int hashInt(int value, int hash, int multiplier) {
        // The product is int arithmetic, so a large hash times the multiplier wraps silently and
        // can turn negative.
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
