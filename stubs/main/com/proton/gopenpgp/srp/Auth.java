/*
 * Stand-in for the gomobile binding of the Go crypto library (com.proton.gopenpgp), which no
 * registry serves: SRP-6a (RFC 5054 arithmetic) in plain JDK 17 code.
 */
package com.proton.gopenpgp.srp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * SRP-6a client, scheme version 4 as this stand-in defines it (a server must compute the same):
 * <ul>
 * <li>Numbers are unsigned big-endian; PAD(n) pads to the byte length of N. H = SHA-512, read as
 * an unsigned integer where a number is needed. g = 2.</li>
 * <li>N: {@code signedModulus} is either plain base64 or a PGP cleartext-signed message whose
 * signed text is that base64 (the body between the header block and
 * {@code -----BEGIN PGP SIGNATURE-----}). The signature is not checked: the stand-in holds no
 * signing key. N must have exactly {@code bits} bits.</li>
 * <li>salt: base64; {@code serverEphemeral} B: base64 of the big-endian bytes.</li>
 * <li>Password hash P = PBKDF2-HMAC-SHA512(password read as UTF-8, salt, 210000 iterations,
 * 512 bits); x = H(salt | H(username | ":" | P)); k = H(PAD(N) | PAD(g)).</li>
 * <li>A = g^a, u = H(PAD(A) | PAD(B)), S = (B - k g^x)^(a + u x) mod N, K = H(PAD(S)),
 * M1 = H(PAD(A) | PAD(B) | K).</li>
 * </ul>
 */
public final class Auth {
    static final BigInteger G = BigInteger.TWO;
    static final int PBKDF2_ITERATIONS = 210_000;

    private final String username;
    private final byte[] password;
    private final byte[] salt;
    private final BigInteger modulus;
    private final BigInteger serverEphemeral;

    Auth(String username, byte[] password, String salt, String signedModulus, String serverEphemeral) {
        this.username = username;
        this.password = password.clone();
        this.salt = Base64.getDecoder().decode(salt.trim());
        this.modulus = new BigInteger(1, modulusBytes(signedModulus));
        this.serverEphemeral = new BigInteger(1, Base64.getDecoder().decode(serverEphemeral.trim()));
    }

    public Proofs generateProofs(long bits) {
        BigInteger n = modulus;
        if (n.bitLength() != bits || !n.testBit(0)) {
            throw new IllegalArgumentException("SRP modulus is not an odd " + bits + "-bit number");
        }
        BigInteger b = serverEphemeral.mod(n);
        if (b.signum() == 0) {
            throw new IllegalArgumentException("SRP server ephemeral is 0 mod N");
        }
        int len = (n.bitLength() + 7) / 8;
        BigInteger k = number(hash(pad(n, len), pad(G, len)));
        byte[] p = hashPassword(password, salt);
        byte[] inner = hash(username.getBytes(StandardCharsets.UTF_8), new byte[] {':'}, p);
        BigInteger x = number(hash(salt, inner));
        SecureRandom random = new SecureRandom();
        BigInteger a;
        BigInteger bigA;
        BigInteger u;
        do {
            a = new BigInteger(256, random);
            bigA = G.modPow(a, n);
            u = number(hash(pad(bigA, len), pad(b, len)));
        } while (a.signum() == 0 || u.signum() == 0);
        BigInteger base = b.subtract(k.multiply(G.modPow(x, n))).mod(n);
        BigInteger s = base.modPow(a.add(u.multiply(x)), n);
        byte[] key = hash(pad(s, len));
        byte[] proof = hash(pad(bigA, len), pad(b, len), key);
        return new Proofs(pad(bigA, len), proof);
    }

    static byte[] hashPassword(byte[] password, byte[] salt) {
        char[] chars = new String(password, StandardCharsets.UTF_8).toCharArray();
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
                    .generateSecret(new PBEKeySpec(chars, salt, PBKDF2_ITERATIONS, 512)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] modulusBytes(String signedModulus) {
        String text = signedModulus.replace("\r\n", "\n").trim();
        if (text.startsWith("-----BEGIN PGP SIGNED MESSAGE-----")) {
            int start = text.indexOf("\n\n");
            int end = text.indexOf("-----BEGIN PGP SIGNATURE-----");
            if (start < 0 || end < start) {
                throw new IllegalArgumentException("Malformed signed SRP modulus");
            }
            text = text.substring(start, end);
        }
        return Base64.getMimeDecoder().decode(text.trim());
    }

    private static byte[] hash(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigInteger number(byte[] bytes) {
        return new BigInteger(1, bytes);
    }

    private static byte[] pad(BigInteger value, int len) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[len];
        int copy = Math.min(raw.length, len);
        System.arraycopy(raw, raw.length - copy, out, len - copy, copy);
        return out;
    }
}
