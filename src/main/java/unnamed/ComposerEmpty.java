/*
 * Gives EmptySentinel.INSTANCE a second name, empty, so both compare equal by identity.
 */
package unnamed;

public final class ComposerEmpty {
    public static final EmptySentinel empty = EmptySentinel.INSTANCE;
}
