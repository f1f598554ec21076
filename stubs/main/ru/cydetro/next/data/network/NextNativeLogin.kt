/*
 * Stand-in for the app's native library "next" (libnext.so), which can't be had: its Java half.
 * stubs/native/next.c (the JNI side of AuthNativeBridgeImpl.loginNative) calls login() here, which
 * signs in for real through the app's auth API (ProtonAuthApi) on the API endpoint the app is set
 * to, with the SRP proofs of CryptoWrapper.
 */
package ru.cydetro.next.data.network

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.cydetro.next.utils.crypto.CryptoWrapper
import unnamed.ProxySettings

object NextNativeLogin {
    private const val DEFAULT_ENDPOINT = "https://vpn-api.proton.me/"
    private const val SUCCESS = 1000
    private val json = Json { ignoreUnknownKeys = true }

    /** auth info, SRP proofs, the session; then the second factor when the account asks for one. */
    @JvmStatic
    fun login(username: String, password: String, secondFactor: String?): NativeLoginResult = runBlocking {
        val api = authApi()
        try {
            val info = api.getAuthInfo(AuthInfoRequest(username))
            val proofs = CryptoWrapper().generateSrpProofs(
                username, password.toByteArray(), info.salt, info.modulus, info.serverEphemeral,
            )
            val auth = api.authenticate(
                AuthRequest(username, proofs.clientEphemeral, proofs.clientProof, info.srpSession),
            )
            val uid = auth.uid
            if (uid == null || auth.accessToken == null) {
                return@runBlocking NativeLoginResult(auth.code, null, null, null, "No session in the answer")
            }
            if (auth.twoFactor != 0) {
                if (secondFactor.isNullOrEmpty()) {
                    return@runBlocking NativeLoginResult(auth.code, null, null, null, "Two-factor code required")
                }
                api.verifySecondFactor("Bearer ${auth.accessToken}", uid, SecondFactorRequest(secondFactor))
            }
            NativeLoginResult(SUCCESS, uid, auth.accessToken, auth.refreshToken, null)
        } catch (e: HttpException) {
            val body = e.response()?.errorBody()?.string().orEmpty()
            val error = runCatching { json.decodeFromString(ApiError.serializer(), body) }.getOrNull()
            NativeLoginResult(error?.code ?: e.code(), null, null, null, error?.error ?: "HTTP ${e.code()}")
        } catch (e: IOException) {
            NativeLoginResult(0, null, null, null, e.message ?: "Network error")
        }
    }

    private fun authApi(): ProtonAuthApi {
        val endpoint = ProxySettings(application()).apiEndpoint?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_ENDPOINT
        return Retrofit.Builder()
            .baseUrl(if (endpoint.endsWith("/")) endpoint else "$endpoint/")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ProtonAuthApi::class.java)
    }

    /** The running app, as native code reaches it (ActivityThread.currentApplication()). */
    private fun application(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
