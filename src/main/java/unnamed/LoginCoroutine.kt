/*
 * Logs in through the view model's repository, first bringing up a warp tunnel when warp is
 * enabled and the network mode is "warp". Success or failure is published to loginState, and the
 * tunnel is torn down afterwards unless the login succeeded.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.cydetro.next.data.network.LoginResponse

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val login: String,
    private val password: String,
    private val token: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loginResult = viewModel.loginState
        val loading = viewModel.loading
        val warpManager = viewModel.warpManager
        val networkMode = viewModel.networkMode.value
        val useWarp = viewModel.warpEnabled.value && networkMode == "warp"
        if (useWarp) {
            loading.value = true
            if (!warpManager.hasCachedConfig()) warpManager.getConfig()
            warpManager.startTunnel()
            loading.value = false
        }
        var loginSuccess = false
        try {
            val result = viewModel.repository.login(login, password, token, code)
            result.onSuccess { response: LoginResponse ->
                loginSuccess = true
                ModifierHelper.launch(scopeOf(viewModel), null, null, ClearSessionAction(viewModel, null, 4), 3)
                // Missing token or user id fields become empty strings instead of blocking the
                // success state.
                loginResult.value = LoginSuccess(response.accessToken ?: "", response.userId ?: "")
            }
            val error = result.exceptionOrNull()
            // Cancellation is not reported as a failure, and a failure without a message falls
            // back to a fixed text.
            if (error != null && error !is CancellationException) {
                loginResult.value = LoginFailure(error.localizedMessage ?: "Two-factor verification failed")
            }
        } finally {
            // The tunnel is only kept up when the login went through
            if (useWarp && !loginSuccess) warpManager.stopTunnel()
        }
    }
}
