package unnamed;

import kotlin.jvm.functions.Function3;

/** Composable content with a scope: (scope, Composer, changed flags). */
public interface ComposeLambdaFunction extends Function3 {
}
