/*
 * Marks a function described for reflection.
 */
package kotlin.meta;

public interface KotlinFunctionBase {
}
