/*
 * Wrapper over gopenpgp. One method computes SRP client proofs and returns them Base64 encoded.
 * The other creates an ed25519 key pair and returns its PEM public key and its X25519 Base64 form.
 */
package ru.cydetro.next.utils.crypto;

import android.util.Base64;

import com.proton.gopenpgp.ed25519.KeyPair;
import com.proton.gopenpgp.srp.Proofs;
import com.proton.gopenpgp.srp.Srp;

public final class CryptoWrapper {
  public final SrpProofs generateSrpProofs(String username, byte[] password, String salt,
      String signedModulus, String serverEphemeral) {
    Proofs proofs = Srp.newAuth(4L, username, password, salt, signedModulus,
        serverEphemeral).generateProofs(2048L);
    // Flag 2 is Base64.NO_WRAP, so neither string contains line breaks.
    return new SrpProofs(Base64.encodeToString(proofs.getClientEphemeral(), 2),
        Base64.encodeToString(proofs.getClientProof(), 2));
  }

  public final VpnKeyPair generateVpnKeyPair() {
    KeyPair keyPair = new KeyPair();
    return new VpnKeyPair(keyPair.publicKeyPKIXPem(), keyPair.toX25519Base64());
  }
}
