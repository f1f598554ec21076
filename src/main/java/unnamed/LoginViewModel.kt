/*
 * Holds the login screen's state as public mutable flows. loginState starts null, loading starts
 * false, and networkMode and warpEnabled copy the settings when the view model is created. login
 * copies those two settings again, then launches LoginCoroutine in viewModelScope. LoginCoroutine
 * receives this view model along with the credentials.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The login screen: signs in through [repository] (LoginCoroutine), over the WARP bypass tunnel
 * when the API bypass is on in "warp" mode, and reports the outcome in [loginState].
 */
class LoginViewModel(
    val repository: AuthRepository,
    val warpManager: WarpManager,
    private val settings: ProxySettings,
) : ViewModel() {
    val loginState = MutableStateFlow<LoginState?>(null)
    val loading = MutableStateFlow(false)
    val networkMode = MutableStateFlow(settings.proxyMode)
    val warpEnabled = MutableStateFlow(settings.isProxyEnabled)

    /** [code] is the second factor, empty when the account has none. */
    fun login(login: String, password: String, token: String, code: String): Job {
        // Read again: the login screen links to the network settings, which may have changed since it opened.
        networkMode.value = settings.proxyMode
        warpEnabled.value = settings.isProxyEnabled
        // Each call launches a new coroutine and returns its Job. Earlier attempts are not
        // cancelled here.
        return viewModelScope.launch(block = LoginCoroutine(this, login, password, token, code))
    }
}
