package ru.cydetro.next.data.network

/**
 * What the native sign-in returns: code 1000 with the session (uid and tokens), or the failure
 * code with the server's message in [error].
 */
data class NativeLoginResult(
    val code: Int,
    val uid: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val error: String?,
)
