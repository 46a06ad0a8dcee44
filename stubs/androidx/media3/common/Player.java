/*
 * Stand-in for media3's Player; the project uses only its listener type.
 */
package androidx.media3.common;

public interface Player {
    interface Listener {
    }
}
