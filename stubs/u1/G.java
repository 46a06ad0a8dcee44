/*
 * Stand-in for an obfuscated media3 player-state class; the project uses it only as a type.
 */
package u1;

public class G {
}
