package unnamed;

/** The empty-slot sentinel under its short name. */
public final class a20 {
    public static final EmptySentinel a = EmptySentinel.INSTANCE;
}
