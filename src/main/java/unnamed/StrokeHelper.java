/*
 * A static forwarder that strokes a LayerScope's outline at a given width and colour.
 */
package unnamed;

public final class StrokeHelper {
    private StrokeHelper() {}

    public static void drawStroke(LayerScope scope, float width, long color) {
        scope.strokeOutline(width, color);
    }
}
