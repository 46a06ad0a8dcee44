/*
 * Stand-in for an obfuscated outside class; the project uses it only as a type.
 */
package v3;

public class f {
}
