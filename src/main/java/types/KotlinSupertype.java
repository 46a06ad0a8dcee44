/*
 * Marks a type that Kotlin code sees as a function.
 */
package types;

public interface KotlinSupertype {
}
