/*
 * Creates workers by looking up the requested class name in a map of providers and asking that
 * provider's GeneratedFactory for the instance.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

/** WorkManager's worker factory for the app: builds each worker class it knows through its factory, with its dependencies. */
public final class WorkerFactoryImpl extends WorkerFactory {
    private final Map<String, javax.inject.Provider<?>> factories;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public WorkerFactoryImpl(Map factories) {
        this.factories = factories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        javax.inject.Provider<?> factory = factories.get(workerClassName);
        // An unknown name yields null, which lets WorkManager fall back to building the worker
        // itself by reflection. A provider that gives anything but a GeneratedFactory throws
        // ClassCastException.
        return factory == null ? null : ((GeneratedFactory) factory.get()).create(appContext, workerParameters);
    }
}
