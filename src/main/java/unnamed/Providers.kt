package unnamed

/** The renamed javax.inject provider type that the Kotlin files and the Dagger-style graph pass around. */
typealias ValueProvider<T> = javax.inject.Provider<T>
