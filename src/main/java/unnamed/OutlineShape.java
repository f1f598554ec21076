package unnamed;

/** A shape to outline (a Compose Shape). */
public interface OutlineShape extends androidx.compose.ui.graphics.Shape {
}
