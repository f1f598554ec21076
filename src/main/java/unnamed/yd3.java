package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Renamed name of Kotlin's synchronized lazy: the initializer runs once, on the first getValue(). */
public final class yd3 {
    private final Lazy<?> lazy;

    public yd3(Function0<?> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
