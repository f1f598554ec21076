package unnamed;

/** A design-token key; SpacingTokens' default shape is one. Its value is not known here. */
public final class AlignmentValue {
}
