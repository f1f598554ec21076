package ru.cydetro.next.data.network;

import unnamed.ah2;
import kotlinx.serialization.json.Json;

public final class DohClient_Factory implements ah2 {
    private final ah2 jsonProvider;

    private DohClient_Factory(ah2 jsonProvider) {
        this.jsonProvider = jsonProvider;
    }

    @Override
    public DohClient get() {
        // The JSON instance is fetched from the provider on every call, and each call builds a new
        // DohClient.
        return newInstance((Json) jsonProvider.get());
    }

    public static DohClient_Factory create(ah2 jsonProvider) {
        return new DohClient_Factory(jsonProvider);
    }

    public static DohClient newInstance(Json json) {
        return new DohClient(json);
    }
}
