/*
 * Stand-in for the AmneziaWG tunnel library's backend (org.amnezia.awg.backend.GoBackend), a
 * device-level VPN that cannot run on this host. Like a device it keeps one tunnel up at a time,
 * refuses a config the real backend would refuse, runs the config's scripts through the
 * TunnelActionHandler and reports each change to the tunnel; it moves no packets. Unlike the
 * library it takes the config as awg-quick text (see ru.cydetro.next.vpn.NextConfigGenerator).
 */
package org.amnezia.awg.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GoBackend {
    private final TunnelActionHandler actionHandler;
    private Tunnel currentTunnel;
    private Map<String, List<String>> currentConfig;
    private String currentConfigText;

    /** {@code actionHandler} may be null: the config's scripts are then not run. */
    public GoBackend(TunnelActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel != null && tunnel == currentTunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    /**
     * Brings {@code tunnel} UP with {@code config} (awg-quick text; null keeps the running one;
     * another tunnel that is up goes DOWN first, as does this one when its config changed) or
     * DOWN. Returns the new state.
     *
     * @throws IllegalArgumentException for a config the backend cannot bring up
     */
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, String config) {
        Tunnel.State current = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = current == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.DOWN) {
            if (current == Tunnel.State.UP) {
                bringDown();
            }
            return Tunnel.State.DOWN;
        }
        // Equal text counts as the same config here, while the library compares Config objects by
        // reference, so there a new but equal Config restarts the tunnel.
        if (current == Tunnel.State.UP && (config == null || config.equals(currentConfigText))) {
            return Tunnel.State.UP;
        }
        Map<String, List<String>> parsed = parse(config);
        if (currentTunnel != null) {
            // Unlike the library, this does not bring the previous tunnel back up when the new one
            // then fails, though a bad config is refused before anything goes down.
            bringDown();
        }
        run(parsed, "preup");
        currentTunnel = tunnel;
        currentConfig = parsed;
        currentConfigText = config;
        run(parsed, "postup");
        tunnel.onStateChange(Tunnel.State.UP);
        return Tunnel.State.UP;
    }

    private void bringDown() {
        Tunnel tunnel = currentTunnel;
        Map<String, List<String>> config = currentConfig;
        run(config, "predown");
        currentTunnel = null;
        currentConfig = null;
        currentConfigText = null;
        run(config, "postdown");
        tunnel.onStateChange(Tunnel.State.DOWN);
    }

    private void run(Map<String, List<String>> config, String key) {
        if (actionHandler == null) {
            return;
        }
        List<String> scripts = config.getOrDefault("interface." + key, Collections.emptyList());
        switch (key) {
            case "preup": actionHandler.runPreUp(scripts); break;
            case "postup": actionHandler.runPostUp(scripts); break;
            case "predown": actionHandler.runPreDown(scripts); break;
            default: actionHandler.runPostDown(scripts); break;
        }
    }

    /** "section.key" (lower case) to the values in order; checks what a tunnel cannot go without. */
    static Map<String, List<String>> parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("No tunnel config");
        }
        Map<String, List<String>> values = new HashMap<>();
        String section = "";
        for (String raw : text.split("\\R")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim().toLowerCase(Locale.ROOT);
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0 || section.isEmpty()) {
                // Errors are IllegalArgumentException here; the library reports config faults as
                // BadConfigException.
                throw new IllegalArgumentException("Bad config line: " + line);
            }
            String key = section + "." + line.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(line.substring(eq + 1).trim());
        }
        // The library's config parsing demands only the interface private key and each peer's
        // public key; Address and Endpoint are demanded only here.
        requireKey(values, "interface.privatekey");
        require(values, "interface.address");
        requireKey(values, "peer.publickey");
        String endpoint = require(values, "peer.endpoint");
        int colon = endpoint.lastIndexOf(':');
        try {
            int port = Integer.parseInt(endpoint.substring(colon + 1));
            if (colon <= 0 || port < 1 || port > 65535) {
                throw new NumberFormatException();
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Bad peer endpoint: " + endpoint);
        }
        return values;
    }

    private static String require(Map<String, List<String>> values, String key) {
        List<String> found = values.get(key);
        if (found == null || found.get(0).isEmpty()) {
            throw new IllegalArgumentException("Config lacks " + key);
        }
        return found.get(0);
    }

    private static void requireKey(Map<String, List<String>> values, String key) {
        String value = require(values, key);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length != 32) {
            throw new IllegalArgumentException("Config " + key + " is not a base64 32-byte key");
        }
    }
}
