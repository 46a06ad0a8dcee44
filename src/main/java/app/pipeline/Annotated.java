/*
 * Annotation type under which an encoder's field properties (TagEncoding values) are stored.
 */
package app.pipeline;

public @interface Annotated {
}
