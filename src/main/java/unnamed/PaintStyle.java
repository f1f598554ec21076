package unnamed;

/** A paint style of a drawing layer. */
public interface PaintStyle {
}
