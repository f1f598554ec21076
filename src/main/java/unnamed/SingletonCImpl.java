/*
 * Builds the dependency graph lazily. The constructor wraps one group-0 SwitchingProvider per id
 * in DoubleCheck and stores it in a field, so a dependency is built on its first get() and then
 * reused. Activities reach view models through a chain of inner components:
 * retainedComponentBuilder() gives an ActivityRetainedCImpl, whose builder gives an ActivityCImpl,
 * whose builder gives a ViewModelCImpl. The inner classes are non-static, so every provider they
 * make gets the same outer instance, and view models draw on the same singletons. A view model's
 * group-1 id is its index in VIEW_MODELS, so the order of that array is part of the contract with
 * SwitchingProvider.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's singleton component: one shared provider per dependency (SwitchingProvider group 0
 * builds each on first use), and the activity-retained, activity and view-model components
 * Hilt's managers reach through their entry points. The view models are SwitchingProvider group 1,
 * a new one per request.
 */
public final class SingletonCImpl extends SingletonComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /** The view-model classes in SwitchingProvider's group-1 order. */
    static final Class<?>[] VIEW_MODELS = {
        BackupViewModel.class, ConnectionViewModel.class, HomeViewModel.class, ManageAccountViewModel.class,
        NetworkViewModel.class, OnboardingViewModel.class, OtaViewModel.class, ProfilesViewModel.class,
        ViewModelState.class, SplitTunnelViewModel.class, ThemeViewModel.class, TunnelExclusionsViewModel.class,
    };

    /**
     * Public on the component that every SwitchingProvider receives, so a provider can reach it
     * while it builds its object.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Like every Provider field here, this is assigned exactly once in the constructor to
     * shared(id), and the id alone picks what SwitchingProvider builds. The id is not derived from
     * the field name, so swapping two ids swaps the objects the two fields return.
     */
    public final Provider protonVpnApiProvider;
    public final Provider retrofitProvider;
    public final Provider okHttpClientProvider;
    /** Handed to the API client before the controller is built, so a DelegateProvider. */
    public final DelegateProvider vpnConnectionControllerProvider = new DelegateProvider();
    public final Provider proxySettingsProvider;
    public final Provider sessionDaoProvider;
    public final Provider appDatabaseProvider;
    public final Provider vpnStateHolderProvider;
    public final Provider networkStateMonitorProvider;
    public final Provider cryptoWrapperProvider;
    public final Provider tunnelConfigFactoryProvider;
    public final Provider nextConfigGeneratorProvider;
    public final Provider ipSubnetCalculatorProvider;
    public final Provider nextVpnManagerProvider;
    public final Provider vpnNotifierProvider;
    public final Provider warpManagerProvider;
    public final Provider warpApiProvider;
    public final Provider appEventBusProvider;
    public final Provider jsonFormatProvider;
    public final Provider coroutineScopeProvider;
    public final Provider tokenAuthenticatorProvider;
    public final Provider authRepositoryProvider;
    public final Provider protonAuthApiProvider;
    public final Provider deviceIdStoreProvider;
    public final Provider authNativeBridgeProvider;
    public final Provider authNativeBridgeImplProvider;
    public final Provider dohClientProvider;
    public final Provider dohFallbackStoreProvider;
    public final Provider byeDpiStoreProvider;
    public final Provider serversCacheDaoProvider;
    public final Provider serversDaoProvider;
    public final Provider cityTranslationDaoProvider;
    public final Provider profileDaoProvider;
    public final Provider recentConnectionsDaoProvider;
    public final Provider cityCacheProvider;
    public final Provider updateManagerProvider;
    public final Provider updateApiProvider;
    public final Provider byeDpiManagerProvider;
    public final Provider byeDpiStrategyTesterProvider;

    /**
     * Nothing is built here: shared() only wraps, and the constructor calls no get(). So every
     * field, including those inherited from SingletonComponent, is set before the first object is
     * created, however the ids depend on one another.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // cacheWorkerProvider and the other fields not declared in this class are
        // SingletonComponent's public fields, filled in the same numbered run as the rest.
        cacheWorkerProvider = shared(0);
        vpnRepositoryProvider = shared(1);
        protonVpnApiProvider = shared(2);
        retrofitProvider = shared(3);
        okHttpClientProvider = shared(4);
        // The DelegateProvider object already exists from field initialisation. setDelegate points
        // it at the id-5 provider without replacing the field, so anything that captured
        // vpnConnectionControllerProvider reaches the same single controller.
        DelegateProvider.setDelegate(vpnConnectionControllerProvider, shared(5));
        proxySettingsProvider = shared(6);
        sessionDaoProvider = shared(7);
        appDatabaseProvider = shared(8);
        vpnStateHolderProvider = shared(9);
        networkStateMonitorProvider = shared(10);
        cryptoWrapperProvider = shared(11);
        tunnelConfigFactoryProvider = shared(12);
        nextConfigGeneratorProvider = shared(13);
        ipSubnetCalculatorProvider = shared(14);
        nextVpnManagerProvider = shared(15);
        vpnNotifierProvider = shared(16);
        warpManagerProvider = shared(17);
        warpApiProvider = shared(18);
        appEventBusProvider = shared(19);
        jsonFormatProvider = shared(20);
        coroutineScopeProvider = shared(21);
        tokenAuthenticatorProvider = shared(22);
        authRepositoryProvider = shared(23);
        protonAuthApiProvider = shared(24);
        deviceIdStoreProvider = shared(25);
        authNativeBridgeProvider = shared(26);
        authNativeBridgeImplProvider = shared(27);
        dohClientProvider = shared(28);
        dohFallbackStoreProvider = shared(29);
        byeDpiStoreProvider = shared(30);
        serversCacheDaoProvider = shared(31);
        serversDaoProvider = shared(32);
        cityTranslationDaoProvider = shared(33);
        profileDaoProvider = shared(34);
        recentConnectionsDaoProvider = shared(35);
        cityCacheProvider = shared(36);
        updateWorkerProvider = shared(37);
        updateCheckSchedulerProvider = shared(38);
        updateManagerProvider = shared(39);
        updateApiProvider = shared(40);
        autoConnectManagerProvider = shared(41);
        backupRepositoryProvider = shared(42);
        byeDpiManagerProvider = shared(43);
        byeDpiStrategyTesterProvider = shared(44);
    }

    /**
     * Group 0 marks a singleton dependency rather than a view model. Each call makes a new
     * SwitchingProvider and a new DoubleCheck cache, so calling this twice with one id would give
     * two independent instances; each id appears once in the constructor.
     */
    private Provider shared(int id) {
        // DoubleCheck.provider runs the wrapped get() once under a lock and afterwards returns
        // that cached result, which makes each dependency a singleton of this component.
        return DoubleCheck.provider(new SwitchingProvider(this, id, 0));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build() returns a new retained component with
        // its own lifecycle. The setters return the builder so calls can chain.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedCImpl();
            }
        };
    }

    /** What lives as long as an activity across configuration changes: its retained lifecycle. */
    final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponentTag,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * DoubleCheck creates the lifecycle on the first request, then returns that same object on
         * every later getActivityRetainedLifecycle() call of this retained component.
         */
        private final Provider<ActivityRetainedLifecycle> lifecycle = DoubleCheck.provider(
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each build() gives a new ActivityCImpl. It keeps no state, so every activity
            // component hands out the same view-model keys and a fresh view-model builder.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl();
                }
            };
        }
    }

    /** An activity's component: the view-model factories of the app's view models. */
    final class ActivityCImpl implements ActivityComponent, GeneratedComponentTag,
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Takes fresh keys and a fresh builder on each call. Both come from VIEW_MODELS, so a
            // class has a key exactly when the view-model map has a provider for it.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // LinkedHashMap keeps VIEW_MODELS order, and every value is TRUE. A class listed twice
            // would become one key, because put overwrites.
            Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
            for (Class<?> type : VIEW_MODELS) {
                keys.put(type, Boolean.TRUE);
            }
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each build() gives a new ViewModelCImpl, which builds its provider map anew on every
            // getHiltViewModelMap() call.
            return new ViewModelComponentBuilder() {
                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    return new ViewModelCImpl();
                }
            };
        }
    }

    /** One view model's component: a new view model of each class. */
    final class ViewModelCImpl implements ViewModelComponent, GeneratedComponentTag, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, javax.inject.Provider<ViewModel>> map = new LinkedHashMap<>();
            for (int id = 0; id < VIEW_MODELS.length; id++) {
                // The id is the array index: HomeViewModel at index 2 becomes
                // SwitchingProvider(outer, 2, 1). There is no DoubleCheck around it, so each get()
                // creates a new view model. Inserting a class mid-array shifts the id of every
                // later class, so SwitchingProvider's group-1 cases must shift with it.
                map.put(VIEW_MODELS[id], (javax.inject.Provider) new SwitchingProvider(SingletonCImpl.this, id, 1));
            }
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty, so no view model here is built through an assisted factory; all of them go
            // through getHiltViewModelMap.
            return Collections.emptyMap();
        }
    }
}
