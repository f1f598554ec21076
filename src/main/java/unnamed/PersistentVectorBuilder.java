/*
 * Keeps every element in the single array tail, with size counting the live slots. add shifts
 * later elements right and doubles the array when it is full; removeAt shifts them left and nulls
 * the freed slot; set replaces in place. Each checks the index first, and modCount rises on every
 * add and removal.
 */
package unnamed;

import java.util.Arrays;

/**
 * A vector builder as its iterator reads it: elements past the trie (root, 32-wide levels
 * rootShift bits deep) sit in tail. Written plainly: it keeps every element in tail, so root stays
 * null.
 */
public final class PersistentVectorBuilder {
    public int size;
    public Object[] root;
    public int rootShift;
    public Object[] tail = new Object[32];
    private int modCount;

    public int getSize() {
        return size;
    }

    public int getModCount() {
        return modCount;
    }

    public void add(int index, Object element) {
        checkPosition(index, size);
        if (size == tail.length) {
            // At size 32 the array grows to 64 before the shift makes room.
            tail = Arrays.copyOf(tail, size * 2);
        }
        System.arraycopy(tail, index, tail, index + 1, size - index);
        tail[index] = element;
        size++;
        modCount++;
    }

    public Object removeAt(int index) {
        checkPosition(index, size - 1);
        Object removed = tail[index];
        System.arraycopy(tail, index + 1, tail, index, size - index - 1);
        tail[--size] = null;
        modCount++;
        return removed;
    }

    public Object set(int index, Object element) {
        checkPosition(index, size - 1);
        Object old = tail[index];
        tail[index] = element;
        return old;
    }

    private static void checkPosition(int index, int max) {
        // add passes size, so appending at index == size is allowed; removeAt and set pass size -
        // 1, so on an empty builder every index throws and the message reports size 0.
        if (index < 0 || index > max) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + (max + 1));
        }
    }
}
