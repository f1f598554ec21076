/*
 * Holds one stateless static helper for slicing strings.
 */
package unnamed;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {}

    /** The part of text after the last delimiter; all of text when there is none. */
    public static String cutAt(String text, char delimiter) {
        // Example: with "a/b/c" and '/', lastIndexOf is 3, so substring(4) gives "c". With no
        // delimiter, -1 + 1 gives 0 and the whole text. A trailing delimiter gives "".
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }
}
