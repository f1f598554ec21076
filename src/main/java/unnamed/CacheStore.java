/*
 * Wraps androidx's MutableLongIntMap, which stores long keys and int values without boxing.
 */
package unnamed;

import androidx.collection.MutableLongIntMap;

/** A long-to-int map (androidx.collection). */
public final class CacheStore {
    public final MutableLongIntMap map;

    public CacheStore(int initialCapacity) {
        this.map = new MutableLongIntMap(initialCapacity);
    }
}
