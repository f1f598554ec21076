/*
 * Passes a provided value through Dagger's not-null check, returning it unchanged or failing on
 * null.
 */
package unnamed;

/** Dagger's check that a provides method gave a value. */
public final class ProvisionChecks {
    private ProvisionChecks() {}

    public static <T> T requireProvided(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }
}
