/*
 * Mutable holder for a named window's placement, size, scale, alpha and timestamp. It does no
 * validation.
 */
package app.bidding;

public final class WindowGeometry {
    public String name;
    public int gravity;
    public float x;
    public float y;
    public float scale;
    public int width;
    public float alpha;
    public int height;
    public long timestamp;
}
