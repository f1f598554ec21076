/*
 * Wraps a column weight modifier; Compose requires a positive weight, and fill true makes the
 * child take its whole share.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

/** Modifier.weight in a column. */
public final class WeightModifier extends Wrapped {
    public WeightModifier(float weight, boolean fill) {
        super(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill));
    }
}
