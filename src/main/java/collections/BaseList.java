/*
 * A read-only list whose subclasses give getSize and get. The number given to the constructor
 * starts the list's modification count.
 */
package collections;

import java.util.AbstractList;

public abstract class BaseList<E> extends AbstractList<E> {
    protected BaseList(int modCount) {
        this.modCount = modCount;
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
