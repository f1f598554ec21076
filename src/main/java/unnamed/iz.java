package unnamed;

import kotlin.comparisons.ComparisonsKt;

/** Renamed Kotlin comparison helper: {@code A} is {@code compareValues}. */
public final class iz {
    private iz() {
    }

    public static <T extends Comparable<?>> int A(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
