/*
 * The value a nativerender Listener receives through onEvent.
 */
package state;

public class LastRequestHolder {
}
