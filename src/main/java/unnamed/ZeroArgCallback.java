package unnamed;

import kotlin.jvm.functions.Function0;

/** A no-argument callback. */
public interface ZeroArgCallback extends Function0 {
}
