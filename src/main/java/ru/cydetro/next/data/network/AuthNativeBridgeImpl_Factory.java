/*
 * Dagger factory for AuthNativeBridgeImpl. create() returns one shared factory held by a holder
 * class that is loaded on first use. get() and newInstance() build a new bridge, and load the
 * library again, on every call.
 */
package ru.cydetro.next.data.network;

import dagger.internal.Provider;

public final class AuthNativeBridgeImpl_Factory implements Provider {
    @Override
    public AuthNativeBridgeImpl get() {
        return newInstance();
    }

    public static AuthNativeBridgeImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthNativeBridgeImpl newInstance() {
        return new AuthNativeBridgeImpl();
    }

    public static final class InstanceHolder {
        static final AuthNativeBridgeImpl_Factory INSTANCE = new AuthNativeBridgeImpl_Factory();

        private InstanceHolder() {}
    }
}
