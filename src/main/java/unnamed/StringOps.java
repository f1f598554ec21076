package unnamed;

/** String concatenation as R8 outlined it. */
public final class StringOps {
    private StringOps() {}

    public static String concat(String first, String second) {
        return first + second;
    }
}
