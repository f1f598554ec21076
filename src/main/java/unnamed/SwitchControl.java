package unnamed;

/** The alert dialog's action-label colour token. */
public final class SwitchControl {
    public static final Object contentColorToken = "ActionLabelTextColor";
}
