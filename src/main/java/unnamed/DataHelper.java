package unnamed;

public final class DataHelper {
    private DataHelper() {}

    public static String concat(String text, long value) {
        return text + value;
    }
}
