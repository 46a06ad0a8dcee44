/*
 * Empty abstract type; subclasses inherit no state or behaviour from it.
 */
package app.nativerender;

public abstract class AbstractPlaceholder {
}
