/*
 * Immutable value pairing a DNS-over-HTTPS switch with an optional URL, compared, hashed and
 * printed by both fields.
 */
package org.amnezia.awg.config;

import java.util.Objects;
import java.util.Optional;

import unnamed.HashUtils;

public final class DnsSettings extends HashUtils {
    private final Boolean dohEnabled;
    private final Optional<String> dohUrl;

    public DnsSettings(Boolean dohEnabled, Optional<String> dohUrl) {
        this.dohEnabled = dohEnabled;
        this.dohUrl = dohUrl;
    }

    public Boolean dohEnabled() {
        return this.dohEnabled;
    }

    public Optional<String> dohUrl() {
        return this.dohUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        // Either field may be null: Objects.equals treats two nulls as equal, and a null obj fails
        // instanceof, so the result is then false.
        return obj instanceof DnsSettings && Objects.equals(this.dohEnabled, ((DnsSettings) obj).dohEnabled) && Objects.equals(this.dohUrl, ((DnsSettings) obj).dohUrl);
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode gives 0 for null, so a null switch with an empty Optional hashes to 0 +
        // 0 * 31 = 0.
        return Objects.hashCode(this.dohUrl) + (Objects.hashCode(this.dohEnabled) * 31);
    }

    @Override
    public final String toString() {
        return "DnsSettings[dohEnabled=" + this.dohEnabled + ", dohUrl=" + this.dohUrl + "]";
    }
}
