/*
 * Dagger factory that builds a ByeDpiManager from three providers kept in final fields. Each get
 * call resolves the settings and store providers, casts them, and hands them to newInstance
 * together with the third provider, which calls the constructor.
 */
package ru.cydetro.next.data.network.byedpi;

import unnamed.ByeDpiStore;
import dagger.internal.Provider;
import unnamed.ProxySettings;

public final class ByeDpiManager_Factory implements Provider {
  /**
   * Resolved anew on every get call, so whether managers share settings depends on the provider
   * supplied here.
   */
  private final Provider settingsManagerProvider;

  private final Provider networkMonitorProvider;

  private final Provider vpnManagerProvider;

  private ByeDpiManager_Factory(Provider settingsManagerProvider, Provider networkMonitorProvider,
      Provider vpnManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.vpnManagerProvider = vpnManagerProvider;
  }

  public static ByeDpiManager_Factory create(Provider
      settingsManagerProvider, Provider networkMonitorProvider, Provider vpnManagerProvider) {
    return new ByeDpiManager_Factory(settingsManagerProvider, networkMonitorProvider, vpnManagerProvider);
  }

  /**
   * The third argument is a javax.inject.Provider rather than an instance, matching what get
   * forwards.
   */
  public static ByeDpiManager newInstance(ProxySettings settingsManager, ByeDpiStore networkMonitor, javax.inject.Provider
      vpnManager) {
    return new ByeDpiManager(settingsManager, networkMonitor, vpnManager);
  }

  @Override
  public ByeDpiManager get() {
    // The VPN manager is handed over as its provider, not as a resolved instance.
    return newInstance((ProxySettings) this.settingsManagerProvider.get(), (ByeDpiStore)
        this.networkMonitorProvider.get(), this.vpnManagerProvider);
  }
}
