/*
 * Enum of four load display modes, parsed back from their stored names.
 */
package unnamed;

/** How the server list shows a server's load: bar and percentage, bar only, percentage only, or not at all. */
public enum ServerLoadDisplayMode {
    ALL, LINE, PERCENT, HIDDEN;

    /** The mode stored under {@code name}; ALL for none or an unknown name. */
    public static ServerLoadDisplayMode fromName(String name) {
        for (ServerLoadDisplayMode mode : values()) {
            // Exact, case-sensitive match: "percent" gives ALL, not PERCENT; a null name equals no
            // constant and also gives ALL.
            if (mode.name().equals(name)) return mode;
        }
        return ALL;
    }
}
