package ru.cydetro.next.utils.crypto

/** The client's SRP login proof, both parts base64 (no line breaks). */
data class SrpProofs(val clientEphemeral: String, val clientProof: String)
