/*
 * Describes an operation by how many int, object and extra arguments it takes, fixed at
 * construction. Subclasses apply it in drawContent.
 */
package unnamed;

/** A recorded slot-table change, with its int, object and extra argument counts. */
public abstract class LayoutOperation {
    public final int ints;
    public final int objects;
    public final int extra;

    protected LayoutOperation(int ints, int objects, int extra) {
        this.ints = ints;
        this.objects = objects;
        this.extra = extra;
    }

    public abstract void drawContent(NodeApplier applier, SlotStore store, SlotEditor editor, ChangeListener listener, OperationArgs args);
}
