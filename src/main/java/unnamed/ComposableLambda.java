/*
 * Lets Java code create a Compose composable lambda and invoke it as a plain (Composer, Integer)
 * function.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A composable lambda under its group key: the Compose runtime's own (composableLambdaInstance) around block. */
public final class ComposableLambda implements Function2<Composer, Integer, Unit> {
    private final androidx.compose.runtime.internal.ComposableLambda lambda;

    public ComposableLambda(int key, boolean tracked, Object block) {
        // The instance is created directly rather than remembered in a composition, so each
        // constructor call gives a new one.
        this.lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        return (Unit) lambda.invoke(composer, changed);
    }
}
