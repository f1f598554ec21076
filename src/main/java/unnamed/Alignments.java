/*
 * Gathers Compose alignment values into static fields so Java code can name them without going
 * through Alignment.Companion. Most fields are plain Alignment values; centerHorizontally and
 * centerVertically are wrapped in HorizontalAlignment and VerticalAlignment, and standard is a new
 * AlignmentValue key.
 */
package unnamed;

import androidx.compose.ui.Alignment;

public final class Alignments {
    private Alignments() {}

    public static final AlignmentValue standard = new AlignmentValue();

    public static final Alignment topStart = Alignment.Companion.getTopStart();

    public static final Alignment center = Alignment.Companion.getCenter();

    public static final Alignment.Horizontal start = Alignment.Companion.getStart();

    public static final HorizontalAlignment centerHorizontally = new HorizontalAlignment(Alignment.Companion.getCenterHorizontally());

    public static final Alignment.Vertical top = Alignment.Companion.getTop();

    public static final VerticalAlignment centerVertically = new VerticalAlignment(Alignment.Companion.getCenterVertically());
}
