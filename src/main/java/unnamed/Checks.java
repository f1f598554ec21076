/*
 * Throws IllegalArgumentException with the message, so it never returns normally.
 */
package unnamed;

public final class Checks {
    private Checks() {}

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
