/*
 * Subclasses decide how update and advance fill slots and move the shared public cursor.
 */
package unnamed;

/** Writes slots at a cursor. */
public abstract class SlotEditor {
    public int cursor;

    public abstract void update(int index, Object value);

    public abstract void advance();
}
