package ru.cydetro.next.data.network

/**
 * SPKI pins of the API client (base64 SHA-256 of a certificate's SubjectPublicKeyInfo, without the
 * "sha256/" prefix): the root CAs the pinned hosts chain to. A connection to a pinned host passes
 * when any certificate of its chain matches one of them.
 */
object NetworkConstants {
    /** ISRG Root X1 and X2, GTS Root R1 and R4. */
    val DEFAULT_SPKI_PINS: List<String> = listOf(
        "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
        "diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=",
        "hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=",
        "mEflZT5enoR1FuXLgYYGqnVEoZvmf9c2bVBpiOjYQ0c=",
    )

    /** DigiCert Global Root CA and G2, GlobalSign Root R3. */
    val ALTERNATIVE_API_SPKI_PINS: List<String> = listOf(
        "r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=",
        "i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=",
        "cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=",
    )

    /** USERTrust RSA and ECC. */
    val PROXY_SPKI_PINS: List<String> = listOf(
        "x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
        "ICGRfpgmOUXIWcQ/HXPLQTkFPEFPoDyjvH7ohhQpjzs=",
    )
}
