/*
 * Stand-in for the auth server's sign-in, which can't be had here: a local mockwebserver dispatcher
 * that checks the SRP proof and the second factor (test scope, for the tests and StandInBackend).
 */
package unnamed

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.interfaces.DHPublicKey
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The sign-in server for tests: one account, checked by SRP-6a as stubs/main/com/proton/gopenpgp/srp/Auth
 * documents it (the server half: verifier, B, and the client's proof M1), with an optional second
 * factor. Other paths answer 404.
 */
class SignInServer(private val username: String, password: String, private val secondFactor: String? = null) : Dispatcher() {
    /**
     * The real server sends the modulus as a PGP clear-signed message, which the Go library
     * checks; here it goes out bare in base64.
     */
    private val n = (KeyPairGenerator.getInstance("DH", "SunJCE").apply { initialize(2048) }
        .generateKeyPair().public as DHPublicKey).params.p
    private val g = BigInteger.TWO
    private val salt = ByteArray(10).also(SecureRandom()::nextBytes)
    private val verifier = g.modPow(num(h(salt, h(username.toByteArray(), ":".toByteArray(), pbkdf2(password)))), n)
    private val sessions = mutableMapOf<String, Pair<BigInteger, BigInteger>>() // srpSession -> (b, B)
    private val b64 = Base64.getEncoder()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }?.let { Json.parseToJsonElement(it).jsonObject }
        fun field(name: String) = body!![name]!!.jsonPrimitive.content
        return when (request.path) {
            "/auth/info" -> {
                val b = BigInteger(256, SecureRandom())
                val bigB = (num(h(pad(n), pad(g))) * verifier + g.modPow(b, n)).mod(n)
                val id = UUID.randomUUID().toString()
                sessions[id] = b to bigB
                ok("""{"code":1000,"version":4,"modulus":"${b64.encodeToString(n.toByteArray())}",
                    "serverEphemeral":"${b64.encodeToString(pad(bigB))}","salt":"${b64.encodeToString(salt)}","srpSession":"$id"}""")
            }
            "/auth" -> {
                val (b, bigB) = sessions.remove(field("srpSession")) ?: return error(400, 2001, "Unknown SRP session")
                val bigA = num(Base64.getDecoder().decode(field("clientEphemeral")))
                val u = num(h(pad(bigA), pad(bigB)))
                val key = h(pad((bigA * verifier.modPow(u, n)).mod(n).modPow(b, n)))
                val proof = Base64.getDecoder().decode(field("clientProof"))
                if (field("username") != username || !proof.contentEquals(h(pad(bigA), pad(bigB), key))) {
                    return error(422, 8002, "Incorrect login credentials. Please try again.")
                }
                // The real sign-in answer also carries a server proof for the client to check;
                // none is sent here.
                ok("""{"code":1000,"uid":"uid-1","accessToken":"access-1","refreshToken":"refresh-1",
                    "twoFactor":${if (secondFactor != null) 1 else 0}}""")
            }
            "/auth/2fa" -> if (request.getHeader("Authorization") == "Bearer access-1" && field("twoFactorCode") == secondFactor) {
                ok("""{"code":1000}""")
            } else {
                error(422, 8002, "Incorrect two-factor code")
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun ok(json: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(json)
    private fun error(status: Int, code: Int, message: String) = ok("""{"code":$code,"error":"$message"}""").setResponseCode(status)
    /**
     * The Go library's version 4 derives the password hash with bcrypt, expanded with the modulus,
     * not with PBKDF2.
     */
    private fun pbkdf2(password: String) = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
        .generateSecret(PBEKeySpec(password.toCharArray(), salt, 210_000, 512)).encoded
    /**
     * The Go library reads and writes these numbers little-endian; here they are big-endian.
     */
    private fun pad(x: BigInteger) = x.toByteArray().takeLast(256).toByteArray().let { ByteArray(256 - it.size) + it }
    private fun h(vararg parts: ByteArray) = MessageDigest.getInstance("SHA-512").run { parts.forEach(::update); digest() }
    private fun num(bytes: ByteArray) = BigInteger(1, bytes)
}
