/*
 * Stand-in for androidx.window's WindowLayoutInfo; the project uses it only as a type.
 */
package androidx.window.layout;

public class WindowLayoutInfo {
}
