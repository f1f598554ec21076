/*
 * Declares the chain's operations with raw Kotlin function types, so Java code can pass any
 * function object without generic parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A modifier chain as EmptyModifier implements it: fold, test every element, chain another. */
public interface ComposeModifier {
    Object foldIn(Function2 operation, Object initial);

    boolean accepts(Function1 predicate);

    ComposeModifier andThen(ComposeModifier other);
}
