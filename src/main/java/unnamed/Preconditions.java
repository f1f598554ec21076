/*
 * Static throwers: one raises IllegalStateException with the given message, the other
 * NoWhenBranchMatchedException for a when that matched no branch.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Preconditions {
    private Preconditions() {}

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    /** The anchor of a spacedBy arrangement (kind 1 vertical, 2 horizontal). */
    public Preconditions(int kind) {
    }
}
