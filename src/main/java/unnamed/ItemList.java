/*
 * Joins the raw List type with Indexed into one type and adds no members of its own.
 */
package unnamed;

import java.util.List;

public interface ItemList
extends List,
Indexed {
}
