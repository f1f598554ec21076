/*
 * Implementations return a paint style and a packed colour for each combination of the three
 * flags.
 */
package unnamed;

/** Colours and styles by state: style() and color(), the last flag picking the inner pass. */
public interface StateColors {
    PaintStyle style(boolean start, boolean end, boolean inner);

    long color(boolean start, boolean end, boolean inner);
}
