/*
 * Static helpers for Dp values held as raw floats.
 */
package unnamed;

/** Dp values as floats: equality and text as Dp gives them. */
public final class DimensionValues {
    private DimensionValues() {}

    public static boolean isSame(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    public static String format(float value) {
        // NaN stands for an unspecified Dp; otherwise 8f gives 8.0.dp and 1.5f gives 1.5.dp.
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
