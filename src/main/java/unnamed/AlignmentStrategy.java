/*
 * Describes a strategy that places one of three child measures: computeSpace derives a space value
 * from all three, layoutChild uses that value to produce the resulting measure, and isReversed
 * reports direction.
 */
package unnamed;

public interface AlignmentStrategy {
    long computeSpace(ChildMeasure first, ChildMeasure second, ChildMeasure third);

    ChildMeasure layoutChild(long space, ChildMeasure first, ChildMeasure second, ChildMeasure third);

    ChildMeasure layoutChildAligned(long space, ChildMeasure first, ChildMeasure second, ChildMeasure third);

    boolean isReversed();

    /**
     * Computes the space once and passes it, with the same three measures, to layoutChild, never
     * to the aligned variant.
     */
    default ChildMeasure arrange(ChildMeasure first, ChildMeasure second, ChildMeasure third) {
        return this.layoutChild(
                this.computeSpace(first, second, third),
                first,
                second,
                third
        );
    }
}
