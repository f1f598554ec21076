/*
 * Stand-in for the app's servers, which can't be had here: the VPN API, auth, WARP registration and
 * the update metadata, answered by one local mockwebserver (test scope, for the tests and the start).
 */
package ru.cydetro.next

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import unnamed.SignInServer
import unnamed.VpnFixture

/**
 * Stand-in for the app's servers, on one local mockwebserver: the VPN API (servers, countries, city
 * names, status, tunnel certificates), auth (SRP sign-in with a second factor through [SignInServer],
 * token refresh), WARP registration and the update metadata. The app reaches it through its
 * API-endpoint setting.
 */
class StandInBackend(username: String, password: String, secondFactor: String) : Dispatcher() {
    private val signIn = SignInServer(username, password, secondFactor)
    private val tokens = mutableSetOf("access-1")
    val requests = CopyOnWriteArrayList<String>()
    val server = MockWebServer().also { it.dispatcher = this; it.start() }
    val url: String get() = server.url("/").toString()

    private class Logical(val id: String, val tier: Int, val country: String, val city: String, val load: Double)
    private val logicals = listOf(
        Logical("CH#1", 0, "CH", "Zurich", 23.0), Logical("CH#2", 2, "CH", "Geneva", 61.0),
        Logical("DE#1", 0, "DE", "Berlin", 48.0), Logical("DE#2", 2, "DE", "Frankfurt", 12.0),
        Logical("NL#1", 0, "NL", "Amsterdam", 35.0), Logical("JP#1", 2, "JP", "Tokyo", 77.0),
        Logical("US#1", 0, "US", "New York", 54.0), Logical("SE#1", 2, "SE", "Stockholm", 8.0),
    )
    private val nodeKeys = logicals.map { raw(KeyPairGenerator.getInstance("X25519").generateKeyPair().public.encoded) }
    private val russian = mapOf("Zurich" to "Цюрих", "Geneva" to "Женева", "Berlin" to "Берлин", "Frankfurt" to "Франкфурт",
        "Amsterdam" to "Амстердам", "Tokyo" to "Токио", "New York" to "Нью-Йорк", "Stockholm" to "Стокгольм")
    private val releases = mapOf("stable" to (2 to "1.1.0"), "beta" to (3 to "1.2.0-beta1"), "nightly" to (4 to "1.2.0-n42"))

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        requests += "${request.method} ${url.encodedPath}"
        fun query(name: String) = url.queryParameter(name)
        return when (val path = url.encodedPath) {
            "/auth/refresh" -> {
                val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                if (body["refreshToken"]?.jsonPrimitive?.content != "refresh-1") return error(422, 10013, "Invalid refresh token")
                val token = "access-${tokens.size + 1}".also { tokens += it }
                ok("""{"code":1000,"accessToken":"$token","refreshToken":"refresh-1","userId":"uid-1"}""")
            }
            "/auth", "/auth/info", "/auth/2fa" -> signIn.dispatch(request)
            "/vpn/warp" -> {
                val keys = KeyPairGenerator.getInstance("X25519").generateKeyPair()
                val peer = KeyPairGenerator.getInstance("X25519").generateKeyPair()
                ok("""{"success":true,"peerPublicKey":"${raw(peer.public.encoded)}","privateKey":"${raw(keys.private.encoded)}","clientIpv4":"172.16.0.2"}""")
            }
            "/", "/ota/stable.json", "/ota/beta.json", "/ota/nightly.json" -> {
                val (code, name) = releases[path.removePrefix("/ota/").removeSuffix(".json")] ?: return ok("""{"code":1000}""")
                ok("""{"versionCode":$code,"versionName":"$name","downloadUrl":"${url.resolve("/download/$name.apk")}","changelog":"Release $name"}""")
            }
            else -> if (request.getHeader("Authorization")?.removePrefix("Bearer ") !in tokens) {
                error(401, 401, "Invalid access token")
            } else when (path) {
                "/vpn/logicals" -> ok(servers(logicals.filter { it.tier <= (query("tier")?.toIntOrNull() ?: 0) }))
                "/vpn/countries" -> ok(servers(logicals.distinctBy { it.country }))
                "/vpn/cities" -> ok(Json.encodeToString(mapOf("cities" to logicals.groupBy { it.country }.mapValues { (_, list) ->
                    list.associate { it.city to if (query("language")!!.startsWith("ru")) russian[it.city] else it.city }
                })))
                "/vpn/status" -> logicals.filter { it.id == query("serverId") || it.country == query("country") }.minByOrNull { it.load }
                    ?.let { ok("""{"serverId":"${it.id}","status":1,"load":${it.load}}""") } ?: error(404, 2501, "No such server")
                "/vpn/certificate" -> certificate(request)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** A certificate for the posted Ed25519 public key (PEM), valid for a week. */
    private fun certificate(request: RecordedRequest): MockResponse {
        val pem = Json.parseToJsonElement(request.body.readUtf8()).jsonObject["clientPublicKey"]!!.jsonPrimitive.content
        val der = Base64.getMimeDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----"), ""))
        runCatching { KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(der)) }
            .onFailure { return error(422, 2001, "Invalid public key") }
        val now = System.currentTimeMillis()
        val cert = VpnFixture.certificate(Date(now + WEEK), der)
        return ok("""{"certificate":${Json.encodeToString(cert)},"expirationTime":${now + WEEK},"refreshTime":${now + WEEK / 2}}""")
    }

    private fun servers(list: List<Logical>) = """{"logicalServers":[${list.joinToString(",") { s ->
        val n = logicals.indexOf(s) + 1
        """{"id":"${s.id}","name":"${s.id}","tier":${s.tier},"entryCountry":"${s.country}","exitCountry":"${s.country}","city":"${s.city}",
           "averageLoad":${s.load},"servers":[{"id":"p$n","entryIp":"192.0.2.$n","exitIp":"198.51.100.$n","domain":"${s.id.lowercase().replace('#', '-')}.vpn.test",
           "status":1,"x25519PublicKey":"${nodeKeys[n - 1]}","clientAddress":"10.2.0.2","dns":"10.2.0.1"}]}"""
    }}]}"""

    private fun raw(encoded: ByteArray) = Base64.getEncoder().encodeToString(encoded.copyOfRange(encoded.size - 32, encoded.size))
    private fun ok(json: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(json)
    private fun error(status: Int, code: Int, message: String) = ok("""{"code":$code,"error":"$message"}""").setResponseCode(status)

    private companion object {
        const val WEEK = 7 * 86_400_000L
    }
}
