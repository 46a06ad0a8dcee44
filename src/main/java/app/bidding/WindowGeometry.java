/*
 * Mutable holder for a named window's placement, size, scale, alpha and timestamp. It does no
 * validation.
 */
package app.bidding;

public final class WindowGeometry {
    public String label;
    public int index;
    public float scale;
    public float offset;
    public float ratio;
    public int mode;
    public float weight;
    public int slot;
    public long timestamp;
}
