/*
 * Dagger factory for ByeDpiStrategyTester. create stores providers for a context, a ByeDpiManager
 * and proxy settings. Every get call resolves all three, casts them and passes them to
 * newInstance, which calls the constructor. Nothing is cached, so each get yields a new tester.
 */
package ru.cydetro.next.data.network.byedpi;

import android.content.Context;

import dagger.internal.Provider;
import unnamed.ProxySettings;

public final class ByeDpiStrategyTester_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider byeDpiManagerProvider;

  private final Provider settingsManagerProvider;

  private ByeDpiStrategyTester_Factory(Provider contextProvider, Provider byeDpiManagerProvider,
      Provider settingsManagerProvider) {
    this.contextProvider = contextProvider;
    this.byeDpiManagerProvider = byeDpiManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static ByeDpiStrategyTester_Factory create(Provider
      contextProvider, Provider byeDpiManagerProvider, Provider settingsManagerProvider) {
    return new ByeDpiStrategyTester_Factory(contextProvider, byeDpiManagerProvider, settingsManagerProvider);
  }

  public static ByeDpiStrategyTester newInstance(Context context, ByeDpiManager byeDpiManager, ProxySettings
      settingsManager) {
    return new ByeDpiStrategyTester(context, byeDpiManager, settingsManager);
  }

  @Override
  public ByeDpiStrategyTester get() {
    // A provider that supplies the wrong type makes the cast throw ClassCastException here.
    return newInstance((Context) this.contextProvider.get(), (ByeDpiManager)
        this.byeDpiManagerProvider.get(), (ProxySettings) this.settingsManagerProvider.get());
  }
}
