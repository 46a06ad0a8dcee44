/*
 * Mutable holder for one danmaku comment on screen, pooled by DanmakuView: its text and colour, the
 * x of its left edge and its baseline y, its text width in px, its lane, its scroll speed in px per
 * second, its position (0 scrolls, 1 is fixed at the top, 2 at the bottom) and, for a fixed
 * comment, the wall-clock time it ends. It does no validation.
 */
package app.bidding;

public final class WindowGeometry {
    public String text;
    public int color;
    public float x;
    public float y;
    public float textWidth;
    public int lane;
    public float speed;
    public int position;
    public long endTime;
}
