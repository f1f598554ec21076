/*
 * Retrofit suspend declarations of the VPN endpoints. Callers pass the complete Authorization
 * header value, and the query values go into the URL as given.
 */
package ru.cydetro.next.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.ServerStatus

/** The VPN API: servers, countries, city names, server status and tunnel certificates. */
interface ProtonVpnApi {
    /**
     * Retrofit leaves out null header and query values, so a null uid sends no x-uid header.
     */
    @GET("vpn/logicals")
    suspend fun getLogicalServers(
        @Header("Authorization") authorization: String,
        @Header("x-uid") uid: String?,
        @Query("tier") tier: Int,
    ): LogicalServersResponse

    @GET("vpn/cities")
    suspend fun getServerCities(
        @Header("Authorization") authorization: String,
        @Header("x-uid") uid: String,
        @Query("language") language: String,
    ): CityTranslationsResponse

    /**
     * Countries come back in the same shape as the logical server list.
     */
    @GET("vpn/countries")
    suspend fun getCountries(
        @Header("Authorization") authorization: String,
        @Query("language") language: String?,
    ): LogicalServersResponse

    /**
     * A null serverId or country leaves that parameter out of the URL.
     */
    @GET("vpn/status")
    suspend fun getServerStatus(
        @Header("Authorization") authorization: String,
        @Query("serverId") serverId: String?,
        @Query("country") country: String?,
    ): ServerStatus

    /**
     * The certificate is issued for the public key in the request body.
     */
    @POST("vpn/certificate")
    suspend fun createCertificate(
        @Header("Authorization") authorization: String,
        @Header("x-uid") uid: String,
        @Body request: CertificateRequest,
    ): CreateCertificateResponse
}
