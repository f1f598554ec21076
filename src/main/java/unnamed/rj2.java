package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Renamed name of Kotlin's Reflection.getOrCreateKotlinClass. */
public final class rj2 {
    private rj2() {
    }

    public static <T> KClass<T> a(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
