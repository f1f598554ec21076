/*
 * Retrofit suspend declarations of the auth endpoints. Each call returns the decoded body, or
 * throws Retrofit's HttpException on a non-2xx status.
 */
package ru.cydetro.next.data.network

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The auth API: the SRP sign-in (auth info, then the proofs, then the second factor when the
 * account has one) and the session refresh. Errors come as HTTP errors with an [ApiError] body.
 */
interface ProtonAuthApi {
    /**
     * Sent without an Authorization header: the refresh token in the body is the credential.
     */
    @POST("auth/refresh")
    suspend fun refreshSession(@Body request: RefreshSessionRequest): LoginResponse

    @POST("auth/info")
    suspend fun getAuthInfo(@Body request: AuthInfoRequest): AuthInfoResponse

    @POST("auth")
    suspend fun authenticate(@Body request: AuthRequest): AuthResponse

    /**
     * The reply is read as an ApiError, so success and failure codes come through the same type.
     */
    @POST("auth/2fa")
    suspend fun verifySecondFactor(
        @Header("Authorization") authorization: String,
        @Header("x-uid") uid: String,
        @Body request: SecondFactorRequest,
    ): ApiError
}
