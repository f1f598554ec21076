/*
 * Publishes the stored app theme as a state flow that tracks settings changes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The app's theme, kept in the settings; the content root draws in [theme]. */
class ThemeViewModel(private val settings: ProxySettings) : ViewModel() {
    /**
     * Starts collecting at creation, seeded with the stored theme.
     */
    val theme: StateFlow<AppTheme> =
        settings.watch { appTheme }.stateIn(viewModelScope, SharingStarted.Eagerly, settings.appTheme)
}
