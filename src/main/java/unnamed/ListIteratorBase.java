/*
 * Implements a ListIterator's position queries from a cursor index and an element count. Element
 * access and modification are left to subclasses.
 */
package unnamed;

import java.util.ListIterator;

/** A list iterator over size elements, standing before index. */
public abstract class ListIteratorBase implements ListIterator {
    public int index;
    public int size;

    protected ListIteratorBase(int index, int size, int unused) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        // At the start the index is 0, so previousIndex returns -1 and hasPrevious is false. At
        // the end the index equals size and hasNext is false.
        return index - 1;
    }
}
