package ru.cydetro.next.data.network;

import unnamed.SessionDao;
import unnamed.ah2;
import unnamed.zg2;

public final class TokenAuthenticator_Factory implements ah2 {
    private final ah2 sessionDaoProvider;

    private final ah2 authRepositoryProvider;

    private TokenAuthenticator_Factory(
            ah2 sessionDaoProvider,
            ah2 authRepositoryProvider) {
        this.sessionDaoProvider = sessionDaoProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public TokenAuthenticator get() {
        // Only the session DAO is resolved here. The auth repository provider is passed on as is,
        // so this factory never calls get() on it.
        return newInstance(
                (SessionDao) this.sessionDaoProvider.get(),
                this.authRepositoryProvider);
    }

    public static TokenAuthenticator_Factory create(
            ah2 sessionDaoProvider,
            ah2 authRepositoryProvider) {
        return new TokenAuthenticator_Factory(sessionDaoProvider, authRepositoryProvider);
    }

    public static TokenAuthenticator newInstance(SessionDao sessionDao, zg2 authRepositoryProvider) {
        return new TokenAuthenticator(sessionDao, authRepositoryProvider);
    }
}
