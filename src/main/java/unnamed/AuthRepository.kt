/*
 * Signs in through the native bridge and keeps the resulting tokens in the session store, which
 * the SessionManager also uses for token refresh. Login runs on the io dispatcher and reports
 * failure through Result instead of throwing. The first refresh of servers and city names is a
 * separate call made after a successful login.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import ru.cydetro.next.data.network.AuthNativeBridge
import ru.cydetro.next.data.network.LoginResponse
import ru.cydetro.next.data.network.ProtonAuthApi
import ru.cydetro.next.utils.crypto.CryptoWrapper

/**
 * The account: sign-in (through the native sign-in of [nativeBridge]), the stored session
 * ([sessionDao]), its token refresh (SessionManager: debounced, retried) and sign-out.
 */
class AuthRepository(
    private val context: Context,
    private val api: ProtonAuthApi,
    private val vpnRepository: VpnRepository,
    private val sessionDao: SessionDao,
    private val deviceIdStore: DeviceIdStore,
    private val cryptoWrapper: CryptoWrapper,
    private val dispatchers: DispatcherProvider,
    private val vpnControllerProvider: ValueProvider<VpnConnectionController>,
    private val nativeBridge: AuthNativeBridge,
) {
    /**
     * The manager gets its own scope on the io dispatcher; with a SupervisorJob, one failed child
     * neither cancels the scope nor its other work.
     */
    private val sessionManager = SessionManager(api, sessionDao, dispatchers, CoroutineScope(SupervisorJob() + dispatchers.io))

    /**
     * Signs in with [login] and [password], plus the second factor [code] when the account has
     * one, and stores the session. A failure carries the server's message.
     */
    suspend fun login(login: String, password: String, token: String, code: String): Result<LoginResponse> =
        withContext(dispatchers.io) {
            runCatching {
                val result = nativeBridge.login(login, password, code)
                val uid = result.uid
                val accessToken = result.accessToken
                // Success needs the SUCCESS code plus both uid and access token; a missing refresh
                // token still counts and is stored as an empty string.
                if (result.code != SUCCESS || uid == null || accessToken == null) {
                    // runCatching turns this into Result.failure; without a server message, code
                    // 2001 would read "Login failed (code 2001)".
                    throw IllegalStateException(result.error ?: "Login failed (code ${result.code})")
                }
                sessionDao.save(Session(uid, accessToken, result.refreshToken.orEmpty()))
                // The returned response keeps the refresh token as it came, possibly null, unlike
                // the stored session.
                LoginResponse(result.code, accessToken, result.refreshToken, uid)
            }
        }

    /** New tokens for the session [key] (TokenAuthenticator's 401 answer); the stored session gets them. */
    suspend fun refreshSession(key: String, refreshToken: String): Result<LoginResponse> =
        sessionManager.refresh(key, refreshToken)

    /** The first refresh of a new session: its servers and city names. */
    suspend fun refreshAfterLogin() {
        // With no stored session this does nothing; otherwise the session's tier and tokens drive
        // the background refresh.
        sessionDao.getSession()?.let { vpnRepository.refreshInBackground(it.tier, it.accessToken, it.uid) }
    }

    /** Signs out: the stored session (tokens, tunnel key and certificate) is removed. */
    suspend fun logout() = withContext(dispatchers.io) { sessionDao.clear() }

    private companion object {
        const val SUCCESS = 1000
    }
}
