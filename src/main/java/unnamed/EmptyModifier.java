/*
 * Singleton modifier with no elements that acts as the identity for modifier chaining: folding
 * returns the initial value untouched and chaining returns the other modifier unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements ComposeModifier{
    public static final EmptyModifier INSTANCE;

    static {
        INSTANCE = new EmptyModifier();
    }

    @Override
    public final Object foldIn(Function2 function2, Object object) {
        return object;
    }

    /**
     * True for any predicate, since no element exists to reject it.
     */
    @Override
    public final boolean accepts(Function1 function1) {
        return true;
    }

    @Override
    public final ComposeModifier andThen(ComposeModifier composeModifier) {
        return composeModifier;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
