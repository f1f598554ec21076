/*
 * Lets a layout report its smallest and largest natural width and height; only the height queries
 * take a layout direction.
 */
package unnamed;

public interface IntrinsicSizes {
    int minIntrinsicWidth(MeasureContext context);

    int maxIntrinsicWidth(MeasureContext context);

    int minIntrinsicHeight(MeasureContext context, LayoutDir layoutDirection);

    int maxIntrinsicHeight(MeasureContext context, LayoutDir layoutDirection);
}
