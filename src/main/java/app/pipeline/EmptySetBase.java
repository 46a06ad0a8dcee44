/*
 * A set that holds no elements. The size given to the constructor is kept as the expected size.
 */
package app.pipeline;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public class EmptySetBase extends AbstractSet implements java.io.Serializable {
    public final int expectedSize;

    public EmptySetBase(int expectedSize) {
        this.expectedSize = expectedSize;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
