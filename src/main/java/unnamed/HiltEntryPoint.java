/*
 * Hands out the single shared entry-point object. The context is never read, so every caller gets
 * SingletonEntryPoint.INSTANCE.
 */
package unnamed;

import android.content.Context;

/** The entry point of the app's component for a context. */
public final class HiltEntryPoint {
    private HiltEntryPoint() {}

    public static Object get(Context context) {
        return SingletonEntryPoint.INSTANCE;
    }
}
