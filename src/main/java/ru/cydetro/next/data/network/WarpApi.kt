/*
 * The Retrofit declaration of the WARP registration call and its reply. The reply's fields default
 * to false or empty when they are missing.
 */
package ru.cydetro.next.data.network

import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** Registration for the WARP bypass tunnel. */
interface WarpApi {
    /**
     * Sent without Authorization or uid headers.
     */
    @GET("vpn/warp")
    suspend fun getWarpConfig(): WarpResponse
}

/** A WARP registration: the peer's public key, this client's private key (both base64 X25519) and tunnel address. */
@Serializable
data class WarpResponse(
    val success: Boolean = false,
    val peerPublicKey: String = "",
    val privateKey: String = "",
    val clientIpv4: String = "",
)
