/*
 * Stand-in for an obfuscated outside class; the project uses it only as a type.
 */
package N3;

public class s_2 extends v3.f {
}
