/*
 * Gives Java callers static entry points into Kotlin library calls. launch picks defaults through
 * a bit mask, areEqual covers the null cases of equality, and the modifier helpers pass their
 * arguments on to Ui. fail throws for an unset lateinit property.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Kotlin helpers as the Java code calls them: launch with its default mask, areEqual. */
public final class ModifierHelper {
    private ModifierHelper() {}

    /** kotlinx launch; mask bit 1 takes the default context, bit 2 the default start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        // Example: mask 3 ignores both the given context and start and uses EmptyCoroutineContext
        // and DEFAULT. Mask 2 keeps the given context but starts DEFAULT. Mask 0 passes both
        // through.
        return BuildersKt.launch(scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block);
    }

    public static boolean isEqual(Object first, Object second) {
        // Null-safe equality: two nulls compare equal, one null compares unequal, and otherwise
        // first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    public static ComposeModifier safeArea(Object modifier) {
        return Ui.safeArea(modifier);
    }

    public static ComposeModifier brushBackground(Object modifier, Object brush, Object shape, int mask) {
        return Ui.brush(modifier, brush);
    }

    public static ComposeModifier colorBackground(Object modifier, long color, Object shape) {
        return Ui.background(modifier, color, shape);
    }

    public static boolean matchesPackage(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** A lateinit property read before it was set. */
    public static void fail(String propertyName) {
        // Throws UninitializedPropertyAccessException naming the property, so it never returns.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
