package ru.cydetro.next.data.network;

import dagger.internal.Provider;

/**
 * Factory that constructs {@link DohFallbackStore} via its no-arg constructor. The factory
 * instance itself is shared (see {@code InstanceHolder}).
 */
public final class DohFallbackStore_Factory implements Provider {
    @Override
    public DohFallbackStore get() {
        // Each call returns a new store with its own empty map, so stores from separate get()
        // calls do not share fallback addresses.
        return newInstance();
    }

    public static DohFallbackStore_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DohFallbackStore newInstance() {
        return new DohFallbackStore();
    }

    public static final class InstanceHolder {
        static final DohFallbackStore_Factory INSTANCE = new DohFallbackStore_Factory();

        private InstanceHolder() {}
    }
}
