/*
 * Checks the crypto wrapper against the JDK's own providers. The VPN key pair's Ed25519 public key
 * and X25519 private key must come from one secret. The SRP proofs it computes must match what a
 * server computes from the same verifier.
 */
package ru.cydetro.next.utils.crypto

import android.app.Application
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.NamedParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.security.spec.XECPrivateKeySpec
import java.security.spec.XECPublicKeySpec
import java.util.Base64
import javax.crypto.KeyAgreement
import javax.crypto.SecretKeyFactory
import javax.crypto.interfaces.DHPublicKey
import javax.crypto.spec.PBEKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CryptoWrapperTest {
    private val b64 = Base64.getEncoder()

    @Test
    fun vpnKeyPairIsAnEd25519PemWithTheX25519KeyOfTheSameSecret() {
        val pair = CryptoWrapper().generateVpnKeyPair()
        val der = Base64.getMimeDecoder().decode(
            pair.publicKeyPem.substringAfter("-----BEGIN PUBLIC KEY-----").substringBefore("-----END PUBLIC KEY-----")
        )
        // Re-encoding the parsed key gives back the same bytes, so the PEM holds a valid Ed25519
        // key.
        assertArrayEquals(der, KeyFactory.getInstance("Ed25519").generatePublic(X509EncodedKeySpec(der)).encoded)

        // X25519 public key of the private key: scalar times the base point u = 9.
        val kf = KeyFactory.getInstance("X25519")
        val agreement = KeyAgreement.getInstance("X25519")
        val scalar = Base64.getDecoder().decode(pair.privateKeyX25519)
        agreement.init(kf.generatePrivate(XECPrivateKeySpec(NamedParameterSpec.X25519, scalar)))
        agreement.doPhase(kf.generatePublic(XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9))), true)
        // The agreement output is little-endian, so it is reversed before it is read as a number.
        val u = BigInteger(1, agreement.generateSecret().reversedArray())
        // It must be the Montgomery form u = (1 + y) / (1 - y) of the Ed25519 public point.
        val p = BigInteger.TWO.pow(255) - BigInteger.valueOf(19)
        // The last 32 DER bytes are the encoded point: y in little-endian, with bit 255 holding
        // x's sign, which is cleared here.
        val y = BigInteger(1, der.copyOfRange(der.size - 32, der.size).reversedArray()).clearBit(255)
        // modInverse returns a value in 0..p-1 even when 1 - y is negative, and 1 + y is positive,
        // so the remainder compares with u directly.
        assertEquals((BigInteger.ONE + y) * (BigInteger.ONE - y).modInverse(p) % p, u)
    }

    @Test
    fun srpProofIsAcceptedByTheServer() {
        val gen = KeyPairGenerator.getInstance("DH", "SunJCE").apply { initialize(2048) }
        val n = (gen.generateKeyPair().public as DHPublicKey).params.p
        // Pads to 256 big-endian bytes: the extra sign byte that toByteArray adds to a 2048-bit
        // number is dropped, and shorter values get leading zeros.
        fun pad(x: BigInteger) = x.toByteArray().takeLast(256).toByteArray().let { ByteArray(256 - it.size) + it }
        fun h(vararg parts: ByteArray) = MessageDigest.getInstance("SHA-512").run { parts.forEach(::update); digest() }
        fun num(bytes: ByteArray) = BigInteger(1, bytes)
        val g = BigInteger.TWO
        val salt = ByteArray(10).also(SecureRandom()::nextBytes)
        // 210,000 PBKDF2 rounds give a 512-bit, 64-byte password hash.
        val hashed = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
            .generateSecret(PBEKeySpec("hunter2".toCharArray(), salt, 210_000, 512)).encoded
        // The verifier is g to the power H(salt, H(user, ':', hash)) mod n.
        val v = g.modPow(num(h(salt, h("alice".toByteArray(), ":".toByteArray(), hashed))), n)
        val b = BigInteger(256, SecureRandom())
        // The server ephemeral is B = k·v + g^b mod n, with the multiplier k = H(pad n, pad g).
        val bigB = (num(h(pad(n), pad(g))) * v + g.modPow(b, n)).mod(n)
        val modulus = "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256\n\n${b64.encodeToString(n.toByteArray())}\n" +
            "-----BEGIN PGP SIGNATURE-----\n\nc2ln\n-----END PGP SIGNATURE-----\n"

        val proofs = CryptoWrapper().generateSrpProofs(
            "alice", "hunter2".toByteArray(), b64.encodeToString(salt), modulus, b64.encodeToString(pad(bigB))
        )

        val bigA = num(Base64.getDecoder().decode(proofs.clientEphemeral))
        val u = num(h(pad(bigA), pad(bigB)))
        // The server's shared key is K = H(pad((A·v^u)^b mod n)), and the client proof must equal
        // H(pad A, pad B, K).
        val key = h(pad((bigA * v.modPow(u, n)).mod(n).modPow(b, n)))
        assertArrayEquals(h(pad(bigA), pad(bigB), key), Base64.getDecoder().decode(proofs.clientProof))
    }
}
