/*
 * Binder interface that declares one call, which reports invalidated tables by name together with
 * an int id.
 */
package unnamed;

import android.os.IInterface;

/**
 * Binder interface for multi-instance invalidation.
 */
public interface MultiInstanceInvalidationService extends IInterface {
    /**
     * Built at class load by replacing each '$' with '.'.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void notifyTablesInvalidated(int id, String[] tables);
}
