/*
 * Immutable holder of an x/y float pair and an untyped threshold, all set once in the constructor.
 */
package unnamed;

/** An x/y offset with an optional threshold. */
public final class OffsetValue {
    public final float x;
    public final float y;
    public final Object threshold;

    public OffsetValue(float x, float y, Object threshold) {
        this.x = x;
        this.y = y;
        this.threshold = threshold;
    }
}
