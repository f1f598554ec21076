/*
 * Serializable request and response bodies for the VPN and auth calls. Every response field has a
 * default, so a reply that lacks a field still decodes, with null, zero or an empty map in its
 * place.
 */
package ru.cydetro.next.data.network

import kotlinx.serialization.Serializable

/** City names by country code, then by city, in the requested language (null: no translation). */
@Serializable
data class CityTranslationsResponse(val cities: Map<String, Map<String, String?>> = emptyMap())

/**
 * The body posted to vpn/certificate: the key the certificate is issued for.
 */
@Serializable
data class CertificateRequest(val clientPublicKey: String)

/** A tunnel certificate for the posted public key, with its expiry and refresh times (epoch ms). */
@Serializable
data class CreateCertificateResponse(
    val certificate: String? = null,
    val expirationTime: Long = 0L,
    val refreshTime: Long = 0L,
)

/** A login or token refresh answer: code 1000 is success. */
@Serializable
data class LoginResponse(
    val code: Int = 0,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val userId: String? = null,
)

/**
 * The body of a token refresh: the session's key and its refresh token.
 */
@Serializable
data class RefreshSessionRequest(val key: String, val refreshToken: String)
