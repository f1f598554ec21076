/*
 * Supplies Hilt with the app's singleton component, built from the application context.
 */
package unnamed;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/** Merged component suppliers, by kind: 24 builds the app's singleton component. */
public final class ComponentFactory implements ComponentSupplier {
    private final int kind;
    private final Application application;

    public ComponentFactory(int kind, Application application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public Object get() {
        // Each call builds a new SingletonCImpl around a fresh ApplicationContextModule, so
        // keeping one instance is up to the caller.
        return new SingletonCImpl(new ApplicationContextModule(application));
    }
}
