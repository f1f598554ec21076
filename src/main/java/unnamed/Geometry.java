/*
 * Builds an OffsetValue in which each set mask bit replaces its argument with a default. For
 * example, mask 3 sets bits 1 and 2, so x and y become 0 and threshold is kept.
 */
package unnamed;

public final class Geometry {
    private Geometry() {}

    /** An offset; mask bits 1, 2 and 4 take the defaults (0, 0, none) for x, y and threshold. */
    public static OffsetValue offset(float x, float y, Object threshold, int mask) {
        return new OffsetValue((mask & 1) != 0 ? 0f : x, (mask & 2) != 0 ? 0f : y, (mask & 4) != 0 ? null : threshold);
    }
}
