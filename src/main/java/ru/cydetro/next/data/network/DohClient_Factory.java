/*
 * Dagger factory that builds a new DohClient on each get(). It pulls the Json instance from the
 * stored provider at that moment rather than at creation.
 */
package ru.cydetro.next.data.network;

import dagger.internal.Provider;
import kotlinx.serialization.json.Json;

public final class DohClient_Factory implements Provider {
    private final Provider jsonProvider;

    private DohClient_Factory(Provider jsonProvider) {
        this.jsonProvider = jsonProvider;
    }

    @Override
    public DohClient get() {
        // The cast throws ClassCastException if the provider yields something other than a Json
        // instance.
        return newInstance((Json) jsonProvider.get());
    }

    public static DohClient_Factory create(Provider jsonProvider) {
        return new DohClient_Factory(jsonProvider);
    }

    public static DohClient newInstance(Json json) {
        return new DohClient(json);
    }
}
