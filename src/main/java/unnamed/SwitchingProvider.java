/*
 * Builds the app's dependency graph: each instance holds a group and an id, and get() constructs
 * the object that pair stands for from the providers held by singletonC. Group 0 yields app-wide
 * services such as the HTTP client, the Retrofit APIs, the database and its DAOs, and the VPN
 * controllers and managers; any other group yields view models that consume those services. A
 * dependency is either resolved eagerly with get() or handed over as a provider, which is how
 * mutually dependent types are constructed without one needing the other to exist first. Checked
 * exceptions thrown during construction leave get() unwrapped.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.json.Json;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import ru.cydetro.next.data.local.AppDatabase;
import ru.cydetro.next.data.network.AuthLoggingInterceptor;
import ru.cydetro.next.data.network.AuthNativeBridge;
import ru.cydetro.next.data.network.AuthNativeBridgeImpl;
import ru.cydetro.next.data.network.DohClient;
import ru.cydetro.next.data.network.DohFallbackInterceptor;
import ru.cydetro.next.data.network.DohFallbackStore;
import ru.cydetro.next.data.network.MirrorTrustManager;
import ru.cydetro.next.data.network.NetworkConstants;
import ru.cydetro.next.data.network.ProtonAuthApi;
import ru.cydetro.next.data.network.ProtonVpnApi;
import ru.cydetro.next.data.network.TokenAuthenticator;
import ru.cydetro.next.data.network.WarpApi;
import ru.cydetro.next.data.network.byedpi.ByeDpiManager;
import ru.cydetro.next.data.network.byedpi.ByeDpiStrategyTester;
import ru.cydetro.next.data.network.ota.UpdateApi;
import ru.cydetro.next.utils.crypto.CryptoWrapper;
import ru.cydetro.next.vpn.IpSubnetCalculatorImpl;
import ru.cydetro.next.vpn.NextConfigGenerator;
import ru.cydetro.next.vpn.NextVpnManager;

public final class SwitchingProvider implements Provider {
    /**
     * Selects the table get() consults: 0 for the app-wide bindings, any other value for the view
     * model bindings.
     */
    public final int group;

    /**
     * Source of every other provider used during construction; get() reads its provider fields on
     * each call, so they must already be assigned when get() runs.
     */
    public final SingletonCImpl singletonC;

    /**
     * Selects the binding within the group; an id that the group's switch does not list raises
     * AssertionError.
     */
    public final int id;

    public SwitchingProvider(SingletonCImpl singletonC, int id, int group) {
        this.group = group;
        this.singletonC = singletonC;
        this.id = id;
    }

    @Override
    public final Object get() {
        // The whole dispatch sits inside try, so that checked exceptions from case 4, such as
        // those declared by InetAddress.getByName and the SSLContext calls, can leave get(), which
        // declares none.
        try {
            switch (group) {
            case 0:
                // Every case below returns or throws, so this inner switch never falls through
                // into the view model group.
                switch (id) {
                case 0:  {
                    // GeneratedFactory receives this provider and index 0; case 37 passes index 1.
                    return new GeneratedFactory(this, 0);
                }
                case 1:  {
                    // VpnRepository gets the controller and warp manager as providers, while
                    // VpnConnectionController (case 5) gets vpnRepositoryProvider. Passing
                    // providers lets either be built before the other exists; making both eager
                    // would make each construction require the other.
                    return new VpnRepository(((ProtonVpnApi)singletonC.protonVpnApiProvider.get()), ((ServersCacheDao)singletonC.serversCacheDaoProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((ServersDao)singletonC.serversDaoProvider.get()), ((CityTranslationDao)singletonC.cityTranslationDaoProvider.get()), ((ProfileDao)singletonC.profileDaoProvider.get()), ((RecentConnectionsDao)singletonC.recentConnectionsDaoProvider.get()), ((CityCache)singletonC.cityCacheProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), singletonC.vpnConnectionControllerProvider, singletonC.warpManagerProvider, ((AppEventBus)singletonC.appEventBusProvider.get()), ((CoroutineScope)singletonC.coroutineScopeProvider.get()));
                }
                case 2:  {
                    Retrofit retrofit = (Retrofit)singletonC.retrofitProvider.get();
                    // ProtonVpnApi, WarpApi, ProtonAuthApi and UpdateApi (cases 2, 18, 24, 40) are
                    // all created from the one Retrofit of case 3, so they share its base URL,
                    // converter and HTTP client.
                    return (ProtonVpnApi)retrofit.create(ProtonVpnApi.class);
                }
                case 3:  {
                    OkHttpClient client = (OkHttpClient)singletonC.okHttpClientProvider.get();
                    Json json = (Json)singletonC.jsonFormatProvider.get();
                    MediaType.Companion companion = MediaType.Companion;
                    MediaType contentType = MediaType.get("application/json");
                    // Bodies are converted by the shared Json instance under the JSON media type,
                    // and every request goes through the client built in case 4.
                    return new Retrofit.Builder().baseUrl("https://vpn-api.proton.me/").client(client)
                            .addConverterFactory(KotlinSerializationConverterFactory.create(json, contentType)).build();
                }
                case 4:  {
                    // Builds the OkHttpClient used by Retrofit and several managers. The
                    // controller and proxy settings are passed on as providers:
                    // VpnConnectionController (case 5) resolves NextVpnManager (case 15), which
                    // resolves this client, so an eager controller get() here would loop.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule);
                    DelegateProvider vpnConnectionController = singletonC.vpnConnectionControllerProvider;
                    Provider proxySettings = singletonC.proxySettingsProvider;
                    // The authenticator is resolved eagerly; the loop back from it is broken in
                    // case 22.
                    TokenAuthenticator authenticator = (TokenAuthenticator)singletonC.tokenAuthenticatorProvider.get();
                    DohFallbackInterceptor interceptor = new DohFallbackInterceptor((DohClient)singletonC.dohClientProvider.get(),
                            (SessionDao)singletonC.sessionDaoProvider.get(), (DohFallbackStore)singletonC.dohFallbackStoreProvider.get(),
                            (ProxySettings)singletonC.proxySettingsProvider.get());
                    DohFallbackStore store = (DohFallbackStore)singletonC.dohFallbackStoreProvider.get();
                    ByeDpiStore byeDpiStore = (ByeDpiStore)singletonC.byeDpiStoreProvider.get();
                    // Only the host names are kept from these three fixed URLs. HttpUrl.get throws
                    // IllegalArgumentException on a malformed literal, and that exception would
                    // leave get().
                    String primaryHost = HttpUrl.get("https://vpn-api.proton.me/").host();
                    String mirrorHost = HttpUrl.get("https://mirror-site.example/").host();
                    String backupHost = HttpUrl.get("https://api.backup-host.example/").host();
                    // Pin every listed host pattern to each known SPKI hash.
                    ArrayList pins = new ArrayList<>();
                    NetworkConstants constants = NetworkConstants.INSTANCE;
                    // The pin values are the three constant lists joined in order; each one is
                    // prefixed below with the algorithm tag that CertificatePinner expects.
                    ArrayList pinValues = CollectionOps.plus(CollectionOps.plus(constants.getDEFAULT_SPKI_PINS(),
                            constants.getALTERNATIVE_API_SPKI_PINS()), constants.getPROXY_SPKI_PINS());
                    // Every pattern is paired with every pin value, so 10 patterns and, say, 6
                    // values give 60 Pin entries. A connection to a matching host must present at
                    // least one pinned key.
                    for (String pattern : (List<String>) ListFactory.listOf(new String[]{"vpn-api.proton.me",
                            "api.protonmail.ch", "api.protonvpn.ch", "*.proton.me", "*.protonmail.ch",
                            "*.protonvpn.ch", "*.protonvpn.com", "*.protonmail.com", "*.qzz.io",
                            "*.netlify.app"})) {
                        Iterator iterator = pinValues.iterator();
                        while (iterator.hasNext()) {
                            // The one-element array only holds the concatenated string; hash is
                            // its sole entry.
                            String[] hashes = {StringOps.concat("sha256/", (String) iterator.next())};
                            String hash = hashes[0];
                            pins.add(new CertificatePinner.Pin(pattern, hash));
                        }
                    }
                    // Turning the list into a set drops duplicate pattern-and-hash pairs that
                    // arise when two constant lists share a value.
                    CertificatePinner pinner = new CertificatePinner(CollectionOps.toSet(pins), null);
                    HostRewriteInterceptor hostInterceptor = new HostRewriteInterceptor(primaryHost, mirrorHost, backupHost, context, vpnConnectionController, proxySettings);
                    OkHttpClient.Builder bootstrapBuilder = new OkHttpClient.Builder();
                    bootstrapBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                    bootstrapBuilder.writeTimeout(60L, TimeUnit.SECONDS);
                    // This separate client has only the 60-second connect and write timeouts and
                    // none of the interceptors, pins or custom DNS below. The DoH client derived
                    // from it therefore never resolves its endpoint through fallbackDns, which
                    // itself wraps dohResolver.
                    OkHttpClient bootstrapClient = new OkHttpClient(bootstrapBuilder);
                    // DNS-over-HTTPS resolver that reaches its endpoint through fixed resolver addresses.
                    HttpUrl dohUrl = HttpUrl.get("https://cloudflare-dns.com/dns-query");
                    InetAddress[] addresses = new InetAddress[2];
                    // Literal addresses are parsed without a lookup, so the resolver can reach its
                    // endpoint without system DNS; getByName still declares UnknownHostException.
                    addresses[0] = InetAddress.getByName("1.1.1.1");
                    addresses[1] = InetAddress.getByName("1.0.0.1");
                    List bootstrapHosts = ArrayOps.toList(addresses);
                    OkHttpClient.Builder dohBuilder = bootstrapClient.newBuilder();
                    MediaType dnsMessageType = DnsOverHttps.Companion.getDNS_MESSAGE();
                    // Built from a copy of the bootstrap builder, so this client inherits the same
                    // 60-second timeouts.
                    OkHttpClient dohHttpClient = new OkHttpClient(dohBuilder);
                    DnsOverHttps dohResolver = new DnsOverHttps.Builder().client(dohHttpClient).url(dohUrl).bootstrapDnsHosts(bootstrapHosts).build();
                    MirrorTrustManager[] managers = new MirrorTrustManager[1];
                    MirrorTrustManager manager = new MirrorTrustManager();
                    managers[0] = manager;
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // The context is initialised with no key managers, the single
                    // MirrorTrustManager and the default random source.
                    sslContext.init(null, (TrustManager[]) managers, null);
                    MirrorHostnameVerifier hostnameVerifier = new MirrorHostnameVerifier();
                    // The DoH resolver reaches the main client only through FallbackDns, together
                    // with the fallback store and the settings providers.
                    FallbackDns fallbackDns = new FallbackDns(store, context, vpnConnectionController, proxySettings, dohResolver);
                    TunnelProxySelector proxySelector = new TunnelProxySelector(vpnConnectionController, proxySettings, context);
                    AppProxyAuthenticator proxyAuthenticator = new AppProxyAuthenticator(vpnConnectionController, proxySettings, context);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Application interceptors run in the order they were added: host rewriting
                    // first, then the DoH fallback, then logging, so the logger sees the request
                    // after both have acted.
                    builder.addInterceptor(hostInterceptor);
                    builder.addInterceptor(interceptor);
                    AuthLoggingInterceptor loggingInterceptor = new AuthLoggingInterceptor();
                    builder.addInterceptor(loggingInterceptor);
                    // The authenticator answers 401 responses from servers, and proxyAuthenticator
                    // answers 407 responses from the proxy chosen by proxySelector.
                    builder.authenticator(authenticator);
                    builder.proxyAuthenticator(proxyAuthenticator);
                    builder.dns(fallbackDns);
                    builder.proxySelector(proxySelector);
                    builder.certificatePinner(pinner);
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    // This manager is the same one the SSLContext was initialised with; OkHttp
                    // uses it to build the certificate chain that it checks against the pins.
                    builder.sslSocketFactory(socketFactory, manager);
                    builder.hostnameVerifier(hostnameVerifier);
                    // The main client must connect within 30 seconds, half the bootstrap client's
                    // limit, and allows 60 seconds each for writes and reads.
                    builder.connectTimeout(30L, TimeUnit.SECONDS);
                    builder.writeTimeout(60L, TimeUnit.SECONDS);
                    builder.readTimeout(60L, TimeUnit.SECONDS);
                    return new OkHttpClient(builder);
                }
                case 5:  {
                    // A new SessionManager is built inline for each controller instead of being
                    // fetched from a provider, so no provider hands it to anyone else.
                    return new VpnConnectionController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((ProxySettings)singletonC.proxySettingsProvider.get()), singletonC.vpnRepositoryProvider, ((SessionDao)singletonC.sessionDaoProvider.get()), ((VpnStateHolder)singletonC.vpnStateHolderProvider.get()), ((NetworkStateMonitor)singletonC.networkStateMonitorProvider.get()), ((CryptoWrapper)singletonC.cryptoWrapperProvider.get()), new SessionManager((ProtonAuthApi)singletonC.protonAuthApiProvider.get(), (SessionDao)singletonC.sessionDaoProvider.get(), (AppEventBus)singletonC.appEventBusProvider.get(), (CoroutineScope)singletonC.coroutineScopeProvider.get()), ((NextVpnManager)singletonC.nextVpnManagerProvider.get()), ((VpnNotifier)singletonC.vpnNotifierProvider.get()), singletonC.warpManagerProvider, ((AppEventBus)singletonC.appEventBusProvider.get()), ((CoroutineScope)singletonC.coroutineScopeProvider.get()));
                }
                case 6:  {
                    return new ProxySettings(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 7:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    // Each DAO case (7 and 31 to 35) asks the one AppDatabase from
                    // appDatabaseProvider for its DAO and returns it after
                    // ProvisionChecks.requireProvided has received it.
                    Object dao = database.sessionDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 8:  {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule);
                    DatabaseBuilder builder = DatabaseBuilders.databaseBuilder(context, AppDatabase.class, "proton_next_db");
                    // Migrations are registered in order, first to twelfth, before build(); a new
                    // schema step needs its migration added here ahead of that call.
                    builder.addMigration(Migrations.firstMigration);
                    builder.addMigration(Migrations.secondMigration);
                    builder.addMigration(Migrations.thirdMigration);
                    builder.addMigration(Migrations.fourthMigration);
                    builder.addMigration(Migrations.fifthMigration);
                    builder.addMigration(Migrations.sixthMigration);
                    builder.addMigration(Migrations.seventhMigration);
                    builder.addMigration(Migrations.eighthMigration);
                    builder.addMigration(Migrations.ninthMigration);
                    builder.addMigration(Migrations.tenthMigration);
                    builder.addMigration(Migrations.eleventhMigration);
                    builder.addMigration(Migrations.twelfthMigration);
                    return (AppDatabase)builder.build();
                }
                case 9:  {
                    return new VpnStateHolder();
                }
                case 10:  {
                    return new NetworkStateMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 11:  {
                    return new CryptoWrapper();
                }
                case 12:  {
                    Provider generator = singletonC.nextConfigGeneratorProvider;
                    // TunnelConfigFactory receives a memoizing DoubleCheck around the generator
                    // provider; a provider that already is one is reused, not wrapped twice, and a
                    // null provider field throws NullPointerException.
                    return new TunnelConfigFactory(generator instanceof DoubleCheck ? (DoubleCheck)generator
                            : new DoubleCheck(Objects.requireNonNull(generator)),
                            ((IpSubnetCalculatorImpl)singletonC.ipSubnetCalculatorProvider.get()));
                }
                case 13:  {
                    return new NextConfigGenerator();
                }
                case 14:  {
                    return new IpSubnetCalculatorImpl();
                }
                case 15:  {
                    return new NextVpnManager(((OkHttpClient)singletonC.okHttpClientProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((TunnelConfigFactory)singletonC.tunnelConfigFactoryProvider.get()), ((NetworkStateMonitor)singletonC.networkStateMonitorProvider.get()));
                }
                case 16:  {
                    return new VpnNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 17:  {
                    return new WarpManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((WarpApi)singletonC.warpApiProvider.get()), ((AppEventBus)singletonC.appEventBusProvider.get()), ((NetworkStateMonitor)singletonC.networkStateMonitorProvider.get()), singletonC.vpnConnectionControllerProvider, ((TunnelConfigFactory)singletonC.tunnelConfigFactoryProvider.get()), ((Json)singletonC.jsonFormatProvider.get()));
                }
                case 18:  {
                    Retrofit retrofit = (Retrofit)singletonC.retrofitProvider.get();
                    return (WarpApi)retrofit.create(WarpApi.class);
                }
                case 19:  {
                    return new AppEventBus();
                }
                case 20:  {
                    return JsonFactory.create(new IndexedLambda(19));
                }
                case 21:  {
                    // Each call combines a fresh job with DispatcherHolder.background, so every
                    // call here yields a separate scope.
                    return Scopes.scopeOf(CoroutineContexts.plus(Jobs.newJob(), DispatcherHolder.background));
                }
                case 22:  {
                    // TokenAuthenticator takes authRepositoryProvider unresolved because
                    // AuthRepository needs ProtonAuthApi, which comes from Retrofit and so from
                    // the client of case 4, and that client needs this authenticator.
                    return new TokenAuthenticator(((SessionDao)singletonC.sessionDaoProvider.get()), singletonC.authRepositoryProvider);
                }
                case 23:  {
                    return new AuthRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((ProtonAuthApi)singletonC.protonAuthApiProvider.get()), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((DeviceIdStore)singletonC.deviceIdStoreProvider.get()), ((CryptoWrapper)singletonC.cryptoWrapperProvider.get()), ((AppEventBus)singletonC.appEventBusProvider.get()), singletonC.vpnConnectionControllerProvider, ((AuthNativeBridge)singletonC.authNativeBridgeProvider.get()));
                }
                case 24:  {
                    Retrofit retrofit = (Retrofit)singletonC.retrofitProvider.get();
                    return (ProtonAuthApi)retrofit.create(ProtonAuthApi.class);
                }
                case 25:  {
                    return new DeviceIdStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 26:  {
                    // The AuthNativeBridge binding returns whatever authNativeBridgeImplProvider
                    // gives, so the interface and the implementation resolve through the same
                    // provider.
                    return (AuthNativeBridgeImpl)singletonC.authNativeBridgeImplProvider.get();
                }
                case 27:  {
                    return new AuthNativeBridgeImpl();
                }
                case 28:  {
                    return new DohClient(((Json)singletonC.jsonFormatProvider.get()));
                }
                case 29:  {
                    return new DohFallbackStore();
                }
                case 30:  {
                    return new ByeDpiStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 31:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    Object dao = database.serversCacheDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 32:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    Object dao = database.serversDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 33:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    Object dao = database.cityTranslationDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 34:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    Object dao = database.profileDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 35:  {
                    AppDatabase database = (AppDatabase)singletonC.appDatabaseProvider.get();
                    Object dao = database.recentConnectionsDao();
                    ProvisionChecks.requireProvided(dao);
                    return dao;
                }
                case 36:  {
                    return new CityCache(((CityTranslationDao)singletonC.cityTranslationDaoProvider.get()), ((AppEventBus)singletonC.appEventBusProvider.get()));
                }
                case 37:  {
                    return new GeneratedFactory(this, 1);
                }
                case 38:  {
                    return new UpdateCheckScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((UpdateManager)singletonC.updateManagerProvider.get()));
                }
                case 39:  {
                    return new UpdateManager(((UpdateApi)singletonC.updateApiProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 40:  {
                    Retrofit retrofit = (Retrofit)singletonC.retrofitProvider.get();
                    return (UpdateApi)retrofit.create(UpdateApi.class);
                }
                case 41:  {
                    // AutoConnectManager resolves the controller eagerly; that is possible because
                    // the controller reaches VpnRepository only through a provider.
                    return new AutoConnectManager(((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((RecentConnectionsDao)singletonC.recentConnectionsDaoProvider.get()), ((CoroutineScope)singletonC.coroutineScopeProvider.get()));
                }
                case 42:  {
                    return new BackupRepository(((ProxySettings)singletonC.proxySettingsProvider.get()), ((ProfileDao)singletonC.profileDaoProvider.get()), ((RecentConnectionsDao)singletonC.recentConnectionsDaoProvider.get()));
                }
                case 43:  {
                    // ByeDpiManager keeps the controller as a provider rather than an instance,
                    // like the other network helpers built here.
                    return new ByeDpiManager(((ProxySettings)singletonC.proxySettingsProvider.get()), ((ByeDpiStore)singletonC.byeDpiStoreProvider.get()), singletonC.vpnConnectionControllerProvider);
                }
                case 44:  {
                    return new ByeDpiStrategyTester(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((ByeDpiManager)singletonC.byeDpiManagerProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                default: throw new AssertionError(id);
                }
            // Any group other than 0 lands here. These ids build view models, and each resolves
            // all of its dependencies eagerly through get().
            default:
                switch (id) {
                case 0:  {
                    return new BackupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((BackupRepository)singletonC.backupRepositoryProvider.get()));
                }
                case 1:  {
                    return new ConnectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((VpnStateHolder)singletonC.vpnStateHolderProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                case 2:  {
                    return new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((AutoConnectManager)singletonC.autoConnectManagerProvider.get()), ((WarpManager)singletonC.warpManagerProvider.get()), ((VpnStateHolder)singletonC.vpnStateHolderProvider.get()), ((ProfileDao)singletonC.profileDaoProvider.get()), ((RecentConnectionsDao)singletonC.recentConnectionsDaoProvider.get()));
                }
                case 3:  {
                    return new ManageAccountViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((SessionDao)singletonC.sessionDaoProvider.get()), ((ServersCacheDao)singletonC.serversCacheDaoProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((TunnelConfigFactory)singletonC.tunnelConfigFactoryProvider.get()), ((AuthRepository)singletonC.authRepositoryProvider.get()), ((AppDatabase)singletonC.appDatabaseProvider.get()));
                }
                case 4:  {
                    return new NetworkViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((AuthRepository)singletonC.authRepositoryProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((WarpManager)singletonC.warpManagerProvider.get()), ((ByeDpiStore)singletonC.byeDpiStoreProvider.get()), ((ByeDpiManager)singletonC.byeDpiManagerProvider.get()), ((ByeDpiStrategyTester)singletonC.byeDpiStrategyTesterProvider.get()), ((OkHttpClient)singletonC.okHttpClientProvider.get()));
                }
                case 5:  {
                    return new OnboardingViewModel(((SessionDao)singletonC.sessionDaoProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                case 6:  {
                    return new OtaViewModel(((UpdateCheckScheduler)singletonC.updateCheckSchedulerProvider.get()), ((OkHttpClient)singletonC.okHttpClientProvider.get()), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
                }
                case 7:  {
                    return new ProfilesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((VpnStateHolder)singletonC.vpnStateHolderProvider.get()), ((ProfileDao)singletonC.profileDaoProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                case 8:  {
                    return new ViewModelState(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((VpnConnectionController)singletonC.vpnConnectionControllerProvider.get()), ((VpnRepository)singletonC.vpnRepositoryProvider.get()), ((SessionDao)singletonC.sessionDaoProvider.get()), ((ProxySettings)singletonC.proxySettingsProvider.get()), ((AuthRepository)singletonC.authRepositoryProvider.get()), ((UpdateManager)singletonC.updateManagerProvider.get()), ((WarpManager)singletonC.warpManagerProvider.get()), ((UpdateCheckScheduler)singletonC.updateCheckSchedulerProvider.get()), ((ByeDpiManager)singletonC.byeDpiManagerProvider.get()), ((ByeDpiStrategyTester)singletonC.byeDpiStrategyTesterProvider.get()));
                }
                case 9:  {
                    return new SplitTunnelViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), ((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                case 10:  {
                    return new ThemeViewModel(((ProxySettings)singletonC.proxySettingsProvider.get()));
                }
                case 11:  {
                    return new TunnelExclusionsViewModel(((ProxySettings)singletonC.proxySettingsProvider.get()), ((IpSubnetCalculatorImpl)singletonC.ipSubnetCalculatorProvider.get()));
                }
                default: throw new AssertionError(id);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw never runs and only tells the compiler the
            // block ends here; the caught Throwable, AssertionError included, leaves get() as the
            // same object, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is converted at runtime and a checked
        // exception passes through a method that declares none.
        throw (T) thrown;
    }
}
