package unnamed

/** javax.inject's provider type, as the Kotlin files and the Dagger-style graph pass it around. */
typealias ValueProvider<T> = javax.inject.Provider<T>
