package ru.cydetro.next.utils.crypto

/** The Ed25519 public key (PKIX PEM) sent for a certificate, and the tunnel's X25519 private key (base64). */
data class VpnKeyPair(val publicKeyPem: String, val privateKeyX25519: String)
