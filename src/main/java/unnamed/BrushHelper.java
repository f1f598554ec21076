/*
 * Two small bridges: okio's UTF-8 encoding of a string into a byte array, and a vertical gradient
 * brush.
 */
package unnamed;

import java.util.List;

import okio.ByteString;

public final class BrushHelper {
    private BrushHelper() {}

    /** The UTF-8 bytes of the text, through okio. */
    public static Utf8 encodeUtf8(String text) {
        return new Utf8(ByteString.encodeUtf8(text).toByteArray());
    }

    public static final class Utf8 {
        public final byte[] data;

        Utf8(byte[] data) {
            this.data = data;
        }
    }

    /**
     * Each element must be this package's Color, or the cast inside Ui.verticalGradient throws.
     */
    public static Object verticalGradient(List colors) {
        return Ui.verticalGradient(colors);
    }
}
