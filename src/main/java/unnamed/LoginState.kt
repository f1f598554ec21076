/*
 * Two outcomes of a sign-in: success carries the access token and user id, and failure carries a
 * message.
 */
package unnamed

/** The outcome of a sign-in on the login screen. */
sealed interface LoginState

data class LoginSuccess(val accessToken: String, val userId: String) : LoginState

/** [message] is the server's, or the app's when no server answered. */
data class LoginFailure(val message: String) : LoginState
