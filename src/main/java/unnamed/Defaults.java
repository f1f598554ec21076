package unnamed;

/** The state defaults UiDefaults holds; it has no members of its own. */
public final class Defaults {
}
