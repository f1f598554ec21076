/*
 * Layout operation that, when applied, writes an IndexedAction carrying 3 and the listener at the
 * editor's current cursor, then advances the editor. DEFAULT is one shared instance built with the
 * arguments 0, 0 and 3.
 */
package unnamed;

public final class SpacerModifier extends LayoutOperation {
    public static final SpacerModifier DEFAULT;

    static {
        SpacerModifier instance = new SpacerModifier(0, 0, 3);
        DEFAULT = instance;
    }

    @Override
    public final void drawContent(NodeApplier applier, SlotStore store, SlotEditor editor, ChangeListener listener, OperationArgs args) {
        // The cursor is read for the update before advance runs.
        editor.update(editor.cursor, new IndexedAction(3, listener));
        editor.advance();
    }

    public SpacerModifier(int first, int second, int third) {
        super(first, second, third);
    }
}
