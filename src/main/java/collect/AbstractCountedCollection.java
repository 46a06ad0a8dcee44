/*
 * Base of counted collections: subclasses give the iterator, size and element set.
 */
package collect;

import java.util.AbstractCollection;

public abstract class AbstractCountedCollection extends AbstractCollection implements CountedCollection {
}
