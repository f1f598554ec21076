/*
 * Mutable list iterator over a PersistentVectorBuilder, whose elements sit in a trie of whole
 * 32-element blocks under root, followed by a tail array. While the cursor is inside the trie,
 * reads go through a TrieIterator; past the trie, they index the tail directly. Every mutation
 * goes through the builder. The iterator then copies back the builder's size and modCount and
 * rebuilds its trie cursor.
 */
package unnamed;

public final class PersistentVectorMutableIterator extends ListIteratorBase {
    public TrieIterator trieIterator;
    public final PersistentVectorBuilder vector;
    /**
     * The builder's modCount as of the last sync; any difference means the builder was changed
     * outside this iterator.
     */
    public int modCount;
    /**
     * Index of the element last returned by next or previous. It is -1 after add or remove, and
     * then set and remove are refused.
     */
    public int lastIndex;

    public PersistentVectorMutableIterator(final PersistentVectorBuilder vector, final int index) {
        super(index, vector.size, 0);
        this.vector = vector;
        this.modCount = vector.getModCount();
        this.lastIndex = -1;
        resetTrieIterator();
    }

    public final void checkForComodification() {
        if (this.modCount != this.vector.getModCount())
            ModificationErrors.raise();
    }

    public final @Override void add(final Object element) {
        checkForComodification();
        final PersistentVectorBuilder pv = this.vector;
        pv.add(index, element);
        // The cursor moves past the inserted element, so a following next returns the element that
        // was at the cursor before the insert.
        ++this.index;
        this.size = pv.getSize();
        this.modCount = pv.getModCount();
        this.lastIndex = -1;
        resetTrieIterator();
    }

    public final void resetTrieIterator() {
        final PersistentVectorBuilder pv = this.vector;
        final Object[] root = pv.root;
        if (root == null) {
            this.trieIterator = null;
            return;
        }
        // Number of elements stored in the trie: size minus one, rounded down to a multiple of 32.
        // Size 70 gives 64, leaving 6 in the tail; size 64 gives 32, so the tail always holds 1 to
        // 32 elements.
        final int trieSize = (pv.size - 1) & ~0x1f;
        // A cursor that lies in the tail is clamped to the trie end, so the trie iterator stays
        // within its own range.
        final int firstElementIndex = index <= trieSize ? index : trieSize;
        // rootShift counts 5 bits per level, so a shift of 5 gives a height of 2.
        final int rootShift = (pv.rootShift / 5) + 1;
        final TrieIterator it = this.trieIterator;
        if (it == null) {
            this.trieIterator = new TrieIterator(root, firstElementIndex, trieSize, rootShift);
        } else {
            it.index = firstElementIndex;
            it.size = trieSize;
            it.height = rootShift;
            // The path array is reused unless the trie has grown taller than it can hold.
            if (it.path.length < rootShift)
                it.path = new Object[rootShift];
            it.path[0] = root;
            final boolean rootSize = firstElementIndex == trieSize;
            it.isInRightEdge = rootSize;
            // At the trie end there is no element at firstElementIndex, so the path is filled for
            // the last element (index minus one) and isInRightEdge records that state.
            it.fillPath(firstElementIndex - (rootSize ? 1 : 0), 1);
        }
    }

    public final @Override Object next() {
        checkForComodification();
        if (hasNext()) {
            this.lastIndex = this.index;
            final TrieIterator it = this.trieIterator;
            // Without a trie, every element is in the tail and is indexed directly.
            if (it == null) {
                final Object[] tail = this.vector.tail;
                final int i = this.index;
                this.index = i + 1;
                return tail[i];
            } else {
                if (it.hasNext()) {
                    ++this.index;
                    return it.next();
                }
                final Object[] tail = this.vector.tail;
                final int i = this.index;
                this.index = i + 1;
                // Past the trie, tail positions are offset by the trie size: with it.size 64,
                // index 66 reads tail[2].
                return tail[i - it.size];
            }
        }
        IterationErrors.noSuchElement();
        return null;
    }

    public final @Override Object previous() {
        checkForComodification();
        if (hasPrevious()) {
            this.lastIndex = this.index - 1;
            final TrieIterator it = this.trieIterator;
            if (it == null) {
                final Object[] tail = this.vector.tail;
                this.index--;
                return tail[this.index];
            }
            final int trieSize = it.size;
            // A cursor beyond the trie end steps back within the tail; only at or below trieSize
            // does the trie iterator move.
            if (this.index > trieSize) {
                final Object[] tail = this.vector.tail;
                this.index--;
                return tail[this.index - trieSize];
            }
            this.index--;
            return it.previous();
        }
        IterationErrors.noSuchElement();
        return null;
    }

    public final @Override void remove() {
        checkForComodification();
        if (this.lastIndex == -1)
            throw new IllegalStateException();
        final PersistentVectorBuilder pv = this.vector;
        pv.removeAt(this.lastIndex);
        // After next, the removed element was just behind the cursor, so the cursor steps back
        // onto its slot; after previous, lastIndex equals index and the cursor stays put.
        if (this.lastIndex < index)
            index = this.lastIndex;
        this.size = pv.getSize();
        this.modCount = pv.getModCount();
        this.lastIndex = -1;
        resetTrieIterator();
    }

    public final @Override void set(final Object element) {
        checkForComodification();
        if (this.lastIndex == -1)
            throw new IllegalStateException();
        final PersistentVectorBuilder pv = this.vector;
        pv.set(this.lastIndex, element);
        this.modCount = pv.getModCount();
        // The size is unchanged, but the trie cursor is rebuilt so that it reads from the
        // builder's current root.
        resetTrieIterator();
    }
}
