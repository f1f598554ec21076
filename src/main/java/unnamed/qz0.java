package unnamed;

/** A navigation route body: (AnimatedContentScope, NavBackStackEntry, Composer, changed flags). */
public interface qz0 {
    Object h(Object scope, Object entry, Object composer, Object changed);
}
