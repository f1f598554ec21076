/*
 * An OkHttp Authenticator that handles a 401 on a call carrying a bearer token. It compares the
 * token that was sent with the stored session's token and refreshes only when they match. It then
 * returns the same request carrying the current token.
 */
package ru.cydetro.next.data.network

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import unnamed.AuthRepository
import unnamed.SessionDao
import unnamed.ValueProvider

/**
 * Answers the API's 401 on a signed-in call: refreshes the session through AuthRepository and
 * sends the call once more with the new bearer token (a second 401 is final).
 */
class TokenAuthenticator(
    private val sessionDao: SessionDao,
    private val authRepositoryProvider: ValueProvider<AuthRepository>,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        // Calls sent without an Authorization header are not retried.
        val sent = request.header("Authorization") ?: return null
        // A prior response means this request is already a retry, so the second 401 is handed back
        // to the caller.
        if (response.priorResponse != null) return null
        // One refresh at a time; a call that waited here finds the token already renewed.
        val token = synchronized(this) {
            runBlocking {
                val session = sessionDao.getSession() ?: return@runBlocking null
                // A different stored token means another call has already refreshed, so that token
                // is reused without a second refresh.
                if (sent != "Bearer ${session.accessToken}") {
                    session.accessToken
                } else {
                    authRepositoryProvider.get().refreshSession(session.key, session.refreshToken).getOrNull()?.accessToken
                }
            }
        } ?: return null
        // Any null above returns null from authenticate, which makes OkHttp give the 401 response
        // to the caller.
        return request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
