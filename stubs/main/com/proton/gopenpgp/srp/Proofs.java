/*
 * Stand-in for the gomobile binding of the Go crypto library (com.proton.gopenpgp), which no
 * registry serves: the client's half of one SRP exchange.
 */
package com.proton.gopenpgp.srp;

/**
 * Carries no expected server proof, unlike the Go library's Proofs.
 */
public final class Proofs {
    private final byte[] clientEphemeral;
    private final byte[] clientProof;

    Proofs(byte[] clientEphemeral, byte[] clientProof) {
        this.clientEphemeral = clientEphemeral;
        this.clientProof = clientProof;
    }

    /** A, big-endian, padded to the modulus length. */
    public byte[] getClientEphemeral() {
        return clientEphemeral.clone();
    }

    /** M1 = H(A | B | K). */
    public byte[] getClientProof() {
        return clientProof.clone();
    }
}
