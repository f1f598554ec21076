package unnamed

import androidx.lifecycle.ViewModel

/** The onboarding screen's view model. */
class OnboardingViewModel(
    private val sessionDao: SessionDao,
    private val settings: ProxySettings,
) : ViewModel()
