/*
 * Dagger factory for DohFallbackInterceptor. create() stores four providers, and each get() asks
 * all four for a value, casts each one and passes the values through newInstance() to the
 * constructor. newInstance() can also be called directly with ready objects, skipping the
 * providers.
 */
package ru.cydetro.next.data.network;

import dagger.internal.Provider;

import unnamed.ProxySettings;
import unnamed.SessionDao;

public final class DohFallbackInterceptor_Factory implements Provider {
    /**
     * The four providers are kept in constructor-argument order, and get() reads them in that same
     * order into newInstance().
     */
    private final Provider dohClientProvider;

    private final Provider sessionDaoProvider;

    private final Provider fallbackStoreProvider;

    private final Provider settingsManagerProvider;

    /**
     * Private, so instances come only from create().
     */
    private DohFallbackInterceptor_Factory(
            Provider dohClientProvider,
            Provider sessionDaoProvider,
            Provider fallbackStoreProvider,
            Provider settingsManagerProvider) {
        this.dohClientProvider = dohClientProvider;
        this.sessionDaoProvider = sessionDaoProvider;
        this.fallbackStoreProvider = fallbackStoreProvider;
        this.settingsManagerProvider = settingsManagerProvider;
    }

    @Override
    public DohFallbackInterceptor get() {
        // Nothing is cached here, so every get() builds a new interceptor, even when the providers
        // return shared dependencies. A provider that returns the wrong type fails its cast with
        // ClassCastException.
        return newInstance(
                (DohClient) this.dohClientProvider.get(),
                (SessionDao) this.sessionDaoProvider.get(),
                (DohFallbackStore) this.fallbackStoreProvider.get(),
                (ProxySettings) this.settingsManagerProvider.get());
    }

    public static DohFallbackInterceptor_Factory create(
            Provider dohClientProvider,
            Provider sessionDaoProvider,
            Provider fallbackStoreProvider,
            Provider settingsManagerProvider) {
        return new DohFallbackInterceptor_Factory(
                dohClientProvider,
                sessionDaoProvider,
                fallbackStoreProvider,
                settingsManagerProvider);
    }

    public static DohFallbackInterceptor newInstance(
            DohClient dohClient,
            SessionDao sessionDao,
            DohFallbackStore fallbackStore,
            ProxySettings settingsManager) {
        return new DohFallbackInterceptor(
                dohClient,
                sessionDao,
                fallbackStore,
                settingsManager);
    }
}
