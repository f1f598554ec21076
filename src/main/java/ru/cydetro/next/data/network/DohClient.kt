/*
 * Resolves host names over HTTPS instead of the system resolver. resolve walks the resolver list
 * in order. For each resolver, query sends two GETs (record type A, then AAAA) and keeps only the
 * answer records of the type it asked for. A resolver that throws is logged and skipped, and one
 * that answers with no records passes the turn to the next.
 */
package ru.cydetro.next.data.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cydetro.next.utils.ProtonLogger

/**
 * DNS over HTTPS in the JSON form (application/dns-json): asks each resolver in turn for a host's
 * A and AAAA records. The resolvers are named by address, so no plain DNS is needed to reach them.
 */
class DohClient @JvmOverloads constructor(
    private val json: Json,
    private val resolvers: List<String> = RESOLVERS,
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build(),
) {
    /** The host's addresses from the first resolver that knows it; empty when none does. */
    fun resolve(host: String): List<String> {
        // The first non-empty combined result wins, so later resolvers are asked only when earlier
        // ones fail or return nothing.
        for (resolver in resolvers) {
            try {
                // Both queries must succeed. If the AAAA query throws, the A addresses already
                // fetched from this resolver are dropped with it.
                val addresses = query(resolver, host, TYPE_A) + query(resolver, host, TYPE_AAAA)
                if (addresses.isNotEmpty()) return addresses
            } catch (e: Exception) {
                ProtonLogger.w(TAG, "DoH lookup of $host at $resolver failed: ${e.message}")
            }
        }
        return emptyList()
    }

    private fun query(resolver: String, host: String, type: Int): List<String> {
        val url = resolver.toHttpUrl().newBuilder()
            .addQueryParameter("name", host)
            .addQueryParameter("type", type.toString())
            .build()
        val request = Request.Builder().url(url).header("Accept", "application/dns-json").build()
        // use closes the response even when the status check throws. A missing body becomes an
        // empty string, which fails to parse, and that failure is caught in resolve.
        val body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            response.body?.string().orEmpty()
        }
        val answer = json.parseToJsonElement(body).jsonObject
        // Status 0 is NOERROR; anything else (NXDOMAIN, SERVFAIL) has no usable answer.
        if (answer["Status"]?.jsonPrimitive?.intOrNull != 0) return emptyList()
        // Filtering on the asked type drops other records in the same answer, such as a CNAME
        // (type 5) for an aliased host. A missing Answer array gives an empty list.
        return answer["Answer"]?.jsonArray.orEmpty()
            .map { it.jsonObject }
            .filter { it["type"]?.jsonPrimitive?.intOrNull == type }
            .mapNotNull { it["data"]?.jsonPrimitive?.content }
    }

    private companion object {
        const val TAG = "DohClient"
        const val TYPE_A = 1
        const val TYPE_AAAA = 28
        /**
         * query only appends the name and type parameters, so each entry must already be a full
         * endpoint URL, path included.
         */
        val RESOLVERS = listOf("https://1.1.1.1/dns-query", "https://8.8.8.8/resolve")
    }
}
