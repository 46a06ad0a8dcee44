/*
 * How an encoder's integer field is written; DEFAULT is the plain form.
 */
package app.nativerender;

public enum RenderPriority {
    DEFAULT
}
