package unnamed;

/** The paint style of an inner stroke. */
public interface InnerPaintStyle extends PaintStyle {
}
