/*
 * Gives Java code access to Compose internals. The ComposeUiNode companion and its node factory
 * and setters are read once into static fields. The Box, Column and Row measure policies are built
 * from arguments unwrapped by Ui.unwrap and then cast. The Composer wrappers pass their real
 * composer with a changed-flags value of 0. hiltFactory is the only method that takes the runtime
 * Composer directly, and it returns a view-model factory for the given owner.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The library calls behind the inlined Box/Column/Row nodes and the view-model factory that only Java reaches (published internals). */
public final class LayoutPolicies {
    private LayoutPolicies() {
    }

    /**
     * The companion object itself, for callers that need the receiver rather than one of its
     * functions.
     */
    public static final Object nodes = ComposeUiNode.Companion;

    /**
     * Each call of this function creates a new, empty UI node.
     */
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();

    /**
     * The setters are invoked with the node as the first argument and the new value as the second.
     * They are read once at class initialization and shared afterwards.
     */
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();

    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();

    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    public static MeasurePolicy box(Object alignment) {
        // The false argument turns off propagation of minimum constraints. The library may return
        // a cached policy for common alignments, so callers must not assume a fresh instance.
        return BoxKt.maybeCachedBoxMeasurePolicy((Alignment) Ui.unwrap(alignment), false);
    }

    public static MeasurePolicy column(Object arrangement, Object alignment, Composer c) {
        // The casts throw ClassCastException if unwrap yields a different kind of object, for
        // example a horizontal arrangement where a vertical one is expected.
        return ColumnKt.columnMeasurePolicy((Arrangement.Vertical) Ui.unwrap(arrangement), (Alignment.Horizontal) Ui.unwrap(alignment), c.real, 0);
    }

    public static MeasurePolicy row(Object arrangement, Object alignment, Composer c) {
        return RowKt.rowMeasurePolicy((Arrangement.Horizontal) Ui.unwrap(arrangement), (Alignment.Vertical) Ui.unwrap(alignment), c.real, 0);
    }

    /** The view-model factory of a navigation entry or the activity: Hilt's, over the app's graph. */
    public static ViewModelProvider.Factory hiltFactory(ViewModelStoreOwner owner, androidx.compose.runtime.Composer c) {
        // Passes 0 as the changed flags.
        return HiltViewModelKt.createHiltViewModelFactory(owner, c, 0);
    }

    /**
     * Passes true for tracked and 0 for changed. The key ties the remembered lambda to this call
     * site, so it must stay the same there for the lambda to be reused.
     */
    public static ComposableLambda remember(int key, Object block, Composer c) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, c.real, 0);
    }
}
