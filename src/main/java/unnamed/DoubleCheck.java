/*
 * The provider runs on the first get only; later gets return that same instance.
 */
package unnamed;

/** A lazy value made once from its provider: Dagger's DoubleCheck.lazy behind a public constructor. */
public final class DoubleCheck<T> implements dagger.Lazy<T>, dagger.internal.Provider<T> {
    private final dagger.Lazy<T> delegate;

    @SuppressWarnings("unchecked")
    public DoubleCheck(javax.inject.Provider<?> provider) {
        // Dagger's lazy locks around the first creation, so concurrent first gets still call the
        // provider only once.
        this.delegate = dagger.internal.DoubleCheck.lazy((javax.inject.Provider<T>) provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
