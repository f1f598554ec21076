package unnamed;

public final class ContentRegistry {
    private ContentRegistry() {}

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
