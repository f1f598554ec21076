package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback. */
public interface kz0 extends Function1 {
}
