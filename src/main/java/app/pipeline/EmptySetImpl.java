/*
 * The plain empty set that EmptySerializableSet wraps.
 */
package app.pipeline;

public final class EmptySetImpl extends EmptySetBase {
    public EmptySetImpl() {
        super(0);
    }
}
