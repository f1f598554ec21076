package unnamed;

/**
 * Composable body called with a composer and an int of flags; it either draws through
 * BlockLayout.render or skips.
 */
public final class ComposableBlock implements oz0 {
    public final oz0 leading;
    public final oz0 trailing;
    public final OutlineShape shape;
    public final long startColor;
    public final long endColor;
    public final long borderColor;
    public final long disabledColor;
    public final h00 content;
    public final oz0 body;

    public ComposableBlock(oz0 leading, oz0 trailing, OutlineShape shape, long startColor, long endColor, long borderColor, long disabledColor, h00 content, oz0 body) {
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
        g01 composer = (g01) o;
        int flags = (Integer) obj;
        // The low two bits of flags drive this check. When it returns false, the else branch calls
        // S and nothing is rendered.
        if (composer.P(flags & 1, (flags & 3) != 2)) {
            h00 lambda = ComposableLambdas.rememberLambda(1367541877, new ContentLambda(this.content, body, 0), composer);
            long contentColor = ColorResolver.resolve(SwitchControl.contentColorToken, composer);
            // Arguments are positional: contentColor sits between startColor and endColor, so
            // reordering them swaps the colors silently.
            BlockLayout.render(lambda, null, this.leading, trailing, shape, startColor, contentColor, endColor, borderColor, disabledColor, composer, 6);
        } else {
            composer.S();
        }
        // Returns kp3.a on both branches.
        return kp3.a;
    }
}
