/*
 * Stand-in for the gomobile binding of the Go crypto library (com.proton.gopenpgp), which no
 * registry serves: the same class and member names, doing the work in plain JDK 17 code.
 */
package com.proton.gopenpgp.srp;

/** Entry point of the SRP client: {@link #newAuth} holds the login inputs, {@link Auth} proves. */
public final class Srp {
    private Srp() {}

    /** Only version 4, the scheme described in {@link Auth}, is known. */
    public static Auth newAuth(long version, String username, byte[] password, String salt,
            String signedModulus, String serverEphemeral) {
        // Rejects all but 4; the Go library also accepts older versions.
        if (version != 4L) {
            throw new IllegalArgumentException("Unsupported SRP auth version " + version);
        }
        return new Auth(username, password, salt, signedModulus, serverEphemeral);
    }
}
