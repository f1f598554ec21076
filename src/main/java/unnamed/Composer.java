/*
 * Forwards each call to the runtime composer held in real, with the signatures the Java UI code
 * expects. At construction and after every start or end of a group or node, sync copies the
 * runtime's inserting flag and composite key hash into the public fields; changed, remember and
 * createNode calls leave those fields as they were.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import kotlin.jvm.functions.Function0;

/**
 * The runtime's composer as the Java UI code calls it: flags-first shouldExecute, end(node),
 * the inserting and key-hash fields and an own empty-slot sentinel. The entry points that run that
 * code (the content root, the route builder, ComposableLambdas) hand it this wrapper.
 */
public class Composer {
    public final androidx.compose.runtime.Composer real;
    /** Read right after startReusableNode; the start and end calls keep it current. */
    public boolean inserting;
    /**
     * contextHash and compoundKeyHash always hold the same number, the runtime's composite key
     * hash as of the last sync.
     */
    public long contextHash;
    public long compoundKeyHash;

    public Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
        sync();
    }

    private void sync() {
        inserting = real.getInserting();
        contextHash = compoundKeyHash = real.getCompositeKeyHashCode();
    }

    public final boolean shouldExecute(int flags, boolean changed) {
        // The arguments swap places: shouldExecute(5, true) becomes real.shouldExecute(true, 5),
        // since the runtime takes the changed flag first.
        return real.shouldExecute(changed, flags);
    }

    public final void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    public final boolean changed(Object value) {
        return real.changed(value);
    }

    public final boolean changed(boolean value) {
        return real.changed(value);
    }

    public final boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    /** The slot's value, the runtime's empty marker given as EmptySentinel.INSTANCE. */
    public final Object rememberedValue() {
        Object value = real.rememberedValue();
        // Callers must test against EmptySentinel.INSTANCE rather than the runtime's own marker;
        // updateRememberedValue maps nothing back, so it stores exactly what it is given.
        return value == androidx.compose.runtime.Composer.Companion.getEmpty() ? EmptySentinel.INSTANCE : value;
    }

    public final void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    public final void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    public final void startGroup(int key) {
        // Every group started here is a replace group, so end(false) must close it.
        startReplaceGroup(key);
    }

    /** end(true) closes a node, end(false) a replace group. */
    public final void end(boolean node) {
        if (node) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    public final void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    public final void startNode() {
        // startNode opens a reusable node as well; end(true) closes it.
        startReusableNode();
    }

    public final void createNode(Function0 factory) {
        real.createNode(factory);
    }

    public final void useNode() {
        real.useNode();
    }

    public final LocalsMap currentLocals() {
        return new LocalsMap(real.getCurrentCompositionLocalMap());
    }

    /** The current value of a runtime CompositionLocal, or of a CompositionLocalKey. */
    public final Object consume(Object local) {
        if (local instanceof CompositionLocalKey) {
            return ((CompositionLocalKey) local).read(real);
        }
        // Anything that is not a CompositionLocalKey must be a runtime CompositionLocal, or the
        // cast throws ClassCastException.
        return real.consume((CompositionLocal) local);
    }
}
