package unnamed

import androidx.lifecycle.ViewModel

/** The onboarding screen's view model. */
class OnboardingViewModel(
    private val sessionDao: SessionDao,
    private val settings: ProxySettings,
) : ViewModel() {

    /** Whether a signed-in session is stored. */
    suspend fun hasSession(): Boolean = sessionDao.getSession() != null
}
