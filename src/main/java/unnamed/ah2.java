package unnamed;

/**
 * Renamed name of Dagger's {@code dagger.internal.Provider}, as the generated factories implement
 * it; it is also a {@link zg2} (javax.inject.Provider), as the real type is.
 */
public interface ah2<T> extends dagger.internal.Provider<T>, zg2<T> {
}
