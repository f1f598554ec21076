/*
 * noSuchElement always throws NoSuchElementException and never returns normally.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IterationErrors {
    private IterationErrors() {}

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
