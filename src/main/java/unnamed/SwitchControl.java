/*
 * An untyped ActivityResultContract that forwards both of its steps to one StartActivityForResult
 * instance. The input is launched as an Intent, and the result code and data come back wrapped
 * together.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/** Merged activity-result contracts, by kind: 2 starts an activity for its result (an Intent in, an ActivityResult out). */
public final class SwitchControl extends ActivityResultContract<Object, Object> {
    private final int kind;
    private final ActivityResultContracts.StartActivityForResult forResult = new ActivityResultContracts.StartActivityForResult();

    /** The alert dialog's action-label colour token. */
    public static final Object contentColorToken = "ActionLabelTextColor";

    public SwitchControl(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // The input must be an Intent, or the cast throws ClassCastException.
        return forResult.createIntent(context, (Intent) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // Returns an ActivityResult holding the result code and the returned Intent, which is null
        // when the activity sent no data back.
        return forResult.parseResult(resultCode, intent);
    }
}
