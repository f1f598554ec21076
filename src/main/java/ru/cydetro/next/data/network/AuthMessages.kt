/*
 * Bodies of the SRP sign-in: auth info, the proofs, then the second factor. The response codes
 * default to zero, but the SRP parameters of auth info have no defaults and must be present to
 * decode.
 */
package ru.cydetro.next.data.network

import kotlinx.serialization.Serializable

/**
 * The first step of the sign-in: only the username is sent.
 */
@Serializable
data class AuthInfoRequest(val username: String)

/** The account's SRP parameters (all base64) and the id of this SRP exchange. */
@Serializable
data class AuthInfoResponse(
    val code: Int = 0,
    val version: Int = 4,
    val modulus: String,
    val serverEphemeral: String,
    val salt: String,
    val srpSession: String,
)

/**
 * The second step: the client's ephemeral and proof, tied to this exchange by the srpSession that
 * auth info returned.
 */
@Serializable
data class AuthRequest(
    val username: String,
    val clientEphemeral: String,
    val clientProof: String,
    val srpSession: String,
)

/** A session; [twoFactor] is non-zero while it still waits for the account's second factor. */
@Serializable
data class AuthResponse(
    val code: Int = 0,
    val uid: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val serverProof: String? = null,
    val twoFactor: Int = 0,
)

/**
 * The second-factor code, posted together with the pending session's bearer token and uid.
 */
@Serializable
data class SecondFactorRequest(val twoFactorCode: String)

/** The API's answer code, with its message when the call failed (also an HTTP error's body). */
@Serializable
data class ApiError(val code: Int = 0, val error: String? = null)
