/*
 * Serializable shapes of the server list reply: a response holds logical servers, and each logical
 * server holds its physical servers. Every field except the logical server's id has a default, so
 * a sparse entry still decodes.
 */
package ru.cydetro.next.data.network

import kotlinx.serialization.Serializable

/** A server as the list shows it: one country and city, its load, and the physical servers behind it. */
@Serializable
data class LogicalServer(
    val id: String,
    val name: String = "",
    val tier: Int = 0,
    val features: Int = 0,
    val entryCountry: String = "",
    val exitCountry: String = "",
    val city: String = "",
    val servers: List<PhysicalServer> = emptyList(),
    val averageLoad: Double = 0.0,
)

/** One machine behind a logical server. */
@Serializable
data class PhysicalServer(
    val id: String = "",
    val entryIp: String = "",
    val exitIp: String = "",
    val domain: String = "",
    val status: Int = 0,
    /** The node's tunnel parameters: its X25519 public key (base64), the client's address and DNS server inside the tunnel. */
    val x25519PublicKey: String = "",
    val clientAddress: String = "",
    val dns: String = "",
)

/**
 * The reply of vpn/logicals and vpn/countries. A missing list decodes as empty.
 */
@Serializable
data class LogicalServersResponse(val logicalServers: List<LogicalServer> = emptyList())
