/*
 * Encodes bytes as Base64 text through a caller-chosen 64-byte alphabet, either the standard or
 * the URL-safe one, both built at class load. Full 3-byte groups become four characters each. One
 * or two leftover bytes become four characters ending in '=' padding.
 */
package unnamed;

import kotlin.text.Charsets;

public abstract class Base64Codec {
    public static final byte[] standardAlphabet;
    public static final byte[] urlSafeAlphabet;

    static {
        // Reading the field forces class initialization.
        Init init = Init.INSTANCE;
        standardAlphabet = BrushHelper.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        urlSafeAlphabet = BrushHelper.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").data;
    }

    public static final String encode(byte[] data, byte[] alphabet) {
        // Rounds up to whole 4-character groups; for 5 bytes, (5+2)/3*4 = 8.
        byte[] out = new byte[((data.length + 2) / 3) * 4];
        // Largest multiple of 3 not above the length; for 5 bytes it is 3, leaving 2 for the tail
        // switch.
        int length = data.length - (data.length % 3);
        int index = 0;
        int outIndex = 0;
        while (index < length) {
            byte b = data[index];
            byte b2 = data[index + 1];
            int nextIndex = index + 3;
            byte b3 = data[index + 2];
            // Masking with 255 undoes sign extension of Java bytes, so 0xFF maps to index 63
            // rather than a negative one.
            out[outIndex] = alphabet[(b & 255) >> 2];
            out[outIndex + 1] = alphabet[((b & 3) << 4) | ((b2 & 255) >> 4)];
            out[outIndex + 2] = alphabet[((b2 & 15) << 2) | ((b3 & 255) >> 6)];
            out[outIndex + 3] = alphabet[b3 & 63];
            outIndex += 4;
            index = nextIndex;
        }

        // Remaining 1 or 2 bytes are padded with '=' (61).
        switch (data.length - length) {
            case 1: {
                byte b4 = data[index];
                out[outIndex] = alphabet[(b4 & 255) >> 2];
                // The lone byte's low two bits become the top of a 6-bit index whose low four bits
                // are zero.
                out[outIndex + 1] = alphabet[((b4 & 3) << 4)];
                out[outIndex + 2] = 61;
                out[outIndex + 3] = 61;
            } break;
            case 2: {
                byte b4 = data[index];
                byte b5 = data[index + 1];
                out[outIndex] = alphabet[(b4 & 255) >> 2];
                int high = (b4 & 3) << 4;
                int low = (b5 & 255) >> 4;
                out[outIndex + 1] = alphabet[high | low];
                out[outIndex + 2] = alphabet[(b5 & 15) << 2];
                out[outIndex + 3] = 61;
            } break;
            case 0: break;
        }

        return (new String(out, Charsets.UTF_8));
    }
}
