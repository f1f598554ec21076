/*
 * Keeps a node and two paint styles as public mutable fields. Subclasses decide how shapes, styles
 * and stroked outlines with a long colour are drawn.
 */
package unnamed;

/** A drawing layer: its shape, paint styles and node; strokes its shape's outline. */
public abstract class LayerScope {
    public DrawNode node;
    public PaintStyle primaryStyle;
    public PaintStyle secondaryStyle;

    public abstract void setShape(OutlineShape shape);

    public abstract void useStyle(PaintStyle style);

    public abstract void strokeOutline(float width, long color);
}
