/*
 * A two-way cursor over a trie's leaf elements. next and previous move index by one and rebuild
 * path from the root, so the leaf level always holds the element at index. Past the last element,
 * isInRightEdge records that path still points at the leaf of size - 1. That lets previous return
 * that element without walking down again.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Walks the leaves of a trie of 32-wide Object[] levels, height levels deep (the last level holds
 * the elements), over indices 0 until size. path holds the nodes from the root down to the leaf of
 * the current index.
 */
public final class TrieIterator {
    public int index;
    public int size;
    public int height;
    public Object[] path;
    public boolean isInRightEdge;

    public TrieIterator(Object[] root, int index, int size, int height) {
        this.index = index;
        this.size = size;
        this.height = height;
        this.path = new Object[height];
        this.path[0] = root;
        this.isInRightEdge = index == size;
        fillPath(index - (isInRightEdge ? 1 : 0), 1);
    }

    /** Fills path from level startLevel down with the nodes leading to index. */
    public void fillPath(int index, int startLevel) {
        // Each level takes five bits. With height 3, index 1000 takes root slot (1000 >> 10) & 31
        // = 0, then slot (1000 >> 5) & 31 = 31, and next reads leaf slot 1000 & 31 = 8.
        int shift = (height - startLevel) * 5;
        for (int level = startLevel; level < height; level++) {
            path[level] = ((Object[]) path[level - 1])[(index >> shift) & 31];
            shift -= 5;
        }
    }

    public boolean hasNext() {
        return index < size;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = ((Object[]) path[height - 1])[index & 31];
        index++;
        if (index == size) {
            isInRightEdge = true;
        } else {
            fillPath(index, 1);
        }
        return element;
    }

    public Object previous() {
        if (index <= 0) {
            throw new NoSuchElementException();
        }
        index--;
        if (isInRightEdge) {
            isInRightEdge = false;
        } else {
            fillPath(index, 1);
        }
        return ((Object[]) path[height - 1])[index & 31];
    }
}
