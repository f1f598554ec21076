/*
 * Reports a padding for each side. Left and right need the layout direction, while top and bottom
 * do not.
 */
package unnamed;

/** Paddings on each side, in dp; left and right follow the layout direction. */
public interface InsetValues {
    float leftPadding(LayoutDir direction);

    float rightPadding(LayoutDir direction);

    float topPadding();

    float bottomPadding();
}
