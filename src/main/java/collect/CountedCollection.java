/*
 * A collection that may hold an element several times; elementSet gives each element once.
 */
package collect;

import java.util.Collection;
import java.util.Set;

public interface CountedCollection extends Collection {
    Set elementSet();
}
