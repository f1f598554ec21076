/*
 * Each instance builds one kind of DAO over the same database, and makes a new object on every
 * invoke.
 */
package unnamed

import ru.cydetro.next.data.local.AppDatabase_Impl

/** Builds the DAO at [index] (AppDatabase's getter order) for AppDatabase_Impl's lazy holders. */
class DaoInitializer(private val db: AppDatabase_Impl, private val index: Int) : () -> Any {
    /**
     * For example, index 2 gives ServersDao_Impl; an index outside 0 to 5 throws
     * IllegalArgumentException on invoke, not at construction.
     */
    override fun invoke(): Any = when (index) {
        0 -> SessionDao_Impl(db)
        1 -> ServersCacheDao_Impl(db)
        2 -> ServersDao_Impl(db)
        3 -> RecentConnectionsDao_Impl(db)
        4 -> ProfileDao_Impl(db)
        5 -> CityTranslationDao_Impl(db)
        else -> throw IllegalArgumentException("No DAO at index $index")
    }
}
