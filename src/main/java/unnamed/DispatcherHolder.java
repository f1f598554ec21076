/*
 * Exposes Dispatchers.IO as one constant, read once when the class loads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatcher of the app's shared scope: background (I/O) threads. */
public final class DispatcherHolder {
    public static final CoroutineDispatcher background = Dispatchers.getIO();

    private DispatcherHolder() {}
}
