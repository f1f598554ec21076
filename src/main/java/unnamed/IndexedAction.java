/*
 * Holds a slot id together with a change listener, both fixed when the action is constructed.
 */
package unnamed;

/** An action written into a slot (id 3), for the change listener. */
public final class IndexedAction {
    public final int id;
    public final ChangeListener listener;

    public IndexedAction(int id, ChangeListener listener) {
        this.id = id;
        this.listener = listener;
    }
}
