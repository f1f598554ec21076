/*
 * Describes a cursor over an offset range with anchor, inclusivity, bounds and zone settings, plus
 * a small cache and an entry list. Its one method, resolveIndex, picks an index from the stored
 * pendingIndex, based on how two positions compare.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeCursor {
    public final long startOffset;
    public final long endOffset;
    public final Anchor anchor;
    public final boolean inclusive;
    public final Bounds bounds;
    public final Zone zone;
    public final ZoneMode zoneMode;
    /**
     * Created with capacity argument 6 for each cursor.
     */
    public final CacheStore cache = new CacheStore(6);
    public final ArrayList entries = new ArrayList();

    /**
     * Each index starts at -1, meaning no index has been chosen yet.
     */
    public int currentIndex = -1;

    public int lastIndex = -1;

    public int pendingIndex = -1;

    public RangeCursor(long startOffset, long endOffset, Anchor anchor, boolean inclusive, Bounds bounds, Zone zone, ZoneMode zoneMode) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.anchor = anchor;
        this.inclusive = inclusive;
        this.bounds = bounds;
        this.zone = zone;
        this.zoneMode = zoneMode;
        // Read only for its class initialization; the value is not used.
        int defaultCapacity = MapDefaults.DEFAULT_CAPACITY;
    }

    /**
     * An explicit candidate other than -1 is returned unchanged; only -1 triggers the position
     * comparison.
     */
    public final int resolveIndex(int candidate, Position start, Position end) {
        if (candidate != -1) {
            return candidate;
        }
        int order = NodeUpdater.compare(start, end).ordinal();
        // With pendingIndex 5, comparison ordinal 0 gives 4, ordinal 1 gives 5, and ordinal 2
        // returns the candidate, which is -1 here.
        if (order == 0) {
            return this.pendingIndex - 1;
        }
        if (order == 1) {
            return this.pendingIndex;
        }
        if (order == 2) {
            return candidate;
        }
        // Any other ordinal fails; the return of 0 is reached only if fail returns.
        Preconditions.fail();
        return 0;
    }
}
