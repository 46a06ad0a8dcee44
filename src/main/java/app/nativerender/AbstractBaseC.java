/*
 * An empty abstract class: it declares no members and cannot be instantiated.
 */
package app.nativerender;

public abstract class AbstractBaseC {
}
