package unnamed;

/** A lazy value made once from its provider: Dagger's DoubleCheck.lazy behind a public constructor. */
public final class DoubleCheck implements dagger.Lazy<Object>, dagger.internal.Provider<Object> {
    private final dagger.Lazy<Object> delegate;

    @SuppressWarnings("unchecked")
    public DoubleCheck(javax.inject.Provider<?> provider) {
        this.delegate = dagger.internal.DoubleCheck.lazy((javax.inject.Provider<Object>) provider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
