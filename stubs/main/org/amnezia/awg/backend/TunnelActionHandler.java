/*
 * Stand-in for the AmneziaWG tunnel library's backend API (org.amnezia.awg.backend), which no
 * registry serves: runs a config's PreUp/PostUp/PreDown/PostDown scripts around a state change.
 */
package org.amnezia.awg.backend;

import java.util.Collection;

public interface TunnelActionHandler {
    void runPreUp(Collection<String> scripts);

    void runPostUp(Collection<String> scripts);

    void runPreDown(Collection<String> scripts);

    void runPostDown(Collection<String> scripts);
}
