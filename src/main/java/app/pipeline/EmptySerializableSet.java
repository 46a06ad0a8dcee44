/*
 * Serializable empty set built on EmptySetBase with size 0, holding an EmptySetImpl that the
 * constructor checks is empty.
 */
package app.pipeline;

import java.io.Serializable;

public final class EmptySerializableSet extends EmptySetBase implements Serializable {

    public final transient EmptySetImpl emptySet;

    public EmptySerializableSet() {
        super(0);
        EmptySetImpl set = new EmptySetImpl();
        // The check rejects a non-empty set with IllegalArgumentException before the field is
        // assigned.
        if (!set.isEmpty()) {
            throw new IllegalArgumentException();
        }

        this.emptySet = set;
    }
}
