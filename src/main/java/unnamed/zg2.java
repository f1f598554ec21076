package unnamed;

/** Renamed name of {@code javax.inject.Provider}, the provider type constructors take. */
public interface zg2<T> extends javax.inject.Provider<T> {
}
