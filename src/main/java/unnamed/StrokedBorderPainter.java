/*
 * Draws a shape's border stroke in one or two passes. The first pass sets the shape, applies the
 * brush style and color for fromStart and fromEnd with the last flag false, and strokes at
 * outerWidth. A second pass, taken only when the head node's aggregate flags include the mask 4,
 * uses innerBrush for both scope styles and the brush values with the last flag true, stroking at
 * innerWidth.
 */
package unnamed;

public final class StrokedBorderPainter implements LayerDrawer {
    public final OutlineShape shape;
    public final StateColors brush;
    public final boolean fromStart;
    public final boolean fromEnd;
    public final float outerWidth;
    public final InnerPaintStyle innerBrush;
    public final float innerWidth;

    public StrokedBorderPainter(OutlineShape shape, StateColors brush, boolean fromStart, boolean fromEnd, float outerWidth, InnerPaintStyle innerBrush, float innerWidth) {
        this.shape = shape;
        this.brush = brush;
        this.fromStart = fromStart;
        this.fromEnd = fromEnd;
        this.outerWidth = outerWidth;
        this.innerBrush = innerBrush;
        this.innerWidth = innerWidth;
    }

    @Override
    public final void draw(LayerScope scope) {
        InnerPaintStyle inner = this.innerBrush;
        float width = this.innerWidth;
        // The shape is set once here and stays in place for both passes.
        scope.setShape(this.shape);
        boolean start = this.fromStart;
        boolean end = this.fromEnd;
        scope.useStyle(this.brush.style(start, end, false));
        long color = this.brush.color(start, end, false);
        StrokeHelper.drawStroke(scope, this.outerWidth, color);
        DrawNode node = scope.node;
        // Second pass with the inner style only when flag bit 4 is set.
        if ((node.chain.head.aggregateFlags() & 4) != 0) {
            // Both styles are saved before the swap and restored in finally, so even if the inner
            // pass throws, scope ends with its original styles.
            PaintStyle primary = scope.primaryStyle;
            PaintStyle secondary = scope.secondaryStyle;
            try {
                scope.primaryStyle = inner;
                scope.secondaryStyle = inner;
                scope.useStyle(this.brush.style(start, end, true));
                StrokeHelper.drawStroke(scope, width, this.brush.color(start, end, true));
            } finally {
                scope.primaryStyle = primary;
                scope.secondaryStyle = secondary;
            }
        }
    }
}
