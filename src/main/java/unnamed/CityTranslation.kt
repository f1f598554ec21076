package unnamed

import androidx.room.Entity

/** A city's name in one language (table `city_translations`). */
@Entity(tableName = "city_translations", primaryKeys = ["languageTag", "country", "city"])
data class CityTranslation(val country: String, val city: String, val name: String, val languageTag: String)

/** When a language's city translations were last saved (table `city_cache`). */
@Entity(tableName = "city_cache", primaryKeys = ["languageTag"])
data class CityTranslationFetch(val languageTag: String, val fetchedAt: Long)
