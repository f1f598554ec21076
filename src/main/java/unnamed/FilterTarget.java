package unnamed;

/** What RequestFilter works on; it reads no member of it. */
public interface FilterTarget {
}
