/*
 * Stand-in for the AmneziaWG tunnel library's backend API (org.amnezia.awg.backend), which no
 * registry serves: the tunnel a backend brings up or down.
 */
package org.amnezia.awg.backend;

public interface Tunnel {
    /** TOGGLE is only asked for; a tunnel is reported UP or DOWN. */
    enum State {
        DOWN,
        TOGGLE,
        UP
    }

    String getName();

    /** Called by the backend after the tunnel's state changed. */
    void onStateChange(State newState);
}
