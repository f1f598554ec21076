/*
 * Builds a retried request carrying Basic proxy credentials taken from the stored proxy settings.
 * The settings are read again on every call, so a change applies to the next challenge. Returning
 * null tells OkHttp not to retry, and the 407 response is then returned to the caller.
 */
package unnamed

import android.content.Context
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers an HTTP proxy's 407 with the user name and password set for the custom API proxy
 * (once per request; nothing for other proxy modes or without a user name).
 */
class AppProxyAuthenticator(
    private val vpnControllerProvider: TunnelStateSource,
    private val settingsProvider: ValueProvider<ProxySettings>,
    private val context: Context,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A request that already carries Proxy-Authorization has been tried once, so returning
        // null stops the same credentials from being resent.
        if (response.request.header("Proxy-Authorization") != null) return null
        val settings = settingsProvider.get()
        if (!settings.isProxyEnabled || settings.proxyType != "custom_proxy") return null
        val user = settings.preferences.getString(ViewModelState.KEY_PROXY_USERNAME, "").orEmpty()
        if (user.isEmpty()) return null
        // A password that is missing becomes empty and is still sent, as long as a user name is
        // set.
        val password = settings.preferences.getString(ViewModelState.KEY_PROXY_PASSWORD, "").orEmpty()
        return response.request.newBuilder()
            .header("Proxy-Authorization", Credentials.basic(user, password))
            .build()
    }
}
