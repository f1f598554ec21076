/*
 * Every call throws ConcurrentModificationException, so raise never returns normally.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class ModificationErrors {
    private ModificationErrors() {}

    public static void raise() {
        throw new ConcurrentModificationException();
    }
}
