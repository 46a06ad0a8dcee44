/*
 * Annotation type used only as the key under which an encoder's field properties are stored.
 */
package app.nativerender;

public @interface FieldProperty {
}
