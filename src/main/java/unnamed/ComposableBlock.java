/*
 * Composable body that takes a Composer and an int of change flags, then either renders a block
 * through BlockLayout.render or skips the group. When it runs, it wraps content and body in a new
 * ContentLambda, resolves a content color from SwitchControl.contentColorToken, and passes that
 * color along with the stored leading, trailing, shape and color values.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableBlock implements Function2 {
    public final Function2 leading;
    public final Function2 trailing;
    public final OutlineShape shape;
    public final long startColor;
    public final long endColor;
    public final long borderColor;
    public final long disabledColor;
    public final ComposableLambda content;
    public final Function2 body;

    public ComposableBlock(Function2 leading, Function2 trailing, OutlineShape shape, long startColor, long endColor, long borderColor, long disabledColor, ComposableLambda content, Function2 body) {
        this.leading = leading;
        this.trailing = trailing;
        this.shape = shape;
        this.startColor = startColor;
        this.endColor = endColor;
        this.borderColor = borderColor;
        this.disabledColor = disabledColor;
        this.content = content;
        this.body = body;
    }

    @Override
    public final Object invoke(Object o, Object obj) {
        Composer composer = (Composer) o;
        // flags arrives boxed, so a null here throws NullPointerException on unboxing.
        int flags = (Integer) obj;
        // The low two bits of flags drive this check. When it returns false, the else branch skips
        // to the group's end and nothing is rendered.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ComposableLambda lambda = ComposableLambdas.composableLambda(1367541877, new ContentLambda(this.content, body, 0), composer);
            long contentColor = ColorResolver.resolve(SwitchControl.contentColorToken, composer);
            // The argument order matters: contentColor sits between startColor and endColor, and
            // null fills the second slot. Reordering the stored fields here changes which color
            // reaches which parameter.
            BlockLayout.render(lambda, null, this.leading, trailing, shape, startColor, contentColor, endColor, borderColor, disabledColor, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        // Returns Unit.INSTANCE on both branches.
        return Unit.INSTANCE;
    }
}
