/*
 * Stand-in for the gomobile binding of the Go crypto library (com.proton.gopenpgp), which no
 * registry serves: the same class and member names, doing the work with the JDK 17 Ed25519 keys.
 */
package com.proton.gopenpgp.ed25519;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/** A fresh Ed25519 key pair, with its public key as PEM and its secret as an X25519 key. */
public final class KeyPair {
    private static final byte[] SEED_PREFIX = {0x04, 0x22, 0x04, 0x20};

    private final java.security.KeyPair pair;

    public KeyPair() {
        try {
            pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SubjectPublicKeyInfo (PKIX) of the public key, as PEM "PUBLIC KEY". */
    public String publicKeyPKIXPem() {
        String body = Base64.getMimeEncoder(64, new byte[] {'\n'})
                .encodeToString(pair.getPublic().getEncoded());
        return "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----\n";
    }

    /** The X25519 private key of the same secret (RFC 8032 5.1.5): SHA-512(seed)[0..32], clamped. */
    public String toX25519Base64() {
        try {
            byte[] scalar = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(seed()), 32);
            scalar[0] &= (byte) 248;
            scalar[31] &= 127;
            scalar[31] |= 64;
            return Base64.getEncoder().encodeToString(scalar);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 32-byte seed: the OCTET STRING inside the PKCS#8 privateKey field (RFC 8410). */
    private byte[] seed() {
        byte[] der = pair.getPrivate().getEncoded();
        for (int i = 0; i + SEED_PREFIX.length + 32 <= der.length; i++) {
            if (Arrays.equals(der, i, i + SEED_PREFIX.length, SEED_PREFIX, 0, SEED_PREFIX.length)) {
                int from = i + SEED_PREFIX.length;
                return Arrays.copyOfRange(der, from, from + 32);
            }
        }
        throw new IllegalStateException("Ed25519 private key without a seed");
    }
}
