/*
 * Wraps a Compose FontWeight; DEFAULT_WEIGHT and medium are separate holders of the same Medium
 * weight, so compare their weight fields, not the holders.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** A font weight of the design tokens. */
public final class FontWeights {
    /** Medium (500), the weight of label text. */
    public static final FontWeights DEFAULT_WEIGHT = new FontWeights(FontWeight.Companion.getMedium());

    public final FontWeight weight;

    public FontWeights(FontWeight weight) {
        this.weight = weight;
    }

    public static final FontWeights medium = new FontWeights(FontWeight.Companion.getMedium());
}
