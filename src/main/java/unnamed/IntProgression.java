/*
 * Stores the bounds and step of an int progression and rejects a zero step. Whether the
 * progression is empty depends on the step's direction.
 */
package unnamed;

/** An arithmetic progression of ints from first to last by step. */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.last = endInclusive;
        this.step = step;
    }

    public boolean isEmpty() {
        // A rising progression is empty when first > last, as with 1 to 0 by 1. A falling one is
        // empty when first < last, as with 0 to 1 by -1.
        return step > 0 ? first > last : first < last;
    }
}
