/*
 * Collects entries in a LinkedHashMap sized by the constructor argument. put returns the builder
 * for chaining, and a repeated key keeps its first position but takes the new value.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Builds a map in insertion order; put takes the value first. */
public final class MapBuilder {
    public final LinkedHashMap<Object, Object> entries;

    public MapBuilder(int size) {
        this.entries = new LinkedHashMap<>(size);
    }

    public MapBuilder put(Object value, Object key) {
        entries.put(key, value);
        return this;
    }
}
