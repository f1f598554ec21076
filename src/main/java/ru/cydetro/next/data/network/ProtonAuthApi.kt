package ru.cydetro.next.data.network

import retrofit2.http.Body
import retrofit2.http.POST

/** The auth API: session refresh (and the login calls of AuthRepository). */
interface ProtonAuthApi {
    @POST("auth/refresh")
    suspend fun refreshSession(@Body request: RefreshSessionRequest): LoginResponse
}
