/*
 * Carries the items' StateHolder in a package-visible field; current() as written returns null.
 */
package unnamed;

/**
 * A selection state as the library copies hold it (SaverFunction's selection savers, the overlay
 * picker's nodes): its items and its current selection. Nothing in the app builds one.
 */
public class SelectionState {
    StateHolder itemsState;

    SnapshotState current() {
        return null;
    }
}
