/*
 * Application class that builds the Hilt singleton component, wires WorkManager and long-lived
 * services, and starts background work when the process starts. onCreate first calls
 * injectDependencies, which fills the service fields, initializes WorkManager with a factory for
 * two worker classes and then runs the superclass onCreate. onCreate then sets a WebView data
 * suffix for secondary processes and records the application context in a shared WebView config.
 * After that it launches startup coroutines, warms injected providers, applies logger switches
 * from boot_settings and starts a VPN refresh job. onTerminate cancels that job, and both methods
 * need vpnRepository to be set.
 */
package ru.cydetro.next;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.Job;

import ru.cydetro.next.utils.ProtonLogger;

import unnamed.AppDispatchers;
import unnamed.AppStartupBlock;
import unnamed.AutoConnectManager;
import unnamed.ComponentBase;
import unnamed.ComponentFactory;
import unnamed.ComponentHolder;
import unnamed.CoroutineScopes;
import unnamed.GeneratedComponentTag;
import unnamed.HiltEntryPoint;
import unnamed.MapBuilder;
import unnamed.ModifierHelper;
import unnamed.RefreshCoroutine;
import unnamed.SingletonComponent;
import unnamed.SingletonEntryPoint;
import unnamed.StartupCoroutine;
import unnamed.StringUtils;
import unnamed.UpdateCheckScheduler;
import unnamed.VpnRepository;
import unnamed.WebViewConfig;
import unnamed.WebViewConfigHolder;
import unnamed.WorkerFactoryImpl;

public final class ProtonNextApp extends Application implements ComponentHolder {
    /**
     * Both generatedComponent and injectDependencies obtain the singleton component from this
     * manager.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentFactory(24, this));
    public boolean injected = false;

    /**
     * The injected flag limits injection to one run; a repeat call skips it but still runs
     * super.onCreate.
     */
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            SingletonComponent component = (SingletonComponent) ((GeneratedComponentTag) this.componentManager.generatedComponent());
            component.getClass();
            // Pairs each worker's fully qualified class name with its provider, and the two
            // entries become the worker factory's map.
            MapBuilder builder = new MapBuilder(2);
            builder.put(component.cacheWorkerProvider, "ru.cydetro.next.data.cache.ServersCacheUpdateWorker");
            builder.put(component.updateWorkerProvider, "ru.cydetro.next.ota.UpdateWorker");
            Map map = builder.entries;
            // An empty map becomes the shared empty map; otherwise the factory gets an
            // unmodifiable view, so it cannot change the entries.
            Map map2 = map.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map);
            this.workerFactory = new WorkerFactoryImpl(map2);
            // WorkManager creates the app's workers through this factory (initialized here, once per process).
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(this, new Configuration.Builder().setWorkerFactory(this.workerFactory).build());
            }
            // These services are resolved eagerly and stored; onCreate and onTerminate both rely
            // on vpnRepository being set here.
            this.vpnRepository = (VpnRepository) component.vpnRepositoryProvider.get();
            this.updateCheckScheduler = (UpdateCheckScheduler) component.updateCheckSchedulerProvider.get();
            this.autoConnectManager = (AutoConnectManager) component.autoConnectManagerProvider.get();
            // The backup repository is obtained but not stored.
            component.backupRepositoryProvider.get();
        }
        // The superclass onCreate runs here, after injection, rather than directly in onCreate.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    public UpdateCheckScheduler updateCheckScheduler;
    public AutoConnectManager autoConnectManager;
    public WorkerFactoryImpl workerFactory;
    public VpnRepository vpnRepository;

    @Override
    public final void onCreate() {
        // Injection must come first because the VPN step below reads vpnRepository.
        this.injectDependencies();
        try {
            // For a process whose name does not match the package, WebView gets a data directory
            // suffix made from the process name cut at ':'. Any Exception here is ignored and
            // startup continues.
            String processName = getProcessName();
            if (!ModifierHelper.matchesPackage(this.getPackageName(), processName)) {
                processName.getClass();
                String suffixes = StringUtils.cutAt(processName, ':');
                WebView.setDataDirectorySuffix(suffixes);
            }
        } catch (Exception e) {
        }
        try {
            Context applicationContext;
            // If the shared WebView config exists and has no context yet, it receives the
            // application context. An existing context is left alone, and any Exception is
            // ignored.
            WebViewConfig appContext = WebViewConfigHolder.instance;
            if (appContext == null) {
                appContext = null;
            }
            Context context = appContext != null ? appContext.appContext : null;
            if (context == null) {
                applicationContext = this.getApplicationContext();

                WebViewConfig webViewConfig = WebViewConfigHolder.instance;
                if (webViewConfig == null) {
                    webViewConfig = null;
                }
                if (webViewConfig != null) {
                    webViewConfig.appContext = applicationContext;
                }
            }
        } catch (Exception e) {
        }
        // Only the main-thread step of the flavor setup is called here;
        // FlavorInitializer.initialize is not.
        FlavorInitializer.initializeOnMainThread(this);
        // AppStartupBlock is launched in the application scope on the IO dispatcher.
        ModifierHelper.launch(CoroutineScopes.applicationScope(), AppDispatchers.io, null, new AppStartupBlock(5, null, this), 2);

        // Mode 0 is the private mode; these preferences supply the logger switches that are set
        // after the provider warm-ups.
        SharedPreferences bootPrefs = getSharedPreferences("boot_settings", 0);

        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((SingletonEntryPoint) HiltEntryPoint.get(this)).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();
        ((ComponentBase) ((SingletonEntryPoint) HiltEntryPoint.get(this)).provider).warmUp();

        // Each switch defaults to true when its key is absent, so all three are on unless a
        // preference turns them off.
        ProtonLogger logger = ProtonLogger.INSTANCE;
        logger.setNonFatalEnabled(bootPrefs.getBoolean("sentry_non_fatal_enabled", true));
        logger.setAnalyticsEnabled(bootPrefs.getBoolean("analytics_enabled", true));
        logger.setSentryLogsEnabled(bootPrefs.getBoolean("sentry_logs_enabled", true));

        {
            // ModifierHelper.fail is called with the field name; if it returns, throw null raises
            // a NullPointerException that stops onCreate.
            VpnRepository repository = this.vpnRepository;
            if (repository == null) {
                ModifierHelper.fail("vpnRepository");
                throw null;
            }

            Job pendingJob = repository.pendingJob;
            // A refresh starts only when no job exists or the previous one is no longer active, so
            // this code never starts a second refresh while one is still running. The new job is
            // stored for that check and for onTerminate.
            if (pendingJob == null || !pendingJob.isActive()) {
                Job job = ModifierHelper.launch(repository.launchScope, null, null, new RefreshCoroutine(repository, null), 3);
                repository.pendingJob = job;
            }
        }

        // The two startup coroutines differ only in their third argument, 0 and 1, and both run in
        // the application scope.
        ModifierHelper.launch(CoroutineScopes.applicationScope(), null, null, new StartupCoroutine(this, null, 0), 3);

        ModifierHelper.launch(CoroutineScopes.applicationScope(), null, null, new StartupCoroutine(this, null, 1), 3);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();

        // This is the same null check as in onCreate, since onTerminate also needs the repository.
        VpnRepository repository = this.vpnRepository;
        if (repository == null) {
            ModifierHelper.fail("vpnRepository");
            throw null;
        }
        // Any pending refresh is cancelled and the field cleared, so a later check sees no job and
        // starts a fresh one.
        Job job = repository.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        repository.pendingJob = null;
    }
}
