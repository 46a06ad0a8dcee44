/*
 * Stand-in for androidx.window's window-area session callback; the project uses it only as a
 * type.
 */
package androidx.window.area;

public interface WindowAreaSessionCallback {
}
