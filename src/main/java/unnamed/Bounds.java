package unnamed;

/** A type the library copies pass along; they call no member of it. */
public interface Bounds {
}
