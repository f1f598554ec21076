/*
 * Dagger factory for a CryptoWrapper with no dependencies. create returns one shared factory held
 * by the InstanceHolder class, which is initialized on first use. get builds a fresh CryptoWrapper
 * on every call.
 */
package ru.cydetro.next.utils.crypto;

import dagger.internal.Provider;

public final class CryptoWrapper_Factory implements Provider {
  public static CryptoWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoWrapper newInstance() {
    return new CryptoWrapper();
  }

  @Override
  public CryptoWrapper get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final CryptoWrapper_Factory INSTANCE = new CryptoWrapper_Factory();

    private InstanceHolder() {}
  }
}
