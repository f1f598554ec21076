package unnamed;

import kotlin.jvm.functions.Function2;

/** Composable content: (Composer, changed flags). */
public interface oz0 extends Function2 {
}
