/*
 * Builds shared values once at class load: one UiDefaults instance, an offset from
 * Geometry.offset, and a Defaults object.
 */
package unnamed;

public final class UiDefaults {
    public static final UiDefaults Instance;
    public static final OffsetValue DefaultOffset;
    public static final Defaults StateDefaults;

    static {
        Instance = new UiDefaults();
        DefaultOffset = Geometry.offset(0.0F, 0.0F, null, 7);
        StateDefaults = new Defaults();
    }
}
