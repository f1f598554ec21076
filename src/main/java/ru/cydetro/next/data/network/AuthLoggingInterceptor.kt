/*
 * An OkHttp interceptor that times each call around chain.proceed and writes one log line per
 * call. The line is a warning for transport failures and for 401 or 403 answers, and a debug line
 * otherwise.
 */
package ru.cydetro.next.data.network

import okhttp3.Interceptor
import okhttp3.Response
import ru.cydetro.next.utils.ProtonLogger

/** Logs each API call (method, host and path, status, time); tokens and bodies are never logged. */
class AuthLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = "${request.method} ${request.url.host}${request.url.encodedPath}"
        val started = System.nanoTime()
        // A transport failure is logged by its exception class only and then rethrown, so callers
        // still get the original exception.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            ProtonLogger.w(TAG, "$target failed: ${e.javaClass.simpleName}")
            throw e
        }
        val millis = (System.nanoTime() - started) / 1_000_000
        // Only whether an Authorization header was sent is logged, never its value.
        val signedIn = if (request.header("Authorization") != null) " (signed in)" else ""
        if (response.code == 401 || response.code == 403) {
            ProtonLogger.w(TAG, "$target -> ${response.code}$signedIn in $millis ms")
        } else {
            ProtonLogger.d(TAG, "$target -> ${response.code}$signedIn in $millis ms")
        }
        return response
    }

    private companion object {
        const val TAG = "ApiClient"
    }
}
