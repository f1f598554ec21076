/*
 * Closed integer range from first to last built on IntProgression, with equality and hashing that
 * treat every empty range (first greater than last) as one value.
 */
package unnamed;

public final class IntRange extends IntProgression {
    /**
     * An empty range of values of type Int.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public final @Override boolean equals(final Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so 5..2 equals 1..0; the step
            // is never compared.
            if (isEmpty() && ((IntRange)other).isEmpty())
                return true;
            return first == ((IntRange)other).first && last == ((IntRange)other).last;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // All empty ranges hash to -1, which keeps hashCode consistent with equals.
        if (isEmpty())
            return -1;
        return 31 * first + last;
    }

    public final @Override boolean isEmpty() {
        return first > last;
    }

    public final @Override String toString() {
        return first + ".." + last;
    }

    public IntRange(final int start, final int endInclusive, final int step) {
        super(start, endInclusive, step);
    }
}
