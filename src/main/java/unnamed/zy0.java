package unnamed;

import kotlin.jvm.functions.Function0;

/** A no-argument callback. */
public interface zy0 extends Function0 {
}
