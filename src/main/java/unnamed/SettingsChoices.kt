/*
 * Extension properties on ProxySettings store the theme and the load display mode as enum names in
 * its SharedPreferences, and watch turns any reading of the settings into a flow.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

// The appearance choices kept in the settings file, and a flow of any reading of the settings.

const val KEY_APP_THEME = "app_theme"
const val KEY_SERVER_LOAD_DISPLAY_MODE = "server_load_display_mode"

var ProxySettings.appTheme: AppTheme
    get() = AppTheme.fromName(prefs.getString(KEY_APP_THEME, null))
    set(value) = prefs.edit { putString(KEY_APP_THEME, value.name) }

/**
 * The getter parses the stored name with fromName, so a missing or unknown value reads as ALL.
 */
var ProxySettings.serverLoadDisplayMode: ServerLoadDisplayMode
    get() = ServerLoadDisplayMode.fromName(prefs.getString(KEY_SERVER_LOAD_DISPLAY_MODE, null))
    set(value) = prefs.edit { putString(KEY_SERVER_LOAD_DISPLAY_MODE, value.name) }

/** [read] of the settings now and after every write to the settings file. */
fun <T> ProxySettings.watch(read: ProxySettings.() -> T): Flow<T> = callbackFlow {
    // Uses trySend because the listener cannot suspend; a change to any key rereads the whole
    // value.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(read()) }
    // Registered before the first send so a write between them is not missed; SharedPreferences
    // holds listeners weakly, and the awaitClose lambda keeps this one referenced.
    prefs.registerOnSharedPreferenceChangeListener(listener)
    send(read())
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}.distinctUntilChanged()
