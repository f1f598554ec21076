package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed name of Kotlin's EmptyList: {@code h} is emptyList(). */
public final class uo0 {
    public static final List<Object> h = CollectionsKt.emptyList();

    private uo0() {
    }
}
