/*
 * Selector that matches an element when it is its parent's only child, counting either all
 * children or only elements with one name; an element with no parent always matches.
 */
package unnamed;

import java.util.List;

public final class OnlyChildSelector implements Selector {
    public final boolean matchOnlyType;
    public final String elementName;

    public OnlyChildSelector(String elementName, boolean matchOnlyType) {
        this.matchOnlyType = matchOnlyType;
        this.elementName = elementName;
    }

    @Override
    public final boolean matches(ElementNode element) {
        boolean matchOnlyType = this.matchOnlyType;
        String elementName = this.elementName;
        // Only-of-type without a fixed name compares siblings against the element's own name; a
        // name given with matchOnlyType false still filters the count.
        if (matchOnlyType && elementName == null) {
            elementName = element.name();
        }

        // Without a parent the element counts as the only child.
        int size = 1;

        ChildrenContainer parent = element.parent;
        if(parent != null) {
            size = 0;
            for(SiblingNode sibling: (List<SiblingNode>) parent.children()) {
                // When filtering by name, a child that is not an element (text, comment) is skipped.
                if(elementName != null && !(sibling instanceof ElementNode && ((ElementNode)sibling).name().equals(elementName))) {
                    continue;
                }
                size++;
            }
        }
        // Example: a parent with children p, text, p and name p gives size 2, so no match; with no
        // name filter the text node counts too.
        return size == 1;
    }

    @Override
    public final String toString() {
        if(matchOnlyType) {
            return PathFactory.concat("only-of-type <", elementName, ">");
        }
        return "only-child";
    }
}
