/*
 * Stand-in for an obfuscated outside holder class that the project only creates.
 */
package unnamed;

public class Holder {
}
