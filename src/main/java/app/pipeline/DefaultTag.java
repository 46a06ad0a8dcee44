/*
 * How a TagEncoding's integer field is written; DEFAULT is the plain form.
 */
package app.pipeline;

public enum DefaultTag {
    DEFAULT
}
