/*
 * Loads each language's translations from the DAO at most once between clears and answers lookups
 * from memory, falling back to the untranslated name.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Translated city names, read from the saved translations once per language and kept in memory;
 * [clear] drops them once new translations are saved.
 */
class CityCache(private val dao: CityTranslationDao, private val dispatchers: DispatcherProvider) {
    private val names = ConcurrentHashMap<String, Map<Pair<String, String>, String>>()

    /** The city's name in [languageTag], or [city] itself without a translation. */
    suspend fun cityName(country: String, city: String, languageTag: String = Locale.getDefault().toLanguageTag()): String {
        // On a miss the list is read on io and stored. An empty list is cached too, so
        // translations saved later show only after clear.
        val byCity = names[languageTag] ?: withContext(dispatchers.io) { dao.getTranslations(languageTag) }
            .associate { (it.country to it.city) to it.name }
            .also { names[languageTag] = it }
        // For example, with no row for ("DE", "Berlin") this returns "Berlin".
        return byCity[country to city] ?: city
    }

    private val cleared = MutableStateFlow(0)

    /** Changes with each [clear]: names read before it may be out of date. */
    val changes: StateFlow<Int> = cleared

    fun clear() {
        names.clear()
        // A StateFlow emits only distinct values, so each clear needs a new number for observers
        // to see it.
        cleared.update { it + 1 }
    }
}
