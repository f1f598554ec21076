/*
 * Dagger factory for TokenAuthenticator. Each get() resolves the SessionDao from its provider at
 * once, but passes the auth repository provider itself, so the repository is left for the
 * authenticator to resolve.
 */
package ru.cydetro.next.data.network;

import dagger.internal.Provider;

import unnamed.SessionDao;

public final class TokenAuthenticator_Factory implements Provider {
    private final Provider sessionDaoProvider;

    private final Provider authRepositoryProvider;

    private TokenAuthenticator_Factory(
            Provider sessionDaoProvider,
            Provider authRepositoryProvider) {
        this.sessionDaoProvider = sessionDaoProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public TokenAuthenticator get() {
        return newInstance(
                (SessionDao) this.sessionDaoProvider.get(),
                this.authRepositoryProvider);
    }

    public static TokenAuthenticator_Factory create(
            Provider sessionDaoProvider,
            Provider authRepositoryProvider) {
        return new TokenAuthenticator_Factory(sessionDaoProvider, authRepositoryProvider);
    }

    /**
     * dagger.internal.Provider extends javax.inject.Provider, which lets get() hand its stored
     * field straight to this method without a cast.
     */
    public static TokenAuthenticator newInstance(SessionDao sessionDao, javax.inject.Provider authRepositoryProvider) {
        return new TokenAuthenticator(sessionDao, authRepositoryProvider);
    }
}
