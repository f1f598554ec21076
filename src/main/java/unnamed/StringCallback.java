package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback taking a String. */
public interface StringCallback extends Function1 {
}
