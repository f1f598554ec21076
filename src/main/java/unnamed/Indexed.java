package unnamed;

import java.util.Collection;

/** A read-only collection (kotlinx ImmutableCollection); adds no members. */
public interface Indexed extends Collection {
}
