/*
 * Any node that can list its SiblingNode children.
 */
package unnamed;

import java.util.List;

/** A node holding child nodes. */
public interface ChildrenContainer {
    List<SiblingNode> children();
}
