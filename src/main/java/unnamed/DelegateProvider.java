/*
 * get forwards to whatever delegate the static setDelegate has installed in the wrapped
 * DelegateFactory.
 */
package unnamed;

import dagger.internal.DelegateFactory;
import dagger.internal.Provider;

/** A provider whose delegate is set after it is made (Dagger's DelegateFactory), for providers handed out before they are built. */
public final class DelegateProvider<T> implements Provider<T> {
    private final DelegateFactory<T> factory = new DelegateFactory<>();

    public static <T> void setDelegate(DelegateProvider<T> provider, Provider<T> delegate) {
        // DelegateFactory takes one delegate; a second call throws IllegalStateException.
        DelegateFactory.setDelegate(provider.factory, delegate);
    }

    @Override
    public T get() {
        // Calling get before setDelegate throws IllegalStateException from DelegateFactory.
        return factory.get();
    }
}
