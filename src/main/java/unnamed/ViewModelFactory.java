/*
 * Wraps another factory and hands every creation request to it unchanged.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/** MainActivity's default view-model factory: Hilt's activity factory, which builds the app's view models from its graph. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelProvider.Factory factory;

    public ViewModelFactory(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return factory.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // Forwarding this overload too keeps the wrapped factory's own handling of the extras,
        // instead of the interface default that drops them.
        return factory.create(modelClass, extras);
    }
}
