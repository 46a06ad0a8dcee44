package app.nativerender;

/**
 * An empty abstract class: it declares no members and cannot be instantiated.
 */
public abstract class AbstractBaseA {
}
