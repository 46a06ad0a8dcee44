/*
 * Marks a declaration described for reflection.
 */
package kotlin.meta;

public interface KotlinDescriptorBase {
}
